/*
 * Home screen with three buttons that open ringtone screens, an animated ad image and a horizontal
 * strip of promoted apps. onResume rebinds the views and registers a NetworkChangeReceiver.
 * setNetworkdetail shows a native ad and a shuffled copy of Globals.splashAppList, then requests a
 * fresh list. When offline it instead parses the JSON cached under "splash_json".
 * OnAppListReceived stores splash replies in Globals.splashAppList. When FlagButton is true it
 * stores exit replies in Globals.exitAppList and leaves the strip alone. Navigation clicks show
 * interstitialAd1 when loaded, and it is reloaded each time it is dismissed.
 */
package marvel.media.bestringtone2018.splash.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Collections;

import marvel.media.bestringtone2018.R;
import marvel.media.bestringtone2018.activity.DefaultRingtoneActivity;
import marvel.media.bestringtone2018.activity.MyMusicActivity;
import marvel.media.bestringtone2018.activity.MyRingtoneActivity;
import marvel.media.bestringtone2018.splash.adapter.AppListAdapterSplash1;
import marvel.media.bestringtone2018.splash.global.Globals;
import marvel.media.bestringtone2018.splash.model.AppList;
import marvel.media.bestringtone2018.splash.parser.AppListJSONParser;
import marvel.media.bestringtone2018.splash.reciever.NetworkChangeReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity1 extends BaseActivity implements AppListJSONParser.AppListListener,View.OnClickListener {

    private RecyclerView rvApplist;
    private AppListJSONParser objAppListJSONParser;
    private AppListAdapterSplash1 objAppListAdapter1;
    private InterstitialAd interstitialAd1;
    private NetworkChangeReceiver mNetworkBroadcastReceiver;
    private LinearLayout nativeAdContainer;

    private ImageView mymusc,mytune,ringtone;

    /**
     * Runs from onCreate and again on every onResume, so listeners, the frame animation and the
     * layout manager are set anew each time.
     */
    private void bindview() {

        nativeAdContainer = findViewById(R.id.native_ad_container);
        rvApplist = findViewById(R.id.rvApplist);
        findViewById(R.id.txtMore).setOnClickListener(this);
        ImageView ivAdImage = findViewById(R.id.ivAdImage);
        // The ad image's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable frameAnimation = (AnimationDrawable) ivAdImage.getBackground();

        frameAnimation.start();
        ivAdImage.setOnClickListener(this);
        ringtone = findViewById(R.id.ringtone);
        ringtone.setOnClickListener(this);
        mymusc = findViewById(R.id.mymusc);
        mymusc.setOnClickListener(this);
        mytune = findViewById(R.id.mytune);
        mytune.setOnClickListener(this);
        setRecyclerviewLayout();

    }


    private void setRecyclerviewLayout() {

        rvApplist.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(MainActivity1.this, LinearLayoutManager.HORIZONTAL, false);
        rvApplist.setLayoutManager(llm);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = null;
        switch (id) {
            case R.id.ringtone:
                intent = new Intent(getApplicationContext(), DefaultRingtoneActivity.class);
                startActivity(intent);
                // The screen is started before the interstitial is asked to show. Nothing is shown
                // if interstitialAd1 has not loaded.
                showFBInterstitial();
                break;
            case R.id.mytune:
                intent = new Intent(getApplicationContext(), MyRingtoneActivity.class);
                startActivity(intent);
                showFBInterstitial();
                break;
            case R.id.mymusc:
                intent = new Intent(getApplicationContext(), MyMusicActivity.class);
                startActivity(intent);
                showFBInterstitial();
                break;
            case R.id.ivAdImage:
                // This tap shows the inherited AdMob interstitial instead of opening a screen.
                showAdmobIntrestitial();
                break;
            case R.id.txtMore:
                try {
                    // Any exception, such as no app for the link, is reduced to a toast.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.accountLink)));
                } catch (Exception e) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }
                break;
        }


    }

    /**
     * Replaces the adapter on every call. Callers pass a shuffled copy, so the global list keeps
     * its order.
     */
    private void setRecyclerView(ArrayList<AppList> alAllApps) {
        rvApplist.setVisibility(View.VISIBLE);


        objAppListAdapter1 = new AppListAdapterSplash1(this, alAllApps);
        rvApplist.setAdapter(objAppListAdapter1);
    }

    private void showMoreApps() {
        // Offline path that uses the last response saved under "splash_json". A false status or
        // empty data array leaves the strip unchanged. A missing key throws JSONException, which
        // is only printed.
        if (!TextUtils.isEmpty(Globals.getPrefString(this, "splash_json"))) {
            try {
                JSONObject jSONObject = new JSONObject(Globals.getPrefString(this, "splash_json"));
                Boolean status = jSONObject.getBoolean("status");

                if (status) {

                    if (jSONObject.optString("ac_link") != null && !TextUtils.isEmpty(jSONObject.optString("ac_link"))) {
                        // Only non-empty values replace the global links, so an empty field keeps
                        // the earlier link.
                        Globals.accountLink = jSONObject.optString("ac_link");
                    }
                    if (jSONObject.optString("privacy_link") != null && !TextUtils.isEmpty(jSONObject.optString("privacy_link"))) {
                        Globals.privacyPolicy = jSONObject.optString("privacy_link");
                    }

                    JSONArray arr = jSONObject.getJSONArray("data");
                    if (arr.length() != 0) {
                        ArrayList<AppList> alOverallAppList = objAppListJSONParser.SetAppListPropertiesFromJSONArray(arr);
                        ArrayList<AppList> alOverallAppList1 = new ArrayList<AppList>();

                        alOverallAppList1.addAll(alOverallAppList);
                        Collections.shuffle(alOverallAppList1);
                        setRecyclerView(alOverallAppList1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> alOverallAppList, boolean FlagButton) {

        // False is the splash-list case requested from this screen. True replies only refresh the
        // exit cache that ExitActivity reads.
        if (!FlagButton) {

            // A null or empty reply stores a fresh empty list, so the strip is cleared rather than
            // left showing an earlier list.
            if (!(alOverallAppList != null && alOverallAppList.size() > 0)) {
                Globals.splashAppList = new ArrayList<>();
                alOverallAppList = Globals.splashAppList;
            } else {
                Globals.splashAppList = alOverallAppList;
            }
            ArrayList<AppList> alOverallAppList1 = new ArrayList<AppList>();

            alOverallAppList1.addAll(Globals.splashAppList);
            Collections.shuffle(alOverallAppList1);
            setRecyclerView(alOverallAppList1);

        } else {
            if (!(alOverallAppList != null && alOverallAppList.size() > 0)) {
                Globals.exitAppList = new ArrayList<>();
            } else {
                Globals.exitAppList = alOverallAppList;
            }
        }
    }

    private void requestAppList() {

        // This activity is the listener, so the reply arrives in OnAppListReceived with FlagButton
        // handled there.
        objAppListJSONParser.SelectAllApps(this, Globals.splashstr, false);

    }


    /**
     * A second Facebook interstitial, separate from the one initFBInterstitial sets up. It is
     * created once in onCreate.
     */
    public void initFBInterstitial1() {
        interstitialAd1 = new InterstitialAd(this, getResources().getString(R.string.fb_inter));

        interstitialAd1.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Loads the next one for the following click.
                loadFBInterstitial1();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Kept until a click shows it.
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

    }

    /**
     * Does nothing before initFBInterstitial1 has run or while an ad is already loaded, so a ready
     * ad is not replaced.
     */
    public void loadFBInterstitial1() {
        if (interstitialAd1 != null) {
            if (!interstitialAd1.isAdLoaded()) {
                interstitialAd1.loadAd();
            }
        }

    }

    @Override
    public void showFBInterstitial() {
        if (interstitialAd1 != null) {
            if (interstitialAd1.isAdLoaded()) {
                interstitialAd1.show();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Returns result code 101 to the launching activity before closing.
        setResult(101);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main1);
        initAdmobInterstitial();
        loadAdmobInterstitial();
        // Both the inherited interstitials and interstitialAd1 are loaded here. This class's
        // showFBInterstitial shows only interstitialAd1.
        initFBInterstitial();
        loadFBInterstitial();


        initFBInterstitial1();
        loadFBInterstitial1();


        // The parser must exist before setNetworkdetail can request or parse lists.
        objAppListJSONParser = new AppListJSONParser();
        bindview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume, which creates a new receiver on every resume.
        unregisterReceiver(mNetworkBroadcastReceiver);


    }

    @Override
    protected void onResume() {
        super.onResume();
        bindview();
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        // Listens for connectivity broadcasts only while the screen is in the foreground.
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void setNetworkdetail() {
        // When online, a non-empty cache is shown at once. The fresh request's reply then rebuilds
        // the strip with a new shuffle.
        if (Globals.CheckNet(this)) {
            showNativeAd1(nativeAdContainer);
            if (Globals.splashAppList.size() > 0) {
                ArrayList<AppList> alOverallAppList1 = new ArrayList<AppList>();
                alOverallAppList1.addAll(Globals.splashAppList);
                Collections.shuffle(alOverallAppList1);
                setRecyclerView(alOverallAppList1);
            }
            requestAppList();
        } else {
            showMoreApps();
        }
    }


}
