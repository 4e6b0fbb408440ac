/*
 * Lists teachers with their name and experience. Tapping a card stores that teacher's id under
 * "teacher_id" in the "Subject_detail" preferences, then opens the Course_details screen. The
 * preference is written before the activity starts, so Course_details can read it when it opens.
 */
package com.zennotec.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotec.R;
import com.zennotec.activities.Course_details;
import com.zennotec.beans.teachersList;

import java.util.List;

public class teachersListAdapter extends RecyclerView.Adapter<teachersListAdapter.ViewHolder> {
    /**
     * Held by reference, so the item count follows the caller's list.
     */
    List<teachersList> databeanlist;
    Context context;

    public teachersListAdapter(Context context, List<teachersList> dataArrayList) {
        this.context = context;
        this.databeanlist = dataArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.teachers_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // databean is a final local, so each click handler keeps its own row even after other rows
        // are bound.
        final teachersList databean = databeanlist.get(position);

        holder.tv_teacher_name.setText(databean.getName());
        // Prefixes the experience value, for example 5 becomes "Exp. : 5".
        holder.tv_teacher_exp.setText("Exp. : " + databean.getExperience());

        holder.ll_teachers_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // commit writes the value synchronously, so it is stored before the next screen is
                // launched below.
                SharedPreferences.Editor prefsEditor = context.getSharedPreferences("Subject_detail", Context.MODE_PRIVATE).edit();
                prefsEditor.putString("teacher_id", databean.getTeacherId());
                prefsEditor.commit();
                prefsEditor.apply();

                Intent myIntent = new Intent(context, Course_details.class);
                // NEW_TASK is needed because the stored context may not be an Activity. Starting
                // an activity from a non-Activity context requires this flag.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myIntent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return databeanlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_teachers_view;
        TextView tv_teacher_name, tv_teacher_exp;

        public ViewHolder(View itemView) {
            super(itemView);

            ll_teachers_view = itemView.findViewById(R.id.ll_teachers_view);
            tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
            tv_teacher_exp = itemView.findViewById(R.id.tv_teacher_exp);
        }
    }


}
