package app.security;

// How a field's integer value is encoded.
public enum t_2 {
    DEFAULT
}
