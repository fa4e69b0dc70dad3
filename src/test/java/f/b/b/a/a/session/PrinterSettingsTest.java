/*
 * Checks that each PrinterSettings setter rejects a value just outside its range with error 2, and
 * leaves the stored value as it was.
 */
package f.b.b.a.a.session;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class PrinterSettingsTest {

    /**
     * Lets a lambda throw the checked PrinterException, which Runnable cannot.
     */
    private interface Setter {
        void set() throws PrinterException;
    }

    private static void assertRejected(Setter setter) {
        try {
            setter.set();
            fail("accepted");
        } catch (PrinterException e) {
            assertEquals("Function failed: Error 2 (Parameter value)", e.getMessage());
        }
    }

    @Test
    public void valuesOutOfRangeAreRejectedAndKeepTheOldValue() throws PrinterException {
        PrinterSettings settings = new PrinterSettings();
        // Each field is first set to its highest accepted value, so the getters below can show
        // that the rejected calls changed nothing.
        settings.setFont(7);
        settings.setAlignment(7);
        settings.setPaperSource(5);
        settings.setBarcodeType(2);
        settings.setBrightness(255);
        assertRejected(() -> settings.setFont(8));
        // -1 shows that alignment has a lower bound as well.
        assertRejected(() -> settings.setAlignment(-1));
        assertRejected(() -> settings.setPaperSource(6));
        assertRejected(() -> settings.setBarcodeType(3));
        assertRejected(() -> settings.setBrightness(256));
        assertEquals(7, settings.getFont());
        assertEquals(7, settings.getAlignment());
        assertEquals(5, settings.getPaperSource());
        assertEquals(2, settings.getBarcodeType());
        assertEquals(255, settings.getBrightness());
    }
}
