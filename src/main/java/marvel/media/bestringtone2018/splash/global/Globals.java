package marvel.media.bestringtone2018.splash.global;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import marvel.media.bestringtone2018.splash.model.AppList;
import marvel.media.bestringtone2018.utils.Const;

/**
 * App-wide links and promoted-app lists. The lists start empty, never null, because the screens
 * read their size before any list has arrived.
 */
public class Globals {

    /**
     * Address of the promoted-app list server, on this machine. The splash and exit lists are read
     * from it.
     */
    public static String appListServer = "http://localhost:8080/";
    public static String splashstr = appListServer + "splash";
    public static String exitstr = appListServer + "exit";

    public static String accountLink = "https://play.google.com/store/apps";
    public static String privacyPolicy = "";

    public static ArrayList<AppList> splashAppList = new ArrayList<>();
    public static ArrayList<AppList> exitAppList = new ArrayList<>();

    public static boolean CheckNet(Context context) {
        return Const.isOnline(context);
    }

    /**
     * Returns "" when nothing is stored under the key.
     */
    public static String getPrefString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void setPrefString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
