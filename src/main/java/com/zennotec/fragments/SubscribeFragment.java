/*
 * Shows a course's packages in a RecyclerView. onCreateView reads the course id saved under
 * "Course_detail" and hands it to get_packages, which posts it with Volley. The answer comes back
 * on the main thread and is parsed into package_list beans with Gson, which become a
 * package_adapter. A failed request or a status of "0" shows a toast instead.
 */
package com.zennotec.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.zennotec.Retrofit.Util;
import com.zennotec.adapters.package_adapter;
import com.zennotec.beans.package_list;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The packages of the course in "Course_detail", each with Buy Now.
 */
public class SubscribeFragment extends Fragment {
    RecyclerView rv_packages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe, container, false);
        rv_packages = view.findViewById(R.id.rv_packages);
        // A missing course_id is sent as the empty string, since getString falls back to "" here.
        get_packages(getContext().getSharedPreferences("Course_detail", Context.MODE_PRIVATE).getString("course_id", ""));
        return view;
    }

    private void get_packages(final String course_id) {
        final Context context = getContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiConstant.package1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("resp", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only "0" means no packages; every other status, "2" for example, is
                            // read as a list. A reply without "status" or without a "Data" array
                            // throws JSONException, and the list gets no new adapter.
                            if (jsonObject.getString("status").equalsIgnoreCase("0")) {
                                Util.showToast(context, "Sorry,No package found");
                            } else {
                                Gson gson = new Gson();
                                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                List<package_list> packages = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element is turned back into text so Gson can map it by
                                    // the bean's SerializedName keys; the array's order is kept.
                                    packages.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), package_list.class));
                                }
                                rv_packages.setAdapter(new package_adapter(context, packages));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key ends here with only a log line; no
                            // toast is shown.
                            Log.e("JSONException", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Util.showToast(context, "" + error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("course_id", course_id);
                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(context);
        // setShouldCache(false) keeps Volley from storing this answer or serving it from its
        // cache, so every call reaches the server.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }
}
