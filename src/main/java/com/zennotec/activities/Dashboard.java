/*
 * Home screen that fills two lists from two different clients. Subjects come from a Volley POST
 * keyed by the stored class_id. Courses come from ApiController through the ApiResponseListener
 * methods this activity implements. Both requests start in onCreate once the views and layout
 * managers are ready, and each result replaces its list's adapter when it arrives. Tapping a
 * course saves its details in the "Course_detail" preferences and then opens Chapters.
 */
package com.zennotec.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.zennotec.Downloads;
import com.zennotec.R;
import com.zennotec.Retrofit.ApiConstant;
import com.zennotec.Retrofit.ApiController;
import com.zennotec.Retrofit.ApiResponseListener;
import com.zennotec.Retrofit.SuperClassCastBean;
import com.zennotec.Retrofit.Util;
import com.zennotec.adapters.course_adapter;
import com.zennotec.beans.BeanCourseList;
import com.zennotec.beans.course_list;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: the subjects of the user's class, the courses, and the way to Downloads and
 * Syllabus.
 */
public class Dashboard extends AppCompatActivity implements ApiResponseListener {
    /**
     * Set to this activity in onCreate; the anonymous listeners use it because inside them this
     * names the listener.
     */
    Context context;
    RecyclerView rv_subjects, rv_courses;
    ApiController apiController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        context = this;
        rv_subjects = findViewById(R.id.rv_subjects);
        rv_courses = findViewById(R.id.rv_courses);
        // A RecyclerView shows nothing without a layout manager, so both are set before the
        // requests whose answers install the adapters.
        rv_subjects.setLayoutManager(new LinearLayoutManager(context));
        rv_courses.setLayoutManager(new LinearLayoutManager(context));

        findViewById(R.id.btn_downloads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, Downloads.class));
            }
        });
        findViewById(R.id.btn_syllabus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, Syllabus.class));
            }
        });

        // A missing class_id is read as an empty string and is still sent, rather than the request
        // being skipped.
        SharedPreferences sharedPref = getSharedPreferences("user_detail", Context.MODE_PRIVATE);
        get_subjects(sharedPref.getString("class_id", ""));
        // The controller takes this activity as its listener, so the course list comes back
        // through onSuccess, onFailure or onError on the main thread.
        apiController = new ApiController(this);
        apiController.getCourseList();
    }

    /**
     * Posts class_id to the subjects endpoint. On a reply whose status is not "0", it maps each
     * element of Data into a course_list with Gson and shows them. Status "0" leaves the list as
     * it was. A missing status or Data throws JSONException, which is only logged.
     */
    private void get_subjects(final String class_id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiConstant.baseUrlApi + "subjects",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("resp", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only the text "0" means no data; any other status, such as "1", goes
                            // on to read Data, and two elements there give two rows.
                            if (!jsonObject.getString("status").equalsIgnoreCase("0")) {
                                Gson gson = new Gson();
                                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                List<course_list> subjects = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element is turned back into text so that Gson can map
                                    // it by its SerializedName keys.
                                    subjects.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), course_list.class));
                                }
                                rv_subjects.setAdapter(new course_adapter(context, subjects));
                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // String concatenation shows the error's toString, which includes its
                        // class name.
                        Util.showToast(context, "" + error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("class_id", class_id);
                return params;
            }
        };
        // Each call creates its own queue; with caching off, every load fetches fresh data instead
        // of a stored reply.
        RequestQueue queue = Volley.newRequestQueue(this);
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * matches treats ApiConstant.COURSE_LIST as a regular expression over the whole tag; a tag
     * from any other request is ignored.
     */
    @Override
    public void onSuccess(String tag, SuperClassCastBean response) {
        if (tag.matches(ApiConstant.COURSE_LIST)) {
            // The cast holds because ApiController's getCourseList delivers a BeanCourseList under
            // this tag.
            rv_courses.setAdapter(new courses_adapter(((BeanCourseList) response).getData()));
        }
    }

    /**
     * HTTP errors and empty bodies arrive here with the response's status message.
     */
    @Override
    public void onFailure(String msg) {
        Util.showToast(context, msg);
    }

    /**
     * Calls that get no response arrive here with the exception's message.
     */
    @Override
    public void onError(String msg) {
        Util.showToast(context, msg);
    }

    /**
     * A non-static inner adapter, so its click handler can use the activity's
     * getSharedPreferences, startActivity and context.
     */
    public class courses_adapter extends RecyclerView.Adapter<courses_adapter.MyViewHolder> {
        private List<BeanCourseList.DataBean> courses;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llCourse;
            TextView tv_course_name;

            public MyViewHolder(View v) {
                super(v);
                llCourse = v.findViewById(R.id.llCourse);
                tv_course_name = v.findViewById(R.id.tv_course_name);
            }
        }

        public courses_adapter(List<BeanCourseList.DataBean> courses) {
            this.courses = courses;
        }

        @Override
        public int getItemCount() {
            return courses.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params, while the RecyclerView attaches the row itself.
            return new MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.course_view, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int i) {
            final BeanCourseList.DataBean course = courses.get(i);
            holder.tv_course_name.setText(course.getName());
            holder.llCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The four values overwrite those from any earlier tap. apply updates the
                    // in-memory values at once and writes to disk in the background, so the values
                    // are in place when Chapters starts.
                    SharedPreferences.Editor editor = getSharedPreferences("Course_detail", Context.MODE_PRIVATE).edit();
                    editor.putString("course_id", course.getCourseId());
                    editor.putString("course_name", course.getName());
                    editor.putString("chap_count", course.getChapCount());
                    editor.putString("video_count", course.getVideoCount());
                    editor.apply();
                    startActivity(new Intent(context, Chapters.class));
                }
            });
        }
    }
}
