package app.security;

// How a field's integer value is encoded.
public enum IntEncoding {
    DEFAULT
}
