/*
 * Each registrar singleton must exist and reject a plain String with a RuntimeException, so none
 * of them encodes an arbitrary object.
 */
package app.security;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class RegistrarsTest {
    @Test
    public void eachRegistrarLoadsAndEncodesNothing() {
        ObjectEncoder[] registrars = {
            TwoEntryRegistrar.INSTANCE, ThreeEntryRegistrar.INSTANCE, ThreeEntryRegistrarAlt.INSTANCE,
            FourEntryRegistrar.INSTANCE, FourEntryRegistrarAlt.INSTANCE, SixEntryRegistrar.INSTANCE,
        };
        for (ObjectEncoder registrar : registrars) {
            assertNotNull(registrar);
            // Any RuntimeException subtype satisfies this check.
            assertThrows(RuntimeException.class, () -> registrar.encode("value", new Object()));
        }
    }
}
