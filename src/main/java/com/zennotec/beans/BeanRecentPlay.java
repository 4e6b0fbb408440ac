/*
 * Maps only the reply's "message" string; Gson ignores any other keys.
 */
package com.zennotec.beans;

import com.google.gson.annotations.SerializedName;
import com.zennotec.Retrofit.SuperClassCastBean;

public class BeanRecentPlay extends SuperClassCastBean {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
