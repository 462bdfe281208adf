/*
 * Static stream and array helpers with no shared state: quiet closing, int-to-long array widening,
 * exact and unbounded stream copies through an 8192-byte buffer, and a byte-prefix test.
 */
package app.security;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

public abstract class IoUtils {
    /**
     * Null is ignored; checked exceptions from close are swallowed, runtime exceptions are
     * rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * An int[] is widened into a new long[], e.g. {1, -2} becomes {1L, -2L}; a long[] comes back
     * as the same array; anything else, null included, gives null.
     */
    public static long[] toLongArray(Serializable serializable) {
        if (serializable instanceof int[]) {
            int[] ints = (int[]) serializable;
            long[] longs = new long[ints.length];
            int i = 0;
            while (i < ints.length) {
                longs[i] = ints[i];
                i++;
            }
            return longs;
        } else if (serializable instanceof long[]) {
            return (long[]) serializable;
        } else {
            return null;
        }
    }

    /**
     * Copies exactly count bytes in chunks of at most 8192, e.g. count 10000 reads 8192 then 1808.
     * Any read returning fewer bytes than asked, end of stream included, throws IOException; count
     * 0 or below copies nothing.
     */
    public static void copyBytes(InputStream input, OutputStream output, int count) throws IOException {
        byte[] buffer = new byte[8192];
        while (count > 0) {
            int min = Math.min(count, 8192);
            if (input.read(buffer, 0, min) != min) {
                throw new IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.");
            }
            count -= min;
            output.write(buffer, 0, min);
        }
    }

    /**
     * Runs until end of stream; neither stream is flushed or closed.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[8192];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                outputStream.write(buffer, 0, read);
            } else {
                return;
            }
        }
    }

    /**
     * A null prefix gives false and an empty prefix gives true.
     */
    public static boolean startsWith(byte[] buffer, byte[] prefix) {
        if (prefix == null || buffer.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (buffer[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }
}
