package com.telrolin.shop;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telrolin.shop.activity.common.SPCommonWebActivity;
import com.telrolin.shop.activity.person.user.SPLoginActivity;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.global.SPSaveData;
import com.telrolin.shop.model.person.SPUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the splash with the intent and returns what it starts after its delay. */
    private Intent startFromSplash(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheGuideThenLaterLaunchesGoToMain() {
        Intent next = startFromSplash(new Intent(app, SplashActivity.class));
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.view_pager);
        assertEquals(SPMobileApplication.IMAGES.length, pager.getAdapter().getCount());
        assertEquals(SPMobileApplication.IMAGES.length, ((android.view.ViewGroup) welcome.findViewById(R.id.indicator)).getChildCount());
        View start = welcome.findViewById(R.id.start_img);
        assertEquals(View.INVISIBLE, start.getVisibility());
        pager.setCurrentItem(SPMobileApplication.IMAGES.length - 1);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(SPMainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SPSaveData.getBoolean(app, "First", true));

        next = startFromSplash(new Intent(app, SplashActivity.class));
        assertEquals(SPMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheSplashStays() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("无可用网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void bargainDeepLinkAsksForLoginThenOpensTheBargainPage() {
        SPSaveData.putValue(app, "First", false);
        Intent next = startFromSplash(new Intent(Intent.ACTION_VIEW, Uri.parse("telrolinshop://app/bargain?bargainId=12")));
        assertEquals("12", next.getStringExtra("bargain_id"));

        SPMainActivity main = Robolectric.buildActivity(SPMainActivity.class, next).setup().get();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(SPLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("home", login.getStringExtra("from"));

        SPUser user = new SPUser();
        user.setUserID("1");
        user.setToken("token-xiaoming-0001");
        SPMobileApplication.getInstance().setLoginUser(user);
        Robolectric.buildActivity(SPMainActivity.class, next).setup();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(SPCommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").contains("c=Bargain&a=index&id=12"));
    }
}
