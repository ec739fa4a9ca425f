/*
 * Lists the regular files directly inside Const.AppPATH and hands them to MyRingtoneAdapter, which
 * reports row taps back through the OnrvgalleyItemClick callbacks implemented here. Playback goes
 * through the static MyRingtoneAdapter.mediaPlayerM, with playingPath recording which file that
 * player was last loaded with, so a tap can tell a toggle from a switch. Deleting removes the
 * file, then the list entry, then rebinds every row. A contact-picker result (request 1) is passed
 * to DefaultRingtoneActivity.setContactRingtone, which reads the tone from Const.selUrl.
 */
package marvel.media.bestringtone2018.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import marvel.media.bestringtone2018.R;
import marvel.media.bestringtone2018.adapter.MyRingtoneAdapter;
import marvel.media.bestringtone2018.utils.Const;

/**
 * The files in the app folder (Const.AppPATH), without its temp folder. Each can be played,
 * shared, deleted or set as a tone.
 */
public class MyRingtoneActivity extends AppCompatActivity implements MyRingtoneAdapter.OnrvgalleyItemClick {

    ArrayList<String> audioList = new ArrayList<>();
    MyRingtoneAdapter adapter;
    /**
     * Null until the first tap, so the first tap always builds a new player.
     */
    private String playingPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ringtone);
        // The loader is set up before the adapter receives it, since rows use it when bound.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        // listFiles gives null while the folder does not exist yet.
        File[] files = new File(Const.AppPATH).listFiles();
        if (files != null) {
            for (File file : files) {
                // Directories are skipped, so subfolders never become rows.
                if (file.isFile()) {
                    audioList.add(file.getAbsolutePath());
                }
            }
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed twice: as the context and as the listener for play, share and
        // delete taps.
        adapter = new MyRingtoneAdapter(this, this, audioList, imageLoader);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The file that is playing pauses, or resumes if paused; any other file replaces it.
     */
    @Override
    public void OnGalleyAudioItemClick(int pos) {
        String path = audioList.get(pos);
        MediaPlayer player = MyRingtoneAdapter.mediaPlayerM;
        // Both a player and a matching path are needed to toggle. For example, tapping the same
        // row three times starts the file, pauses it and then resumes it.
        if (player != null && path.equals(playingPath)) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            return;
        }
        // Releasing first stops the old file, so two files never play at once.
        if (player != null) {
            player.release();
        }
        playingPath = path;
        MyRingtoneAdapter.mediaPlayerM = new MediaPlayer();
        // prepare is synchronous, so start follows directly; on an IOException the new player is
        // left unstarted and the error is only logged.
        try {
            MyRingtoneAdapter.mediaPlayerM.setDataSource(path);
            MyRingtoneAdapter.mediaPlayerM.prepare();
            MyRingtoneAdapter.mediaPlayerM.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnGalleyShareItemClick(int pos) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        // A file: Uri built from the absolute path in the list.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(audioList.get(pos))));
        startActivity(Intent.createChooser(intent, "Share audio File"));
    }

    /**
     * Rows keep the position they were bound with, so all are bound again after a removal.
     */
    @Override
    public void OnGalleyDeleteItemClick(int pos) {
        new File(audioList.get(pos)).delete();
        audioList.remove(pos);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the contact picker, started when a tone from this list is set as a contact
        // tone.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            DefaultRingtoneActivity.setContactRingtone(this, data);
        }
    }
}
