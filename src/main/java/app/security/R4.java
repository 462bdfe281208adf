package app.security;

public abstract class R4 {
    // Checks an end index before Arrays.copyOfRange, which would otherwise pad past the end with zeros.
    public static void a(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }
}
