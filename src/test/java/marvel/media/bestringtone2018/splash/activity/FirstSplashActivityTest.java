/*
 * Checks that FirstSplashActivity, when no ad fills, ignores back and moves on to SplashActivity
 * exactly once. The activity is only created, and time is advanced by idling the main looper.
 */
package marvel.media.bestringtone2018.splash.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstSplashActivityTest {

    @Test
    public void noFillMovesOnToTheHomeScreenOnce() {
        FirstSplashActivity activity = Robolectric.buildActivity(FirstSplashActivity.class).create().get();
        // Back during the wait neither finishes the activity nor starts anything.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After 4 s the activity starts SplashActivity and finishes.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The 15 s cap finds the wait over and starts nothing more.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
