/*
 * Robolectric tests for DefaultRingtoneActivity, driven through its list rows as a user would.
 * Before each test the storage is remounted without the app folder, every media file reports a
 * fixed duration, and a fresh activity is set up. Tapping a tone's header inserts an action row
 * just below it, so the first tone's actions are in row 1. Setting a tone runs SetTone on a
 * background thread, so results are polled with TestSupport.idleUntil and then read from the
 * shadow content resolver, RingtoneManager or the started intents.
 */
package marvel.media.bestringtone2018.activity;

import android.app.AppOpsManager;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import marvel.media.bestringtone2018.R;
import marvel.media.bestringtone2018.TestSupport;
import marvel.media.bestringtone2018.sqLite.SongHelper;
import marvel.media.bestringtone2018.utils.Const;
import marvel.media.bestringtone2018.utils.SetTone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DefaultRingtoneActivityTest {

    private File appFolder;
    private DefaultRingtoneActivity activity;

    @Before
    public void open() {
        // Removing the app folder means each test starts with no copied tones.
        appFolder = TestSupport.mountStorage();
        // Robolectric players need media info for each data source. Here every source reports 1500
        // ms and prepares with no delay, so playing a tone starts at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        activity = Robolectric.buildActivity(DefaultRingtoneActivity.class).setup().get();
        // With no animator, inserted and removed rows are in their final places at the next
        // layout.
        list().setItemAnimator(null);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

    private View row(int position) {
        // The list is laid out first because findViewHolderForAdapterPosition finds only bound
        // rows and returns null otherwise.
        return TestSupport.layout(list()).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the first tone's action row and taps one of its actions. */
    private void firstToneAction(int action) {
        row(0).performClick();
        row(1).findViewById(action).performClick();
    }

    /** Where SetTone registers the first tone's file. */
    private Uri mediaUri() {
        // getContentUriForPath picks the media table from the path, so this matches the Uri
        // SetTone uses for the copied file.
        return MediaStore.Audio.Media.getContentUriForPath(new File(appFolder, "alanwalkerfaded.mp3").getAbsolutePath());
    }

    private Uri defaultUri(int type) throws Exception {
        // The default is written from SetTone's background work, so the looper is run until it is
        // set.
        TestSupport.idleUntil(() -> RingtoneManager.getActualDefaultRingtoneUri(activity, type) != null);
        return RingtoneManager.getActualDefaultRingtoneUri(activity, type);
    }

    @Test
    public void listIsSeededOnceAndPlaysTheTappedToneUntilTappedAgain() {
        // A second activity over the same database must leave the count at 64, which shows the
        // table is seeded only once.
        Robolectric.buildActivity(DefaultRingtoneActivity.class).setup();
        assertEquals(64, new SongHelper(activity).getAllSongs().size());
        assertEquals(64, list().getAdapter().getItemCount());

        row(0).findViewById(R.id.btn_play).performClick();
        assertTrue(DefaultRingtoneActivity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.equalizer_view).getVisibility());

        // Playing row 1 moves the equalizer off row 0, so only one row shows it as playing.
        row(1).findViewById(R.id.btn_play).performClick();
        assertEquals(View.GONE, row(0).findViewById(R.id.equalizer_view).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.equalizer_view).getVisibility());

        // A second tap on the row that is playing stops the player and hides its equalizer.
        row(1).findViewById(R.id.btn_play).performClick();
        assertFalse(DefaultRingtoneActivity.mediaPlayer.isPlaying());
        assertEquals(View.GONE, row(1).findViewById(R.id.equalizer_view).getVisibility());
    }

    @Test
    public void headerTapOpensItsActionsAndClosesAnyOther() {
        // Opening one action row makes 64 tones show as 65 rows.
        row(0).performClick();
        assertEquals(65, list().getAdapter().getItemCount());
        assertNotNull(row(1).findViewById(R.id.relativeViewRingtone));

        // With row 1 as the action row, row 2 is the second tone's header. Tapping it closes the
        // first action row and opens one below the second tone, now at row 2, so the count stays
        // 65.
        row(2).performClick();
        assertEquals(65, list().getAdapter().getItemCount());
        assertNull(row(1).findViewById(R.id.relativeViewRingtone));
        assertNotNull(row(2).findViewById(R.id.relativeViewRingtone));

        // Tapping the open header again removes its action row, giving 64.
        row(1).performClick();
        assertEquals(64, list().getAdapter().getItemCount());
    }

    @Test
    public void ringtoneActionCopiesTheToneAndMakesItTheDefault() throws Exception {
        // An empty file left by a failed copy is copied over.
        File tone = new File(appFolder, "alanwalkerfaded.mp3");
        // The empty file is created before the tap, so the copy must overwrite it.
        appFolder.mkdirs();
        tone.createNewFile();
        firstToneAction(R.id.relativeViewRingtone);
        Uri uri = defaultUri(RingtoneManager.TYPE_RINGTONE);
        assertTrue(tone.length() > 0);
        // The new default must point into the media table for the copied file, and the first
        // insert must record that file's path in "_data".
        assertTrue(uri.toString().startsWith(mediaUri().toString()));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(tone.getAbsolutePath(), inserts.get(0).getContentValues().getAsString("_data"));
    }

    @Test
    public void withoutWriteSettingsOkOpensSettingsAndTheReturnSetsTheChosenTone() throws Exception {
        // Setting the write-settings app-op to errored makes canWrite false, so setting a tone
        // first shows the dialog.
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        appOps.setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(Settings.System.canWrite(activity));

        // The negative button must start nothing.
        firstToneAction(R.id.relativeViewNotification);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The action row is still open at row 1, so the same action is tapped again.
        row(1).findViewById(R.id.relativeViewNotification).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Request code 3 is the one DefaultRingtoneActivity.onActivityResult handles after the
        // settings screen.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, settings.requestCode);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
        // Nothing is copied before returning from settings.
        assertFalse(new File(appFolder, "alanwalkerfaded.mp3").exists());

        appOps.setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // RESULT_CANCELED is sent on purpose: only canWrite is checked on return, so allowing the
        // app-op is enough for the tone to be set.
        shadowOf(activity).receiveResult(settings.intent, DefaultRingtoneActivity.RESULT_CANCELED, null);
        assertNotNull(defaultUri(RingtoneManager.TYPE_NOTIFICATION));
        assertTrue(new File(appFolder, "alanwalkerfaded.mp3").exists());
    }

    @Test
    public void toneAlreadyInMediaStoreIsAppliedThroughItsRow() throws Exception {
        // Any query on the tone's media Uri now returns one row with id 7, as if the tone were
        // already in the media store.
        shadowOf(activity.getContentResolver()).setCursor(mediaUri(), new BaseCursor() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public long getLong(int columnIndex) {
                return 7;
            }

            @Override
            public void close() {
            }
        });
        firstToneAction(R.id.relativeViewAlaram);
        // The alarm default must end in the existing id 7, and exactly one update must be
        // recorded.
        assertEquals("7", defaultUri(RingtoneManager.TYPE_ALARM).getLastPathSegment());
        assertEquals(1, shadowOf(activity.getContentResolver()).getUpdateStatements().size());
    }

    @Test
    public void contactGetsTheToneOnceContactsAreAllowed() throws Exception {
        firstToneAction(R.id.relativeViewContact);
        // Robolectric does not answer permission requests, so the requested permissions are
        // granted and the result is delivered by hand.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});

        // The contact picker is started only after SetTone's background work, so the test waits
        // for it.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 5);
        // The picked contact (id 5 here) comes back as request 1 with RESULT_OK, which calls
        // setContactRingtone.
        shadowOf(activity).receiveResult(pick.intent, DefaultRingtoneActivity.RESULT_OK, new Intent().setData(contact));

        List<ShadowContentResolver.UpdateStatement> updates = shadowOf(activity.getContentResolver()).getUpdateStatements();
        ShadowContentResolver.UpdateStatement update = updates.get(updates.size() - 1);
        assertEquals(contact, update.getUri());
        // The last update must give that contact Const.selUrl as its custom ringtone, and that
        // value must be the tone's media Uri.
        assertEquals(Const.selUrl, update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        assertTrue(Const.selUrl.startsWith(mediaUri().toString()));
    }

    @Test
    public void toneWithNoBundledFileShowsTheErrorAndSetsNothing() throws Exception {
        // A file name with no bundled tone behind it must end in the dwld_error toast and leave
        // the ringtone default unset.
        new SetTone("missing.mp3", "Missing", null, RingtoneManager.TYPE_RINGTONE, activity).execute("");
        TestSupport.idleUntil(() -> activity.getString(R.string.dwld_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void shareOffersTheToneFile() throws Exception {
        firstToneAction(R.id.relativeViewShare);
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent is a chooser, so the send intent is read from its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(appFolder, "alanwalkerfaded.mp3")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
