/*
 * Splash screen that waits for an AdMob interstitial before moving on to SplashActivity. setView
 * starts three things at once: a 7-second progress ring, a 15-second fallback timer and the ad
 * load. Ad_Show is the shared flag that lets only the first finishing path start SplashActivity.
 * If the ad loads, SplashActivity is started underneath and the ad is shown, and closing the ad
 * finishes this screen. If loading fails, navigation follows 3 seconds later.
 */
package marvel.media.bestringtone2018.splash.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import marvel.media.bestringtone2018.R;

public class FirstSplashActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    private CircleProgressBar adSkipProgress;
    /**
     * True from the ad request until some path navigates. Each delayed callback checks it so
     * SplashActivity is started only once.
     */
    private boolean Ad_Show;

    private void HomeScreen() {
        Ad_Show = false;
            startActivity(new Intent(this,SplashActivity.class));
            finish();
    }

    /**
     * Keeps this activity alive so the interstitial can display from it. onAdClosed finishes it
     * later.
     */
    private void HomeScreenWithoutFinish() {

        Ad_Show = false;
        startActivity(new Intent(this,SplashActivity.class));
    }


    private void setView() {


        adSkipProgress = findViewById(R.id.ad_skip_progress);
        // Fallback for when neither a load nor a failure callback arrives within 15000 ms. It is
        // skipped if another path already cleared Ad_Show.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Ad_Show) {
                    HomeScreen();
                }
            }
        }, 15000);

        simulateProgress();

        LoadAd();
    }

    private void LoadAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        Ad_Show = true;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Waits 3000 ms before moving on. The flag check skips navigation if the 15-second
                // timer already ran.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Ad_Show) {
                            HomeScreen();
                        }
                    }
                }, 3000);

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                // Ad_Show is cleared before show(), so the pending 15-second timer cannot start
                // SplashActivity a second time.
                if (interstitialAd.isLoaded()) {
                    if (Ad_Show) {
                        HomeScreenWithoutFinish();
                        Ad_Show=false;
                        interstitialAd.show();
                    }
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

    }

    private void simulateProgress() {
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                adSkipProgress.setProgress(progress);
            }
        });
        // Fills over 7000 ms, on its own clock, separate from either ad timer.
        animator.setDuration(7000);
        animator.start();
    }

    /**
     * Empty on purpose, so back cannot leave before one of the navigation paths runs.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first_splash);
        setView();
    }
}
