/*
 * Drives MainActivity under Robolectric through the storage permission request it makes on start,
 * and checks how it handles the answer. Each test mounts storage, builds the activity and reads
 * the request it issued. It then feeds onRequestPermissionsResult a grant array in the same order
 * as that request's permissions. The first test also clicks the three menu rows and matches each
 * click to the screen it starts. The second test checks that a refused first permission leaves the
 * app folder absent and causes no new request.
 */
package marvel.media.bestringtone2018.activity;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import marvel.media.bestringtone2018.R;
import marvel.media.bestringtone2018.TestSupport;
import marvel.media.bestringtone2018.utils.Const;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Short aliases so each result array below reads as a row of grants and refusals, in the order
     * of request.requestedPermissions.
     */
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    @Test
    public void storageGrantMakesTheAppFoldersAndRowsOpenTheLists() {
        File appFolder = TestSupport.mountStorage();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup alone issues the request, with request code 1 and four permissions, before any app
        // folder exists.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(4, request.requestedPermissions.length);
        assertFalse(appFolder.exists());

        // Marking WRITE_CONTACTS as needing a rationale is what makes its denial one that may be
        // asked again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS, true);
        // Only the first slot is granted, and that is enough for the folders: Const.TEMPPath is a
        // directory afterwards.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{GRANTED, DENIED, DENIED, DENIED});
        assertTrue(new File(Const.TEMPPath).isDirectory());
        // A refusal that may be asked again asks for all four again.
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());

        // rows and screens are parallel arrays, so a click on rows[i] must start screens[i].
        // getNextStartedActivity takes each started intent off the queue, so every check sees only
        // its own click.
        int[] rows = {R.id.ringtone, R.id.mymusic, R.id.myringtone};
        Class<?>[] screens = {DefaultRingtoneActivity.class, MyMusicActivity.class, MyRingtoneActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void storageRefusedMakesNoFoldersAndIsNotAskedAgainOnceSetSo() {
        File appFolder = TestSupport.mountStorage();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The first slot is denied and no rationale flag is set. The same PermissionsRequest
        // object therefore stays the last one, which shows nothing was asked again.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{DENIED, GRANTED, GRANTED, GRANTED});
        assertFalse(appFolder.exists());
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }
}
