/*
 * Lists topics with a running number, a name and counts of videos, stories and concepts. Tapping a
 * row copies its class id, topic id and the three counts into the "Class_detail" preferences, then
 * opens Chapters_detail. The counts are stored as strings. The constructor keeps the caller's list
 * by reference, so the item count follows it.
 */
package com.zennotec.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotec.R;
import com.zennotec.Utils.ItemClickListener;
import com.zennotec.activities.Chapters_detail;
import com.zennotec.beans.topics_lists;

import java.util.List;

public class topics_adapter extends RecyclerView.Adapter<topics_adapter.MyViewHolder> {

    private Context mContext;
    /**
     * Both names refer to the same caller-owned list. Only topicsList is read.
     */
    private List<topics_lists> topicsList, topicsListFiltered;
    View itemView;
    topics_lists row, clickedRow;
    String DogStatus;

    public topics_adapter(Context mContext, List<topics_lists> topicsList) {
        this.mContext = mContext;
        this.topicsListFiltered = topicsList;
        this.topicsList = topicsList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        /**
         * tv_sr holds the one-based row number, and tv_topics_content_count holds the combined
         * counts line.
         */
        TextView tv_sr, tv_topics_title, tv_topics_content_count;
        public ItemClickListener itemClickListener;
        RelativeLayout rl_topics;

        public MyViewHolder(View view) {
            super(view);
            tv_sr = view.findViewById(R.id.tv_sr);
            tv_topics_title = view.findViewById(R.id.tv_topics_title);
            tv_topics_content_count = view.findViewById(R.id.tv_topics_content_count);
            rl_topics = view.findViewById(R.id.rl_topics);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Requires setClickListener to have been called. The third argument is false for a
            // click and true for a long click.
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
                .inflate(R.layout.course_list_content, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // row is a shared field overwritten on every bind. The click handler below therefore
        // fetches clickedRow again by the captured position.
        row = topicsList.get(position);
        Log.e("name", row.getName());
        row.getName().toString();

        // Numbering starts at one, so position 0 shows "1." and position 4 shows "5.".
        holder.tv_sr.setText(String.valueOf(position + 1) + ".");

        holder.tv_topics_title.setText(row.getName());
        // Builds one line such as "3 Videos 2 Stories 1 Concepts".
        holder.tv_topics_content_count.setText(row.getVideos() + " Videos " + row.getStories() + " Stories " + row.getConcepts() + " Concepts");

        holder.rl_topics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position is the final parameter captured at bind time, so this fetches the row
                // that the holder showed when it was bound.
                clickedRow = topicsList.get(position);
                String classid = clickedRow.getClassId();
                SharedPreferences.Editor prefsEditor = mContext.getSharedPreferences("Class_detail", Context.MODE_PRIVATE).edit();
                prefsEditor.putString("class_id", classid);
                prefsEditor.putString("topic_id", clickedRow.getTopicId());
                // Prefixing "" turns each count into its string form, because the preferences here
                // store only strings.
                prefsEditor.putString("videos_count", "" + clickedRow.getVideos());
                prefsEditor.putString("stories_count", "" + clickedRow.getStories());
                prefsEditor.putString("concepts_count", "" + clickedRow.getConcepts());
                prefsEditor.commit();
                prefsEditor.apply();

                Intent myIntent = new Intent(mContext, Chapters_detail.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Starts Chapters_detail only after commit has stored the values above. NEW_TASK
                // allows starting from a context that is not an Activity.
                mContext.startActivity(myIntent);

            }
        });

    }

}
