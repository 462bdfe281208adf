package app.security;

public abstract class CopyOfRangeCheck {
    // Checks an end index before Arrays.copyOfRange, which would otherwise pad past the end with zeros.
    public static void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }
}
