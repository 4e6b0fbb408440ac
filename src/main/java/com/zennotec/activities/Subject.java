/*
 * Shows the videos of the topic saved in preferences as a two-column grid, with two buttons that
 * start Test1 and Practice1. onCreate binds the views, then init reads the topic and course names
 * from two preference files, sets both title views and sends one GET request through the
 * activity's Volley queue. The response listener refills the shared videosLists, installs an
 * adapter over it and writes the count line. A pull-to-refresh repeats the same views-then-request
 * sequence. Video playback is left to Jzvd, which back presses and onPause defer to, and the
 * ApiResponseListener callbacks close the progress dialog and show messages.
 */
package com.zennotec.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.zennotec.R;
import com.zennotec.Retrofit.ApiController;
import com.zennotec.Retrofit.ApiResponseListener;
import com.zennotec.Retrofit.CommonSharedPref;
import com.zennotec.Retrofit.CustomProgressDialog;
import com.zennotec.Retrofit.SuperClassCastBean;
import com.zennotec.Retrofit.Util;
import com.zennotec.adapters.subjects_adapter;
import com.zennotec.beans.BeanAllTopic;
import com.zennotec.beans.BeanRecentPlay;
import com.zennotec.beans.UserBeanLogin;
import com.zennotec.beans.videos_list;
import cn.jzvd.Jzvd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiResponseListener so that an ApiController built with this activity can report
 * results to onSuccess, onFailure and onError.
 */
public class Subject extends AppCompatActivity implements ApiResponseListener {
    Context context;
    RecyclerView recyclerView;
    subjects_adapter subjectsAdapter;
    Button btPractice, btTest;
    TextView tvTopicVideo;

    /**
     * Keeps its empty default in this class; init reads the topic id into a local of the same name
     * and passes that local to the request.
     */
    String topic_id = "";
    /**
     * Passed by both buttons as the topic_id extra; this class only reads it.
     */
    BeanAllTopic.DataBean dataBean;
    /**
     * Cleared and refilled in place on each successful response, so an adapter built over it keeps
     * seeing the same list object.
     */
    private List<videos_list> videosLists = new ArrayList<>();

