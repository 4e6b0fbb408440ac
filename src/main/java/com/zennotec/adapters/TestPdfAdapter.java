/*
 * Rows reuse the layout_chapter_adapter layout, and its tvSubject shows each item's title. The
 * list is kept by reference, so the row count follows its current size.
 */
package com.zennotec.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennotec.R;
import com.zennotec.beans.test_list;

import java.util.List;

/**
 * Lists test papers by title. Tapping one opens its PDF in the device's viewer.
 */
public class TestPdfAdapter extends RecyclerView.Adapter<TestPdfAdapter.ViewHolder> {
    Context context;
    List<test_list> databeanlist;

    public TestPdfAdapter(Context context, List<test_list> databeanlist) {
        this.context = context;
        this.databeanlist = databeanlist;
    }

    @Override
    public TestPdfAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With attachToRoot false, the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_chapter_adapter, viewGroup, false);
        return new TestPdfAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TestPdfAdapter.ViewHolder viewHolder, final int i) {
        final test_list databean = databeanlist.get(i);

        viewHolder.tvSubject.setText(databean.getTitle());
        // The listener is reset on each bind, so a recycled row opens the file of its current
        // item; databean is final so that the listener can capture it.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is started from the adapter's context without
                // FLAG_ACTIVITY_NEW_TASK, so that context needs to be an Activity.
                context.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.parse(databean.getFile()), "application/pdf"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return databeanlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubject;

        public ViewHolder(View view) {
            super(view);
            tvSubject = view.findViewById(R.id.tvSubject);
        }
    }
}
