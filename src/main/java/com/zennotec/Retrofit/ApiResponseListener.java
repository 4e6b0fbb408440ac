/*
 * Receives the three outcomes that ApiController reports for each Retrofit request.
 */
package com.zennotec.Retrofit;

public interface ApiResponseListener {

    void onSuccess(String tag, SuperClassCastBean response);

    void onFailure(String msg);

    void onError(String msg);
}
