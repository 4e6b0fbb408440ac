/*
 * Works in two modes, chosen by the starting Intent. With a "pdf_url" extra, it only forwards the
 * stored b_file and finishes without setting a layout. Otherwise it shows a progress dialog, posts
 * the class_id from "Class_detail" to the cbse endpoint and lists the returned question sets with
 * cbse_adapter. The dialog is dismissed on both the success path and the error path, before the
 * reply is parsed.
 */
package com.zennotec.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.zennotec.adapters.cbse_adapter;
import com.zennotec.beans.cbse_list;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The question sets of the class in "Class_detail". Started by cbse_adapter with "pdf_url", it
 * hands the chosen file ("file_details": b_file) to the device's PDF viewer instead.
 */
public class Quiz extends AppCompatActivity {
    CustomProgressDialog customProgressDialog;
    RecyclerView rv_cbse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the presence of the extra matters; its value is never read, and the address comes
        // from preferences.
        if (getIntent().hasExtra("pdf_url")) {
            String b_file = getSharedPreferences("file_details", Context.MODE_PRIVATE).getString("b_file", "");
            // Uri.parse does not check the text, so the viewer receives the stored value as given,
            // tagged with the PDF MIME type.
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(b_file), "application/pdf"));
            // finish followed by return ends onCreate here, so this mode sets no layout and makes
            // no request.
            finish();
            return;
        }
        setContentView(R.layout.activity_quiz);
        // Created before get_question_sets, which shows it straight away.
        customProgressDialog = new CustomProgressDialog(this);
        rv_cbse = findViewById(R.id.rv_cbse);
        rv_cbse.setLayoutManager(new LinearLayoutManager(this));
        get_question_sets(getSharedPreferences("Class_detail", Context.MODE_PRIVATE).getString("class_id", ""));
    }

    /**
     * A reply with a status other than "0" and a Data array becomes a list of cbse_list items.
     * Status "0" leaves the list empty.
     */
    private void get_question_sets(final String class_id) {
        customProgressDialog.showDialoge();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiConstant.baseUrlApi + "cbse",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("resp", response);
                        // Dismissed before parsing, so a JSONException cannot leave the
                        // non-cancellable dialog on screen.
                        customProgressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.getString("status").equalsIgnoreCase("0")) {
                                Gson gson = new Gson();
                                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                List<cbse_list> question_sets = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    question_sets.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), cbse_list.class));
                                }
                                // Quiz.this is needed because inside the listener, this is the
                                // anonymous Response.Listener.
                                rv_cbse.setAdapter(new cbse_adapter(Quiz.this, question_sets));
                            }
                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An error only closes the dialog; nothing is shown to the user and the
                        // list stays empty.
                        customProgressDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("class_id", class_id);
                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(this);
        // Caching is off, so each opening of the screen asks the server again.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }
}
