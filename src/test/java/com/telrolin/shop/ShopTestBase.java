package com.telrolin.shop;

import android.os.Looper;

import com.telrolin.shop.server.ShopServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

/** Base of the Robolectric tests: a fresh shop server stand-in per test class, and a wait for async replies. */
public abstract class ShopTestBase {

    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so the base URL is read only after start. The
        // app finds it through the shop.server property.
        server = new ShopServer(0);
        server.start();
        System.setProperty("shop.server", server.getBaseUrl());
    }

    /**
     * ButterKnife's click debounce re-enables itself through a post that Robolectric drops at the
     * end of each test; without this a test's first click on a bound view could be ignored.
     */
    @Before
    public void enableBoundClicks() throws Exception {
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Idles the main looper (where HTTP replies are posted) until the condition holds; fails after
     * 20 s. A condition that throws (a view not made yet) counts as not holding.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Runs the replies posted since the last round before the condition is checked again.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            RuntimeException error = null;
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (RuntimeException e) {
                // The last exception is kept as the cause of the timeout error.
                error = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 20 s", error);
            }
            // Gives the HTTP threads time to answer between rounds.
            Thread.sleep(20);
        }
    }
}
