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
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        for (int i = 0; i < 200 && !splash.get().isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the splash hands on", splash.get().isFinishing());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        java.util.List<Intent> started = new java.util.ArrayList<>();
        for (Intent intent; (intent = app.getNextStartedActivity()) != null; ) {
            started.add(0, intent);
        }
        return started.toArray(new Intent[0]);
    }

    @Test
    public void firstStartShowsLanguagePickerOverMainThenNextStartGoesStraightToMain() throws Exception {
        Intent[] first = runSplash();
        assertEquals(2, first.length);
        assertEquals(MainActivity.class.getName(), first[0].getComponent().getClassName());
        assertEquals(LanguageActivity.class.getName(), first[1].getComponent().getClassName());

        LanguageActivity picker = Robolectric.buildActivity(LanguageActivity.class, first[1]).setup().get();
        assertFalse(ConfigCache.isLanguageSelected());
        ListView view = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        view.performItemClick(view, 2, 2);
        assertTrue(picker.isFinishing());
        assertTrue(ConfigCache.isLanguageSelected());
        assertEquals("fr", LanguageActivity.getSavedLanguage(picker));

        Intent[] second = runSplash();
        assertEquals(1, second.length);
        assertEquals(MainActivity.class.getName(), second[0].getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, second[0]).setup();
    }
}
