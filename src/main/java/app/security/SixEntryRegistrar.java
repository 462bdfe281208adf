package app.security;

public final class SixEntryRegistrar implements e2.d_2 {
    public static final SixEntryRegistrar INSTANCE;
    static {
        // Runs once, on first use of the class: six B.p_2.B calls for u_2, tags 1 to 6, all
        // t_2.DEFAULT.
        INSTANCE = new SixEntryRegistrar();
        t_2 encoding = t_2.DEFAULT;
        B.p_2.B(B.p_2.p(u_2.class, new q_2(1, encoding)));
        B.p_2.B(B.p_2.p(u_2.class, new q_2(2, encoding)));
        B.p_2.B(B.p_2.p(u_2.class, new q_2(3, encoding)));
        B.p_2.B(B.p_2.p(u_2.class, new q_2(4, encoding)));
        B.p_2.B(B.p_2.p(u_2.class, new q_2(5, encoding)));
        B.p_2.B(B.p_2.p(u_2.class, new q_2(6, encoding)));
    }

    @Override // e2.d_2
    public final void a(Object obj, Object obj2) {
        // Never returns normally.
        throw B.p_2.h(obj);
    }
}
