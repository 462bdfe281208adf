package H0;

import java.io.FilterOutputStream;
import java.io.OutputStream;

// The output that IoUtils.copyBytes writes to.
public class c_2 extends FilterOutputStream {
    public c_2(OutputStream out) {
        super(out);
    }
}
