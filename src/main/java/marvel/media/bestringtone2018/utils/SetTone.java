/*
 * Fetches a tone file to external storage, registers it with the media store and then applies it,
 * with a loading dialog shown meanwhile. doInBackground writes the file into a folder named after
 * the app. It either downloads the file from onlineUrl plus the file name or copies the bundled
 * raw resource, and it reports "Success" or "fail". onPostExecute reads the file field set there,
 * inserts or updates the file's MediaStore row, and then, depending on type, sets the file as a
 * default tone, starts a contact pick or opens a share chooser. As with any AsyncTask, an instance
 * can be executed only once.
 */
package marvel.media.bestringtone2018.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import marvel.media.bestringtone2018.R;
import marvel.media.bestringtone2018.activity.DefaultRingtoneActivity;

public class SetTone extends AsyncTask<String, String, String> {
    String dName;
    String fName;
    Context _context;
    /**
     * Assigned in doInBackground and read in onPostExecute; it stays null until the background
     * step reaches that assignment.
     */
    File file;
    String onlineUrl;
    /**
     * Either a RingtoneManager type or one of the codes 100 and 101 that onPostExecute handles
     * separately.
     */
    int type;

    public SetTone (String fName, String dName, String onlineUrl, int type, Context context) {
        this.fName = fName;
        this.dName = dName;
        this.onlineUrl = onlineUrl;
        this.type = type;
        this._context = context;
    }

    @Override
    protected void onPreExecute () {
        // The dialog stays up until onPostExecute hides it, whatever the result.
        CDialog.showLoading(this._context);
    }

    @Override
    protected String doInBackground (String... params) {
        try {
            // The result of mkdir is ignored: an existing folder is fine, and a folder that can't
            // be made shows up as an IOException when the output stream opens, which is handled in
            // the catch.
            File folder = new File(Environment.getExternalStorageDirectory() + File.separator + this._context.getResources().getString(R.string.app_name));
            folder.mkdir();
            this.file = new File(folder, this.fName);
            // A non-empty file with the same name is reused as it is, and nothing is fetched. A
            // failed copy deletes its partial file below.
            if (this.file.length() > 0) {
                return "Success";
            }
            if (this.onlineUrl != null) {
                // Only spaces are escaped: "My Tone.mp3" is appended as "My%20Tone.mp3", and all
                // other characters are sent as they are.
                String url = (this.onlineUrl + this.fName).replace(" ", "%20");
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setDoOutput(false);
                httpURLConnection.connect();
                FileOutputStream fileOutputStream = new FileOutputStream(this.file);
                // The body is copied in 1 KB chunks until read returns -1; an HTTP error status
                // makes getInputStream throw, and the catch then deletes the newly created file.
                InputStream inputStream = httpURLConnection.getInputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read > 0) {
                        fileOutputStream.write(buffer, 0, read);
                    } else {
                        fileOutputStream.close();
                        inputStream.close();
                        httpURLConnection.disconnect();
                        return "Success";
                    }
                }
            } else {
                // Copy the bundled raw resource named after the file (without extension)
                String resourceUri = "android.resource://" + this._context.getPackageName() + "/raw/" + this.fName.substring(0, this.fName.lastIndexOf('.'));
                AssetFileDescriptor assetFileDescriptor;
                try {
                    assetFileDescriptor = this._context.getContentResolver().openAssetFileDescriptor(Uri.parse(resourceUri), "r");
                } catch (FileNotFoundException e) {
                    Log.d("Error....", e.toString());
                    // No output file has been created at this point, so there is nothing to
                    // delete.
                    return "fail";
                }
                byte[] buffer = new byte[1024];
                FileInputStream inputStream = assetFileDescriptor.createInputStream();
                FileOutputStream fileOutputStream = new FileOutputStream(this.file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        fileOutputStream.close();
                        // Closing the stream closes the descriptor too.
                        inputStream.close();
                        return "Success";
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            Log.d("Error....", e.toString());
            // Every IOException can only arise after this.file is assigned, so the delete always
            // has a target.
            this.file.delete();
            return "fail";
        }
    }

    @Override
    protected void onProgressUpdate (String... values) {
    }

