/*
 * A named category with its list of classes, each holding a class_id and a name. The JSON key
 * "class" maps to class_ because class is a Java keyword.
 */
package com.zennotec.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Class_cat {

    @SerializedName("name")
    private String name;
    @SerializedName("class")
    private List<Clas> class_;

    public String getName() {
        return name;
    }

    public List<Clas> getClass_() {
        return class_;
    }

    public static class Clas {

        @SerializedName("class_id")
        private String classId;
        @SerializedName("name")
        private String name;

        public String getClassId() {
            return classId;
        }

        public String getName() {
            return name;
        }
    }
}
