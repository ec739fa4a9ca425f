package marvel.media.bestringtone2018;

import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import applistserver.AppListServer;
import marvel.media.bestringtone2018.splash.global.Globals;
import marvel.media.bestringtone2018.utils.Const;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class TestSupport {

    /**
     * Runs the main looper until the condition holds, for work that finishes on a background
     * thread.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Lays the list out on a tall screen, so that its rows are bound.
     */
    public static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /**
     * Const.AppPATH is built once per class loader, so external storage is pointed back at the
     * folder it was built on, mounted and without the app folder.
     */
    public static File mountStorage() {
        File appFolder = new File(Const.AppPATH);
        delete(appFolder);
        appFolder.getParentFile().mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(appFolder.getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return appFolder;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * The app-list stand-in on a free port, serving the lists in dir; Globals is pointed at it.
     */
    public static AppListServer startServer(File dir) throws IOException {
        AppListServer server = new AppListServer(0, dir);
        Globals.splashstr = server.base() + "splash";
        Globals.exitstr = server.base() + "exit";
        return server;
    }
}
