/*
 * Checks that MyMusicActivity lists device audio from the media store, plays and pauses a row,
 * swaps players between rows, and copies a chosen file into the app folder. The test writes two
 * small files under a Music folder beside the app folder. It serves their rows through a fake
 * cursor registered for the external audio URI and gives every MediaPlayer a fixed duration.
 * Playback state is read through the static MyMusicAdapter.mediaPlayerM, which the adapter
 * replaces when a different row is tapped.
 */
package marvel.media.bestringtone2018.activity;

import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;

import marvel.media.bestringtone2018.R;
import marvel.media.bestringtone2018.TestSupport;
import marvel.media.bestringtone2018.adapter.MyMusicAdapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyMusicActivityTest {

    private MyMusicActivity activity;

    /**
     * Lays the list out through TestSupport.layout before asking for the holder, so the view for
     * that position exists, then returns the row's item view.
     */
    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return TestSupport.layout(list).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void deviceMusicPlaysPausesAndUseCopiesItToMyRingtone() throws Exception {
        File appFolder = TestSupport.mountStorage();
        File music = new File(appFolder.getParentFile(), "Music");
        music.mkdirs();
        File[] songs = {new File(music, "first.mp3"), new File(music, "second.mp3")};
        // The column names are the media store columns the activity reads. Duration is given as a
        // string of milliseconds and album_id as a long.
        final MatrixCursor rows = new MatrixCursor(new String[]{"title", "_data", "duration", "_size", "album_id"});
        for (File song : songs) {
            Files.write(song.toPath(), new byte[]{1, 2, 3});
            rows.addRow(new Object[]{song.getName(), song.getAbsolutePath(), "125500", "3", 9L});
        }
        // Wraps the MatrixCursor so that only moveToNext, getString, getLong and close reach the
        // activity. close does nothing, so closing the wrapper leaves the rows untouched.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new BaseCursor() {
            @Override
            public boolean moveToNext() {
                return rows.moveToNext();
            }

            @Override
            public String getString(int columnIndex) {
                return rows.getString(columnIndex);
            }

            @Override
            public long getLong(int columnIndex) {
                return rows.getLong(columnIndex);
            }

            @Override
            public void close() {
            }
        });
        // Every data source is given 125500 ms of media info, which the shadow player uses for
        // playback.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(125500, 0));

        activity = Robolectric.buildActivity(MyMusicActivity.class).setup().get();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // 125500 ms is 125 whole seconds, or 2 minutes 5 seconds, shown as "Time : 02:05"; the
        // extra half second is dropped.
        assertEquals("Time : 02:05", ((TextView) row(0).findViewById(R.id.fileduration)).getText().toString());

        // The first tap plays the row and a second tap on the same row pauses it rather than
        // restarting.
        row(0).findViewById(R.id.llmusicview).performClick();
        assertTrue(MyMusicAdapter.mediaPlayerM.isPlaying());
        row(0).findViewById(R.id.llmusicview).performClick();
        assertFalse(MyMusicAdapter.mediaPlayerM.isPlaying());

        // Keeps the first player so the test can show that tapping another row releases it (state
        // END) and starts a new player.
        android.media.MediaPlayer first = MyMusicAdapter.mediaPlayerM;
        row(1).findViewById(R.id.llmusicview).performClick();
        assertNotSame(first, MyMusicAdapter.mediaPlayerM);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(MyMusicAdapter.mediaPlayerM.isPlaying());

        // Use stops playback, copies the file's bytes unchanged into the app folder under the same
        // name, and then opens MyRingtoneActivity.
        row(1).findViewById(R.id.llusemusic).performClick();
        assertFalse(MyMusicAdapter.mediaPlayerM.isPlaying());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(appFolder, "second.mp3").toPath()));
        assertEquals(MyRingtoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
