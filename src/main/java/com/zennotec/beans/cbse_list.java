/*
 * One question set from the cbse reply, which Gson fills from each Data element in Quiz. Title,
 * description, file and class_id are all strings, named by their JSON keys.
 */
package com.zennotec.beans;

import com.google.gson.annotations.SerializedName;

public class cbse_list {

    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("file")
    private String file;
    @SerializedName("class_id")
    private String classId;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFile() {
        return file;
    }

    public String getClassId() {
        return classId;
    }
}
