/*
 * Checks RangeChecks.checkSubRange: bounds outside 0 to size throw IndexOutOfBoundsException
 * naming all three values, and fromIndex above toIndex throws IllegalArgumentException.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class RangeChecksTest {
    @Test
    public void checkSubRange() {
        // toIndex equal to size is allowed, so the whole range 0 to 5 passes.
        RangeChecks.checkSubRange(0, 5, 5);
        assertEquals("fromIndex: -1, toIndex: 2, size: 5",
                assertThrows(IndexOutOfBoundsException.class, () -> RangeChecks.checkSubRange(-1, 2, 5)).getMessage());
        assertEquals("fromIndex: 0, toIndex: 6, size: 5",
                assertThrows(IndexOutOfBoundsException.class, () -> RangeChecks.checkSubRange(0, 6, 5)).getMessage());
        assertEquals("fromIndex: 2 > toIndex: 1",
                assertThrows(IllegalArgumentException.class, () -> RangeChecks.checkSubRange(2, 1, 5)).getMessage());
    }
}
