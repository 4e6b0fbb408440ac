/*
 * Gson target for a reply whose "data" array holds entries that each have a "videos" array. The
 * video entries declare no fields, so only their count is kept.
 */
package com.zennotec.beans;

import com.google.gson.annotations.SerializedName;
import com.zennotec.Retrofit.SuperClassCastBean;

import java.io.Serializable;
import java.util.List;

public class BeanAllTopic extends SuperClassCastBean {

    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        @SerializedName("videos")
        private List<VideosBean> videos;

        public List<VideosBean> getVideos() {
            return videos;
        }

        public static class VideosBean implements Serializable {
        }
    }
}
