/*
 * Checks MainActivity1, the menu that shows apps served by a local AppListServer, an animated ad
 * image, and buttons to the three ringtone screens. Each test starts the server on stubs/server
 * and clears the static Globals.splashAppList. openOnNetworkChange builds the activity and sends a
 * connectivity broadcast. The tests cover a served list of three apps with each click checked, an
 * offline start that rebuilds the list from the "splash_json" preference, and a server that is
 * down, which empties the list and stores nothing.
 */
package marvel.media.bestringtone2018.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import applistserver.AppListServer;
import marvel.media.bestringtone2018.R;
import marvel.media.bestringtone2018.TestSupport;
import marvel.media.bestringtone2018.activity.DefaultRingtoneActivity;
import marvel.media.bestringtone2018.activity.MyMusicActivity;
import marvel.media.bestringtone2018.activity.MyRingtoneActivity;
import marvel.media.bestringtone2018.splash.global.Globals;
import marvel.media.bestringtone2018.splash.model.AppList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivity1Test {

    private AppListServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer(new File("stubs/server"));
        // Static list, reset so that no earlier test's apps carry over.
        Globals.splashAppList = new ArrayList<>();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private MainActivity1 openOnNetworkChange() {
        MainActivity1 activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return activity;
    }

    private static RecyclerView.Adapter<?> apps(MainActivity1 activity) {
        return ((RecyclerView) activity.findViewById(R.id.rvApplist)).getAdapter();
    }

    @Test
    public void menuShowsTheServedAppsAndOpensEachScreen() throws Exception {
        final MainActivity1 activity = openOnNetworkChange();
        // Waits until the adapter exists and holds the three apps from stubs/server/splash.json.
        // The fetched JSON is also stored under "splash_json".
        TestSupport.idleUntil(() -> apps(activity) != null && apps(activity).getItemCount() == 3);
        RecyclerView list = activity.findViewById(R.id.rvApplist);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(Globals.getPrefString(activity, "splash_json").contains("Tone Maker"));
        // The ad image's background is an AnimationDrawable that is already running.
        assertTrue(((AnimationDrawable) activity.findViewById(R.id.ivAdImage).getBackground()).isRunning());
        // Lays out the list so its first child can be clicked; an app row opens a market: URI.
        TestSupport.layout(list);
        list.getChildAt(0).performClick();
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        activity.findViewById(R.id.txtMore).performClick();
        // More opens the "account" address on the test server's base.
        assertEquals(Uri.parse(server.base() + "account"), shadowOf(activity).getNextStartedActivity().getData());

        // Button ids and screens are parallel arrays. This menu pairs mytune with My Ringtone and
        // mymusc with My Music, unlike the row order in MainActivity.
        int[] buttons = {R.id.ringtone, R.id.mytune, R.id.mymusc};
        Class<?>[] screens = {DefaultRingtoneActivity.class, MyRingtoneActivity.class, MyMusicActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void offlineShowsTheStoredList() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        Globals.setPrefString(context, "splash_json", new String(Files.readAllBytes(new File("stubs/server/splash.json").toPath()), "UTF-8"));
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the network reported absent and the server stopped, only the stored JSON can supply
        // the three apps.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.stop();

        MainActivity1 activity = openOnNetworkChange();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, apps(activity).getItemCount());
    }

    @Test
    public void downServerEndsWithAnEmptyListAndStoresNothing() throws Exception {
        server.stop();
        // A leftover entry in the static list shows that a failed fetch clears the list rather
        // than keeping old apps.
        Globals.splashAppList.add(new AppList("Cached", server.base() + "icons/red.png", "market://details?id=com.example.cached"));

        final MainActivity1 activity = openOnNetworkChange();
        TestSupport.idleUntil(() -> Globals.splashAppList.isEmpty());
        assertEquals(0, apps(activity).getItemCount());
        // A failed fetch stores nothing, so the splash_json preference stays empty.
        assertEquals("", Globals.getPrefString(activity, "splash_json"));
    }
}
