/*
 * Checks both answers of the buy button. Unpaid keeps pro off, keeps the screen open and shows the
 * failure toast; paid, through the harness's buyPro, turns pro on and finishes the screen.
 */
package activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.shakej.device.blectrl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import support.AppHarness;

import utils.PreferenceManager;

public class InAppBIllingActivityTest extends AppHarness {

    @Test
    public void unpaidLeavesProOffAndSaysSo() {
        // The harness sets BillingService to answer unpaid before each test, so this click fails.
        InAppBIllingActivity screen = Robolectric.buildActivity(InAppBIllingActivity.class).setup().get();
        screen.findViewById(R.id.btn_buy).performClick();

        assertFalse(PreferenceManager.getInstance(context).getPro());
        assertFalse(screen.isFinishing());
        assertTrue(ShadowToast.showedToast(context.getString(R.string.purchase_failed)));
    }

    @Test
    public void paidTurnsProOnAndCloses() {
        InAppBIllingActivity screen = buyPro();

        assertTrue(PreferenceManager.getInstance(context).getPro());
        assertTrue(screen.isFinishing());
    }
}
