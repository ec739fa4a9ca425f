package marvel.media.bestringtone2018.splash.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import marvel.media.bestringtone2018.splash.global.Globals;
import marvel.media.bestringtone2018.splash.model.AppList;

/**
 * Reads the promoted-app lists from the app-list server.
 */
public class AppListJSONParser {

    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> alOverallAppList, boolean FlagButton);
    }

    /**
     * Fetches url off the main thread and keeps the JSON as "exit_json" when FlagButton is true,
     * else as "splash_json", for the offline screens. The parsed list reaches the listener, which
     * must be an activity, on the main thread; it is null when the server can't be read or its
     * status is false.
     */
    public void SelectAllApps(final AppListListener listener, final String url, final boolean FlagButton) {
        final Context context = (Context) listener;
        new AsyncTask<Void, Void, ArrayList<AppList>>() {
            @Override
            protected ArrayList<AppList> doInBackground(Void... voids) {
                try {
                    InputStream inputStream = new URL(url).openStream();
                    Scanner scanner = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
                    String json = scanner.hasNext() ? scanner.next() : "";
                    scanner.close();
                    Globals.setPrefString(context, FlagButton ? "exit_json" : "splash_json", json);

                    JSONObject jSONObject = new JSONObject(json);
                    if (!jSONObject.getBoolean("status")) {
                        return null;
                    }
                    if (!TextUtils.isEmpty(jSONObject.optString("ac_link"))) {
                        Globals.accountLink = jSONObject.optString("ac_link");
                    }
                    if (!TextUtils.isEmpty(jSONObject.optString("privacy_link"))) {
                        Globals.privacyPolicy = jSONObject.optString("privacy_link");
                    }
                    return SetAppListPropertiesFromJSONArray(jSONObject.getJSONArray("data"));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<AppList> alOverallAppList) {
                listener.OnAppListReceived(alOverallAppList, FlagButton);
            }
        }.execute();
    }

    /**
     * Each entry needs "app_name", "app_icon" (an image URL) and "app_link".
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray arr) throws JSONException {
        ArrayList<AppList> alAppList = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject app = arr.getJSONObject(i);
            alAppList.add(new AppList(app.getString("app_name"), app.getString("app_icon"), app.getString("app_link")));
        }
        return alAppList;
    }
}
