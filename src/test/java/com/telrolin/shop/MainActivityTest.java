/*
 * Tests SPMainActivity: switching between tabs, the back key, recreation, and the version check it
 * makes on start. Each test sets app.version in server.data() before building the activity. An
 * equal version shows no dialog, a newer one shows an update dialog whose download leads to an
 * install intent, and an unreachable server gives a toast. The helpers find the visible fragment,
 * read a tab label's colour, and read the private appData field by reflection to know when the
 * version reply has been handled.
 */
package com.telrolin.shop;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.telrolin.shop.fragment.SPCategoryFragment;
import com.telrolin.shop.fragment.SPHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four-tab main screen and its update check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ShopTestBase {

    /**
     * Returns the first non-hidden fragment in the manager's list order, or null if all are
     * hidden.
     */
    private Fragment shown(SPMainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    private int colour(SPMainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Throws NoSuchFieldException if SPMainActivity has no field with this name.
     */
    private static Object appData(SPMainActivity main) throws Exception {
        java.lang.reflect.Field field = SPMainActivity.class.getDeclaredField("appData");
        field.setAccessible(true);
        return field.get(main);
    }

    @Test
    public void tabsSwitchFragmentsAndBackReturnsHome() throws Exception {
        server.data().getJSONObject("app").put("version", "1.0");
        SPMainActivity main = Robolectric.buildActivity(SPMainActivity.class).setup().get();
        // Waiting for appData makes sure the check for no dialog runs after the version reply, not
        // before it.
        waitFor(() -> appData(main) != null);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(shown(main) instanceof SPHomeFragment);
        assertEquals(Color.parseColor("#e23435"), colour(main, R.id.home_tv));

        main.findViewById(R.id.category_ll).performClick();
        // Fragment transactions are posted to the looper, so it is idled before the shown fragment
        // is checked.
        shadowOf(main.getMainLooper()).idle();
        assertTrue(shown(main) instanceof SPCategoryFragment);
        waitFor(() -> ((ListView) main.findViewById(R.id.category_left_lv)).getCount() > 0);
        assertEquals(Color.parseColor("#e23435"), colour(main, R.id.category_tv));
        // The selected tab label takes #e23435 and the others fall back to #222222.
        assertEquals(Color.parseColor("#222222"), colour(main, R.id.home_tv));

        main.onBackPressed();
        shadowOf(main.getMainLooper()).idle();
        // Back from a non-home tab returns to home rather than leaving the activity.
        assertTrue(shown(main) instanceof SPHomeFragment);
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_again_press), ShadowToast.getTextOfLatestToast());
        // On home, the first back press only toasts and the activity stays open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void recreatedMainShowsOneTab() {
        ActivityController<SPMainActivity> controller = Robolectric.buildActivity(SPMainActivity.class).setup();
        // After recreation the restored fragments must not leave a second visible tab beside a
        // newly added one.
        controller.recreate();
        shadowOf(controller.get().getMainLooper()).idle();
        int visible = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            visible += fragment != null && fragment.getId() == R.id.content && !fragment.isHidden() ? 1 : 0;
        }
        assertEquals(1, visible);
    }

    @Test
    public void newerVersionOffersTheDownloadAndInstall() throws Exception {
        server.data().getJSONObject("app").put("version", "1.1.0");
        // The storage permission is granted up front so the download step has it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SPMainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog first = ShadowDialog.getLatestDialog();
        // The message carries the update notes from the seed data.
        assertTrue(((TextView) first.findViewById(R.id.update_msg_tv)).getText().toString().contains("分销中心"));
        first.findViewById(R.id.update_cancel_btn).performClick();
        assertFalse(first.isShowing());

        // Cancelling does not suppress the offer; a second launch shows a new dialog.
        SPMainActivity main = Robolectric.buildActivity(SPMainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.update_download_btn).performClick();
        // The download is asynchronous, so the test waits until the install screen is started.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedUpdateCheckShowsItsMessage() throws Exception {
        // Port 1 on loopback refuses the connection. The saved value is restored in finally so the
        // class's other tests reach the server.
        String base = System.getProperty("shop.server");
        System.setProperty("shop.server", "http://127.0.0.1:1");
        try {
            Robolectric.buildActivity(SPMainActivity.class).setup();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // A failed check shows a toast and no update dialog.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            System.setProperty("shop.server", base);
        }
    }
}
