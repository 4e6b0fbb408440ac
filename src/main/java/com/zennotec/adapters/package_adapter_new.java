/*
 * Shows purchasable packages in a RecyclerView, and each row renders its name and description as
 * HTML and shows the MRP both plain and struck through. Buy Now takes the signed-in user's id from
 * CommonSharedPref and the row's course and package ids. buy_package then posts these with Volley
 * as form fields. The server's status and message appear in a SweetAlertDialog whose OK button
 * opens Dashboard in a new task, and request failures become toasts. The adapter keeps the
 * caller's list by reference and reads it both when binding and when clicking.
 */
package com.zennotec.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.zennotec.R;
import com.zennotec.Retrofit.CommonSharedPref;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.zennotec.Utils.ItemClickListener;
import com.zennotec.Utils.JSONParserVolley;
import com.zennotec.activities.Dashboard;
import com.zennotec.beans.UserBeanLogin;
import com.zennotec.beans.package_list_new;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class package_adapter_new extends RecyclerView.Adapter<package_adapter_new.MyViewHolder> {

    String DogStatus;
    /**
     * These are adapter-wide: row changes on every bind and row1 on every Buy Now click, shared
     * across all holders.
     */
    package_list_new row, row1;

    private Context mContext;

    /**
     * Both list fields hold the same object passed to the constructor.
     */
    private List<package_list_new> topicsListFiltered;
    private List<package_list_new> topicsList;
    View itemView;

    public package_adapter_new(Context mContext, List<package_list_new> topicsList) {
        this.mContext = mContext;
        this.topicsListFiltered = topicsList;
        this.topicsList = topicsListFiltered;

    }

    @Override
    public int getItemCount() {
        return topicsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView tvAmount, tv_package_period, tv_package_title, tvmrp;
        public ItemClickListener itemClickListener;
        LinearLayout ll_cat_home;
        Button btBuyNow, btClass;


        public MyViewHolder(View itemView) {
            super(itemView);

            btClass = itemView.findViewById(R.id.btClass);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tv_package_period = itemView.findViewById(R.id.tv_package_period);
            btBuyNow = itemView.findViewById(R.id.btBuyNow);
            tvmrp = itemView.findViewById(R.id.tvmrp);
            tv_package_title = itemView.findViewById(R.id.tv_package_title);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // The holder's current position is forwarded with false for a tap; the long-press
            // handler sends true and returns true so the press is consumed.
            itemClickListener.onClick(view, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            itemClickListener.onClick(view, getPosition(), true);
            return true;
        }
    }


    @Override
    public package_adapter_new.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.package_view, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int i) {
        row = topicsList.get(i);
        Log.e("name", row.getName());
        holder.tvAmount.setText(row.getMrp());
        // Html.fromHtml turns tags in the description and name into styled text, not literal
        // markup; for example, "<b>Gold</b>" shows Gold in bold.
        holder.tv_package_period.setText(Html.fromHtml(row.getDescription()));
        holder.tv_package_title.setText(Html.fromHtml(row.getName()));
        holder.tvmrp.setText(row.getMrp());
        // The flag is OR-ed into the existing paint flags, so the others are kept; every bind adds
        // it, so reused holders look the same.
        holder.tvmrp.setPaintFlags(holder.tvmrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.btBuyNow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Login data is fetched on each click. The chain getData().getId() assumes a bean
                // with its data present, and anything else throws before the request is built.
                UserBeanLogin datum = new CommonSharedPref(mContext).getLoginData();
                // The row is read from position i at click time, because row now holds the last
                // item bound.
                row1 = topicsList.get(i);

                // The "" + id concatenation yields the id's text, such as "42" for 42.
                String user_id = "" + datum.getData().getId();
                String course_id = row1.getCourseId();
                String package_id = row1.getPackageId();

                buy_package(user_id, course_id, package_id);
            }
        });
    }

    private void buy_package(final String user_id, final String course_id, final String package_id) {
        // Volley delivers both callbacks on the main thread, which lets them show dialogs and
        // toasts directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/index.php?Api/buy_package",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        String jsonResponseString = new JSONParserVolley(response).JSONParseVolley();
                        try {
                            //getting the whole json object from the response
                            JSONObject obj = new JSONObject(response);
                            // A missing "status" or "message" key makes getString throw
                            // JSONException, which is only printed in the catch, so no dialog
                            // appears.
                            String success = obj.getString("status");
                            String message = obj.getString("message");
                            // The status is matched against the string "1", and every other value
                            // is handled by the branch further down.
                            if (success.equals("1")) {

                                // pDialog is final so that the confirm listener can dismiss this
                                // same dialog.
                                final SweetAlertDialog pDialog = new SweetAlertDialog(mContext);

                                pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                pDialog.setConfirmText("OK");
                                pDialog.setTitleText("Buy Package");
                                pDialog.setContentText(message);
                                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    public void onClick(SweetAlertDialog sDialog) {
                                        pDialog.dismiss();

                                        Intent i = new Intent(mContext, Dashboard.class);
                                        // Adding the new-task flag allows a non-Activity mContext
                                        // to launch Dashboard.
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(i);
                                    }
                                });
                                pDialog.show();

                            }
                            // This covers any status other than "1" and shows the server message
                            // with the same title and the same Dashboard action on OK.
                            if (!success.equals("1")) {

                                final SweetAlertDialog pDialog = new SweetAlertDialog(mContext);

                                pDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                pDialog.setConfirmText("OK");
                                pDialog.setTitleText("Buy Package");
                                pDialog.setContentText(message);
                                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    public void onClick(SweetAlertDialog sDialog) {
                                        pDialog.dismiss();

                                        Intent i = new Intent(mContext, Dashboard.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(i);
                                    }
                                });
                                pDialog.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Each error shows a short toast of its text first. Only the TimeoutError branch
                // acts again, with a long toast, and the other types do nothing more.
                Toast.makeText(mContext, "" + error, Toast.LENGTH_SHORT).show();
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(mContext,
                            error.toString(), Toast.LENGTH_LONG)
                            .show();
                }
            }
        }) {

            // Volley reads these fields when it encodes the POST body as a form; the values come
            // from buy_package's final parameters.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();

                //Adding parameters
                params.put("user_id", user_id);
                params.put("course_id", course_id);
                params.put("package_id", package_id);

                //returning parameters
                Log.e("params", "" + params);
                return params;
            }
        };
        //Adding the string request to the queue
        RequestQueue requestQueue = Volley.newRequestQueue(mContext);
        // Traced: the first try waits 60 000 ms. The one allowed retry grows the timeout by 60 000
        // × 1 to 120 000 ms, so a failure can take about 180 s to reach the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1f));
        requestQueue.add(stringRequest);
    }
}
