/*
 * Walks the launch chain under Robolectric: the first splash screen, then SplashActivity from the
 * intent the splash started, then the menu from the intent SplashActivity started for result. Each
 * screen is printed by walking its view tree. The menu gets a connectivity broadcast so its app
 * list loads, and it is printed only after the list has an adapter and has been laid out. The test
 * asserts nothing itself; a missing next intent ends it with an exception.
 */
package marvel.media.bestringtone2018;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import marvel.media.bestringtone2018.splash.activity.FirstSplashActivity;
import marvel.media.bestringtone2018.splash.activity.MainActivity1;
import marvel.media.bestringtone2018.splash.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher, FirstSplashActivity, on to the home menu, printing what each
 * screen shows. The README's start command runs it beside the app-list stand-in; the test run
 * leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(FirstSplashActivity.class).create().visible().get();
        show(splash);
        // Moves the main looper's clock forward four seconds, so posts the splash has scheduled
        // within that time run and it can start the next screen.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", next: " + next.getComponent().getShortClassName());

        SplashActivity home = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        // SplashActivity starts the menu for result, so the intent is taken from the for-result
        // queue.
        next = shadowOf(home).getNextStartedActivityForResult().intent;
        System.out.println("home screen starts: " + next.getComponent().getShortClassName());

        final MainActivity1 menu = Robolectric.buildActivity(MainActivity1.class, next).setup().get();
        // The broadcast makes a registered NetworkChangeReceiver call setNetworkdetail, which
        // loads the promoted-app list.
        menu.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        final RecyclerView apps = menu.findViewById(R.id.rvApplist);
        // The list is fetched on a background thread, so the main looper is run until the adapter
        // appears.
        TestSupport.idleUntil(() -> apps.getAdapter() != null);
        // Without a layout pass no rows are bound, and the app names would not be printed.
        TestSupport.layout(apps);
        show(menu);
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    /** Visible texts, and the ids of visible image buttons. */
    private static void print(View view) {
        // An invisible view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels are printed here too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            System.out.println("  [" + view.getResources().getResourceEntryName(view.getId()) + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
