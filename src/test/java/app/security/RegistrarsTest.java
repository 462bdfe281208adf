package app.security;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class RegistrarsTest {
    @Test
    public void eachRegistrarLoadsAndEncodesNothing() {
        e2.d_2[] registrars = {
            TwoEntryRegistrar.INSTANCE, ThreeEntryRegistrar.INSTANCE, ThreeEntryRegistrarAlt.INSTANCE,
            FourEntryRegistrar.INSTANCE, FourEntryRegistrarAlt.INSTANCE, SixEntryRegistrar.INSTANCE,
        };
        for (e2.d_2 registrar : registrars) {
            assertNotNull(registrar);
            assertThrows(RuntimeException.class, () -> registrar.a("value", new Object()));
        }
    }
}
