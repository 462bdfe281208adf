/*
 * Exposes one shared ObjectEncoder, INSTANCE, whose encode never writes to output. Class loading
 * creates INSTANCE first and then builds the tagged property maps, each passed to
 * EncoderSupport.frozenProperties.
 */
package app.security;

public final class SixEntryRegistrar implements ObjectEncoder {
    public static final SixEntryRegistrar INSTANCE;
    static {
        // Runs once, on first use of the class: six EncoderSupport.frozenProperties calls for
        // TagProperty, tags 1 to 6, all IntEncoding.DEFAULT.
        INSTANCE = new SixEntryRegistrar();
        IntEncoding encoding = IntEncoding.DEFAULT;
        EncoderSupport.frozenProperties(EncoderSupport.propertyMap(TagProperty.class, new FieldTag(1, encoding)));
        EncoderSupport.frozenProperties(EncoderSupport.propertyMap(TagProperty.class, new FieldTag(2, encoding)));
        EncoderSupport.frozenProperties(EncoderSupport.propertyMap(TagProperty.class, new FieldTag(3, encoding)));
        EncoderSupport.frozenProperties(EncoderSupport.propertyMap(TagProperty.class, new FieldTag(4, encoding)));
        EncoderSupport.frozenProperties(EncoderSupport.propertyMap(TagProperty.class, new FieldTag(5, encoding)));
        EncoderSupport.frozenProperties(EncoderSupport.propertyMap(TagProperty.class, new FieldTag(6, encoding)));
    }

    /**
     * Every call throws the exception that EncoderSupport.cannotEncode builds for obj, whatever
     * output is.
     */
    @Override // ObjectEncoder
    public final void encode(Object obj, Object output) {
        throw EncoderSupport.cannotEncode(obj);
    }
}
