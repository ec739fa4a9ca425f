/*
 * Holds app-wide constants and small helpers shared across screens. Path constants name an app
 * folder and a temp folder on external storage, and initFiles creates those folders when storage
 * is mounted. The folders must exist before anything writes to TEMPMUSIC or TEMPVEDIO. Mutable
 * static fields hold the current selection, and the rest are date, time-format and connectivity
 * utilities plus one Glide option set.
 */
package marvel.media.bestringtone2018.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import marvel.media.bestringtone2018.R;

public class Const {

    public static final String SelectFilePath = "selectfilepath000";
    public static final String APP_NAME = "Best Ringtone 2018";
    /**
     * This is computed once at class load from the external storage root and the app name. It ends
     * in a separator so that names can be appended directly, as TEMPPath does.
     */
    public static final String AppPATH = Environment.getExternalStorageDirectory() + File.separator
            + APP_NAME +File.separator;
    public static final String TEMPPath = Const.AppPATH + "temp"  +File.separator;

    public static final String TEMPMUSIC =  Const.TEMPPath + "temp"+ ".mp3";
    public static final String TEMPVEDIO =  Const.TEMPPath + "tempvideo";

    public boolean isExitsSdcard() {


        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
            return true;

        return false;

    }

    /**
     * The app folder is created before the temp folder because mkdir does not create missing
     * parents, and a false result from mkdir is not checked. When storage is not mounted, no
     * folder is created and only a toast is shown.
     */
    public static void initFiles(Context context)
    {
        if(new Const().isExitsSdcard())
        {
            File appFolder = new File(AppPATH);
            if (!appFolder.exists()) {

                appFolder.mkdir();
            }

            File tempFolder = new File(TEMPPath);
            if (!tempFolder.exists()) {

                tempFolder.mkdir();
            }

        }
        else
        {
            Toast.makeText(context, "no SD Card", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * These are static selection fields shared by all callers; nothing in this class sets or
     * clears them.
     */
    public static int selType;
    public static  String selTone;
    public static  String selFile;
    public static String selUrl;
    /**
     * Shows the empty_place drawable while an image loads and asks for the image at its original
     * size rather than the size of the target view.
     */
    public static RequestOptions albumoption = new RequestOptions().placeholder(R.drawable.empty_place).override(Target.SIZE_ORIGINAL);


    @SuppressLint("WrongConstant")
    public static Date addDays(Date d, int days)
    {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(d);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }


    /**
     * Takes milliseconds as text and drops whole hours. For example, "3725000" is 3725 s, giving
     * 3725 % 60 = 5 s and (3725 / 60) % 60 = 2 min, so "02:05". Text that is not a number throws
     * NumberFormatException.
     */
    public static String secsToTime(String msecs) {
        long seconds = Long.valueOf(msecs) / 1000;
        long s = seconds %60;
        long m = (seconds /60) % 60;
        return  String.format("%02d:%02d", m, s);
    }

    /**
     * Returns true only when there is an active network that reports itself connected; when there
     * is no active network, getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    public  static String data = "data";


}
