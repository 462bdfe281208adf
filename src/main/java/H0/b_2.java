package H0;

import java.io.FilterInputStream;
import java.io.InputStream;

// The input that IoUtils.copyBytes reads from.
public class b_2 extends FilterInputStream {
    public b_2(InputStream in) {
        super(in);
    }
}
