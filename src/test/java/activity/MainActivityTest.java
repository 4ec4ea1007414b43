/*
 * Drives MainActivity through its pager and its menu. The tests check the four page titles in
 * order, the picking of a paired device and a button's command reaching it, the toast when nothing
 * is paired, and the music page still taking track text after the activity is recreated.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.shakej.device.blectrl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ralvato.MainPagerAdapter;

import support.AppHarness;

import utils.PreferenceManager;

public class MainActivityTest extends AppHarness {

    @Test
    public void showsTheFourPagesInOrder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PagerAdapter pages = ((ViewPager) main.findViewById(R.id.pager)).getAdapter();

        assertEquals(4, pages.getCount());
        String[] titles = {"music", "camera", "notification", "control"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pages.getPageTitle(i).toString());
        }
    }

    @Test
    public void thePairedDevicePickedFromTheMenuTakesTheCommands() {
        // startWithDevice pairs a device named Pad at ADDRESS and picks it from the menu dialog;
        // it also sets the harness field main used below.
        BluetoothDevice device = startWithDevice();

        assertEquals(ADDRESS, PreferenceManager.getInstance(context).getLastConnectedDeviceAddress());
        assertEquals("Pad", PreferenceManager.getInstance(context).getLastConnectedDeviceName());

        main.findViewById(R.id.music_play_btn).performClick();
        // The button's send only opens the GATT link; the queued message is written once
        // acceptConnection reports the link up and the service found.
        assertEquals("play", written(acceptConnection(device)));
    }

    @Test
    public void withNoPairedDeviceTheUserIsTold() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        shadowOf(main).clickMenuItem(R.id.action_choose_device);

        assertTrue(ShadowToast.showedToast(context.getString(R.string.no_paired_device)));
        // The early return saves nothing, and the harness cleared the preferences before the test,
        // so no address exists.
        assertNull(PreferenceManager.getInstance(context).getLastConnectedDeviceAddress());
    }

    @Test
    public void trackTextStillReachesTheMusicPageAfterTheScreenIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate builds a new activity and a new adapter, so the lookups below read the new
        // instance's views.
        controller.recreate();
        MainActivity main = controller.get();

        ((MainPagerAdapter) ((ViewPager) main.findViewById(R.id.pager)).getAdapter()).setMusicInfo("Song");

        assertEquals("Song", ((TextView) main.findViewById(R.id.music_text)).getText().toString());
    }
}
