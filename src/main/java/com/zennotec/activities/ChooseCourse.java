/*
 * Lets a signed-in student pick a class and registers that choice with the server. onCreate binds
 * the views, creates the Volley queue and calls getClassList, whose response fills rv_classes
 * through class_cat_adapter. Each category row holds its own class_list_adapter grid of class
 * buttons. Tapping a class button, or the next button once a class has been picked, stores the id
 * in the shared Class_id field and calls register_now. register_now posts that id with the stored
 * user id, saves the returned profile into the user_detail preferences and opens Dashboard. Both
 * requests show customProgressDialog while they run and report failures through Show_error_dialog.
 */
package com.zennotec.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.zennotec.Utils.Dialogs;
import com.zennotec.Utils.ItemClickListener;
import com.zennotec.beans.Class_cat;
import com.zennotec.beans.UserBeanLogin;
import com.zennotec.beans.class_list;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCourse extends AppCompatActivity {
    Context context;
    Button btClass10, btClass11, btClass12;
    UserBeanLogin beanLogin;
    RecyclerView rv_classes;
    EditText etNearLocation, etReferal;
    ApiController apiController;
    int CourseId = 0;
    Dialogs dialogs;
    RelativeLayout rl_city;
    class_list_adapter classListAdapter;
    View view_city;
    CommonSharedPref commonSharedPref;
    List<class_list> classLists = new ArrayList<>();
    /**
     * Id of the class last tapped in any nested grid, empty until the first tap. All category
     * grids write to this one field, so the most recent tap in any category is the value
     * register_now sends.
     */
    String Class_id = "";
    /**
     * Created in initViews. Both network methods show it before sending, and their response and
     * error paths dismiss it.
     */
    CustomProgressDialog customProgressDialog;
    /**
     * One queue per activity instance, created in onCreate and stopped in onDestroy.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Block screenshots and screen recording of this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_choose_course);
        // context has to be set before initViews runs, because CustomProgressDialog is built from
        // it there.
        context = this;
        dialogs = new Dialogs(this);
        // initViews has to run before getClassList, because it creates customProgressDialog and
        // finds rv_classes, which the request and its response use.
        initViews();
        etNearLocation = findViewById(R.id.etNearLocation);
        etReferal = findViewById(R.id.etReferal);
        // The queue has to exist before getClassList adds its request to it.
        requestQueue = Volley.newRequestQueue(this);
        getClassList();
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Button btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Class_id is filled only by a tap in class_list_adapter, so an empty value means
                // nothing has been chosen yet. In that case the user gets a warning dialog instead
                // of a request.
                if(!Class_id.isEmpty()) {
                    register_now();
                }
                else{
                    Show_error_dialog("Select Class","Please Select Class to continue");
                    SharedPreferences sharedPref = getSharedPreferences("Class_detail", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("class_id", Class_id);
                    editor.commit();
                    editor.apply();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers, so requests still waiting in it are not sent once the
        // screen is gone.
        requestQueue.stop();
    }

    /**
     * Fetches the class categories with a POST that carries no form fields and shows them in
     * rv_classes. Any status other than "0" counts as success. With "0" the spinner is dismissed
     * and the list stays empty, with no message to the user.
     */
    private void getClassList() {
        customProgressDialog.showDialoge();
        Log.e("Class_url","https://203.0.113.10/index.php?Api/classes");
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/index.php?Api/classes",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("resp", response);
                            try {
                                // Dismissed before parsing, so a JSONException below leaves no
                                // spinner on screen. Such an exception is only logged, and the
                                // user sees nothing.
                                customProgressDialog.dismiss();
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                               Log.e("status_course",status);
                                    if (!status.equalsIgnoreCase("0")) {
                                        Gson gson = new Gson();
                                        // Each element of Data is turned back into text and mapped
                                        // by Gson onto Class_cat. Class_cat also carries the
                                        // nested class list that is read later through getClass_.
                                        JSONArray jsonArray_categories = jsonObject.getJSONArray("Data");
                                        List<Class_cat> categories = new ArrayList<>();
                                        categories.clear();
                                        for (int p = 0; p < jsonArray_categories.length(); p++) {
                                            categories.add(gson.fromJson(jsonArray_categories.getJSONObject(p).toString(), Class_cat.class));
                                        }

                                        class_cat_adapter adapter = new class_cat_adapter(context, categories);
                                        // One column, so each category fills a full-width row that
                                        // holds its own three-column grid.
                                        rv_classes.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                                        rv_classes.setAdapter(adapter);
                                    }

                            } catch (JSONException e) {
                                Log.e("JSONException", e.toString());
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            customProgressDialog.dismiss();
                            // Every Volley failure gets this same message. The type checks that
                            // follow only repeat the dismiss.
                            Show_error_dialog("Error", "Sorry,Could not load the classes. Please try again");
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
                    Log.e("params", "" + hashMap);
                    return hashMap;
                }
            };
            // Sets a 10 000 ms first timeout, with Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Caching is off, so every call goes to the server instead of being answered from
            // Volley's cache.
            stringRequest.setShouldCache(false);
            requestQueue.add(stringRequest);

    }

    /**
     * Shows the classes of one category as buttons and turns a tap into a registration.
     * class_cat_adapter makes a new instance each time it binds a category row, so the selection
     * state here starts over whenever that row is bound again.
     */
    public class class_list_adapter extends RecyclerView.Adapter<class_list_adapter.MyViewHolder> {
        private Context mContext;
        private List<Class_cat.Clas> classList;
        private List<Class_cat.Clas> classListFiltered;
        /**
         * Index of the highlighted button within this category. It starts at 0, so until a tap
         * happens the first row is the only one spared from the gray reset in onBindViewHolder.
         */
        private int lastClickedPosition = 0;
        View itemView;
        Class_cat.Clas row;
        Class_cat.Clas row1;

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnLongClickListener {
            TextView TvCatname;
            LinearLayout ll_cat_home;
            TextView TvComment;
            TextView btClass;

            public ItemClickListener itemClickListener;

            public MyViewHolder(View v) {
                super(v);


                btClass = v.findViewById(R.id.btClass);

            }

            public void setClickListener(ItemClickListener itemClickListener) {
                this.itemClickListener = itemClickListener;
            }

            @Override
            public void onClick(View view) {
                itemClickListener.onClick(view, getPosition(), false);
            }

            @Override
            public boolean onLongClick(View view) {
                itemClickListener.onClick(view, getPosition(), true);
                return true;
            }
        }

        public class_list_adapter(Context mContext, List<Class_cat.Clas> classList) {
            this.mContext = mContext;
            // Both fields point at the same list passed in by the caller. Nothing here copies or
            // filters it.
            this.classListFiltered = classList;
            this.classList = classListFiltered;
        }

        @Override
        public int getItemCount() {
            return classList.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.class_view, parent, false);

            return new MyViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int i) {

            // row is a shared field that each bind overwrites. For that reason the click handler
            // reads classList.get(i) again instead of relying on it.
            row = classList.get(i);
            Log.e("name",row.getName());
            // Removes every occurrence of the word Class and trims spaces from the label, so
            // "Class 10" is shown as "10".
            holder.btClass.setText(row.getName().replace("Class","").trim());
            holder.btClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Highlights the tapped button at once. notifyItemChanged then schedules a
                    // rebind of the previously selected row. That rebind runs after this handler,
                    // sees the updated lastClickedPosition and takes the gray branch below.
                    holder.btClass.setBackground(mContext.getDrawable(R.drawable.selected_class_bg));
                    notifyItemChanged(lastClickedPosition);
                    lastClickedPosition = i;
                    row1 = classList.get(i);
                    // Writes the activity-wide Class_id, which both this handler and the next
                    // button pass to register_now.
                    Class_id = row1.getClassId();
                    // A tap that yields a non-empty id registers immediately, so the next button
                    // is not needed in that case.
                    if(Class_id.isEmpty()){
                        Toast.makeText(mContext, "Select Class", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        register_now();
                    }
                }
            });
            // Every row except the selected one is reset to gray, which also clears a highlight
            // left on a recycled holder. The selected row keeps the background it was given on
            // tap.
            if(lastClickedPosition != i) {
                holder.btClass.setBackground(mContext.getDrawable(R.drawable.bg_corner_gray));
            }
        }
    }

    /**
     * Top-level adapter with one row per Class_cat, showing the category title above a nested grid
     * of that category's classes.
     */
    public class class_cat_adapter extends RecyclerView.Adapter<class_cat_adapter.MyViewHolder> {
        private Context mContext;
        private List<Class_cat> classList;
        private List<Class_cat> classListFiltered;
        private int lastClickedPosition = 0;
        View itemView;
        Class_cat row;
        Class_cat row1;

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnLongClickListener {
            TextView tv_title;
            RecyclerView rv_classes;

            public ItemClickListener itemClickListener;

            public MyViewHolder(View v) {
                super(v);
                tv_title = v.findViewById(R.id.tv_title);
                rv_classes = v.findViewById(R.id.rv_classes);



            }

            public void setClickListener(ItemClickListener itemClickListener) {
                this.itemClickListener = itemClickListener;
            }

            @Override
            public void onClick(View view) {
                itemClickListener.onClick(view, getPosition(), false);
            }

            @Override
            public boolean onLongClick(View view) {
                itemClickListener.onClick(view, getPosition(), true);
                return true;
            }
        }

        public class_cat_adapter(Context mContext, List<Class_cat> classList) {
            this.mContext = mContext;
            this.classListFiltered = classList;
            this.classList = classListFiltered;
        }

        @Override
        public int getItemCount() {
            return classList.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.class_cat_view, parent, false);

            return new MyViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int i) {

            // row is overwritten on every bind and is used only while binding this position.
            row = classList.get(i);
            holder.tv_title.setText(row.getName());
            // A fresh class_list_adapter is made on each bind, so scrolling a category away and
            // back loses its highlight. Class_id still keeps the last tapped id.
            class_list_adapter adapter = new class_list_adapter(context,row.getClass_());
            // Puts three class buttons on each line inside a category.
            holder.rv_classes.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
            holder.rv_classes.setAdapter(adapter);

        }
    }


    /**
     * Finds the views and creates customProgressDialog. It depends on context, so it must run
     * after context is assigned in onCreate.
     */
    private void initViews() {
        btClass10 = findViewById(R.id.btClass10);
        btClass11 = findViewById(R.id.btClass11);
        btClass12 = findViewById(R.id.btn_submit);
        rl_city = findViewById(R.id.rl_city);
        view_city = findViewById(R.id.view_city);


        Button btn_submit_data = findViewById(R.id.btn_submit_data);
        customProgressDialog = new CustomProgressDialog(context);
        rv_classes = findViewById(R.id.rv_classes);
        rv_classes.setNestedScrollingEnabled(false);


        btn_submit_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }



   /**
    * Shows a warning dialog with the given title and message. OK only dismisses it, which leaves
    * the user on this screen to try again.
    */
   private void Show_error_dialog(String title,String message)
   {
       SweetAlertDialog alertDialog = new SweetAlertDialog(context);
       alertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
       alertDialog.setTitleText(title);
       alertDialog.setConfirmText("OK");

       alertDialog.setContentText(message);
       alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
           @Override
           public void onClick(SweetAlertDialog sweetAlertDialog) {
               alertDialog.dismiss();
           }
       });
       alertDialog.show();
   }
    /**
     * Posts the chosen class for the stored user and, on success, overwrites the saved profile
     * fields and moves on to Dashboard. user_id falls back to an empty string when no login data
     * is stored, and that empty value is sent as it is.
     */
    private void register_now() {
        customProgressDialog.showDialoge();
        SharedPreferences sharedPref = getSharedPreferences("user_detail", Context.MODE_PRIVATE);
        final String user_id = sharedPref.getString("user_id","");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/index.php?Api/register1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("resp_change_class", response);
                        try {
                            customProgressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // message is read before the status check. A response without it
                            // therefore throws and ends in the catch, even when the status would
                            // mean success.
                            String msg = jsonObject.getString("message");

                            if (!status.equalsIgnoreCase("0")) {
                                // Data is read as text and parsed again, which accepts both a
                                // nested object and an object encoded as a string. If id,
                                // class_id, fullName or Mobile is missing, the code throws before
                                // the editor commits, so the stored profile stays unchanged.
                                JSONObject user_detail = new JSONObject(jsonObject.getString("Data"));
                                SharedPreferences sharedPref = getSharedPreferences("user_detail", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("user_id",user_detail.getString("id"));
                                editor.putString("class_id",user_detail.getString("class_id"));
                                editor.putString("fullName",user_detail.getString("fullName"));
                                editor.putString("Mobile",user_detail.getString("Mobile"));
                                editor.commit();
                                editor.apply();

                                // finish removes this screen, so pressing back in Dashboard does
                                // not come back here.
                                startActivity(new Intent(getApplicationContext(), Dashboard.class));
                                finish();
                            }   else
                            {
                                // A status "0" response shows the server's own message under a
                                // fixed title.
                                Show_error_dialog("Select Course",msg);
                            }

                        } catch (JSONException e) {
                            Log.e("JSONException", e.toString());
                            e.printStackTrace();
                            Show_error_dialog("Error", "Sorry,Could not register. Please try again");
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        customProgressDialog.dismiss();
                        Show_error_dialog("Error", "Sorry,Could not register. Please try again");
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
                // getParams runs when Volley builds the body, so the Class_id sent is the value
                // the field holds at that moment, not when register_now was called.
                hashMap.put("student_id", user_id);
                hashMap.put("class_id", Class_id);
                Log.e("parameters_change_class", "" + hashMap);
                return hashMap;
            }
        };
        // Sets a 60 000 ms first timeout, six times the class list's, with the default retries and
        // backoff. Caching is off, as for the class list.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

}
