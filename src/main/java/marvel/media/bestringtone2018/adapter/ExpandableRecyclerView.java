/*
 * Adapter for a flat list in which header rows (a ringtone with a play button) can be followed by
 * child rows of actions, and tapping a header moves its child out of, or back into, the backing
 * list. Expanding one header first collapses every header marked in expanded. Playback goes
 * through the static DefaultRingtoneActivity.mediaPlayer and the static ringtone name, and
 * notifyDataSetChanged rebinds every header so that only the row whose file is playing shows the
 * pause icon and equalizer. Child actions hand the chosen file to SetTone, after going through the
 * system write-settings screen when that permission is missing.
 */
package marvel.media.bestringtone2018.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import marvel.media.bestringtone2018.R;
import marvel.media.bestringtone2018.activity.DefaultRingtoneActivity;
import marvel.media.bestringtone2018.sqLite.Item;
import marvel.media.bestringtone2018.sqLite.SongHelper;
import marvel.media.bestringtone2018.utils.Const;
import marvel.media.bestringtone2018.utils.SetTone;

public class ExpandableRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: getItemViewType returns Item.type directly, so every item must carry one of
     * these two values.
     */
    public static final int HEADER = 0, CHILD = 1;
    Context _context;
    AudioManager audioManager;
    DefaultRingtoneActivity activity;
    /**
     * expanded is indexed by list position and is sized once from the list passed in, so it is not
     * resized when child rows are removed or inserted.
     */
    boolean[] expanded, itemFlags;
    SongHelper songHelper;
    AudioFocusRequest mFocusRequest;
    AudioAttributes mPlaybackAttributes;
    boolean flagOne = false, flagTwo = false, flagThree = false;
    boolean isRed = false;
    /**
     * File name of the clip last started from a play button. It is shared by all adapter instances
     * and compared against each header's fileName when binding.
     */
    public static String ringtone;
    private List<Item> data;

    /**
     * The activity is kept twice: as a Context for resources and services, and as a
     * DefaultRingtoneActivity for its permission helpers and startActivityForResult.
     */
    public ExpandableRecyclerView(DefaultRingtoneActivity activity, List<Item> data) {

        this._context = activity;
        this.data = data;
        expanded = new boolean[data.size()];
        itemFlags = new boolean[data.size()];
        songHelper = new SongHelper(_context);
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    private boolean requestAudioFocus() {
        int result;
        audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mPlaybackAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            mFocusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(mPlaybackAttributes)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(
                                    new AudioManager.OnAudioFocusChangeListener() {
                                        @Override
                                        public void onAudioFocusChange(int i) {
                                        }
                                    }, new Handler())
                            .build();
            result = audioManager.requestAudioFocus(mFocusRequest);

        } else {
            result = audioManager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {

                }
            }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        }
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).type;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {

        final Item item = data.get(pos);
        switch (item.type) {
            case HEADER:

                final ListHeaderViewHolder headerHolder = (ListHeaderViewHolder) holder;
                headerHolder.rItem = item;
                headerHolder.header_title.setText(item.dText);
                // Recycled holders may still show another row's playing state. Each bind therefore
                // resets to the idle look (play icon, menu visible, equalizer hidden) and switches
                // to the playing look only if the shared player is playing this header's file.
                headerHolder.equalizer.stopBars();
                headerHolder.equalizer.setVisibility(View.GONE);
                headerHolder.btn_play.setImageResource(R.drawable.ic_play);
                headerHolder.imgMore.setVisibility(View.VISIBLE);

                if (DefaultRingtoneActivity.mediaPlayer.isPlaying() && ringtone.equals(item.fileName)) {
                    headerHolder.equalizer.animateBars();
                    headerHolder.equalizer.setVisibility(View.VISIBLE);
                    headerHolder.btn_play.setImageResource(R.drawable.ic_pause);
                    headerHolder.imgMore.setVisibility(View.GONE);
                }
                // The listener captures item and headerHolder from this bind; a recycled holder
                // gets new listeners on its next bind.
                headerHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Item> iList = item.invisibleChildren;

                        // A null invisibleChildren means this header's children are currently in
                        // the list, so the tap collapses it; otherwise the tap expands it.
                        if (iList == null) {

                            // Collapse: move the child row out of the list
                            item.invisibleChildren = new ArrayList<Item>();

                            int count = 0;
                            // The position is looked up from the held item rather than the bound
                            // pos, because earlier collapses or expands may have shifted rows
                            // since binding.
                            int pos = data.indexOf(headerHolder.rItem);

                            int index = pos + 1;
                            // Only the single row directly after the header is moved, and only if
                            // it is a CHILD. For example, a header at 4 with a child at 5 removes
                            // item 5 and reports one removed row.
                            if (data.size() > index && data.get(index).type == CHILD) {
                                item.invisibleChildren.add(data.remove(index));
                                count++;
                            } else {
                                notifyItemRangeRemoved(index, 0);
                                expanded[pos] = false;
                            }

                            notifyItemRangeRemoved(index, count);
                            expanded[pos] = false;

                        } else {

                            // Expand: collapse every open header first, then insert this header's children
                            for (int i = 0; i < expanded.length; i++) {
                                Item items = data.get(i);
                                if (expanded[i]) {
                                    items.invisibleChildren = new ArrayList<Item>();


                                    int count = 0;
                                    int pos = i + 1;
                                    // Same single-row collapse as above, applied to each open
                                    // header so that previously opened headers close before this
                                    // one opens.
                                    if (data.size() > pos && data.get(pos).type == CHILD) {
                                        items.invisibleChildren.add(data.remove(pos));
                                        count++;
                                    } else {
                                        notifyItemRangeRemoved(pos, 0);
                                        expanded[i] = false;
                                    }
                                    notifyItemRangeRemoved(pos, count);
                                    expanded[i] = false;
                                }

                            }

                            // The position is read again after the loop, since removing rows above
                            // this header lowers its position. For example, a header at 6 below an
                            // open header at 2 moves to 5.
                            int pos = data.indexOf(headerHolder.rItem);
                            int index = pos + 1;
                            Iterator<Item> iter = item.invisibleChildren.iterator();


                            // Children are inserted in stored order right after the header. index
                            // ends one past the last inserted row, so index - pos - 1 is the
                            // count: pos 5 with one child gives index 7 and a count of 1.
                            while (iter.hasNext()) {
                                Item i = iter.next();
                                data.add(index, i);
                                index++;
                            }
                            notifyItemRangeInserted(pos + 1, index - pos - 1);
                            // Setting this back to null marks the header as expanded, so the next
                            // tap collapses it.
                            item.invisibleChildren = null;
                            expanded[pos] = true;
                        }
                    }
                });
                headerHolder.btn_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A second tap on the header whose file is playing stops it; a tap on any
                        // other header switches playback to that file.
                        if (DefaultRingtoneActivity.mediaPlayer.isPlaying() && ringtone.equals(item.fileName)) {
                            ringtone = null;
                            DefaultRingtoneActivity.mediaPlayer.stop();
                            headerHolder.equalizer.stopBars();
                            headerHolder.equalizer.setVisibility(View.GONE);
                            headerHolder.btn_play.setVisibility(View.VISIBLE);
                            headerHolder.imgMore.setVisibility(View.VISIBLE);
                            ((ImageView) v).setImageResource(R.drawable.ic_play);
                            // Rebinding all rows refreshes every header from the shared player
                            // state.
                            notifyDataSetChanged();
                        } else {
                            ringtone = item.fileName;
                            audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);

                            // The previous player is stopped and released before a new one
                            // replaces the shared reference, so this path leaves one clip playing.
                            if (DefaultRingtoneActivity.mediaPlayer != null) {
                                DefaultRingtoneActivity.mediaPlayer.stop();
                                DefaultRingtoneActivity.mediaPlayer.reset();
                                DefaultRingtoneActivity.mediaPlayer.release();
                            }
                            // The raw resource is named after the file name without its extension
                            DefaultRingtoneActivity.mediaPlayer = MediaPlayer.create(_context, _context.getResources().getIdentifier(ringtone.substring(0, ringtone.lastIndexOf('.')), "raw", _context.getPackageName()));
                            // The focus result is not checked, so playback starts whether or not
                            // focus was granted.
                            requestAudioFocus();
                            DefaultRingtoneActivity.mediaPlayer.start();
                            notifyDataSetChanged();
                            // On completion the player is no longer playing, so rebinding turns
                            // the row back to the play icon and hides the equalizer.
                            DefaultRingtoneActivity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    notifyDataSetChanged();
                                }
                            });
                        }

                    }
                });
                break;
            case CHILD:
                final ChildViewHolder childHolder = (ChildViewHolder) holder;
                childHolder.cItem = item;
                childHolder.child.setText(data.get(pos).dText);
                childHolder.relViewAlarm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pos - 1 is the header's position, since a child row sits directly after
                        // its header; the value is captured when the row is bound.
                        setdefault(item.fileName, item.dText, RingtoneManager.TYPE_ALARM, _context, pos - 1);
                    }
                });
                childHolder.relViewNotification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setdefault(item.fileName, item.dText, RingtoneManager.TYPE_NOTIFICATION, _context, pos - 1);
                    }
                });
                childHolder.relViewRingtone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setdefault(item.fileName, item.dText, RingtoneManager.TYPE_RINGTONE, _context, pos - 1);
                    }
                });
                childHolder.relViewContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The selection is stored in Const before the permission check, so it is
                        // already set if the contact permission has to be requested first.
                        Const.selFile = item.fileName;
                        Const.selTone = item.dText;


                        if (activity.checkContactPermission()) {

                            // The contact and share buttons pass the codes 100 and 101 to SetTone,
                            // where the other buttons pass a RingtoneManager type.
                            new SetTone(item.fileName, item.dText, null, 100, _context).execute("");
                        } else {
                            activity.requestContactPermission();
                        }
                    }
                });
                childHolder.relViewShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new SetTone(item.fileName, item.dText, null, 101, _context).execute("");

                    }
                });
                break;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        switch (viewType) {
            case HEADER:
                View header = layoutInflater.inflate(R.layout.recycle_header, parent, false);
                viewHolder = new ListHeaderViewHolder(header);
                break;
            case CHILD:
                View child = layoutInflater.inflate(R.layout.recycler_child, parent, false);
                viewHolder = new ChildViewHolder(child);
                break;

        }
        return viewHolder;
    }

    /**
     * Holds the child row's five action areas; onBindViewHolder attaches their listeners.
     */
    private static class ChildViewHolder extends RecyclerView.ViewHolder {

        public TextView child;
        public RelativeLayout relViewNotification, relViewAlarm, relViewRingtone, relViewContact,relViewShare;
        public Item cItem;

        public ChildViewHolder(View itemView) {
            super(itemView);
            child = itemView.findViewById(R.id.txt);
            relViewNotification = itemView.findViewById(R.id.relativeViewNotification);
            relViewAlarm = itemView.findViewById(R.id.relativeViewAlaram);
            relViewRingtone = itemView.findViewById(R.id.relativeViewRingtone);
            relViewContact = itemView.findViewById(R.id.relativeViewContact);
            relViewShare = itemView.findViewById(R.id.relativeViewShare);
        }
    }

    /**
     * Keeps the bound Item in rItem so that click handlers can find the row's current position
     * with indexOf.
     */
    private static class ListHeaderViewHolder extends RecyclerView.ViewHolder {
        public Item rItem;
        public TextView header_title;
        public RelativeLayout relativeLayout;
        public ImageView btn_play, imgMore;
        EqualizerView equalizer;

        public ListHeaderViewHolder(View view) {
            super(view);
            header_title = view.findViewById(R.id.header_title);
            relativeLayout = view.findViewById(R.id.relativeFull);
            btn_play = view.findViewById(R.id.btn_play);
            equalizer = view.findViewById(R.id.equalizer_view);
            imgMore = view.findViewById(R.id.moreImg);

        }
    }

    /**
     * Hands the file, name and type to SetTone, but on Android M and later it first requires
     * permission to write system settings. Without that permission, a dialog is shown: OK stores
     * the selection in Const and opens the write-settings screen for this package with request
     * code 3 on the activity. In either case the method then returns without calling SetTone.
     */
    public void setdefault(final String fil, final String tname, final int type, final Context context, final int pos) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!(Settings.System.canWrite(context))) {
                AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
                alertbox.setTitle(context.getString(R.string.sys_permission));
                alertbox.setMessage(context.getString(R.string.permission_msg));
                alertbox.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, int which) {
                        Const.selFile = fil;
                        Const.selTone = tname;
                        Const.selType = type;
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        activity.startActivityForResult(intent, 3);
                    }
                });
                alertbox.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, int which) {

                    }
                });
                final AlertDialog dialog = alertbox.create();
                dialog.show();
                return;
            }
        }
        // Reached directly on versions before M, or when the write-settings permission is already
        // held.
        new SetTone(fil, tname, null, type, context).execute("");
    }


}
