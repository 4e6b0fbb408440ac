/*
 * Shows demo videos, each as a card with its title (used for both header and title) and a
 * thumbnail loaded by Picasso. Tapping a card stores the video's file URL, title and description
 * in the "DemoVideo_detail" preferences, then starts Video_player_new. The preferences are written
 * before the screen opens, so the player can read them. The list is kept by reference from the
 * caller.
 */
package com.zennotec.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zennotec.R;
import com.zennotec.Utils.ItemClickListener;
import com.zennotec.activities.Video_player_new;
import com.zennotec.beans.videos_lists_new;

import java.util.List;

public class videos_list_new_adapter extends RecyclerView.Adapter<videos_list_new_adapter.MyViewHolder> {

    private Context mContext;
    /**
     * Both names refer to the same list passed in. Binding, counting and clicks all use
     * topicsList.
     */
    private List<videos_lists_new> topicsList, topicsListFiltered;
    View itemView;
    videos_lists_new row, clickedRow;

    public videos_list_new_adapter(Context mContext, List<videos_lists_new> topicsList) {
        this.mContext = mContext;
        this.topicsListFiltered = topicsList;
        this.topicsList = topicsList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        TextView tv_title, tv_topics_content_count;
        public ItemClickListener itemClickListener;
        LinearLayout ll_videos;
        ImageView iv_download, iv_thumbnail;
        TextView tv_header;

        public MyViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_header = view.findViewById(R.id.tv_header);
            iv_thumbnail = view.findViewById(R.id.iv_thumbnail);
            iv_download = view.findViewById(R.id.iv_download);
            ll_videos = view.findViewById(R.id.ll_videos);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // setClickListener must run first. Otherwise itemClickListener is null. A click passes
            // false and a long click passes true.
            itemClickListener.onClick(v, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            itemClickListener.onClick(v, getPosition(), true);
            return true;
        }
    }

    @Override
    public int getItemCount() {
        return topicsList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_list_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The shared row field is overwritten on every bind. The click handler looks up its own
        // row by position instead.
        row = topicsList.get(position);

        // The header and title views both show the same title text.
        holder.tv_header.setText(row.getTitle());

        holder.tv_title.setText(row.getTitle());
        // fit() waits until the ImageView is measured, then resizes the image to its bounds. If
        // loading fails, the logo drawable is shown instead.
        Picasso.with(mContext).load(row.getThumbnail()).fit().error(R.drawable.logo).into(holder.iv_thumbnail);

        holder.ll_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Looks up the row again through the captured final position, because row may
                // already belong to another bound item.
                clickedRow = topicsList.get(position);
                clickedRow.getClassId();
                // Stores the file value as "demo_video_url". commit writes synchronously, so the
                // player started below sees the values.
                SharedPreferences.Editor prefsEditor = mContext.getSharedPreferences("DemoVideo_detail", Context.MODE_PRIVATE).edit();
                prefsEditor.putString("demo_video_url", clickedRow.getFile());
                prefsEditor.putString("demo_video_title", clickedRow.getTitle());
                prefsEditor.putString("demo_video_desc", clickedRow.getDescription());
                prefsEditor.commit();
                prefsEditor.apply();

                Intent myIntent = new Intent(mContext, Video_player_new.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // NEW_TASK is set so the activity can start from a context that is not an
                // Activity.
                mContext.startActivity(myIntent);

            }
        });

    }

}
