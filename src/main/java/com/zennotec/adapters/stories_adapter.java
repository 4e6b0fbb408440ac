/*
 * Binds a list of story rows into cards inflated from the stories_view layout, one row per
 * position. The constructor keeps the caller's list by reference. The item count therefore follows
 * that list, and callers must notify the adapter after changing it. Only the description text is
 * set on bind.
 */
package com.zennotec.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennotec.R;
import com.zennotec.Utils.ItemClickListener;
import com.zennotec.beans.stories_list;

import java.util.List;

public class stories_adapter extends RecyclerView.Adapter<stories_adapter.MyViewHolder> {

    private Context mContext;
    /**
     * Both fields point to the same list passed to the constructor, so changes to one show in the
     * other.
     */
    private List<stories_list> topicsList, topicsListFiltered;
    View itemView;
    stories_list row, clickedRow;
    String DogStatus;

    public stories_adapter(Context mContext, List<stories_list> topicsList) {
        this.mContext = mContext;
        this.topicsListFiltered = topicsList;
        this.topicsList = topicsList;
    }

    /**
     * Caches the description and image views of one card so that binding does not repeat the view
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        TextView tv_stories_description;
        ImageView iv_stories;
        public ItemClickListener itemClickListener;

        public MyViewHolder(View view) {
            super(view);
            iv_stories = view.findViewById(R.id.iv_stories);
            tv_stories_description = view.findViewById(R.id.tv_stories_description);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // setClickListener must have been called before this runs. Otherwise itemClickListener
            // is null. A plain click reports false as the third argument.
            itemClickListener.onClick(v, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            // A long click reports true. Returning true marks the event as handled.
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
                .inflate(R.layout.stories_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The shared row field is overwritten on every bind, so it holds only the most recently
        // bound row.
        row = topicsList.get(position);
        holder.tv_stories_description.setText(row.getDescription());

    }

}
