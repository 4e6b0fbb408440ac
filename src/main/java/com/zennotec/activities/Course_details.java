/*
 * Shows the topics of one subject for one teacher or, when the user has no subscription, offers
 * the matching packages instead. onCreate reads the user id from user_detail and the subject id,
 * course name and teacher id from Subject_detail, sets the title and calls get_topic_list. That
 * response branches on status: "0" reports no topics, "2" asks the user to buy and on confirm
 * calls getPackageList, and anything else fills rv_topics with topics. getPackageList shows its
 * packages in that same rv_topics. Every error dialog here closes the activity when the user
 * presses OK.
 */
package com.zennotec.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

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
import com.zennotec.Retrofit.CustomProgressDialog;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.zennotec.adapters.package_adapter_new;
import com.zennotec.adapters.topics_adapter;
import com.zennotec.beans.package_list_new;
import com.zennotec.beans.topics_lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Course_details extends AppCompatActivity {
    CustomProgressDialog customProgressDialog;
    /**
     * Read once in onCreate and sent by both requests. It is empty when no login data is stored.
     */
    String user_id;
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details);
        customProgressDialog = new CustomProgressDialog(this);
        requestQueue = Volley.newRequestQueue(this);
        // Missing preference keys default to empty strings, and those empty values are still sent
        // to the server.
        SharedPreferences sharedPrefs = getSharedPreferences("user_detail", Context.MODE_PRIVATE);
        user_id = sharedPrefs.getString("user_id", "");
        SharedPreferences sharedPref = getSharedPreferences("Subject_detail", Context.MODE_PRIVATE);
        String subject_id = sharedPref.getString("subject_id","");
        String course_name = sharedPref.getString("course_name","");
        String teacher_id = sharedPref.getString("teacher_id","");
        TextView tv_topics_title = findViewById(R.id.tv_topics_title);
        tv_topics_title.setText(course_name);
        // This call must come after customProgressDialog and requestQueue are created, because it
        // uses both right away.
        get_topic_list(subject_id,teacher_id);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue, so requests still waiting in it are not sent after the screen closes.
        requestQueue.stop();
    }

    /**
     * Posts subject_id, teacher_id and user_id, then turns the status field into one of three
     * outcomes: no topics, not subscribed, or a topic list.
     */
    private void get_topic_list(final String subject_id, final String teacher_id) {

        customProgressDialog.showDialoge();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/index.php?Api/topics",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("resp", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            Log.e("status_course",status);
                            // Status "0" means nothing was found for this teacher. Pressing OK in
                            // the dialog that follows finishes the activity.
                            if (status.equalsIgnoreCase("0")) {
                                customProgressDialog.dismiss();
                                Show_error_dialog("No Topic","Sorry,No topic found by this teacher");
                            }
                            else if (status.equalsIgnoreCase("2"))
                            {
                                customProgressDialog.dismiss();
                                final SweetAlertDialog alertDialog = new SweetAlertDialog(Course_details.this);
                                alertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                                alertDialog.setConfirmText("Buy Now");
                                alertDialog.setCancelText("Cancel");
                                alertDialog.setContentText("You have not Subscribed this package");
                                alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        alertDialog.dismiss();
                                        // The spinner was already dismissed above, and
                                        // getPackageList does not show one of its own.
                                        getPackageList(subject_id,teacher_id);
                                    }
                                });
                                alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        alertDialog.dismiss();
                                        finish();
                                    }
                                });
                                alertDialog.show();

                            }
                              else {
                                customProgressDialog.dismiss();
                                List<topics_lists> topic_lists = new ArrayList<>();
                                TextView tv_chapters_count = findViewById(R.id.tv_chapters_count);
                                // count fills the chapter counter. If it is missing or not
                                // numeric, getInt throws and the catch shows the error dialog,
                                // which closes the screen.
                                tv_chapters_count.setText(String.valueOf(jsonObject.getInt("count")));
                                topic_lists.clear();
                                Gson gson = new Gson();
                                JSONArray jsonArray_categories = jsonObject.getJSONArray("Data");
                                for (int p = 0; p < jsonArray_categories.length(); p++) {
                                    // Each element of Data is turned back into text and mapped by
                                    // Gson onto topics_lists, keeping the server's order.
                                    topic_lists.add(gson.fromJson(jsonArray_categories.getJSONObject(p).toString(), topics_lists.class));
                                }


                                topics_adapter topics_adapter = new topics_adapter(getApplicationContext(), topic_lists);
                                topics_adapter.notifyDataSetChanged();
                                RecyclerView rv_topics = findViewById(R.id.rv_topics);
                                rv_topics.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                                // One column, so each topic fills a full-width row.
                                rv_topics.setAdapter(topics_adapter);
                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                            e.printStackTrace();
                            customProgressDialog.dismiss();
                            // A parsing failure ends the same way as a network failure: the user
                            // sees a message, and pressing OK finishes the activity.
                            Show_error_dialog("Error", "Sorry,Could not load this course. Please try again");
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        customProgressDialog.dismiss();
                        // Every failure gets the same message. The type checks after it only
                        // repeat the dismiss.
                        Show_error_dialog("Error", "Sorry,Could not load this course. Please try again");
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
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("subject_id", subject_id);
                hashMap.put("teacher_id", teacher_id);
                hashMap.put("user_id", user_id);
                Log.e("params_topics", "" + hashMap);
                return hashMap;
            }
        };
        // Sets a 60 000 ms first timeout with Volley's default retries and backoff. Caching is
        // off, so each visit fetches the topics again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the packages for the same subject, teacher and user, and shows them in rv_topics in
     * place of the topics adapter. Status "0" reports that no package was found and, through
     * Show_error_dialog, closes the screen once the user presses OK.
     */
    private void getPackageList(final String subject_id, final String teacher_id) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/index.php?Api/package",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("resp", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equalsIgnoreCase("0")) {
                                customProgressDialog.dismiss();
                                Show_error_dialog("No Package","Sorry,No package found");
                            }
                            else {
                                customProgressDialog.dismiss();

                                List<package_list_new> package_lists = new ArrayList<>();
                                package_lists.clear();
                                Gson gson = new Gson();
                                JSONArray jsonArray_categories = jsonObject.getJSONArray("Data");
                                for (int p = 0; p < jsonArray_categories.length(); p++) {
                                    // Each package element is mapped by Gson onto
                                    // package_list_new, in the server's order.
                                    package_lists.add(gson.fromJson(jsonArray_categories.getJSONObject(p).toString(), package_list_new.class));
                                }


                                package_adapter_new package_adapter = new package_adapter_new(getApplicationContext(), package_lists);
                                package_adapter.notifyDataSetChanged();
                                // Reuses the topic list's view, so the packages replace whatever
                                // rv_topics showed before.
                                RecyclerView rv_topics = findViewById(R.id.rv_topics);
                                rv_topics.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                                rv_topics.setAdapter(package_adapter);
                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                            e.printStackTrace();
                            customProgressDialog.dismiss();
                            Show_error_dialog("Error", "Sorry,Could not load this course. Please try again");
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        customProgressDialog.dismiss();
                        // Same handling as for topics: one message for every failure, then the
                        // activity finishes on OK.
                        Show_error_dialog("Error", "Sorry,Could not load this course. Please try again");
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
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("subject_id", subject_id);
                hashMap.put("teacher_id", teacher_id);
                hashMap.put("user_id", user_id);
                Log.e("params_packages", "" + hashMap);
                return hashMap;
            }
        };
        // Same 60 000 ms timeout and disabled caching as the topic request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Unlike the dialog in ChooseCourse, OK here also finishes the activity, so every error shown
     * on this screen ends it.
     */
    private void Show_error_dialog(String title,String message)
    {
        SweetAlertDialog alertDialog = new SweetAlertDialog(this);
        alertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
        alertDialog.setTitleText(title);
        alertDialog.setConfirmText("OK");

        alertDialog.setContentText(message);
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }
}
