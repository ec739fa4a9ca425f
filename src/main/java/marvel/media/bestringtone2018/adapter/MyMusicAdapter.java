/*
 * Lists audio entries in a RecyclerView and plays a preview of the tapped one. Each row shows
 * name, duration, file size and album art, which the image loader fetches from the media store's
 * album-art URI for the entry's album id. A tap on a row flips the entry's checked flag. A newly
 * checked entry gets a fresh static MediaPlayer and starts playing. A checked entry is paused and
 * unchecked. oldposition remembers the last started row so its flag can be cleared and the row
 * rebound when another row starts. The use panel pauses playback and passes the row position to
 * MyMusicActivity.callIntent. stopMusic releases the shared player.
 */
package marvel.media.bestringtone2018.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import marvel.media.bestringtone2018.R;
import marvel.media.bestringtone2018.activity.MyMusicActivity;
import marvel.media.bestringtone2018.sqLite.AudioData;

public class MyMusicAdapter extends RecyclerView.Adapter<MyMusicAdapter.ViewHolder> {

    ImageLoader imageLoader = null;
    /**
     * Holds the most recently inflated row; each onCreateViewHolder overwrites it.
     */
    View view;
    /**
     * A copy of the caller's list made in the constructor. Adding or removing items in the
     * caller's list does not reach the adapter, but the AudioData objects are shared, so checked
     * flags set here are seen by both.
     */
    ArrayList<AudioData> audioList;
    /**
     * Index of the row last started. It starts at 0, so the first tap on any other row clears row
     * 0's flag and rebinds that row.
     */
    private int oldposition;
    Context context;
    /**
     * Static, so one player is shared by every instance of this adapter and outlives any one
     * adapter. initMediaplayerM and destorymediaplayerM are the only places that replace it.
     */
    public static MediaPlayer mediaPlayerM;

