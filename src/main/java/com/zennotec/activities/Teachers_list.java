/*
 * Lists the teachers of the subject saved under Subject_detail in a two-column grid. onCreate
 * reads the subject id and calls get_teachers_list, which creates the activity's Volley queue,
 * posts the id to the teachers endpoint and, on success, builds a fresh list and adapter from the
 * reply. An empty result, a malformed reply or a network error all end in Show_error_dialog, whose
 * OK button closes the activity.
 */
package com.zennotec.activities;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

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
import com.zennotec.adapters.teachersListAdapter;
import com.zennotec.beans.teachersList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Teachers_list extends AppCompatActivity {
    CustomProgressDialog customProgressDialog;
    /**
     * Assigned inside get_teachers_list, not directly in onCreate; onDestroy relies on that call
     * having run, which onCreate always makes.
     */
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachers_list);

        customProgressDialog = new CustomProgressDialog(Teachers_list.this);

        SharedPreferences sharedPreferences = getSharedPreferences("Subject_detail", MODE_PRIVATE);
        // An absent key gives an empty string, which is still posted as subject_id.
        String subject_id = sharedPreferences.getString("subject_id", "");

        get_teachers_list(subject_id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    private void get_teachers_list(final String subject_id) {
        customProgressDialog.showDialoge();

        // POST so that the map from getParams is sent as the form body; Volley delivers the
        // listeners on the main thread.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/index.php?Api/teachers",
                new Response.Listener<String>() {

                    @SuppressLint("WrongConstant")

                    @Override
                    public void onResponse(String response) {
                        Log.e("resp", response);
                        try {
                            // Dismissed before parsing so the dialog closes even if the catch
                            // below runs.
                            customProgressDialog.dismiss();
                            JSONObject obj = new JSONObject(response);

                            final String status = obj.getString("status");
                            Log.e("status_course", status);
                            // Status "0" means no teachers; the dialog shown here finishes the
                            // activity once OK is tapped, returning the user to the previous
                            // screen.
                            if (status.equalsIgnoreCase("0")) {

                                Show_error_dialog("No Teacher Found", "Sorry,No teacher listed for this subject");

                            } else {
                                Gson gson = new Gson();
                                // The array key here is Data with a capital D; a reply without it
                                // throws JSONException and ends in the error dialog.
                                JSONArray jsonArray = obj.getJSONArray("Data");
                                // A new local list on each response, so nothing from an earlier
                                // load is kept.
                                List<teachersList> teachersLists = new ArrayList<>();
                                teachersLists.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    teachersList teacher = gson.fromJson(jsonObject1.toString(), teachersList.class);
                                    teachersLists.add(teacher);
                                }
                                // The adapter receives the application context rather than the
                                // activity.
                                teachersListAdapter teachersListAdapter = new teachersListAdapter(getApplicationContext(), teachersLists);
                                RecyclerView recyclerView = findViewById(R.id.rv_teacher);
                                // Two columns; with 3 teachers the grid shows two rows, the second
                                // holding one card.
                                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

                                recyclerView.setAdapter(teachersListAdapter);
                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                            e.printStackTrace();
                            Show_error_dialog("Error", "Sorry,Could not load the teachers. Please try again");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        customProgressDialog.dismiss();
                        // Every error type ends in the same closing dialog; the instanceof
                        // branches only repeat the dismissal.
                        Show_error_dialog("Error", "Sorry,Could not load the teachers. Please try again");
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

                Map<String, String> params = new HashMap<String, String>();
                // subject_id is the only form field; Volley URL-encodes it into the POST body.
                params.put("subject_id", subject_id);
                Log.e("params", "" + params);
                return params;
            }
        };
        // A new queue is made per call; this activity makes one call, from onCreate.
        queue = Volley.newRequestQueue(this);
        // Ten seconds for the first attempt; further attempts follow Volley's default retry count
        // and backoff multiplier.
        int socketTimeout = 10000; // 10 seconds
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Not cached, so reopening the screen always queries the server.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Builds a warning dialog with the given heading and message; confirming dismisses it and
     * finishes the activity, so every path that calls it leaves the screen.
     */
    private void Show_error_dialog(String heading, String message) {
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(Teachers_list.this);

        sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText(heading);
        sweetAlertDialog.setConfirmText("OK");
        sweetAlertDialog.setContentText(message);
        // The dialog is dismissed before finish so its window is closed before the activity goes
        // away.
        sweetAlertDialog.setConfirmClickListener((SweetAlertDialog sDialog) -> {

            sweetAlertDialog.dismiss();
            finish();
        });
        sweetAlertDialog.show();
    }
}
