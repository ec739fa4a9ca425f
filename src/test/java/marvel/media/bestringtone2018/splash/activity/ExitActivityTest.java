/*
 * Checks ExitActivity, the leave-the-app screen that shows apps fetched from a local AppListServer
 * and a Yes/No bottom bar. Each test starts a server on the stubs/server folder and clears
 * Globals.exitAppList. open() builds the activity and then sends a connectivity broadcast. The
 * tests cover Yes with its dialog, back and No, a served list of two apps, an empty served list,
 * and an offline start that falls back to the stored "exit_json" preference.
 */
package marvel.media.bestringtone2018.splash.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import applistserver.AppListServer;
import marvel.media.bestringtone2018.R;
import marvel.media.bestringtone2018.TestSupport;
import marvel.media.bestringtone2018.splash.global.Globals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    /**
     * Holds the replacement exit.json for the empty-list test; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppListServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer(new File("stubs/server"));
        // Globals.exitAppList is static, so it is reset before each test to keep one test's apps
        // out of the next.
        Globals.exitAppList = new ArrayList<>();
    }

    @After
    public void stopServer() {
        // Stops whichever server is current, including the one restarted in
        // emptyServedListRevealsTheBar.
        server.stop();
    }

    private static ExitActivity open() {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Sends a connectivity change after setup; every test that expects a served or stored list
        // goes through open().
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return activity;
    }

    private static RecyclerView.Adapter<?> apps(ExitActivity activity) {
        // Returns null until the activity sets an adapter, which is why the waits below check for
        // null first.
        return ((RecyclerView) activity.findViewById(R.id.rvApplist)).getAdapter();
    }

    @Test
    public void yesThanksThenExitOrRate() {
        ExitActivity activity = open();
        activity.findViewById(R.id.llYes).performClick();
        // Yes opens a dialog instead of leaving at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.send_feedback).performClick();
        // send_feedback opens the store page for this package.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), shadowOf(activity).getNextStartedActivity().getData());

        // exit_dialog closes the dialog and finishes with RESULT_OK, which HomeFlowTest treats as
        // a confirmed exit.
        dialog.findViewById(R.id.exit_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backRevealsTheBarAndNoLeaves() {
        // Built without open(), so no broadcast is sent here.
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        View bar = activity.findViewById(R.id.llBottom);
        // The bar starts hidden, and back shows it instead of finishing.
        assertEquals(View.GONE, bar.getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertFalse(activity.isFinishing());

        // No finishes with RESULT_CANCELED.
        activity.findViewById(R.id.llNo).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void servedListKeepsTheBarHidden() throws Exception {
        final ExitActivity activity = open();
        // The list arrives asynchronously, so the test waits until the adapter holds the two apps
        // from stubs/server/exit.json.
        TestSupport.idleUntil(() -> apps(activity) != null && apps(activity).getItemCount() == 2);
        // The fetched JSON is stored in the "exit_json" preference.
        assertTrue(Globals.getPrefString(activity, "exit_json").contains("Voice Recorder"));
        // With apps to show, the bar stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.llBottom).getVisibility());
    }

    @Test
    public void emptyServedListRevealsTheBar() throws Exception {
        // Replaces the server with one serving an exit.json whose status is true and whose data
        // array is empty.
        server.stop();
        Files.write(new File(folder.getRoot(), "exit.json").toPath(), "{\"status\": true, \"data\": []}".getBytes("UTF-8"));
        server = TestSupport.startServer(folder.getRoot());

        final ExitActivity activity = open();
        TestSupport.idleUntil(() -> apps(activity) != null);
        assertEquals(0, apps(activity).getItemCount());
        // With no apps, the bar is revealed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llBottom).getVisibility());
    }

    @Test
    public void offlineShowsTheStoredList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Globals.setPrefString(context, "exit_json", new String(Files.readAllBytes(new File("stubs/server/exit.json").toPath()), "UTF-8"));
        // With no active network the stored JSON is used instead of the server, and a single idle
        // of the main looper is enough to list its two apps.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        ExitActivity activity = open();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, apps(activity).getItemCount());
    }
}
