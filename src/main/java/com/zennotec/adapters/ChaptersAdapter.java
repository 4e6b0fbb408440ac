/*
 * Shows one row per topic in a RecyclerView list, with the topic name in each row. Tapping a row
 * saves the topic id and name to the "topics_detail" preferences and opens the Subject activity,
 * also passing the topic id as an intent extra, so the next screen can read it from either place.
 * The list is held by reference, and its size sets the row count.
 */
package com.zennotec.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennotec.R;
import com.zennotec.activities.Subject;
import com.zennotec.beans.topics_list;

import java.util.List;

public class ChaptersAdapter extends RecyclerView.Adapter<ChaptersAdapter.ViewHolder> {
    Context context;
    List<topics_list> databeanlist;

    public ChaptersAdapter(Context context, List<topics_list> databeanlist) {
        this.context = context;
        this.databeanlist = databeanlist;
    }

    @Override
    public ChaptersAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself;
        // passing the parent still gives the row layout params that fit it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_chapter_adapter, viewGroup, false);
        ChaptersAdapter.ViewHolder viewHolder = new ChaptersAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ChaptersAdapter.ViewHolder viewHolder, final int i) {
        // The bean is captured as final so the listener below reads the item bound at this
        // position; when a holder is recycled, its next bind replaces the listener.
        final topics_list databean = databeanlist.get(i);

        viewHolder.tvSubject.setText(databean.getName());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preferences are written before startActivity, so the Subject screen finds
                // the new id and name in "topics_detail".
                SharedPreferences.Editor editor = context.getSharedPreferences("topics_detail", Context.MODE_PRIVATE).edit();
                editor.putString("topic_id", databean.getTopicId());
                editor.putString("topic_name", databean.getName());
                editor.commit();
                editor.apply();
                context.startActivity(new Intent(context, Subject.class)
                        .putExtra("topic_id", databean.getTopicId()));

            }
        });
    }

    @Override
    public int getItemCount() {
        return databeanlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubject;
        CardView cardView;

        public ViewHolder(View view) {
            super(view);

            tvSubject = view.findViewById(R.id.tvSubject);

        }
    }
}
