/*
 * Tests the app's start path: SplashActivity leads to the WelcomeActivity guide on a first run
 * (the "First" flag in SPSaveData defaults to true) and to SPMainActivity afterwards.
 * startFromSplash advances the looper 3 s past the splash delay and returns the intent the splash
 * started. Further tests cover the splash without a network, restarting the splash, and the
 * bargain deep link. The link passes through login, via the shared bargainPageAfterLogin, before
 * opening a web page. Others check that the config and the location saved at start are read later
 * by the goods, order, register and custom screens. A Geocoder shadow supplies the address, and
 * CartTest.login sets the user.
 */
package com.telrolin.shop;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telrolin.shop.activity.common.SPCommonWebActivity;
import com.telrolin.shop.activity.common.SPCustomActivity;
import com.telrolin.shop.activity.person.order.SPNormalOrderDetailActivity;
import com.telrolin.shop.activity.person.user.SPLoginActivity;
import com.telrolin.shop.activity.person.user.SPRegisterActivity;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.global.SPSaveData;
import com.telrolin.shop.utils.SPServerUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.telrolin.shop.order.CartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, the first-run guide and the deep link. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ShopTestBase {

    private Application app;

    @Before
    public void grantPermissions() {
        app = RuntimeEnvironment.getApplication();
        // Granted before each test, so no screen here has these permissions left to ask for.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the splash with the intent and returns what it starts after its delay. */
    private Intent startFromSplash(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Three seconds covers the splash delay. The method returns null if nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheGuideThenLaterLaunchesGoToMain() {
        Intent next = startFromSplash(new Intent(app, SplashActivity.class));
        // On fresh app state, the first launch goes to the guide.
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.view_pager);
        assertEquals(SPMobileApplication.IMAGES.length, pager.getAdapter().getCount());
        // There is one page and one indicator dot per guide image.
        assertEquals(SPMobileApplication.IMAGES.length, ((android.view.ViewGroup) welcome.findViewById(R.id.indicator)).getChildCount());
        View start = welcome.findViewById(R.id.start_img);
        assertEquals(View.INVISIBLE, start.getVisibility());
        pager.setCurrentItem(SPMobileApplication.IMAGES.length - 1);
        // The start button appears only on the last page.
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(SPMainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // Tapping start stores First as false; true is only the default when nothing is saved.
        assertFalse(SPSaveData.getBoolean(app, "First", true));

        next = startFromSplash(new Intent(app, SplashActivity.class));
        // Now that the flag is false, the splash goes straight to main.
        assertEquals(SPMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheSplashStays() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("无可用网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Without a network the splash toasts, stays open and starts nothing.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void bargainDeepLinkAsksForLoginThenOpensTheBargainPage() {
        // Marking the run as not first skips the guide.
        SPSaveData.putValue(app, "First", false);
        Intent next = startFromSplash(new Intent(Intent.ACTION_VIEW, Uri.parse("telrolinshop://app/bargain?bargainId=12")));
        // The link's bargainId query value is forwarded as the String extra "bargain_id".
        assertEquals("12", next.getStringExtra("bargain_id"));
        bargainPageAfterLogin(next);
    }

    @Test
    public void leavingAndReturningToTheSplashOpensTheNextScreenOnce() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The pause/stop/restart/resume cycle must not schedule a second start after the delay.
        splash.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(shadowOf(splash.get()).getNextStartedActivity());
        // Exactly one start: a second read finds nothing.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void backingOutOfTheBargainLoginAsksNoMore() {
        ActivityController<SPMainActivity> main = Robolectric.buildActivity(SPMainActivity.class, new Intent().putExtra("bargain_id", "12")).setup();
        assertEquals(SPLoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        main.pause().resume();
        // Resuming again without a login does not start the login screen a second time.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void bargainLinkOnAFirstLaunchGoesThroughTheGuide() {
        // With no First flag saved, the deep link still goes to the guide first.
        Intent guide = startFromSplash(new Intent(Intent.ACTION_VIEW, Uri.parse("telrolinshop://app/bargain?bargainId=12")));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, guide).setup().get();
        ((ViewPager) welcome.findViewById(R.id.view_pager)).setCurrentItem(SPMobileApplication.IMAGES.length - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the start button's shake ends: the guide goes on
        // The guide's start intent must still carry the bargain id on to main.
        bargainPageAfterLogin(shadowOf(welcome).getNextStartedActivity());
    }

    /** Main asks for a login, and once back from it opens the bargain page. */
    private void bargainPageAfterLogin(Intent next) {
        ActivityController<SPMainActivity> main = Robolectric.buildActivity(SPMainActivity.class, next).setup();
        Intent login = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SPLoginActivity.class.getName(), login.getComponent().getClassName());
        // "from" tells the login screen it was opened from home.
        assertEquals("home", login.getStringExtra("from"));

        // This sets the user that main finds on resume.
        login("1", "token-xiaoming-0001");
        // The pause and resume stand for returning from the login screen; main then opens the
        // bargain page.
        main.pause().resume();
        Intent web = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SPCommonWebActivity.class.getName(), web.getComponent().getClassName());
        // The web URL carries the bargain id from the link.
        assertTrue(web.getStringExtra("web_url").contains("c=Bargain&a=index&id=12"));
    }

    @Test
    public void startSavesTheShopSettingsThatTheScreensRead() throws Exception {
        startFromSplash(new Intent(app, SplashActivity.class));
        // The start fetches the shop config, and the customer QQ number shows when it has been
        // saved.
        waitFor(() -> "800012345".equals(SPServerUtils.getCustomerQQ()));

        SPProductDetailActivity goods = Robolectric.buildActivity(SPProductDetailActivity.class, new Intent(app, SPProductDetailActivity.class).putExtra("goodsID", "1")).setup().get();
        waitFor(() -> "7天保修".equals(((TextView) goods.findViewById(R.id.service_date_tv)).getText().toString()));
        goods.findViewById(R.id.service_ll1).performClick();
        // The service row opens an intent whose data carries the configured QQ number.
        assertTrue(shadowOf(goods).getNextStartedActivity().getDataString().contains("uin=800012345"));

        login("1", "token-xiaoming-0001");
        SPNormalOrderDetailActivity order = Robolectric.buildActivity(SPNormalOrderDetailActivity.class, new Intent().putExtra("orderId", "3")).setup().get();
        waitFor(() -> order.findViewById(R.id.normal_order_detail_rl).getVisibility() == View.VISIBLE);
        order.findViewById(R.id.call_phone_tv).performClick();
        Intent dial = shadowOf(order).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button dials the phone number from the same config.
        assertEquals("tel:400-800-1234", dial.getDataString());

        // server.data() is shared by the class's tests, so the flags are restored in finally.
        server.data().getJSONObject("config").put("register_sms_enable", 0).put("invite_enable", 1);
        try {
            startFromSplash(new Intent(app, SplashActivity.class));
            // A fresh start re-reads the config.
            waitFor(() -> SPServerUtils.registerSmsEnable() == 0);
        } finally {
            server.data().getJSONObject("config").put("register_sms_enable", 1).put("invite_enable", 0);
        }
        SPRegisterActivity register = Robolectric.buildActivity(SPRegisterActivity.class).setup().get();
        assertEquals(View.GONE, register.findViewById(R.id.check_code_et).getVisibility());
        // With SMS disabled and invites enabled, the register form hides the code field and shows
        // the invite field.
        assertEquals(View.VISIBLE, register.findViewById(R.id.invite_et).getVisibility());
    }

    /** The device's geocoder: answers the address a test gives it. */
    @Implements(Geocoder.class)
    public static class GivenGeocoder {
        /**
         * Static and empty by default; a test sets it before the app asks the geocoder.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    @Test
    @Config(shadows = GivenGeocoder.class)
    public void startSavesTheLocationForTheNearbyStores() throws Exception {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(22.54);
        location.setLongitude(113.95);
        // The app finds this as the last known GPS fix.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setAddressLine(0, "广东省深圳市南山区科技园路1号");
        GivenGeocoder.addresses = Collections.singletonList(address);
        // Skips the guide so the splash goes to main.
        SPSaveData.putValue(app, "First", false);
        startFromSplash(new Intent(app, SplashActivity.class));

        login("1", "token-xiaoming-0001");
        SPCustomActivity page = Robolectric.buildActivity(SPCustomActivity.class, new Intent().putExtra("id", "1")).setup().get();
        waitFor(() -> ((RecyclerView) page.findViewById(R.id.store_recycler_view)).getAdapter().getItemCount() == 2);
        // The custom page with id "1" lists the 2 stores and shows the address line saved at
        // start.
        assertEquals("广东省深圳市南山区科技园路1号", ((TextView) page.findViewById(R.id.location_address_tv)).getText().toString());
    }
}
