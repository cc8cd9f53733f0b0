/*
 * Robolectric checks of the splash hand-off. The first test finds the launcher activity through
 * the package manager and runs it. It then advances the main looper clock to show that
 * MainActivity starts at 5000 ms and not at 4900 ms. The second test shows that pressing back and
 * destroying the splash stops that later start.
 */
package com.welberia.videoplayer.sxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app the way a launcher does and prints the screen that shows after the splash. This
 * is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensMainActivityAfterSplash() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        // The launcher class comes from the manifest entry resolved above, so the test follows
        // whatever activity the manifest marks as the launcher.
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher, launch).setup();
        System.out.println("Showing: " + launcher.getSimpleName());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
        // 4900 plus 100 brings the clock to exactly 5000 ms, by which point the splash must have
        // started MainActivity and begun finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Showing: " + main.getClass().getSimpleName());
    }

    @Test
    public void backOnTheSplashLeavesTheApp() {
        ActivityController<Splash_activity> splash = Robolectric.buildActivity(Splash_activity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Idling the full 5000 ms after destroy would run any delayed start still queued; the null
        // check proves none is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
