/*
 * Exposes one shared ObjectEncoder, INSTANCE, whose encode never writes to output. Loading the
 * class builds four TagProperty maps under IntEncoding.DEFAULT and hands each to
 * EncoderSupport.frozenProperties.
 */
package app.security;

public final class FourEntryRegistrar implements ObjectEncoder {
    public static final FourEntryRegistrar INSTANCE;
    static {
        // Runs once, on first use of the class: four EncoderSupport.frozenProperties calls, tags 1 to 4.
        INSTANCE = new FourEntryRegistrar();
        IntEncoding encoding = IntEncoding.DEFAULT;
        EncoderSupport.frozenProperties(EncoderSupport.propertyMap(TagProperty.class, new FieldTag(1, encoding)));
        EncoderSupport.frozenProperties(EncoderSupport.propertyMap(TagProperty.class, new FieldTag(2, encoding)));
        EncoderSupport.frozenProperties(EncoderSupport.propertyMap(TagProperty.class, new FieldTag(3, encoding)));
        EncoderSupport.frozenProperties(EncoderSupport.propertyMap(TagProperty.class, new FieldTag(4, encoding)));
    }

    /**
     * Every call throws the exception that EncoderSupport.cannotEncode builds for obj.
     */
    @Override // ObjectEncoder
    public final void encode(Object obj, Object output) {
        throw EncoderSupport.cannotEncode(obj);
    }
}
