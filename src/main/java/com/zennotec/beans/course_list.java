/*
 * A subject row from the subjects reply: subject_id and name, mapped by Gson in Dashboard.
 */
package com.zennotec.beans;

import com.google.gson.annotations.SerializedName;

public class course_list {

    @SerializedName("subject_id")
    private String subjectId;
    @SerializedName("name")
    private String name;

    public String getSubjectId() {
        return subjectId;
    }

    public String getName() {
        return name;
    }
}
