/*
 * Home screen that opens one of three list screens from three text views and, on creation, either
 * requests four runtime permissions or, when all are already held, runs Const.initFiles. When the
 * permission dialog returns, the storage result decides whether that initialization runs, and a
 * partial refusal can trigger a new request for all four.
 */
package marvel.media.bestringtone2018.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import marvel.media.bestringtone2018.R;
import marvel.media.bestringtone2018.utils.Const;

public class MainActivity extends AppCompatActivity {
    /**
     * Three tappable labels, each starting its own activity with no extras.
     */
    TextView ringtone, mymusic,myringtone;

    /**
     * Asks for all four permissions in one dialog under request code 1, which
     * onRequestPermissionsResult matches. The grantResults indexes read there rely on this array
     * order: storage, write contacts, read contacts, audio.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.RECORD_AUDIO}, 1);
    }

    public boolean checkPermission() {
        // Each checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so
        // the sum is 0 only when all four are granted. For example, one denial gives -1 and the
        // method returns false.
        int result= ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)+ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_CONTACTS)+
                ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.READ_CONTACTS)+ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.RECORD_AUDIO);
        if (result== PackageManager.PERMISSION_GRANTED)
        {
            return true;
        }
        return false;
    }

    public void initDate() {
        // Runs from onCreate when the permissions are already held, or from the permission
        // callback once storage is granted.
        Const.initFiles(this);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ringtone = findViewById(R.id.ringtone);
        mymusic = findViewById(R.id.mymusic);
        myringtone = findViewById(R.id.myringtone);

        ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, DefaultRingtoneActivity.class);
                startActivity(intent);
            }
        });

        mymusic.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MyMusicActivity.class);
                startActivity(intent);
            }
        });

        myringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MyRingtoneActivity.class);
                startActivity(intent);
            }
        });

        // Permissions are checked after the listeners are set, so navigation is wired whatever the
        // outcome.
        if (!checkPermission()) {
            requestPermission();
        } else {
            initDate();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    // Storage alone decides initialization, so it runs even if the contact or
                    // audio permissions are refused.
                    boolean writeExternalStorageAccept = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (writeExternalStorageAccept) {
                        initDate();
                    }
                    boolean writeContactsAccept = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readContactsAccept = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean recordAudioAccept = grantResults[3] == PackageManager.PERMISSION_GRANTED;

                    // A refusal asks again for all four permissions, unless every refused one
                    // was set not to be asked again.
                    if (readContactsAccept && writeContactsAccept && writeExternalStorageAccept && recordAudioAccept) {
                        return;
                    } else {
                        // The first permission that still warrants a rationale triggers the
                        // re-request, and break keeps a second dialog from being queued.
                        for (String permission : permissions) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                                requestPermission();
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
