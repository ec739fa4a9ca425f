package marvel.media.bestringtone2018.splash.activity;

import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import marvel.media.bestringtone2018.R;

/**
 * Ads shared by the home menu and the exit screen: an AdMob and an Audience Network
 * interstitial, each shown only once it has loaded, and an ad view put into a given container.
 */
public class BaseActivity extends AppCompatActivity {

    private InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitial;

    public void initAdmobInterstitial() {
        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId(getString(R.string.admob_inter));
    }

    public void loadAdmobInterstitial() {
        if (admobInterstitial != null && !admobInterstitial.isLoaded()) {
            admobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    public void showAdmobIntrestitial() {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    public void initFBInterstitial() {
        fbInterstitial = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_inter));
    }

    public void loadFBInterstitial() {
        if (fbInterstitial != null && !fbInterstitial.isAdLoaded()) {
            fbInterstitial.loadAd();
        }
    }

    public void showFBInterstitial() {
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
        }
    }

    public void showNativeAd(LinearLayout nativeAdContainer) {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(getString(R.string.admob_banner));
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showNativeAd1(LinearLayout nativeAdContainer) {
        showNativeAd(nativeAdContainer);
    }

    /**
     * Called by NetworkChangeReceiver on every connectivity change; screens with a promoted-app
     * list load it here.
     */
    public void setNetworkdetail() {
    }
}
