/*
 * Lists CBSE items in a RecyclerView as rows with a title and a description. Tapping a row starts
 * the Quiz activity with the item's file name as the "pdf_url" extra. It also stores the class id,
 * the title and a full file URL in the "file_details" preferences.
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
import com.zennotec.activities.Quiz;
import com.zennotec.beans.cbse_list;

import java.util.List;

public class cbse_adapter extends RecyclerView.Adapter<cbse_adapter.ViewHolder> {
    Context context;
    List<cbse_list> databeanlist;

    public cbse_adapter(Context context, List<cbse_list> databeanlist) {
        this.context = context;
        this.databeanlist = databeanlist;
    }

    @Override
    public cbse_adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows reuse the notification_view layout, and its ll_notification_view container receives
        // the click.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_view, viewGroup, false);
        cbse_adapter.ViewHolder viewHolder = new cbse_adapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(cbse_adapter.ViewHolder viewHolder, final int i) {
        final cbse_list databean = databeanlist.get(i);

        viewHolder.tv_cbse_title.setText(databean.getTitle());
        viewHolder.tv_cbse_description.setText(databean.getDescription());

        viewHolder.ll_notification_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "" + prefix passes the file name as text, so a null name arrives as "null"
                // and not as a null extra.
                context.startActivity(new Intent(context, Quiz.class)
                        .putExtra("pdf_url", "" + databean.getFile()));
                SharedPreferences.Editor editor = context.getSharedPreferences("file_details", Context.MODE_PRIVATE).edit();
                editor.putString("file_id", databean.getClassId());
                editor.putString("file_title",databean.getTitle());
                // Spaces in the file name become underscores before it is appended to the cbse
                // uploads folder URL. For example, "unit 1.pdf" is stored as
                // ".../cbse/unit_1.pdf". Because replace is called directly on getFile(), a null
                // file name throws here.
                editor.putString("b_file","https://app-server.example/app/uploads/cbse/"+
                        databean.getFile().replace(" ","_"));
                editor.commit();
                editor.apply();

            }
        });
    }

    @Override
    public int getItemCount() {
        return databeanlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_cbse_title, tv_cbse_description;
        LinearLayout ll_notification_view;

        public ViewHolder(View view) {
            super(view);

            ll_notification_view = view.findViewById(R.id.ll_notification_view);
            tv_cbse_title = view.findViewById(R.id.tv_cbse_title);
            tv_cbse_description = view.findViewById(R.id.tv_cbse_description);

        }
    }
}