    String topic_name = "";
    UserBeanLogin beanLogin;
    ApiController apiController;
    CustomProgressDialog customProgressDialog;
    CommonSharedPref commonSharedPref;
    /**
     * One queue per activity, created in onCreate before the first request and stopped in
     * onDestroy.
     */
    RequestQueue queue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_subject);
        // permitAll turns off StrictMode's checks for this thread, so disk or network work on the
        // main thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        final SwipeRefreshLayout pullToRefresh = findViewById(R.id.pullToRefresh);
        // Refreshing re-runs the same two steps as onCreate, which rebinds the view listeners,
        // rebuilds the dialog and helpers and sends a fresh request.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initView();
                init();
                // The swipe spinner is stopped right away rather than when the reply arrives; the
                // progress dialog shown by the request covers the wait.
                pullToRefresh.setRefreshing(false);
            }
        });
        // context and queue must be set before init, since init and the request both use them; the
        // refresh listener above only fires later.
        context = this;
        queue = Volley.newRequestQueue(this);
        initView();
        init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads so no further queued requests are processed once
        // the activity is gone.
        queue.stop();
    }

    /**
     * A missing preference key yields an empty string, so an unset topic_id still sends a request
     * to the videos path with nothing appended.
     */
    private void init() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("topics_detail", MODE_PRIVATE);
        String topic_id = sharedPreferences.getString("topic_id", "");
        topic_name = sharedPreferences.getString("topic_name", "");
        SharedPreferences course_details = getSharedPreferences("Course_detail", MODE_PRIVATE);

        String course_name = course_details.getString("course_name", "");


        TextView toolbarTitle = findViewById(R.id.tv_topic_title_header);
        TextView toolbarTitle2 = findViewById(R.id.tv_topic_title);
        // Both the header and the body title show the course name; topic_name appears only in the
        // video count line.
        toolbarTitle2.setText(course_name);
        toolbarTitle.setText(course_name);

        // The dialog, preference helper and controller are created again on every call, including
        // each refresh.
        customProgressDialog = new CustomProgressDialog(context);
        commonSharedPref = new CommonSharedPref(context);
        apiController = new ApiController(this);
        beanLogin = commonSharedPref.getLoginData();

        get_topics_videos(topic_id);
    }

    private void get_topics_videos(final String topic_id) {
        customProgressDialog.showDialoge();
        Log.e("all_courses_url", "https://203.0.113.10/index.php?Api/videos/" + topic_id);

        // Volley delivers both listeners on the main thread, so they can touch the views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://203.0.113.10/index.php?Api/videos/" + topic_id,
                new Response.Listener<String>() {

                    @SuppressLint("WrongConstant")

                    @Override
                    public void onResponse(String response) {
                        Log.e("resp", response);
                        try {
                            // Dismissed before parsing so the dialog also closes when the JSON is
                            // malformed and the catch below runs.
                            customProgressDialog.dismiss();


                            JSONObject obj = new JSONObject(response);
                            final String status = obj.getString("status");
                            Log.e("status_course", status);
                            // Status "0" means no videos: the list is emptied and an adapter from
                            // an earlier response, if any, is told to redraw, so the label reads
                            // for example "Algebra | 0 Videos".
                            if (status.equalsIgnoreCase("0")) {
                                videosLists.clear();
                                if (subjectsAdapter != null) subjectsAdapter.notifyDataSetChanged();
                                tvTopicVideo.setText(topic_name + " | " + videosLists.size() + " Videos");
                            } else {
                                // Any other status is read as success and needs a data array; a
                                // missing key throws JSONException and the catch shows the retry
                                // toast, with the list already cleared by then.
                                videosLists.clear();
                                Gson gson = new Gson();
                                JSONArray jsonArray = obj.getJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // Each element is mapped to videos_list by Gson through its
                                    // JSON string form.
                                    videos_list video = gson.fromJson(jsonObject1.toString(), videos_list.class);
                                    videosLists.add(video);
                                }

                                // A new adapter and a two-column GridLayoutManager are installed
                                // on every successful load; with 5 videos the grid has three rows,
                                // the last holding one item, and the label reads "<topic> | 5
                                // Videos".
                                subjectsAdapter = new subjects_adapter(Subject.this, videosLists);
                                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                                recyclerView.setAdapter(subjectsAdapter);
                                tvTopicVideo.setText(topic_name + " | " + videosLists.size() + " Videos");
                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                            e.printStackTrace();
                            Util.showToast(context, "Sorry,Could not load the videos. Please try again");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The toast is shown for every error type; the type checks below only
                        // repeat the dismissal, so each error gets the same handling.
                        customProgressDialog.dismiss();
                        Util.showToast(context, "Sorry,Could not load the videos. Please try again");
                        if (error instanceof NetworkError) {
                            customProgressDialog.dismiss();
                        } else if (error instanceof ServerError) {
                            customProgressDialog.dismiss();
                        } else if (error instanceof AuthFailureError) {
                            customProgressDialog.dismiss();
                        } else if (error instanceof ParseError) {
                            customProgressDialog.dismiss();
                        } else if (error instanceof NoConnectionError) {
                            customProgressDialog.dismiss();
                        } else if (error instanceof TimeoutError) {
                            customProgressDialog.dismiss();
                        }
                    }
                }) {
            // Returns an empty map; Volley reads params only to build a request body, which a GET
            // request does not send.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();

                Log.e("params", "" + params);
                return params;
            }
        };
        // The first attempt waits up to 60 seconds; Volley's default retry count and backoff
        // multiplier decide how many more attempts follow and how their timeouts grow.
        int socketTimeout = 60000; // 60 seconds
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is off so each refresh fetches the list from the server instead of a stored
        // reply.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Looks up the views the response listener writes to, so it must run before init; it also
     * wires the back arrow and the two buttons.
     */
    private void initView() {
        btTest = findViewById(R.id.btTest);
        btPractice = findViewById(R.id.btPractice);
        tvTopicVideo = findViewById(R.id.tvTopicVideo);
        recyclerView = findViewById(R.id.recyclerView);

        ImageView imLeftArrow = findViewById(R.id.imLeftArrow);
        imLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Both buttons pass the same dataBean extra under the key topic_id; only the target
        // activity differs.
        btTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, Test1.class)
                        .putExtra("topic_id", dataBean));
            }
        });

        btPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, Practice1.class)
                        .putExtra("topic_id", dataBean));
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the press, such as by leaving full
        // screen, and the activity then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player whenever the activity leaves the foreground, so playback does
        // not continue behind another screen.
        Jzvd.releaseAllVideos();
    }


    @Override
    public void onSuccess(String tag, SuperClassCastBean response) {
        customProgressDialog.dismiss();

        // matches compares the whole tag against a pattern with no special characters, so only the
        // exact tag RECENT_PLAY is cast to BeanRecentPlay; any other tag only closes the dialog.
        if (tag.matches("RECENT_PLAY")) {
            BeanRecentPlay bean = (BeanRecentPlay) response;
            Toast.makeText(this, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
        }


    }


    @Override
    public void onFailure(String msg) {
        // Failure and error share the same handling: the dialog closes and the given message is
        // shown as a toast.
        customProgressDialog.dismiss();
        Util.showToast(context, msg);

    }

    @Override
    public void onError(String msg) {
        customProgressDialog.dismiss();
        Util.showToast(context, msg);
    }

}
