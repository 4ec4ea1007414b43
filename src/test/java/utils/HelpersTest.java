/*
 * Checks the app's helper singletons and utilities from inside a Robolectric test, using `context`
 * and `ADDRESS` inherited from `AppHarness`. Each test drives one helper: preference defaults, the
 * stored Bluetooth device, folder and file writes, contact-name lookup, and a view cross-fade.
 * File tests work only inside the per-test temporary folder. The contact test installs the nested
 * `Contacts` provider partway through, so the same lookup is seen both without and with a contacts
 * source.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import support.AppHarness;

public class HelpersTest extends AppHarness {
    /**
     * JUnit creates a fresh directory before each test and deletes it afterwards, so file tests
     * never see each other's output.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The phone's contacts: one person, Bob, at 5551234. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are whatever projection the caller asks for, and the single value in the
            // added row fills a one-column projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The number is read from the last path segment, so a URI ending in 5551234 returns
            // Bob and any other number returns an empty cursor.
            if (uri.getLastPathSegment().equals("5551234")) {
                cursor.addRow(new Object[] {"Bob"});
            }
            return cursor;
        }

        /**
         * Returning true marks the provider as loaded; the remaining overrides are stubs the
         * lookup never needs.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void preferenceDefaults() {
        PreferenceManager pref = PreferenceManager.getInstance(context);

        // One combined check, so a failure does not say which of the three defaults was false.
        assertTrue(pref.getIsSendingSMS() && pref.getAutoReconnect() && pref.getFirstRun());
        assertFalse(pref.getPro());
        assertNull(pref.getLastConnectedDeviceAddress());
        assertNull(pref.getConnectedDeviceName());
    }

    @Test
    public void lastBluetoothDeviceIsTheStoredOne() {
        BluetoothDeviceFactory factory = BluetoothDeviceFactory.getInstance(context);
        assertNull(factory.getLastBluetoothDevice());

        // A malformed address must give null rather than a device or an exception.
        PreferenceManager.getInstance(context).setLastConnectedDeviceAddress("not an address");
        assertNull(factory.getLastBluetoothDevice());

        PreferenceManager.getInstance(context).setLastConnectedDeviceAddress(ADDRESS);
        assertEquals(ADDRESS, factory.getLastBluetoothDevice().getAddress());
    }

    @Test
    public void foldersAreCreatedRenamedAndRemoved() {
        File root = folder.getRoot();
        FileUtil files = FileUtil.getInstance();

        files.createFolder(root, "cache");
        assertTrue(new File(root, "cache").isDirectory());
        files.updateFolder(root, "cache", "renamed");
        assertTrue(new File(root, "renamed").isDirectory() && !new File(root, "cache").exists());
        files.removeFolder(root, "renamed");
        assertFalse(new File(root, "renamed").exists());
    }

    @Test
    public void writeSmsSnsReplacesTheOlderFile() throws Exception {
        File file = new File(folder.getRoot(), "smssns.json");
        // The existing file is longer than the new JSON, so any leftover bytes would show that the
        // write did not replace the old content.
        Files.write(file.toPath(), "an older and longer file".getBytes());

        FileUtil.getInstance().writeSmsSns(context, folder.getRoot().getPath(), "smssns.json", new JSONObject().put("sms", true));

        assertEquals("{\"sms\":true}", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void senderNameIsTheContactsNameElseTheNumberElseBlank() {
        // No provider is registered yet, so the lookup finds nothing and the name is blank.
        assertEquals("", SMSUtil.getSenderName(context, "5551234"));

        // Registering under the contacts authority routes contact queries to the nested `Contacts`
        // provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        assertEquals("Bob", SMSUtil.getSenderName(context, "5551234"));
        // A number with no matching contact falls back to the number itself.
        assertEquals("5559999", SMSUtil.getSenderName(context, "5559999"));
    }

    @Test
    public void crossFadeHidesTheFirstViewAndShowsTheSecond() {
        // `setup()` moves the activity through its lifecycle to resumed, so the views are attached
        // to a live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        View first = new View(activity);
        View second = new View(activity);
        second.setVisibility(View.GONE);
        frame.addView(first);
        frame.addView(second);
        activity.setContentView(frame);

        new AnimationUtil(activity).alphaAnimation(first, second);
        // Robolectric's main looper runs posted work only when advanced, so the fade's queued
        // steps run within these two seconds before the checks.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
    }
}
