/*
 * Checks a range from fromIndex up to toIndex against a size.
 */
package app.security;

public abstract class RangeChecks {
    /**
     * Bounds are tested before order: fromIndex 7, toIndex 6, size 5 throws
     * IndexOutOfBoundsException; fromIndex 3, toIndex 2, size 5 throws IllegalArgumentException.
     */
    public static void checkSubRange(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        } else if (fromIndex > toIndex) {
            throw new IllegalArgumentException(EncoderSupport.concat("fromIndex: ", " > toIndex: ", fromIndex, toIndex));
        }
    }
}
