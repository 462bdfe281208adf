package app.security;

public final class ThreeEntryRegistrar implements e2.d_2 {
    public static final ThreeEntryRegistrar INSTANCE;
    static {
        // Runs once, on first use of the class: three B.p_2.B calls, tags 1 to 3.
        INSTANCE = new ThreeEntryRegistrar();
        t_2 encoding = t_2.DEFAULT;
        B.p_2.B(B.p_2.p(u_2.class, new q_2(1, encoding)));
        B.p_2.B(B.p_2.p(u_2.class, new q_2(2, encoding)));
        B.p_2.B(B.p_2.p(u_2.class, new q_2(3, encoding)));
    }

    @Override // e2.d_2
    public final void a(Object obj, Object obj2) {
        // Never returns normally.
        throw B.p_2.h(obj);
    }
}
