/*
 * Pins IoUtils behaviour: exact-count and full stream copies, byte-prefix matching, widening to
 * long arrays and quiet closing, including what each does on short input, null or an unsupported
 * type.
 */
package app.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class IoUtilsTest {
    private static byte[] bytes(int count) {
        byte[] data = new byte[count];
        for (int i = 0; i < count; i++) {
            // The cast keeps the low eight bits, so values repeat every 256: index 300 gives 44.
            data[i] = (byte) i;
        }
        return data;
    }

    @Test
    public void copyBytesCopiesExactlyTheCountAndFailsOnAShortInput() throws IOException {
        byte[] data = bytes(10000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        IoUtils.copyBytes(new ByteArrayInputStream(data), out, 9000);
        assertArrayEquals(java.util.Arrays.copyOf(data, 9000), out.toByteArray());

        // Asking for 6 bytes from a 5-byte stream must fail with this exact message rather than
        // copy the 5 it has.
        IOException e = assertThrows(IOException.class, () -> IoUtils.copyBytes(
                new ByteArrayInputStream(bytes(5)), new ByteArrayOutputStream(), 6));
        assertEquals("Failed to copy the given amount of bytes from the inputstream to the output stream.", e.getMessage());
    }

    @Test
    public void copyStreamCopiesEverything() throws IOException {
        byte[] data = bytes(20000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        IoUtils.copyStream(new ByteArrayInputStream(data), out);
        assertArrayEquals(data, out.toByteArray());
    }

    @Test
    public void startsWith() {
        byte[] buffer = {1, 2, 3};
        assertTrue(IoUtils.startsWith(buffer, new byte[] {1, 2}));
        assertFalse(IoUtils.startsWith(buffer, new byte[] {1, 3}));
        // A null prefix yields false instead of an exception, as does a prefix longer than the
        // buffer.
        assertFalse(IoUtils.startsWith(buffer, null));
        assertFalse(IoUtils.startsWith(buffer, new byte[] {1, 2, 3, 4}));
    }

    @Test
    public void toLongArray() {
        assertArrayEquals(new long[] {1, -2, Integer.MAX_VALUE}, IoUtils.toLongArray(new int[] {1, -2, Integer.MAX_VALUE}));
        long[] longs = {5L};
        // A long[] comes back as the same instance, not a copy; an int[] is widened with its sign
        // kept, and other types give null.
        assertSame(longs, IoUtils.toLongArray(longs));
        assertNull(IoUtils.toLongArray("text"));
    }

    @Test
    public void closeQuietlySwallowsOnlyCheckedExceptions() {
        IoUtils.closeQuietly(null);
        IoUtils.closeQuietly(() -> {
            throw new IOException("swallowed");
        });
        IllegalStateException e = new IllegalStateException("rethrown");
        // Unchecked exceptions from close pass through as the same object, while the IOException
        // above is swallowed and a null argument is ignored.
        assertSame(e, assertThrows(IllegalStateException.class, () -> IoUtils.closeQuietly(() -> {
            throw e;
        })));
    }
}
