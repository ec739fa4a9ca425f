/*
 * Shows audio files given as paths and offers actions on each. On every bind a row reads the
 * file's duration and album tag through MediaMetadataRetriever, then shows the file name, the time
 * as mm:ss and the size in MB. A tap on the row background toggles a set-as panel. Its ringtone,
 * alarm and notification entries go through setAsTone, which rewrites the file's MediaStore row
 * and makes it the default for that sound type. The contact entry stores the path in Const.selUrl
 * and opens the contact picker. Share and delete go to the OnrvgalleyItemClick listener. The play
 * button hands the file to an external player.
 */
package marvel.media.bestringtone2018.adapter;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import marvel.media.bestringtone2018.R;
import marvel.media.bestringtone2018.activity.MyRingtoneActivity;
import marvel.media.bestringtone2018.utils.Const;

public class MyRingtoneAdapter extends RecyclerView.Adapter<MyRingtoneAdapter.ViewHolder>{

    /**
     * Receives the row actions this adapter does not handle itself; each callback gets a row
     * position.
     */
    OnrvgalleyItemClick objOnrvItemClick;
    ImageLoader imageLoader = null;
    Context context;
    /**
     * The caller's list, kept by reference rather than copied, so the caller's changes show after
     * a notify.
     */
    ArrayList<String> AUDIOGEALLARY;
    byte[] art;
    /**
     * Overwritten on each bind with the file of the row being bound.
     */
    File file;
    /**
     * A new retriever is made and released on each bind.
     */
    MediaMetadataRetriever metaRetriver;
    private int oldposition;
    public static MediaPlayer mediaPlayerM;
    private boolean viewd;

    public interface OnrvgalleyItemClick
    {
        void OnGalleyAudioItemClick(int pos);
        void OnGalleyShareItemClick(int pos);
        void OnGalleyDeleteItemClick(int pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout playLayout, musicViewLayout, backgroundLayout, setRingtoneLayout;
        ImageView thumbnailView, deleteButton, shareButton;
        TextView audioNameView, durationView, sizeView;
        RelativeLayout ringtoneViewLayout, alarmViewLayout, notificationViewLayout, contactViewLayout, shareViewLayout, deleteViewLayout;


        ViewHolder(final View view) {
            super(view);

            playLayout  = view.findViewById(R.id.llplay);
            musicViewLayout = view.findViewById(R.id.llmusicview);
            backgroundLayout = view.findViewById(R.id.ll_background);
            setRingtoneLayout = view.findViewById(R.id.llsetringtone);

            thumbnailView = view.findViewById(R.id.img_thumbnail);
            audioNameView = view.findViewById(R.id.tv_videoName);
            durationView = view.findViewById(R.id.fileduration);
            sizeView = view.findViewById(R.id.filesize);
            deleteButton = view.findViewById(R.id.iv_delete);
            shareButton = view.findViewById(R.id.iv_share);

            ringtoneViewLayout = view.findViewById(R.id.relativeViewRingtone);
            alarmViewLayout = view.findViewById(R.id.relativeViewAlaram);
            notificationViewLayout = view.findViewById(R.id.relativeViewNotification);
            contactViewLayout = view.findViewById(R.id.relativeViewContact);
            shareViewLayout = view.findViewById(R.id.relativeViewShare);
            deleteViewLayout = view.findViewById(R.id.relativeViewDelete);


            playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();

                    intent.setAction(Intent.ACTION_VIEW);

                    intent.setDataAndType(Uri.fromFile(new File(AUDIOGEALLARY.get(getAdapterPosition()))), "audio/*");

                    context.startActivity(intent);

                }
            });

            backgroundLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles only this row's set-as panel. onBindViewHolder hides it again
                    // whenever the holder is rebound.
                    if (setRingtoneLayout.getVisibility() == View.VISIBLE){
                        setRingtoneLayout.setVisibility(View.GONE);
                    } else {
                        setRingtoneLayout.setVisibility(View.VISIBLE);
                    }

                }
            });

            ringtoneViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onClick(View view) {
                    // The type string must match one of the names setAsTone checks: "Ringtone",
                    // "Alarntone" or "Notification".
                    setAsTone(AUDIOGEALLARY.get(getAdapterPosition()), "Ringtone");
                }
            });

            alarmViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onClick(View view) {
                    setAsTone(AUDIOGEALLARY.get(getAdapterPosition()), "Alarntone");
                }
            });

            notificationViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onClick(View view) {
                    setAsTone(AUDIOGEALLARY.get(getAdapterPosition()), "Notification");
                }
            });

            contactViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onClick(View view) {

                    // The path goes into the shared Const.selUrl before the picker starts, because
                    // the pick result returns to MyRingtoneActivity with request code 1 rather
                    // than to this adapter. The context must be that activity, or the cast fails.
                    Const.selUrl = AUDIOGEALLARY.get(getAdapterPosition());
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    ((MyRingtoneActivity)context).startActivityForResult(intent, 1);


                }
            });

            shareViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onClick(View view) {
                    // Share and delete use the holder's current adapter position, read at click
                    // time.
                    objOnrvItemClick.OnGalleyShareItemClick(getAdapterPosition());
                }
            });

            deleteViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onClick(View view) {
                    objOnrvItemClick.OnGalleyDeleteItemClick(getAdapterPosition());
                }
            });

        }
    }

    /**
     * The list is not copied, so it must stay non-null and match what the adapter was last told
     * about.
     */
    public MyRingtoneAdapter(Context context, OnrvgalleyItemClick listner, ArrayList<String> AUDIOGEALLARY, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.objOnrvItemClick = listner;
        this.AUDIOGEALLARY = AUDIOGEALLARY;


    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_myringtone, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        file = new File(AUDIOGEALLARY.get(position));
        // String.valueOf on the File yields the plain path with no scheme, and that string is
        // parsed as the Uri. An unreadable source is only printed, so metadata reads below may
        // return null.
        Uri uri = Uri.parse(String.valueOf(file));
        metaRetriver = new MediaMetadataRetriever();
        try {
            metaRetriver.setDataSource(context, uri);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Duration is read in milliseconds from the file's metadata on every bind. A file that
        // can't be read, or has no duration key, shows 0.
        String duration = metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        int nCuurentDuration  = duration == null ? 0 : Integer.parseInt(duration);

        // The album tag string is handed to the image loader as its URI. When the tag is null, no
        // image load starts for this row.
        String thumbnailUri = metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
        try {
            // Frees the retriever's native resources; an IOException from release is printed and
            // binding continues.
            metaRetriver.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (thumbnailUri != null) {

            holder.thumbnailView.setImageResource(0);
            // Same loader setup as the music list, but with the play icon as the placeholder for
            // loading, empty and failed images.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_play)
                    .showImageForEmptyUri(R.drawable.ic_play)
                    .showImageOnFail(R.drawable.ic_play)
                    .cacheInMemory(true)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory()
                    .cacheOnDisc()
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .delayBeforeLoading(100)
                    .displayer(new RoundedBitmapDisplayer(100))
                    .postProcessor(new BitmapProcessor() {

                        @Override
                        public Bitmap process(Bitmap bmp) {
                            bmp = Bitmap.createScaledBitmap(bmp, 150, 150, false);

                            return bmp;
                        }
                    }).build();

            imageLoader.displayImage(thumbnailUri, holder.thumbnailView, options);
        }

        holder.audioNameView.setText(file.getName());
        // Whole minutes, then the leftover seconds. For example, 185,000 ms gives 3 minutes and
        // 185 − 180 = 5 seconds, shown as "03:05". Durations of 100 minutes or more show three
        // minute digits.
        holder.durationView.setText(String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(nCuurentDuration),
                TimeUnit.MILLISECONDS.toSeconds(nCuurentDuration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(nCuurentDuration))));

        // Shown without a label, unlike the duration.
        String size = converToMB(file);
        holder.sizeView.setText(size);

        // These listeners capture the position passed to this bind, whereas the holder's own
        // listeners read getAdapterPosition at click time.
        holder.musicViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                objOnrvItemClick.OnGalleyAudioItemClick(position);

            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                objOnrvItemClick.OnGalleyShareItemClick(position);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                objOnrvItemClick.OnGalleyDeleteItemClick(position);
            }
        });

        // Every bound row starts with its set-as panel hidden; a tap on the row shows it.
        holder.setRingtoneLayout.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return AUDIOGEALLARY.size();
    }

    /**
     * Registers the file in MediaStore with flags for the chosen type, makes the new row the
     * system default for that type and shows a toast. A type matching none of the three names sets
     * no tone flag and changes no default.
     */
    private void setAsTone(String path, String type){
        File toneFile = new File(path);

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, toneFile.getAbsolutePath());
        // The title is the file name with ".mp3" removed: "song-mp3.mp3" becomes "song-mp3".
        values.put(MediaStore.MediaColumns.TITLE, path.substring(path.lastIndexOf("/") + 1).replace(".mp3",""));
        // The MIME type is fixed to audio/mp3 whatever the file's actual format.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, toneFile.length());
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);
        // matches compares against the whole string as a regex. These literal names have no
        // special characters, so each behaves like an exact equals.
        if (type.matches("Ringtone")) {
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
        } else if (type.matches("Notification")) {
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
        } else if (type.matches("Alarntone")) {
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
        }
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // Deletes any existing row for this path before the insert, so the file is left with one
        // row carrying only the new flags.
        cr.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{toneFile.getAbsolutePath()});
        // The inserted row's URI is what RingtoneManager stores as the default below.
        Uri newUri = cr.insert(uri, values);
        if (type.matches("Ringtone")) {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(context, "Successfully Set as Ringtone", Toast.LENGTH_SHORT).show();
        } else if (type.matches("Notification")) {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, newUri);
            Toast.makeText(context, "Successfully Set as Notification", Toast.LENGTH_SHORT).show();
        } else if (type.matches("Alarntone")) {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);
            Toast.makeText(context, "Successfully Set as Alarm", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same arithmetic as the music list's version. For example, 1,572,864 bytes is 1.5 MB, shown
     * as "1.5 MB".
     */
    private String converToMB(File filepath) {
        double bytes = filepath.length();
        double kilobytes = (bytes / 1024);
        double megabytes = (kilobytes / 1024);
        double result = Math.round(megabytes * 100.0) / 100.0;
        String filesize = result + " MB";
        return filesize;
    }
}
