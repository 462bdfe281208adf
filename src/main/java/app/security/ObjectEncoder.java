package app.security;

// Encodes the first object into the second.
public interface ObjectEncoder {
    void encode(Object obj, Object output);
}
