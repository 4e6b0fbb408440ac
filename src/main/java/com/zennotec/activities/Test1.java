/*
 * Shows the entries of the reply's test array for the topic saved in topics_detail through a
 * TestPdfAdapter. onCreate secures the window, creates the Volley queue, asks for storage access
 * and binds the views, then init sets the topic title and sends one GET request. A successful
 * reply refills testLists and installs a new adapter on the RecyclerView, while a failure shows a
 * toast. The queue is stopped in onDestroy.
 */
package com.zennotec.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.zennotec.Retrofit.CommonSharedPref;
import com.zennotec.Retrofit.CustomProgressDialog;
import com.zennotec.adapters.TestPdfAdapter;
import com.zennotec.beans.BeanAllTopic;
import com.zennotec.beans.UserBeanLogin;
import com.zennotec.beans.test_list;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Test1 extends AppCompatActivity {

    TextView tvTopic;
    Context context;
    /**
     * Keeps its empty default; init passes a local read from preferences to the request.
     */
    String topic_id = "";
    RecyclerView recyclerView;
    String topic_name = "";
    BeanAllTopic.DataBean dataBean;
    UserBeanLogin beanLogin;
    ApiController apiController;
    CustomProgressDialog customProgressDialog;
    CommonSharedPref commonSharedPref;
    RequestQueue queue;
    /**
     * Cleared and refilled on each successful reply; the adapter is built over this same list.
     */
    private List<test_list> testLists = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps test content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_test1);
        context = this;
        // The queue exists before init sends the request and is stopped in onDestroy.
        queue = Volley.newRequestQueue(this);
        // Permissions are asked for first, but loading does not wait for the user's answer;
        // initViews must precede init because init writes tvTopic and the reply fills
        // recyclerView.
        checkPermissions();
        initViews();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }


    /**
     * Runtime requests apply only on API 23 and later; below that, manifest permissions are
     * granted at install.
     */
    private void checkPermissions() {
        String[] PERMISSIONS = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is made only when both permissions are denied; if either one is already
            // granted, nothing is asked. It uses request code 11111.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PERMISSIONS, 11111);
            }
        }
    }

    private void init() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("topics_detail", MODE_PRIVATE);
        // Missing keys give empty strings, so the title can be blank and the request path ends
        // with no id.
        String topic_id = sharedPreferences.getString("topic_id", "");
        topic_name = sharedPreferences.getString("topic_name", "");
        tvTopic.setText(topic_name);

        // The dialog must exist before get_test_papers, which shows it at once.
        customProgressDialog = new CustomProgressDialog(context);
        commonSharedPref = new CommonSharedPref(context);
        beanLogin = commonSharedPref.getLoginData();

        get_test_papers(topic_id);
    }

    private void get_test_papers(final String topic_id) {
        customProgressDialog.showDialoge();
        Log.e("all_courses_url", "https://203.0.113.10/index.php?Api/videos/" + topic_id);

        // Uses the same videos path as the topic's video list; only the test array of the reply is
        // read here.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://203.0.113.10/index.php?Api/videos/" + topic_id,
                new Response.Listener<String>() {

                    @SuppressLint("WrongConstant")

                    @Override
                    public void onResponse(String response) {
                        Log.e("resp", response);
                        try {
                            // Closed before parsing so the dialog also goes away when the catch
                            // runs.
                            customProgressDialog.dismiss();
                            JSONObject obj = new JSONObject(response);

                            final String status = obj.getString("status");
                            Log.e("status_course", status);
                            // Status "0" leaves testLists and the current adapter untouched, so
                            // nothing new is shown and no message appears.
                            if (status.equalsIgnoreCase("0")) {

                            } else {
                                Gson gson = new Gson();
                                // A missing test array throws JSONException and the toast in the
                                // catch is shown; at that point the list has not yet been cleared.
                                JSONArray jsonArray = obj.getJSONArray("test");
                                testLists.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // Gson maps each element by field names into a test_list.
                                    test_list paper = gson.fromJson(jsonObject1.toString(), test_list.class);
                                    testLists.add(paper);
                                }

                                // A new adapter, built with the activity context, is installed on
                                // each successful reply and replaces any earlier one.
                                TestPdfAdapter testPdfAdapter = new TestPdfAdapter(context,testLists);
                                recyclerView.setAdapter(testPdfAdapter);

                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                            e.printStackTrace();
                            Toast.makeText(context, "Sorry,Could not load the test papers. Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        customProgressDialog.dismiss();
                        // One toast for every error type; the instanceof branches below only close
                        // the dialog again.
                        Toast.makeText(context, "Sorry,Could not load the test papers. Please try again", Toast.LENGTH_SHORT).show();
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
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Empty map; for a GET request Volley sends no body, so these params would not
                // reach the server.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Ten seconds for the first attempt; further attempts follow Volley's default retry count
        // and backoff multiplier.
        int socketTimeout = 10000; // 10 seconds
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is off so each opening of the screen asks the server again.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }


    /**
     * Binds the title and list views that init and the reply use, and wires the back arrow to the
     * normal back handling.
     */
    private void initViews() {
        tvTopic = findViewById(R.id.tvTopic);
        recyclerView = findViewById(R.id.recyclerView);

        ImageView imLeftArrow = findViewById(R.id.imLeftArrow);
        imLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
