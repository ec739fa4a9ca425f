package marvel.media.bestringtone2018.splash.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import marvel.media.bestringtone2018.splash.activity.BaseActivity;

/**
 * Registered by a screen for connectivity changes; each change makes that screen load its
 * promoted-app list again, online or from the stored JSON.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private BaseActivity activity;

    public NetworkChangeReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.setNetworkdetail();
    }
}