    public MyMusicAdapter(Context ctx, ArrayList<AudioData> audioList, ImageLoader imageLoader) {
        this.context = ctx;
        this.imageLoader = imageLoader;
        this.audioList = new ArrayList<>();
        this.audioList.addAll(audioList);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llmusicview;
        ImageView img_thumbnail;
        TextView audioName, fileduration, filesize;
        LinearLayout ll_background, llusemusic;
        Animation animation;

        public ViewHolder(final View view) {
            super(view);
            llmusicview = view.findViewById(R.id.llmusicview);
            img_thumbnail = view.findViewById(R.id.img_thumbnail);
            audioName = view.findViewById(R.id.tv_videoName);
            ll_background = view.findViewById(R.id.ll_background);
            fileduration = view.findViewById(R.id.fileduration);
            filesize = view.findViewById(R.id.filesize);
            llusemusic = view.findViewById(R.id.llusemusic);
            // Each holder loads its own rotation animation, which spins the thumbnail while its
            // row is checked.
            animation = AnimationUtils.loadAnimation(context, R.anim.rotation_img);
            llmusicview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When a different row was last started, clear that row's flag and rebind it
                    // so its panel hides and its art stops spinning. Its player is released later
                    // by initMediaplayerM.
                    if (oldposition != getAdapterPosition()) {
                        audioList.get(oldposition).setAChecked(false);
                        notifyItemChanged(oldposition);
                    }
                    // An unchecked row starts from the beginning on a new player. For example,
                    // with row 0 playing, a tap on row 2 clears row 0, makes 2 the oldposition and
                    // prepares row 2's file.
                    if (!audioList.get(getAdapterPosition()).isAChecked()) {
                        oldposition = getAdapterPosition();
                        audioList.get(getAdapterPosition()).setAChecked(true);
                        initMediaplayerM(audioList.get(getAdapterPosition()).getAudiopath());
                        // A file that could not be opened leaves no player and the row unchecked.
                        if (mediaPlayerM == null) {
                            audioList.get(getAdapterPosition()).setAChecked(false);
                            return;
                        }
                        llusemusic.setVisibility(View.VISIBLE);
                        img_thumbnail.startAnimation(animation);
                        mediaPlayerM.start();
                    } else {
                        // Pausing keeps the prepared player. A second tap on this row finds it
                        // unchecked and builds a new player, so playback restarts from the start.
                        audioList.get(getAdapterPosition()).setAChecked(false);
                        llusemusic.setVisibility(View.GONE);
                        img_thumbnail.clearAnimation();
                        if (mediaPlayerM != null && mediaPlayerM.isPlaying()) {
                            mediaPlayerM.pause();
                        }
                    }
                }
            });
            // Pauses and hides the panel only while audio is playing. In every case the current
            // position goes to the activity, and the row's checked flag is left as it was.
            llusemusic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mediaPlayerM.isPlaying()) {
                        mediaPlayerM.pause();
                        llusemusic.setVisibility(View.GONE);
                        img_thumbnail.clearAnimation();
                    }
                    ((MyMusicActivity) context).callIntent(getAdapterPosition());

                }
            });
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_audio, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.audioName.setText(audioList.get(position).getAudioname());
        viewHolder.fileduration.setText("Time : " + audioList.get(position).getADuration());
        File file = new File(audioList.get(position).getAudiopath());
        String size = converToMB(file);
        viewHolder.filesize.setText("Size : " + size);
        Uri sArtworkUri = Uri
                .parse("content://media/external/audio/albumart");

        Uri uri = ContentUris.withAppendedId(sArtworkUri, audioList.get(position).getAlbum_id());
        if (uri != null) {
            // Clears the recycled view's previous image before the new art is requested.
            viewHolder.img_thumbnail.setImageResource(0);
            // A disc icon is shown while loading, for an empty URI and on failure. Images are
            // cached in memory and on disk, scaled to 150x150 by the post-processor and drawn with
            // rounded corners of radius 100.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_musicdicsn)
                    .showImageForEmptyUri(R.drawable.ic_musicdicsn)
                    .showImageOnFail(R.drawable.ic_musicdicsn)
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

            imageLoader.displayImage(uri.toString(), viewHolder.img_thumbnail, options);
        }
        // Reapplies the panel and the animation from the entry's flag, because a recycled holder
        // may still show another row's play state.
        if (audioList.get(position).isAChecked()) {
            viewHolder.llusemusic.setVisibility(View.VISIBLE);
            viewHolder.img_thumbnail.startAnimation(viewHolder.animation);
        } else {
            viewHolder.llusemusic.setVisibility(View.GONE);
            viewHolder.img_thumbnail.clearAnimation();
        }
    }

    public void stopMusic() {
        destorymediaplayerM();
    }

    @Override
    public int getItemCount() {
        return audioList.size();
    }

    /**
     * Drops any previous player first, so only one file plays at a time. Errors are printed and
     * the new player is dropped too, so the caller finds mediaPlayerM null.
     */
    public static void initMediaplayerM(String strPath) {
        destorymediaplayerM();
        try {
            mediaPlayerM = new MediaPlayer();
            mediaPlayerM.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The player takes the descriptor in setDataSource, so the stream can be closed before
            // prepare. prepare runs synchronously on the calling thread.
            FileInputStream inputStream = new FileInputStream(strPath);
            mediaPlayerM.setDataSource(inputStream.getFD());
            inputStream.close();
            mediaPlayerM.prepare();

        } catch (Exception e) {
            e.printStackTrace();
            destorymediaplayerM();
        }
    }

    /**
     * Divides bytes by 1024 twice and rounds to two decimals. For example, 3,670,016 bytes gives
     * 3.5, shown as "3.5 MB". A missing file has length 0 and gives "0.0 MB".
     */
    private String converToMB(File filepath) {
        double bytes = filepath.length();
        double kilobytes = (bytes / 1024);
        double megabytes = (kilobytes / 1024);
        double result = Math.round(megabytes * 100.0) / 100.0;
        String filesize = result + " MB";
        return filesize;
    }

    /**
     * stop is only called on a playing player. reset returns it to idle, and release frees it
     * before the reference is dropped.
     */
    private static void destorymediaplayerM() {
        if (mediaPlayerM != null) {
            if (mediaPlayerM.isPlaying()) {
                mediaPlayerM.stop();
            }
            mediaPlayerM.reset();
            mediaPlayerM.release();
            mediaPlayerM = null;
        }
    }


}
