/*
 * Gson target for a video entry keyed by class_id, not video_id: each field takes the JSON key in
 * its SerializedName, class_id into classId, and the getters only read them back.
 */
package com.zennotec.beans;

import com.google.gson.annotations.SerializedName;

public class videos_lists_new {

    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("class_id")
    private String classId;
    @SerializedName("file")
    private String file;
    @SerializedName("thumbnail")
    private String thumbnail;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getClassId() {
        return classId;
    }

    public String getFile() {
        return file;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
