package w3;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class a_2 {
    // The charset every text is turned into bytes with.
    public static final Charset a = StandardCharsets.UTF_8;
}
