/*
 * Declares the HTTP calls the app makes to its server; Retrofit turns each method into a Call that
 * the caller must execute or enqueue. Most calls post a form built from a string map and get the
 * JSON reply parsed into a bean. Paths come from ApiConstant, and because those are full URLs they
 * replace the client's base address, whereas the two checksum paths are host-relative.
 */
package com.zennotec.Retrofit;

import com.zennotec.beans.BeanAllTopic;
import com.zennotec.beans.BeanAllTopicTest;
import com.zennotec.beans.BeanCouponList;
import com.zennotec.beans.BeanCourseList;
import com.zennotec.beans.BeanDemoVideos;
import com.zennotec.beans.BeanMsgStatus;
import com.zennotec.beans.BeanRecentPlay;
import com.zennotec.beans.BeanRecentPlayList;
import com.zennotec.beans.BeanReferrals;
import com.zennotec.beans.BeanRegister;
import com.zennotec.beans.BeanTestTopicPdf;
import com.zennotec.beans.BeanUserUpdate;
import com.zennotec.beans.UserBeanLogin;
import com.zennotec.beans.UserBeanMywallet;
import com.zennotec.beans.UserBeanNotification;
import com.zennotec.beans.UserBeanPackage;
import com.zennotec.beans.UserBeanProfile;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface APIInterface {

    @FormUrlEncoded
    @POST(ApiConstant.contact)
    Call<BeanMsgStatus> contactUs(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(ApiConstant.login)
    Call<UserBeanLogin> loginUser(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(ApiConstant.myprofile)
    Call<UserBeanProfile> getProfile(@FieldMap Map<String, String> map);

    /**
     * A POST with no fields or body, so Retrofit sends an empty request body; the same holds for
     * getCourseList.
     */
    @POST(ApiConstant.demovideos)
    Call<BeanDemoVideos> getDemovideos();

    @POST(ApiConstant.courseList)
    Call<BeanCourseList> getCourseList();

    @FormUrlEncoded
    @POST(ApiConstant.allTopic)
    Call<BeanAllTopic> getAllTopic(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(ApiConstant.testTopicPdf)
    Call<BeanTestTopicPdf> getTestTopic(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(ApiConstant.topicTest)
    Call<BeanAllTopicTest> getAllTopicTest(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(ApiConstant.notificationList)
    Call<UserBeanNotification> getNotification(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(ApiConstant.package1)
    Call<UserBeanPackage> getPackage(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(ApiConstant.mywallet)
    Call<UserBeanMywallet> getMywallet(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(ApiConstant.register)
    Call<BeanRegister> registerUser(@FieldMap Map<String, String> map);

    /**
     * Form-field variant; the overload below posts to the same endpoint with a prebuilt body.
     */
    @FormUrlEncoded
    @POST(ApiConstant.update_profile)
    Call<BeanUserUpdate> updateUser(@FieldMap Map<String,String> map);

    @POST(ApiConstant.update_profile)
    Call<BeanUserUpdate> updateUser(@Body RequestBody body);

    @FormUrlEncoded
    @POST(ApiConstant.getCoupon)
    Call<BeanMsgStatus> getCoupon(@FieldMap Map<String,String> map);

    @FormUrlEncoded
    @POST(ApiConstant.couponList)
    Call<BeanCouponList> couponList(@FieldMap Map<String,String> map);

    @FormUrlEncoded
    @POST(ApiConstant.logout)
    Call<BeanMsgStatus> logout(@FieldMap Map<String,String> map);

    @FormUrlEncoded
    @POST(ApiConstant.getReferral)
    Call<BeanReferrals> getReferrals(@FieldMap Map<String,String> map);

    @FormUrlEncoded
    @POST(ApiConstant.addMoney)
    Call<BeanMsgStatus> addMoney(@FieldMap Map<String,String> map);

    @FormUrlEncoded
    @POST(ApiConstant.subscribe)
    Call<BeanMsgStatus> updatePackage(@FieldMap Map<String,String> map);

    @FormUrlEncoded
    @POST(ApiConstant.updateCourse)
    Call<BeanMsgStatus> updateCourse(@FieldMap Map<String,String> map);

    @FormUrlEncoded
    @POST(ApiConstant.recently_viewed)
    Call<BeanRecentPlay> recentPlay(@FieldMap Map<String,String> map);

    @FormUrlEncoded
    @POST(ApiConstant.recently_viewedList)
    Call<BeanRecentPlayList> recentPlayList(@FieldMap Map<String,String> map);

    @FormUrlEncoded
    @POST(ApiConstant.sendRequest)
    Call<BeanMsgStatus> sendRequest(@FieldMap Map<String,String> map);

    /**
     * The leading slash makes Retrofit resolve this path against the host of whichever base URL
     * the client was built with, replacing any path in that base; the same applies to
     * verifyCheckSum.
     */
    @FormUrlEncoded
    @POST("/paytm/generateChecksum.php")
    Call<ChecksumResponse> getCheckSum(@FieldMap Map<String, String> paramMap);

    @FormUrlEncoded
    @POST("/paytm/verifyChecksum.php")
    Call<ChecksumResponse> verifyCheckSum(@FieldMap Map<String, String> paramMap);
}
