/*
 * Exposes one shared ObjectEncoder, INSTANCE, whose encode never writes to output. Loading the
 * class builds three TagProperty maps under IntEncoding.DEFAULT.
 */
package app.security;

public final class ThreeEntryRegistrar implements ObjectEncoder {
    public static final ThreeEntryRegistrar INSTANCE;
    static {
        // Runs once, on first use of the class: three EncoderSupport.frozenProperties calls, tags 1 to 3.
        INSTANCE = new ThreeEntryRegistrar();
        IntEncoding encoding = IntEncoding.DEFAULT;
        EncoderSupport.frozenProperties(EncoderSupport.propertyMap(TagProperty.class, new FieldTag(1, encoding)));
        EncoderSupport.frozenProperties(EncoderSupport.propertyMap(TagProperty.class, new FieldTag(2, encoding)));
        EncoderSupport.frozenProperties(EncoderSupport.propertyMap(TagProperty.class, new FieldTag(3, encoding)));
    }

    /**
     * Every call throws the exception that EncoderSupport.cannotEncode builds for obj.
     */
    @Override // ObjectEncoder
    public final void encode(Object obj, Object output) {
        throw EncoderSupport.cannotEncode(obj);
    }
}
