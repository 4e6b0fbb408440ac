/*
 * Holds string constants in three groups: request tags whose values repeat their own names, form
 * field names, and server addresses. Every endpoint is a full URL on one host with the route after
 * "index.php?Api/", so Retrofit uses it as given instead of joining it to a base URL. All are
 * compile-time constants, which lets APIInterface use them inside annotations.
 */
package com.zennotec.Retrofit;

public class ApiConstant {

    /**
     * Each value equals its identifier, and no two tags are equal.
     */
    public static final String DEMO_VIDEOS ="DEMO_VIDEOS";
    public static final String LOGIN = "LOGIN";
    public static final String COURSE_LIST = "COURSE_LIST";
    public static final String ALL_TOPIC = "ALL_TOPIC";
    public static final String TEST_PDF = "TEST_PDF";
    public static final String ALL_TOPIC_TEST = "ALL_TOPIC_TEST";
    public static final String MY_WALLET = "MY_WALLET";
    public static final String REGISTER_USER = "REGISTER_USER";
    public static final String PROFILE = "PROFILE";
    public static final String UPDATE_USER = "UPDATE_USER";
    public static final String GET_COUPON = "GET_COUPON";
    public static final String LOGOUT = "LOGOUT";
    public static final String PACKAGE = "PACKAGE";
    public static final String COUPON_LIST = "COUPON_LIST";
    public static final String NOTIFICATION = "NOTIFICATION";
    public static final String CONTACT_US = "CONTACT_US";
    public static final String GET_REFERRALS = "GET_REFERRALS";
    public static final String ADD_MONEY = "ADD_MONEY";
    public static final String UPDATE_PACKAGE = "UPDATE_PACKAGE";
    public static final String UPDATE_COURSE = "UPDATE_COURSE";
    public static final String RECENT_PLAY = "RECENT_PLAY";
    public static final String RECENT_PLAY_LIST = "RECENT_PLAY_LIST";
    public static final String SEND_REQUEST = "SEND_REQUEST";
    public static final String FCM_TOKEN = "FCM_TOKEN";

/**
 * Each key's value matches its name, so fristName goes to the server spelled exactly that way.
 */
public static final String addressId="addressId";
    public static final String email="email";
    public static final String password="password";
    public static final String fristName="fristName";
    public static final String lastName="lastName";
    public static final String company="company";
    public static final String method="method";

    /**
     * The route sits in the query string ("Api/contact"), not in the URL path.
     */
    public static final String contact ="https://203.0.113.10/index.php?Api/contact";

    /**
     * getClient resolves relative paths, such as the checksum ones, against this host, while
     * full-URL paths override it.
     */
    public static final String baseUrl ="https://203.0.113.10";

    /**
     * Same host as baseUrl, so the checksum paths reach the same server whichever client issues
     * them.
     */
    public static final String baseUrlPaytm ="https://203.0.113.10";

    public static final String baseUrlApi ="https://203.0.113.10/index.php?Api/";

    public static final String demovideos ="https://203.0.113.10/index.php?Api/Demovideos";

    public static final String allTopic ="https://203.0.113.10/index.php?Api/AllTopic";

    public static final String topicTest ="https://203.0.113.10/index.php?Api/TopicTest";

    public static final String testTopicPdf ="https://203.0.113.10/index.php?Api/TESTTopicPdf";

    /**
     * Constant names and routes differ here and below: mywallet maps to payment_history,
     * update_profile to edit_profile, subscribe backs updatePackage, and updateCourse maps to
     * upgrade_class.
     */
    public static final String mywallet ="https://203.0.113.10/index.php?Api/payment_history";

    public static final String login = "https://203.0.113.10/index.php?Api/login";

    public static final String update_profile = "https://203.0.113.10/index.php?Api/edit_profile";

    public static final String myprofile = "https://203.0.113.10/index.php?Api/myprofile";

    public static final String baseUrlImage ="https://203.0.113.10index.php?Api/";

    /**
     * Ends with a slash, so a name appended to it becomes part of the route.
     */
    public static final String baseUrlVideos ="https://203.0.113.10/index.php?Api/videos/";

    public static final String package1 ="https://203.0.113.10/index.php?Api/Package";

    public static final String couponList ="https://203.0.113.10/index.php?Api/CouponList";

    public static final String getCoupon ="https://203.0.113.10/index.php?Api/GetCoupon";

    public static final String courseList ="https://203.0.113.10/index.php?Api/CourseList";

    public static final String logout ="https://203.0.113.10/index.php?Api/Logout";

    public static final String notificationList ="https://203.0.113.10/index.php?Api/NotificationList";

    public static final String getReferral ="https://203.0.113.10/index.php?Api/referal_history";

    public static final String addMoney ="https://203.0.113.10/index.php?Api/AddMoney";

    public static final String register ="https://203.0.113.10/index.php?Api/register";

    public static final String subscribe ="https://203.0.113.10/index.php?Api/Subscribe";

    public static final String updateCourse ="https://203.0.113.10/index.php?Api/upgrade_class";

    public static final String recently_viewed ="https://203.0.113.10/index.php?Api/recently_viewed";

    /**
     * APIInterface sends recently_viewed through recentPlay and this list route through
     * recentPlayList.
     */
    public static final String recently_viewedList ="https://203.0.113.10/index.php?Api/recently_viewedList";

    public static final String sendRequest ="https://203.0.113.10/index.php?Api/SendRequest";
}
