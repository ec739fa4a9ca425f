/*
 * Checks MyRingtoneActivity, which lists the audio files kept in the app folder and acts on each
 * row. openWithTones writes two files and a temp folder, gives the metadata retriever and media
 * player shadows a duration for them, and builds the activity. Rows are then found by the name
 * they show, not by position. The tests cover play, pause, share and delete, and setting a file as
 * the default ringtone and as a contact's tone through a pick result. They also check zero
 * durations when metadata fails or is missing, and an empty list when the folder is absent.
 */
package marvel.media.bestringtone2018.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import marvel.media.bestringtone2018.R;
import marvel.media.bestringtone2018.TestSupport;
import marvel.media.bestringtone2018.adapter.MyRingtoneAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyRingtoneActivityTest {

    private MyRingtoneActivity activity;
    /**
     * Filled by openWithTones in a, b order; the tests compare URIs and paths against tones[0] and
     * tones[1].
     */
    private File[] tones;

    /** Two tones and the temp folder in the app folder, with the duration a device would read. */
    private void openWithTones() throws Exception {
        File appFolder = TestSupport.mountStorage();
        new File(appFolder, "temp").mkdirs();
        tones = new File[]{new File(appFolder, "a.mp3"), new File(appFolder, "b.mp3")};
        for (File tone : tones) {
            Files.write(tone.toPath(), new byte[]{1, 2, 3});
            // The duration is registered under a data source made from Uri.parse of the plain file
            // path, so a retriever opened on that path reads 125000 ms.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(tone.getPath())),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        }
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(125000, 0));
        // Built only after the files and metadata exist, so the first listing already holds both
        // tones.
        activity = Robolectric.buildActivity(MyRingtoneActivity.class).setup().get();
    }

    /**
     * Runs layout first so the child views exist before any row is searched.
     */
    private RecyclerView list() {
        return TestSupport.layout((RecyclerView) activity.findViewById(R.id.recyclerView));
    }

    /**
     * Scans only the laid-out children and matches on the tv_videoName text. A name that is not
     * shown fails the test with that name as the message.
     */
    private View row(String name) {
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((android.widget.TextView) row.findViewById(R.id.tv_videoName)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void appFilesPlayPauseShareAndDelete() throws Exception {
        openWithTones();
        assertEquals(2, list().getAdapter().getItemCount());

        // llplay hands the file to another activity: the started intent carries a file URI for
        // a.mp3.
        row("a.mp3").findViewById(R.id.llplay).performClick();
        assertEquals(Uri.fromFile(tones[0]), shadowOf(activity).getNextStartedActivity().getData());

        // llmusicview plays in place through the static MyRingtoneAdapter.mediaPlayerM, and a
        // second tap pauses it.
        row("a.mp3").findViewById(R.id.llmusicview).performClick();
        assertTrue(MyRingtoneAdapter.mediaPlayerM.isPlaying());
        row("a.mp3").findViewById(R.id.llmusicview).performClick();
        assertFalse(MyRingtoneAdapter.mediaPlayerM.isPlaying());

        row("a.mp3").findViewById(R.id.iv_share).performClick();
        // Share starts a chooser. The actual send intent sits in its EXTRA_INTENT and carries the
        // file URI as EXTRA_STREAM.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(tones[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete removes the file from disk and the row from the adapter, leaving one item.
        row("b.mp3").findViewById(R.id.iv_delete).performClick();
        assertFalse(tones[1].exists());
        assertEquals(1, list().getAdapter().getItemCount());
        // Called only for its check: row throws if a.mp3 is no longer shown after the delete.
        row("a.mp3");
    }

    @Test
    public void fileBecomesTheRingtoneAndAContactTone() throws Exception {
        openWithTones();
        // Rows bound again keep the set-as panel hidden until the row is tapped.
        list().getAdapter().notifyDataSetChanged();
        assertEquals(View.GONE, row("a.mp3").findViewById(R.id.llsetringtone).getVisibility());
        // Tapping the row itself is what opens the set-as panel.
        row("a.mp3").performClick();
        assertEquals(View.VISIBLE, row("a.mp3").findViewById(R.id.llsetringtone).getVisibility());
        // Set as ringtone inserts a media store row whose DATA is the file path. It then makes the
        // default ringtone a URI under the external audio content URI.
        row("a.mp3").findViewById(R.id.relativeViewRingtone).performClick();
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(tones[0].getAbsolutePath(), inserts.get(0).getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE).toString()
                .startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()));

        row("a.mp3").findViewById(R.id.relativeViewContact).performClick();
        // Set as contact tone starts a pick for a result with request code 1, which the test
        // answers with a contact URI whose id is 5.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 5);
        shadowOf(activity).receiveResult(pick.intent, MyRingtoneActivity.RESULT_OK, new Intent().setData(contact));
        // The pick result updates that contact's CUSTOM_RINGTONE to the file's absolute path.
        ShadowContentResolver.UpdateStatement update = shadowOf(activity.getContentResolver()).getUpdateStatements().get(0);
        assertEquals(contact, update.getUri());
        assertEquals(tones[0].getAbsolutePath(), update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
    }

    @Test
    public void filesWithoutADurationAreListedAtZero() throws Exception {
        File appFolder = TestSupport.mountStorage();
        appFolder.mkdirs();
        // unreadable.mp3 makes the retriever throw, and untagged.mp3 has no duration registered at
        // all. Both must still be listed at "00:00".
        File unreadable = new File(appFolder, "unreadable.mp3");
        Files.write(unreadable.toPath(), new byte[]{1});
        Files.write(new File(appFolder, "untagged.mp3").toPath(), new byte[]{1});
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(unreadable.getPath())),
                new IllegalArgumentException());
        activity = Robolectric.buildActivity(MyRingtoneActivity.class).setup().get();
        for (String name : new String[]{"unreadable.mp3", "untagged.mp3"}) {
            assertEquals("00:00", ((android.widget.TextView) row(name).findViewById(R.id.fileduration)).getText().toString());
        }
    }

    @Test
    public void missingAppFolderListsNothing() {
        TestSupport.mountStorage();
        // The app folder is not created here, so the activity opens onto a missing folder and
        // lists 0 items.
        activity = Robolectric.buildActivity(MyRingtoneActivity.class).setup().get();
        assertEquals(0, list().getAdapter().getItemCount());
    }
}
