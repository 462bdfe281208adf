package app.security;

public final class TwoEntryRegistrar implements e2.d_2 {
    public static final TwoEntryRegistrar INSTANCE;
    static {
        // Runs once on first use: two calls, tags 1 and 2.
        INSTANCE = new TwoEntryRegistrar();
        t_2 encoding = t_2.DEFAULT;
        B.p_2.B(B.p_2.p(u_2.class, new q_2(1, encoding)));
        B.p_2.B(B.p_2.p(u_2.class, new q_2(2, encoding)));
    }

    @Override // e2.d_2
    public final void a(Object obj, Object obj2) {
        // Never returns normally.
        throw B.p_2.h(obj);
    }
}
