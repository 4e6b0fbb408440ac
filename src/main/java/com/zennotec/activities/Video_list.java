/*
 * Shows the progress dialog, posts class_id and topic_id from "Class_detail" to the demovideos
 * endpoint, and lists the returned items with videos_list_new_adapter. The request starts from
 * onCreate after the RecyclerView and its layout manager are set. The dialog closes on both the
 * success path and the error path before anything else is done.
 */
package com.zennotec.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.zennotec.R;
import com.zennotec.Retrofit.ApiConstant;
import com.zennotec.Retrofit.CustomProgressDialog;
import com.zennotec.adapters.videos_list_new_adapter;
import com.zennotec.beans.videos_lists_new;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The videos of the topic chosen on Chapters_detail ("Class_detail": class_id, topic_id).
 */
public class Video_list extends AppCompatActivity {
    CustomProgressDialog customProgressDialog;
    RecyclerView rv_videos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        customProgressDialog = new CustomProgressDialog(this);
        rv_videos = findViewById(R.id.rv_videos);
        rv_videos.setLayoutManager(new LinearLayoutManager(this));

        // Missing keys are read as empty strings and are still sent.
        SharedPreferences sp = getSharedPreferences("Class_detail", Context.MODE_PRIVATE);
        get_videos(sp.getString("class_id", ""), sp.getString("topic_id", ""));
    }

    /**
     * On a reply whose status is not "0", Gson maps each Data element into a videos_lists_new, so
     * three elements give three rows. Status "0", or a JSONException that is only logged, leaves
     * the list empty.
     */
    private void get_videos(final String class_id, final String topic_id) {
        customProgressDialog.showDialoge();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiConstant.demovideos,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("resp", response);
                        // Dismissing first means that a parse failure still closes the
                        // non-cancellable dialog.
                        customProgressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.getString("status").equalsIgnoreCase("0")) {
                                Gson gson = new Gson();
                                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                List<videos_lists_new> videos = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element is turned back into text for Gson to map into
                                    // videos_lists_new.
                                    videos.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), videos_lists_new.class));
                                }
                                // A new adapter replaces any earlier one; Video_list.this is
                                // needed because here, this names the listener.
                                rv_videos.setAdapter(new videos_list_new_adapter(Video_list.this, videos));
                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error only the dialog closes; no message is
                        // shown.
                        customProgressDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("class_id", class_id);
                params.put("topic_id", topic_id);
                return params;
            }
        };
        // Each call builds its own queue, and with caching off every visit fetches again.
        RequestQueue queue = Volley.newRequestQueue(this);
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }
}
