package app.security;

// The property type that a field descriptor keys its tag under.
public interface TagProperty {
}
