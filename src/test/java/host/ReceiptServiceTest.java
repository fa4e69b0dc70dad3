/*
 * Runs the plugins' method channels through PluginHost under Robolectric, and checks each answer,
 * the activity's result code and whether the activity finishes.
 */
package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mallboxrt_service jobs and the common answers, through the plugins attached as the example host attaches them. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptServiceTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own host.
     */
    private final PluginHost host = new PluginHost();

    @Test
    public void printReceiptAnswersTheReceiptExtra() {
        host.start("SCONTRINO 42");
        assertEquals("SCONTRINO 42", host.call("mallboxrt_service", "printReceipt", null));
    }

    @Test
    public void printReceiptAnswersEmptyWithoutExtras() {
        host.start(null);
        // With no extras the receipt answer is the empty string, not null.
        assertEquals("", host.call("mallboxrt_service", "printReceipt", null));
    }

    @Test
    public void sendResultSetsTheResultCodeAndFinishes() {
        host.start(null);
        // send_result takes the code from the result argument and answers the text null.
        assertEquals("null", host.call("mallboxrt_service", "send_result", Map.of("result", 7)));
        assertEquals(7, shadowOf(host.activity).getResultCode());
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void sendResultAfterARotationFinishesTheNewActivity() {
        host.start(null);
        // rotate replaces host.activity, so the asserts below check that the plugin acts on the
        // reattached activity, not the one it first saw.
        host.rotate();
        host.call("mallboxrt_service", "send_result", Map.of("result", 7));
        assertEquals(7, shadowOf(host.activity).getResultCode());
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void getPlatformVersionAnswersTheRelease() {
        host.start(null);
        assertEquals("Android 15", host.call("custom_eth", "getPlatformVersion", null));
    }

    @Test
    public void unknownMethodsAreNotImplemented() {
        host.start(null);
        // Each of the three channels answers a method it does not know with not implemented.
        assertEquals("not implemented", host.call("mallboxrt_service", "getModel", null));
        assertEquals("not implemented", host.call("custom_eth", "getModel", null));
        assertEquals("not implemented", host.call("custom_myprinterx", "getModel", null));
    }
}
