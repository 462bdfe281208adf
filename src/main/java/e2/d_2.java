package e2;

// Encodes the first object into the second.
public interface d_2 {
    void a(Object obj, Object obj2);
}
