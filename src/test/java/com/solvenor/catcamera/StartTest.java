/*
 * Runs the splash screen under Robolectric and checks what it starts, resets and loads. runSplash
 * builds and sets up SplashActivity, and handOn pumps the main looper until the splash finishes,
 * then collects the intents it started. The first test drives a whole first run: the splash, the
 * language picker, a pick, then a second splash. The other tests only run the splash's create step
 * and check ConfigCache before and after it. The last test sets a system property to point the
 * remote loader at an in-process HTTP server and waits for the background fetch to land.
 */
package com.solvenor.catcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.lanbenix.languagepicker.activity.LanguageActivity;
import com.solvenor.catcamera.utils.ConfigCache;
import com.solvenor.catcamera.utils.PrefsManager;

import com.solvenor.catcamera.utils.RemoteConfigLoader;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the splash as the launcher does and waits for it to hand on; returns what it started. */
    static Intent[] runSplash() throws InterruptedException {
        return handOn(Robolectric.buildActivity(SplashActivity.class).setup());
    }

    /**
     * Polls up to 400 times with 50 ms real sleeps, about 20 s in all, so background work can
     * finish. Each round idles the paused main looper so the tasks that work posted there run.
     */
    static Intent[] handOn(ActivityController<SplashActivity> splash) throws InterruptedException {
        for (int i = 0; i < 400 && !splash.get().isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the splash hands on", splash.get().isFinishing());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        java.util.List<Intent> started = new java.util.ArrayList<>();
        // Drains the started-activity queue until it returns null. Each intent goes in at the
        // front, which reverses the order the queue hands them out.
        for (Intent intent; (intent = app.getNextStartedActivity()) != null; ) {
            started.add(0, intent);
        }
        return started.toArray(new Intent[0]);
    }

    @Test
    public void firstStartShowsLanguagePickerOverMainThenNextStartGoesStraightToMain() throws Exception {
        Intent[] first = runSplash();
        // On a first run two activities start, main and then the picker, so the picker sits above
        // main.
        assertEquals(2, first.length);
        assertEquals(MainActivity.class.getName(), first[0].getComponent().getClassName());
        assertEquals(LanguageActivity.class.getName(), first[1].getComponent().getClassName());

        // Building the picker with the splash's own intent keeps any extras the splash put on it.
        LanguageActivity picker = Robolectric.buildActivity(LanguageActivity.class, first[1]).setup().get();
        assertFalse(ConfigCache.isLanguageSelected());
        // The picker's list is the first child of the content frame. The click passes 2 as both
        // position and row id, and the test expects that entry to save "fr" and close the picker.
        ListView view = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        view.performItemClick(view, 2, 2);
        assertTrue(picker.isFinishing());
        assertTrue(ConfigCache.isLanguageSelected());
        assertEquals("fr", LanguageActivity.getSavedLanguage(picker));

        Intent[] second = runSplash();
        // With a language now stored, the second run starts only main.
        assertEquals(1, second.length);
        assertEquals(MainActivity.class.getName(), second[0].getComponent().getClassName());
        // Setting up main with the splash's intent must not throw.
        Robolectric.buildActivity(MainActivity.class, second[0]).setup();
    }

    @Test
    public void splashResetsNoThanksButKeepsRatingPageOpened() {
        // The cache is written before any activity exists, so PrefsManager is initialised by hand
        // first.
        PrefsManager.getInstance().init(RuntimeEnvironment.getApplication());
        ConfigCache.setRate(1);
        // A stored rate of 1 goes back to 0 on the splash's create, while -1 survives it.
        Robolectric.buildActivity(SplashActivity.class).create();
        assertEquals(0, ConfigCache.getRate());

        ConfigCache.setRate(-1);
        Robolectric.buildActivity(SplashActivity.class).create();
        assertEquals(-1, ConfigCache.getRate());
    }

    @Test
    public void storedConfigIsSeededFromAssetsOnlyOnFirstRun() throws Exception {
        // The first create copies the frames asset into the stored config. The asset bytes are
        // read and decoded as UTF-8 to compare with the cache.
        Robolectric.buildActivity(SplashActivity.class).create();
        String assetFrames = new String(readAll(RuntimeEnvironment.getApplication().getAssets().open("frames.json")), "UTF-8");
        assertEquals(assetFrames, ConfigCache.getFrameJson());

        // Once a value is stored, even "[]", a later create leaves it as it is.
        ConfigCache.setFrameJson("[]");
        Robolectric.buildActivity(SplashActivity.class).create();
        assertEquals("[]", ConfigCache.getFrameJson());
    }

    @Test
    public void missingMakeupStickersAreFetchedFromStorage() throws Exception {
        // Port 0 lets the system pick a free port, and binding to loopback keeps the server local
        // to this machine.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] json = "[{\"name\":\"Lips\"}]".getBytes("UTF-8");
        server.createContext("/storage/man_makeup_sticker/man_makeup_sticker.json", exchange -> {
            exchange.sendResponseHeaders(200, json.length);
            exchange.getResponseBody().write(json);
            exchange.close();
        });
        server.start();
        // The loader reads its storage base URL from this property. It is cleared in finally so
        // later tests do not inherit it.
        System.setProperty("firebase_storage_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/storage");
        try {
            PrefsManager.getInstance().init(RuntimeEnvironment.getApplication());
            RemoteConfigLoader.initDefaults(RuntimeEnvironment.getApplication());
            // Waits up to 100 rounds of 50 ms for the asynchronous fetch, idling the main looper
            // each round so results posted there are applied.
            for (int i = 0; i < 100 && ConfigCache.getManMakeUpJson().isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("[{\"name\":\"Lips\"}]", ConfigCache.getManMakeUpJson());
            // Only the man path is served, so the other request gets the server's default
            // not-found response and that value stays empty.
            assertEquals("", ConfigCache.getWomenMakeUpJson());
        } finally {
            System.clearProperty("firebase_storage_url");
            server.stop(0);
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        // Try-with-resources on an existing variable closes the asset stream once it has been
        // read.
        try (in) {
            return in.readAllBytes();
        }
    }
}
