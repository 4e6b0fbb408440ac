/*
 * A teacher entry with teacher_id, name and experience, each read as a string, so experience stays
 * exactly the text the server sent.
 */
package com.zennotec.beans;

import com.google.gson.annotations.SerializedName;

public class teachersList {

    @SerializedName("teacher_id")
    private String teacherId;
    @SerializedName("name")
    private String name;
    @SerializedName("experience")
    private String experience;

    public String getTeacherId() {
        return teacherId;
    }

    public String getName() {
        return name;
    }

    public String getExperience() {
        return experience;
    }
}
