package marvel.media.bestringtone2018.splash.adapter;

import android.content.Context;

import java.util.ArrayList;

import marvel.media.bestringtone2018.splash.model.AppList;

/**
 * Promoted apps on the exit screen, shown like those on the home menu.
 */
public class AppListAdapterExit extends AppListAdapterSplash1 {

    public AppListAdapterExit(Context context, ArrayList<AppList> alAppList) {
        super(context, alAppList);
    }
}
