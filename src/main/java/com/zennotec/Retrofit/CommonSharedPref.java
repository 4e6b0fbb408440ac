package com.zennotec.Retrofit;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennotec.beans.UserBeanLogin;

/**
 * Reads the logged-in user, the one that ChooseCourse stores in the "user_detail" preferences.
 */
public class CommonSharedPref {

    private final SharedPreferences userDetail;

    public CommonSharedPref(Context context) {
        userDetail = context.getSharedPreferences("user_detail", Context.MODE_PRIVATE);
    }

    public UserBeanLogin getLoginData() {
        return new UserBeanLogin(userDetail.getString("user_id", ""));
    }
}
