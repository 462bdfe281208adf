package app.security;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class EncoderSupport {
    // Joins first, a, second, b: for example ("fromIndex: ", " > toIndex: ", 2, 1) gives "fromIndex: 2 > toIndex: 1".
    public static String concat(String first, String second, int a, int b) {
        return first + a + second + b;
    }

    // A new property map that holds the one property, keyed by its type.
    public static Map propertyMap(Class type, Object property) {
        Map properties = new HashMap();
        properties.put(type, property);
        return properties;
    }

    // The properties of a built field descriptor, which no longer change.
    public static Map frozenProperties(Map properties) {
        return Collections.unmodifiableMap(new HashMap(properties));
    }

    // The exception an encoder throws for an object it cannot encode.
    public static RuntimeException cannotEncode(Object obj) {
        return new ClassCastException(obj == null ? "null" : obj.getClass().getName());
    }
}
