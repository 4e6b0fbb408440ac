/*
 * Maps a single "description" string from JSON; all other keys are dropped.
 */
package com.zennotec.beans;

import com.google.gson.annotations.SerializedName;

public class stories_list {

    @SerializedName("description")
    private String description;

    public String getDescription() {
        return description;
    }
}
