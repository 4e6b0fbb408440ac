/*
 * Wraps a user id in a "data" object. The constructor builds data with the given id, so getData is
 * not null for objects made this way, as CommonSharedPref makes them from the stored user_id.
 */
package com.zennotec.beans;

import com.google.gson.annotations.SerializedName;
import com.zennotec.Retrofit.SuperClassCastBean;

public class UserBeanLogin extends SuperClassCastBean {

    @SerializedName("data")
    private Data data;

    public UserBeanLogin(String id) {
        data = new Data();
        data.id = id;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }
}
