/*
 * Shows one category of ringtones from the local song database in a vertical list with thin gray
 * separators. The owner must call setIndex before the view is built, because onCreateView uses
 * category through getListRecycleData to query SongHelper. onResume resets the adapter class's
 * static ringtone field and redraws the list. onPause pauses the media player shared as a static
 * on DefaultRingtoneActivity.
 */
package marvel.media.bestringtone2018.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import marvel.media.bestringtone2018.R;
import marvel.media.bestringtone2018.activity.DefaultRingtoneActivity;
import marvel.media.bestringtone2018.adapter.ExpandableRecyclerView;
import marvel.media.bestringtone2018.sqLite.SongHelper;
import marvel.media.bestringtone2018.utils.SeparatorDecoration;

public class GenralFragment extends Fragment {
    public RecyclerView recyclerview;
    public ExpandableRecyclerView recycleAdapterRegular;
    SongHelper songHelper;

    int category = 0;

    /**
     * Passes category to getItemByCat as a string, so category 3 queries "3". The cast means the
     * fragment only works inside DefaultRingtoneActivity.
     */
    private void getListRecycleData() {
        songHelper = new SongHelper(getContext());
        recycleAdapterRegular = new ExpandableRecyclerView((DefaultRingtoneActivity) getActivity(),
                songHelper.getItemByCat("" + category));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_genral, container, false);

        recyclerview = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerview.setLayoutManager(layoutManager);
        // Must run before setAdapter, since it is what creates recycleAdapterRegular.
        getListRecycleData();

        recyclerview.setAdapter(recycleAdapterRegular);
        recyclerview.addItemDecoration(new SeparatorDecoration(Color.LTGRAY, 1f));

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is static on the activity, so playback stops whenever this fragment pauses,
        // whichever row started it.
        DefaultRingtoneActivity.mediaPlayer.pause();
    }


    @Override
    public void onResume() {
        super.onResume();
        ExpandableRecyclerView.ringtone = "";
        // Rebinds every row after the static field is reset.
        recycleAdapterRegular.notifyDataSetChanged();
        Log.d("Log", "" + category);
    }


    /**
     * Turns a zero-based position into a one-based category, so index 2 gives category 3. It only
     * affects lists built after the call.
     */
    public void setIndex(int i) {
        category = i + 1;
    }
}
