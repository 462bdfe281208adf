package app.security;

// A field's tag and integer encoding.
public final class FieldTag implements TagProperty {
    public final int tag;
    public final IntEncoding encoding;

    public FieldTag(int tag, IntEncoding encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }
}
