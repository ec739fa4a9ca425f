package marvel.media.bestringtone2018.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import marvel.media.bestringtone2018.R;
import marvel.media.bestringtone2018.adapter.MyMusicAdapter;
import marvel.media.bestringtone2018.sqLite.AudioData;
import marvel.media.bestringtone2018.utils.Const;

/**
 * The device's audio files. A row plays or pauses its file; "use" copies the file into the app
 * folder and opens My Ringtone, where it can be set as a tone.
 */
public class MyMusicActivity extends AppCompatActivity {

    ArrayList<AudioData> audioList = new ArrayList<>();
    MyMusicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_music);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        getAudioList();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyMusicAdapter(this, audioList, imageLoader);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Columns are read by index in projection order: title, path, duration in ms, size, album id.
     */
    private void getAudioList() {
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.ALBUM_ID};
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            audioList.add(new AudioData(cursor.getString(0), cursor.getString(1), Const.secsToTime(cursor.getString(2)),
                    cursor.getString(3), audioList.size(), false, cursor.getLong(4)));
        }
        cursor.close();
    }

    /**
     * Copies the file at this position into Const.AppPATH under its own name, then opens My
     * Ringtone.
     */
    public void callIntent(int position) {
        Const.initFiles(this);
        File source = new File(audioList.get(position).getAudiopath());
        try {
            FileInputStream in = new FileInputStream(source);
            FileOutputStream out = new FileOutputStream(new File(Const.AppPATH, source.getName()));
            in.getChannel().transferTo(0, source.length(), out.getChannel());
            in.close();
            out.close();
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.dwld_error), Toast.LENGTH_LONG).show();
            return;
        }
        startActivity(new Intent(this, MyRingtoneActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.stopMusic();
    }
}
