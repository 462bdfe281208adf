package app.security;

// A field's tag and integer encoding.
public final class q_2 implements u_2 {
    public final int tag;
    public final t_2 encoding;

    public q_2(int tag, t_2 encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }
}
