package marvel.media.bestringtone2018.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import marvel.media.bestringtone2018.R;
import marvel.media.bestringtone2018.adapter.TabsPagerAdapter;
import marvel.media.bestringtone2018.sqLite.SongHelper;
import marvel.media.bestringtone2018.utils.Const;
import marvel.media.bestringtone2018.utils.SetTone;

/**
 * The bundled tones, listed by GenralFragment. Each tone can be played or set as ringtone,
 * notification, alarm or contact tone, or shared.
 */
public class DefaultRingtoneActivity extends AppCompatActivity {

    /**
     * Shared by every list row; the rows replace it with a player for the tone they play.
     */
    public static MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_ringtone);
        // Set before the fragment binds its rows, which ask it whether it is playing.
        mediaPlayer = new MediaPlayer();

        // The table is seeded once; insertSongs would add every tone again.
        SongHelper songHelper = new SongHelper(this);
        if (songHelper.getAllSongs().isEmpty()) {
            songHelper.insertSongs();
        }

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(), new CharSequence[]{getString(R.string.ringtone)}));
    }

    public boolean checkContactPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code 2; the answer comes to onRequestPermissionsResult.
     */
    public void requestContactPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS}, 2);
    }

    /**
     * With both contact permissions granted, goes on with the tone chosen before asking
     * (Const.selFile and Const.selTone) to the contact picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2 && checkContactPermission()) {
            new SetTone(Const.selFile, Const.selTone, null, 100, this).execute("");
        }
    }

    /**
     * Request 3 returns from the write-settings screen: once it is allowed, the tone chosen before
     * leaving is set. Request 1 returns from the contact picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this)) {
                new SetTone(Const.selFile, Const.selTone, null, Const.selType, this).execute("");
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            setContactRingtone(this, data);
        }
    }

    /**
     * Gives the contact picked in data the tone left in Const.selUrl as its own ringtone.
     */
    public static void setContactRingtone(Context context, Intent data) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, Const.selUrl);
        context.getContentResolver().update(data.getData(), values, null, null);
        Toast.makeText(context, context.getString(R.string.contact_tone_set), Toast.LENGTH_SHORT).show();
    }
}
