/*
 * Lists the topics of one course for the signed-in user. onCreate reads the course id, name and
 * counts from the "Course_detail" preferences and binds the views, then takes the user id from the
 * stored login, then fetches the topics over Volley with both ids in the URL path. The response
 * status decides which of three views is visible: a subscribe button, a no-topics button, or the
 * topic list filled through ChaptersAdapter. The activity also implements ApiResponseListener,
 * whose callbacks close the progress dialog and either show a message or recount chapters and
 * videos from a BeanAllTopic.
 */
package com.zennotec.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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
import com.zennotec.adapters.ChaptersAdapter;
import com.zennotec.beans.BeanAllTopic;
import com.zennotec.beans.UserBeanLogin;
import com.zennotec.beans.topics_list;
import com.zennotec.fragments.SubscribeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Chapters extends AppCompatActivity implements ApiResponseListener {

    ImageView imLeftArrow;
    TextView tv_title;
    TextView tv_course_name;
    TextView tvChapterVideoCount;
    Button btn_subscribe_now,btn_no_topics_available;

    RecyclerView recyclerView;
    CommonSharedPref commonSharedPref;
    UserBeanLogin beanLogin;
    /**
     * Holds the parsed topics, and this same list instance is handed to ChaptersAdapter.
     */
    private List<topics_list> topicsLists = new ArrayList<>();

    ApiController apiController;
    Context context;
    CustomProgressDialog customProgressDialog;
    /**
     * Both stay empty until initView sets the course id and init sets the user id;
     * get_course_topics builds its URL from them, so it has to run after both.
     */
    String St_userid="", St_course_id="";
    /**
     * One queue for this activity, created in onCreate and stopped in onDestroy.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_chapters);

        context = this;
        requestQueue = Volley.newRequestQueue(this);
        // Order matters: initView loads St_course_id, init creates the progress dialog and loads
        // St_userid, and get_course_topics needs all three, so calling it earlier would fail on
        // the unset dialog.
        initView();
        init();
        get_course_topics();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so queued requests are no longer sent once the screen is
        // destroyed.
        requestQueue.stop();
    }

    private void get_course_topics() {
        customProgressDialog.showDialoge();

        // The user id and then the course id are appended as path segments, e.g. user 7 and course
        // 12 end the URL in "/7/12"; an unset course id leaves an empty segment.
        String topics_url = "https://203.0.113.10/index.php?Api/topics/"+St_userid+"/"+St_course_id;
        Log.e("all_courses_url",topics_url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, topics_url,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("resp",response);
                try

                {
                    // Dismissed before parsing, so the dialog also closes when the JSON is
                    // malformed and the catch block runs instead.
                    customProgressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);

                    String St_status_course = jsonObject.getString("status");
                    Log.e("status_course",St_status_course);

                    // Status "0" shows only the subscribe button, "2" only the no-topics button,
                    // and any other value shows the list and parses "data". A missing "status" or
                    // "data" key throws JSONException and ends in the error toast.
                    if (St_status_course.equalsIgnoreCase("0")) {
                        recyclerView.setVisibility(View.GONE);
                        btn_subscribe_now.setVisibility(View.VISIBLE);
                        btn_no_topics_available.setVisibility(View.GONE);
                    } else if (St_status_course.equalsIgnoreCase("2")) {
                        recyclerView.setVisibility(View.GONE);
                        btn_subscribe_now.setVisibility(View.GONE);
                        btn_no_topics_available.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        btn_subscribe_now.setVisibility(View.GONE);
                        btn_no_topics_available.setVisibility(View.GONE);

                        Gson gson = new Gson();
                        JSONArray jsonArraydata = jsonObject.getJSONArray("data");
                        // Cleared before refilling so a repeated load does not stack duplicate
                        // topics.
                        topicsLists.clear();

                        for (int i = 0; i < jsonArraydata.length(); i++) {
                            JSONObject jsonObjectitem = jsonArraydata.getJSONObject(i);

                            // Each element is turned back into a JSON string and mapped by Gson
                            // onto topics_list, matching fields by key name.
                            topics_list item = gson.fromJson(jsonObjectitem.toString(), topics_list.class);
                            topicsLists.add(item);
                        }
                        ChaptersAdapter adapter = new ChaptersAdapter(context, topicsLists);
                        // A span count of 1 lays the topics out as a single column.
                        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),1));
                        recyclerView.setAdapter(adapter);
                    }
                }
                catch (JSONException e) {
                    Log.e("JSONException",e.toString() );
                    e.printStackTrace();
                    Util.showToast(context, "Sorry,Could not load the topics. Please try again");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error type gets the same dismissal and toast; the instanceof branches
                // below only repeat the dismissal.
                customProgressDialog.dismiss();
                Util.showToast(context, "Sorry,Could not load the topics. Please try again");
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
        }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                Log.e("params",""+params);
                return params;
            }
        };
        // Each attempt waits up to 10000 ms. DefaultRetryPolicy then retries up to its default
        // count, growing the timeout by its default backoff multiplier on each retry.
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Caching is off, so every load asks the server again instead of reusing a stored
        // response.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    private void init() {
        customProgressDialog = new CustomProgressDialog(context);
        commonSharedPref = new CommonSharedPref(context);
        apiController = new ApiController(this);
        beanLogin = commonSharedPref.getLoginData();
        // Concatenating with an empty string gives the id in text form, e.g. 42 becomes "42",
        // ready for the URL path.
        St_userid = ""+beanLogin.getData().getId();
    }

    private void initView() {

        // Each missing key falls back to an empty string, which leaves the course id empty and the
        // header reading " chapters |  videos".
        SharedPreferences sp = getSharedPreferences("Course_detail", Context.MODE_PRIVATE);
        St_course_id = sp.getString("course_id","");
        String St_course_name = sp.getString("course_name","");
        String St_chap_count = sp.getString("chap_count","");
        String St_video_count = sp.getString("video_count","");

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(St_course_name);
        tv_course_name = findViewById(R.id.tv_course_name);
        tvChapterVideoCount=findViewById(R.id.tvChapterVideoCount);
        recyclerView = findViewById(R.id.recyclerView);
        btn_subscribe_now = findViewById(R.id.btn_subscribe_now);
        btn_no_topics_available = findViewById(R.id.btn_no_topics_available);

        // E.g. a stored chap_count of "5" and video_count of "40" give "5 chapters | 40 videos".
        tvChapterVideoCount.setText(St_chap_count+" chapters"+" | "+St_video_count+" videos");

        ImageView imLeftArrow=findViewById(R.id.imLeftArrow);
        tv_course_name.setText(St_course_name);

        btn_subscribe_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a SubscribeFragment in the frameLayout container through changeFragment.
                changeFragment(new SubscribeFragment());
            }
        });

        imLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onSuccess(String STATUS, SuperClassCastBean response) {
        customProgressDialog.dismiss();
        // Only the "ALL_TOPIC" status is acted on; any other status just closes the dialog.
        if (STATUS.matches("ALL_TOPIC")) {
            BeanAllTopic beanAllTopic = (BeanAllTopic) response;
            setUpData(beanAllTopic.getData());
        }
    }

    private void changeFragment(Fragment selectedFrag) {
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever fragment the container holds; commit schedules the change rather than
        // running it at once.
        mFragmentTransaction.replace(R.id.frameLayout, selectedFrag);
        mFragmentTransaction.commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, selectedFrag);
    }

    private void setUpData(List<BeanAllTopic.DataBean> dataBeansList) {
        // A null or empty list leaves the adapter and the header text unchanged.
        if (dataBeansList != null && dataBeansList.size() > 0) {
            ChaptersAdapter allTopicAdapter = new ChaptersAdapter(context, topicsLists);
            recyclerView.setAdapter(allTopicAdapter);

            // Topics with a null or empty video list add nothing, e.g. topics with 3, none and 2
            // videos give 3 chapters and 5 videos.
            int totalVideos = 0;
            int topicListSize = dataBeansList.size();
            for (int i = 0; i < topicListSize; i++) {
                List<BeanAllTopic.DataBean.VideosBean> videoBeanList = dataBeansList.get(i).getVideos();
                if (videoBeanList != null && videoBeanList.size() > 0) {
                    totalVideos = totalVideos + videoBeanList.size();
                }
            }
            tvChapterVideoCount.setText(topicListSize + "chapters" + " | " + totalVideos + " videos");
        }
    }

    @Override
    public void onFailure(String msg) {
        // Closes the dialog and shows the message passed in.
        customProgressDialog.dismiss();
        Util.showToast(context, msg);
    }

    @Override
    public void onError(String msg) {
        // Handled the same way as onFailure: dismiss and show the given message.
        customProgressDialog.dismiss();
        Util.showToast(context, msg);
    }
}
