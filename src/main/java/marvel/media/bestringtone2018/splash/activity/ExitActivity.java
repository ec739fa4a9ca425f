/*
 * Asks the user to confirm leaving, with a three-column grid of promoted apps, a Yes/No bar and a
 * full-screen thank-you dialog. onCreate builds the views and the dialog, and onResume registers a
 * NetworkChangeReceiver. setNetworkdetail picks the list source. When online it shows
 * Globals.exitAppList at once and requests a fresh list, whose reply arrives in OnAppListReceived.
 * When offline it parses the JSON cached under "exit_json". The Yes/No bar stays hidden until back
 * is pressed or an empty list arrives. Yes opens the thank-you dialog, whose exit button sets
 * RESULT_OK and finishes.
 */
package marvel.media.bestringtone2018.splash.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import marvel.media.bestringtone2018.R;
import marvel.media.bestringtone2018.splash.adapter.AppListAdapterExit;
import marvel.media.bestringtone2018.splash.global.Globals;
import marvel.media.bestringtone2018.splash.model.AppList;
import marvel.media.bestringtone2018.splash.parser.AppListJSONParser;
import marvel.media.bestringtone2018.splash.reciever.NetworkChangeReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends BaseActivity implements AppListJSONParser.AppListListener {

    RecyclerView rvApplist;
    AppListJSONParser objAppListJSONParser;
    ArrayList<AppList> appList;
    private AppListAdapterExit objAppListAdapter;
    private LinearLayout llYes, llNo;
    private TextView txtMoreApps;
    BroadcastReceiver mNetworkBroadcastReceiver;
    private LinearLayout llBottom;
    private Dialog dialog = null;

    /**
     * Binds views, fonts and click handlers, then builds the thank-you dialog last. This way
     * dialog is already non-null by the time Yes can be tapped.
     */
    private void bindConfirmExit() {

        appList = new ArrayList<>();
        rvApplist = findViewById(R.id.rvApplist);

        llBottom = findViewById(R.id.llBottom);
        // Hidden at first; it is revealed only by onBackPressed or by setRecyclerView getting an
        // empty or null list.
        llBottom.setVisibility(View.GONE);
        llNo = findViewById(R.id.llNo);
        llYes = findViewById(R.id.llYes);
        llYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the interstitial and the thank-you dialog together. Closing the activity
                // is left to the dialog's exit button.
                showAdmobIntrestitial();
                dialog.show();
            }

        });
        TextView tvprivacyandpolicy1 = findViewById(R.id.tvprivacyandpolicy);
        Typeface tf = Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf");
        tvprivacyandpolicy1.setTypeface(tf);
        TextView exit = findViewById(R.id.txt_exit);
        Typeface tE = Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf");
        exit.setTypeface(tE);
        TextView more = findViewById(R.id.txtMoreApps);
        Typeface tM = Typeface.createFromAsset(getAssets(), "teen.ttf");
        more.setTypeface(tM);

        TextView txt1 = findViewById(R.id.txt1);
        Typeface tt2 = Typeface.createFromAsset(getAssets(), "teen.ttf");
        txt1.setTypeface(tt2);
        TextView txt2 = findViewById(R.id.txt2);
        Typeface tt3 = Typeface.createFromAsset(getAssets(), "teen.ttf");
        txt2.setTypeface(tt3);
        txtMoreApps = findViewById(R.id.txtMoreApps);
        txtMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception, not only a missing store app, ends in the same toast.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.accountLink)));
                } catch (Exception e) {
                    Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        llNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Finishes without setting RESULT_OK, so the caller can tell this apart from the
                // dialog's exit button.
                finish();

            }
        });

        thanksDialog();

    }

    private void requestAppListExit() {

        // Passes this activity as the listener, so the reply comes back through OnAppListReceived.
        objAppListJSONParser.SelectAllApps(this, Globals.exitstr, true);

    }


    @Override
    public void OnAppListReceived(ArrayList<AppList> alOverallAppList, boolean FlagButton) {

        // A null or empty reply stores a fresh empty list, so this path never leaves
        // Globals.exitAppList null. The empty list then makes setRecyclerView reveal the Yes/No
        // bar.
        if (!(alOverallAppList != null && alOverallAppList.size() > 0)) {
            Globals.exitAppList = new ArrayList<>();
            alOverallAppList = Globals.exitAppList;

        } else {
            Globals.exitAppList = alOverallAppList;
        }
        setRecyclerView(alOverallAppList);

    }

    /**
     * Three columns per row, laid out vertically.
     */
    private void setRecyclerviewLayout() {
        rvApplist.setHasFixedSize(true);
        GridLayoutManager glm = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvApplist.setLayoutManager(glm);
    }

    /**
     * Builds a new adapter on every call. A null or empty list also slides in the bottom bar, so
     * the user can still answer Yes or No.
     */
    private void setRecyclerView(ArrayList<AppList> alAllApps) {
        rvApplist.setVisibility(View.VISIBLE);
        objAppListAdapter = new AppListAdapterExit(this, alAllApps);
        rvApplist.setAdapter(objAppListAdapter);
        if (alAllApps != null && alAllApps.size() > 0) {
        } else {
            llBottom.setVisibility(View.VISIBLE);
            llBottom.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_bottom_slide));
        }
    }

    /**
     * Offline fallback that reads the last response saved under "exit_json". The status must be
     * true. A non-empty ac_link or privacy_link replaces the matching global link. A missing
     * status or data key throws JSONException, which is only printed, and the grid stays as it
     * was.
     */
    private void showMoreApps() {
        if (!TextUtils.isEmpty(Globals.getPrefString(this, "exit_json"))) {
            try {
                JSONObject jSONObject = new JSONObject(Globals.getPrefString(this, "exit_json"));
                Boolean status = jSONObject.getBoolean("status");

                if (status) {
                    if (jSONObject.optString("ac_link") != null && !TextUtils.isEmpty(jSONObject.optString("ac_link"))) {
                        Globals.accountLink = jSONObject.optString("ac_link");
                    }
                    if (jSONObject.optString("privacy_link") != null && !TextUtils.isEmpty(jSONObject.optString("privacy_link"))) {
                        Globals.privacyPolicy = jSONObject.optString("privacy_link");
                    }
                    JSONArray arr = jSONObject.getJSONArray("data");
                    // An empty data array leaves the grid and the bottom bar untouched.
                    if (arr.length() != 0) {
                        ArrayList<AppList> alAllApps = objAppListJSONParser.SetAppListPropertiesFromJSONArray(arr);
                        setRecyclerView(alAllApps);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Built once from bindConfirmExit and shown again on each Yes tap.
     */
    private void thanksDialog() {

        dialog = new Dialog(ExitActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dailog_thank_you);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            // Consumes every key event except the release of the back key
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && (event.getAction() == KeyEvent.ACTION_UP)) {
                    // Returning false lets the dialog handle back itself, which by default cancels
                    // it.
                    return false;
                }
                return true;
            }
        });

        Typeface tf = Typeface.createFromAsset(getAssets(), "teen.ttf");

        LinearLayout nativeAdContainer = dialog.findViewById(R.id.native_ad_container);
        TextView exit_msg = dialog.findViewById(R.id.exit_msg);
        TextView txt1 = dialog.findViewById(R.id.txt1);

        Typeface tt2 = Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf");

        exit_msg.setTypeface(tt2);
        txt1.setTypeface(tt2);
        // Builds the message from the app_name resource, so a name X reads "♥ For using X ♥".
        exit_msg.setText("♥ For using " + getString(R.string.app_name) + " ♥");

        TextView exit = dialog.findViewById(R.id.exit_dialog);
        exit.setTypeface(tf);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // RESULT_OK lets the caller tell this exit apart from No, which sets no result.
                setResult(RESULT_OK);
                finish();
            }
        });

        TextView rate = dialog.findViewById(R.id.send_feedback);
        rate.setTypeface(tf);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoStoreRate();
            }
        });

        // Requested while the dialog is built, so the container can be filled before the dialog is
        // first shown.
        showNativeAd(nativeAdContainer);

    }

    public void gotoStoreRate() {
        Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            startActivity(rateAppIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves this screen directly. The first press reveals the Yes/No bar, and
        // later presses do nothing because super.onBackPressed is not called.
        if (llBottom.getVisibility() == View.GONE) {

            llBottom.setVisibility(View.VISIBLE);
            llBottom.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_bottom_slide));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);
        // Loading starts here so an interstitial may be ready by the time Yes is tapped.
        initAdmobInterstitial();
        loadAdmobInterstitial();
        objAppListJSONParser = new AppListJSONParser();
        // Must come before setRecyclerviewLayout, which uses the rvApplist found in
        // bindConfirmExit.
        bindConfirmExit();
        setRecyclerviewLayout();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume, which creates and registers a new receiver each time.
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        // Listens for connectivity broadcasts only while the activity is resumed.
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * When online and the cache has entries, the grid is drawn from the cache first. The fresh
     * request's reply then rebuilds the adapter again.
     */
    public void setNetworkdetail() {
        if (Globals.CheckNet(this)) {
            if (Globals.exitAppList.size() > 0) {
                setRecyclerView(Globals.exitAppList);
            }
            requestAppListExit();
        } else {
            showMoreApps();
        }
    }
}
