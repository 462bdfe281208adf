/*
 * Exposes one shared ObjectEncoder, INSTANCE, whose encode always throws the exception
 * EncoderSupport.cannotEncode builds for obj. Class loading passes TagProperty maps for FieldTag
 * tags 1 and 2 under IntEncoding.DEFAULT to EncoderSupport.frozenProperties.
 */
package app.security;

public final class TwoEntryRegistrar implements ObjectEncoder {
    public static final TwoEntryRegistrar INSTANCE;
    static {
        INSTANCE = new TwoEntryRegistrar();
        IntEncoding encoding = IntEncoding.DEFAULT;
        EncoderSupport.frozenProperties(EncoderSupport.propertyMap(TagProperty.class, new FieldTag(1, encoding)));
        EncoderSupport.frozenProperties(EncoderSupport.propertyMap(TagProperty.class, new FieldTag(2, encoding)));
    }

    @Override // ObjectEncoder
    public final void encode(Object obj, Object output) {
        throw EncoderSupport.cannotEncode(obj);
    }
}
