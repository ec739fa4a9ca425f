/*
 * Walks the home flow: SplashActivity opens MainActivity1 for a result, and leaving that menu with
 * back leads to ExitActivity, whose result decides whether home finishes. Each activity is built
 * on its own, so every result is handed back to home by hand with receiveResult.
 */
package marvel.media.bestringtone2018.splash.activity;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import marvel.media.bestringtone2018.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {

    /**
     * Takes the next intent home started for a result, checks its target class and returns it for
     * building that activity.
     */
    private Intent next(SplashActivity home, Class<? extends Activity> expected) {
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Back on the menu finishes it. Its result code is handed to home, which is then expected to
     * start ExitActivity.
     */
    private void leaveMenuWithBack(SplashActivity home) {
        Intent menuIntent = next(home, MainActivity1.class);
        MainActivity1 menu = Robolectric.buildActivity(MainActivity1.class, menuIntent).setup().get();
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        shadowOf(home).receiveResult(menuIntent, shadowOf(menu).getResultCode(), null);
    }

    @Test
    public void noReturnsToTheMenuAndConfirmedExitClosesTheApp() {
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();

        leaveMenuWithBack(home);
        Intent exitIntent = next(home, ExitActivity.class);
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        exit.findViewById(R.id.llNo).performClick();
        // No gives RESULT_CANCELED, so home stays open and reopens the menu, which the second
        // round's next call checks.
        shadowOf(home).receiveResult(exitIntent, shadowOf(exit).getResultCode(), null);
        assertFalse(home.isFinishing());

        leaveMenuWithBack(home);
        exitIntent = next(home, ExitActivity.class);
        exit = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        exit.findViewById(R.id.llYes).performClick();
        // Yes followed by exit_dialog gives RESULT_OK, and home finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_dialog).performClick();
        shadowOf(home).receiveResult(exitIntent, shadowOf(exit).getResultCode(), null);
        assertTrue(home.isFinishing());
    }
}
