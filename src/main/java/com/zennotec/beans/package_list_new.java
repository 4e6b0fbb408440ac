package com.zennotec.beans;

import com.google.gson.annotations.SerializedName;

public class package_list_new {

    @SerializedName("package_id")
    private String packageId;
    @SerializedName("course_id")
    private String courseId;
    @SerializedName("name")
    private String name;
    @SerializedName("mrp")
    private String mrp;
    @SerializedName("description")
    private String description;

    public String getPackageId() {
        return packageId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }

    public String getMrp() {
        return mrp;
    }

    public String getDescription() {
        return description;
    }
}
