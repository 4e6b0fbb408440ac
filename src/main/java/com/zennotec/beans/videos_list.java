/*
 * Gson target for one video entry of a JSON answer: each field is filled from the key named in its
 * SerializedName, so video_id lands in videoId; the getters only read them back.
 */
package com.zennotec.beans;

import com.google.gson.annotations.SerializedName;

public class videos_list {

    @SerializedName("video_id")
    private String videoId;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("file")
    private String file;
    @SerializedName("thumbnail")
    private String thumbnail;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFile() {
        return file;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
