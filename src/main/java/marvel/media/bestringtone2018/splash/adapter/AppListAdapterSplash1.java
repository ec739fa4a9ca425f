/*
 * Shows each AppList as a row built from row_applist, with its name as text and its icon URL
 * loaded into the image by Glide. Each holder's click listener looks up its entry by the current
 * adapter position and opens that entry's link with ACTION_VIEW. The list is held by reference, so
 * the adapter sees later changes to it only once it is notified.
 */
package marvel.media.bestringtone2018.splash.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import marvel.media.bestringtone2018.R;
import marvel.media.bestringtone2018.splash.model.AppList;
import marvel.media.bestringtone2018.utils.Const;

/**
 * Promoted apps on the home menu: icon and name; a tap opens the app's link.
 */
public class AppListAdapterSplash1 extends RecyclerView.Adapter<AppListAdapterSplash1.ViewHolder> {

    Context context;
    ArrayList<AppList> alAppList;

    public AppListAdapterSplash1(Context context, ArrayList<AppList> alAppList) {
        this.context = context;
        this.alAppList = alAppList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.ivIcon);
            tvName = view.findViewById(R.id.tvName);
            // The position is read when the row is clicked rather than when it is bound, so a
            // recycled holder always opens the app it is currently showing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(alAppList.get(getAdapterPosition()).getLink())));
                    } catch (Exception e) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_applist, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppList app = alAppList.get(position);
        holder.tvName.setText(app.getName());
        // Const.albumoption supplies the shared Glide request options for the icon.
        Glide.with(context).load(app.getIcon()).apply(Const.albumoption).into(holder.ivIcon);
    }

    @Override
    public int getItemCount() {
        return alAppList.size();
    }
}
