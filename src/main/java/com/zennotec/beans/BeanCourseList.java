/*
 * Gson target for the course list reply. "data" is an array of courses, each with course_id, name,
 * chap_count and video_count. The counts are kept as strings too, which is how Dashboard stores
 * them in preferences.
 */
package com.zennotec.beans;

import com.google.gson.annotations.SerializedName;
import com.zennotec.Retrofit.SuperClassCastBean;

import java.util.List;

public class BeanCourseList extends SuperClassCastBean {

    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        @SerializedName("course_id")
        private String courseId;
        @SerializedName("name")
        private String name;
        @SerializedName("chap_count")
        private String chapCount;
        @SerializedName("video_count")
        private String videoCount;

        public String getCourseId() {
            return courseId;
        }

        public String getName() {
            return name;
        }

        public String getChapCount() {
            return chapCount;
        }

        public String getVideoCount() {
            return videoCount;
        }
    }
}