    @Override
    @SuppressLint({"WrongConstant"})
    protected void onPostExecute (String result) {
        CDialog.hideLoading();
        // Runs on the main thread once doInBackground returns. Only the exact string "Success"
        // takes this branch; any other result falls through to the error toast at the end.
        if (result.equals("Success")) {
            Uri uri;
            ContentResolver contentResolver = this._context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DATA, this.file.getAbsolutePath());
            contentValues.put(MediaStore.MediaColumns.TITLE, this.dName);
            // Every file is labelled audio/mp3, whatever its extension.
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            contentValues.put(MediaStore.MediaColumns.SIZE, this.file.length());
            contentValues.put(MediaStore.Audio.Media.ARTIST, this._context.getString(R.string.app_name));
            // The three RingtoneManager types set their own flag. Every other value, including 100
            // and 101, marks the file as a ringtone.
            switch (this.type) {
                // Only these three types show a toast here; types 100 and 101 give their feedback
                // through the picker or the chooser.
                case RingtoneManager.TYPE_RINGTONE:
                    contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    Toast.makeText(this._context, this.dName + this._context.getString(R.string.ringi_info_setringtoast), Toast.LENGTH_SHORT).show();
                    break;
                case RingtoneManager.TYPE_NOTIFICATION:
                    contentValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    Toast.makeText(this._context, this.dName + this._context.getString(R.string.ringi_info_setnotifitoast), Toast.LENGTH_SHORT).show();
                    break;
                case RingtoneManager.TYPE_ALARM:
                    contentValues.put(MediaStore.Audio.Media.IS_ALARM, true);
                    Toast.makeText(this._context, this.dName + this._context.getString(R.string.ringi_info_setalarmtoast), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    break;
            }
            // The content URI depends on the volume that holds the path, so the lookup, insert and
            // id URI below all use the same table.
            Uri contentUriForPath = MediaStore.Audio.Media.getContentUriForPath(this.file.getAbsolutePath());
            // Looks for a row with this exact path, so running again for the same file updates
            // that row instead of adding a duplicate.
            Cursor cursor = contentResolver.query(contentUriForPath, new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?", new String[]{this.file.getAbsolutePath()}, null);
            if (cursor == null || cursor.getCount() <= 0) {
                // insert can return null, in which case nothing is applied and no error toast is
                // shown.
                uri = contentResolver.insert(contentUriForPath, contentValues);
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                cursor.moveToFirst();
                long id = cursor.getLong(0);
                try {
                    // The existing row is updated and its id URI is used from here on, as it is
                    // when the update throws.
                    contentResolver.update(contentUriForPath, contentValues, MediaStore.MediaColumns.DATA + "=?", new String[]{this.file.getAbsolutePath()});
                    uri = ContentUris.withAppendedId(contentUriForPath, id);
                } catch (Exception e) {
                    uri = ContentUris.withAppendedId(contentUriForPath, id);
                }
                cursor.close();
            }
            if (uri != null) {
                // 100: pick a contact to assign the tone to; 101: share the file
                if (this.type == 100) {
                    try {
                        // The URI is left in the shared Const.selUrl for code outside this class
                        // to read after the pick. _context must be a DefaultRingtoneActivity; any
                        // failure here, including the cast, just returns.
                        Const.selUrl = uri.toString();
                        ((DefaultRingtoneActivity) this._context).startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
                        return;
                    } catch (Throwable th) {
                        return;
                    }
                } else if (this.type == 101) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("audio/*");
                    intent.putExtra(Intent.EXTRA_TEXT, "Best Ringtone 2018 Create By : " + this._context.getApplicationContext().getPackageName());
                    // The share sends a file URI of the saved file, not the media store URI.
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(this.file));
                    this._context.startActivity(Intent.createChooser(intent, "Share audio File"));
                    return;
                } else {
                    // Here type is a RingtoneManager type, so the inserted or updated row becomes
                    // the system default for that type.
                    RingtoneManager.setActualDefaultRingtoneUri(this._context, this.type, uri);
                    return;
                }
            } else {
                return;
            }
        }
        // Reached when doInBackground returned "fail"; by this point the dialog has already been
        // hidden.
        Toast.makeText(this._context, this._context.getString(R.string.dwld_error), Toast.LENGTH_LONG).show();
    }
}
