/*
 * Wraps the shared Retrofit client so that every answer runs on the main thread and goes to one
 * ApiResponseListener. A successful response with a body goes to onSuccess with the request's tag.
 * An HTTP error or an empty body goes to onFailure with the status message. A call that throws or
 * gets no response goes to onError.
 */
package com.zennotec.Retrofit;

import android.os.Handler;
import android.os.Looper;

import com.zennotec.beans.BeanCourseList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Makes the Retrofit calls and reports each answer to the listener under its ApiConstant tag.
 */
public class ApiController {

    private final ApiResponseListener listener;
    private final APIInterface apiInterface;

    public ApiController(ApiResponseListener listener) {
        this.listener = listener;
        // Answers reach the listener on the main thread, where the screens touch their views.
        Handler mainThread = new Handler(Looper.getMainLooper());
        // newBuilder starts from the shared client's settings and builds a separate Retrofit, so
        // only this controller gets the main-thread executor.
        this.apiInterface = APIClientMain.getClient().newBuilder().callbackExecutor(mainThread::post)
                .build().create(APIInterface.class);
    }

    public void getCourseList() {
        apiInterface.getCourseList().enqueue(new ApiCallback<BeanCourseList>(ApiConstant.COURSE_LIST));
    }

    /**
     * The tag is fixed per request, so a listener that serves several calls can tell the answers
     * apart.
     */
    private class ApiCallback<T extends SuperClassCastBean> implements Callback<T> {
        private final String tag;

        ApiCallback(String tag) {
            this.tag = tag;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (response.isSuccessful() && response.body() != null) {
                listener.onSuccess(tag, response.body());
            } else {
                listener.onFailure(response.message());
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            listener.onError(t.getMessage());
        }
    }
}
