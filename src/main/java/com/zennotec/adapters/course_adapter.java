/*
 * Shows course names in a RecyclerView. Tapping a row's llCourse container saves the subject id
 * and course name to the "Subject_detail" preferences, then opens Teachers_list in a new task.
 * Both list fields refer to the one list given to the constructor, and only classList is read. The
 * holder can also pass clicks and long clicks to an ItemClickListener given through
 * setClickListener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotec.R;
import com.zennotec.Utils.ItemClickListener;
import com.zennotec.activities.Teachers_list;
import com.zennotec.beans.course_list;

import java.util.List;

public class course_adapter extends RecyclerView.Adapter<course_adapter.MyViewHolder> {

    String DogStatus;
    /**
     * These fields belong to the adapter, not to any holder: row holds the item bound most
     * recently and row1 the item clicked most recently.
     */
    course_list row,row1;

    private Context mContext;

    /**
     * Both fields point to the same list object, so changes the caller makes to that list appear
     * here once the adapter is notified.
     */
    private List<course_list> classListFiltered;
    private List<course_list> classList;
    View itemView;

    public course_adapter(Context mContext, List<course_list> classList) {
        this.mContext = mContext;
        this.classListFiltered = classList;
        this.classList = classListFiltered;

    }

    @Override
    public int getItemCount() {
        return classList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView TvCatname, TvComment, tv_course_name;
        public ItemClickListener itemClickListener;
        LinearLayout llCourse;

        public MyViewHolder(View itemView) {
            super(itemView);

            llCourse = itemView.findViewById(R.id.llCourse);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // getPosition gives the holder's current position. The false flag marks a plain click,
            // while onLongClick passes true and returns true to consume the long press.
            itemClickListener.onClick(view, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            itemClickListener.onClick(view, getPosition(), true);
            return true;
        }
    }


    @Override
    public course_adapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.course_view, viewGroup, false);

        return new course_adapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int i) {
        row = classList.get(i);
        Log.e("name",row.getName());
        holder.tv_course_name.setText(row.getName());

        holder.llCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read again at click time from the captured position i, because row
                // by then holds whichever row was bound last.
                row1 = classList.get(i);


                SharedPreferences.Editor editor = mContext.getSharedPreferences("Subject_detail", Context.MODE_PRIVATE).edit();
                editor.putString("subject_id", row1.getSubjectId());
                editor.putString("course_name", row1.getName());
                editor.commit();
                editor.apply();



                Intent i = new Intent(mContext, Teachers_list.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity,
                // such as an application context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        });
    }


}
