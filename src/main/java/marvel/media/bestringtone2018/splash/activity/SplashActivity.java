package marvel.media.bestringtone2018.splash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Home screen behind the menu. Leaving the menu with back (result 101) opens the exit screen;
 * confirming there (RESULT_OK) closes the app, anything else returns to the menu.
 */
public class SplashActivity extends AppCompatActivity {

    private static final int REQUEST_MENU = 1;
    private static final int REQUEST_EXIT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, MainActivity1.class), REQUEST_MENU);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MENU && resultCode == 101) {
            startActivityForResult(new Intent(this, ExitActivity.class), REQUEST_EXIT);
        } else if (requestCode == REQUEST_EXIT && resultCode == RESULT_OK) {
            finish();
        } else {
            startActivityForResult(new Intent(this, MainActivity1.class), REQUEST_MENU);
        }
    }
}
