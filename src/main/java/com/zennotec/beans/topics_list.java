/*
 * A topic with only topic_id and name; topics_lists maps these same two keys and more.
 */
package com.zennotec.beans;

import com.google.gson.annotations.SerializedName;

public class topics_list {

    @SerializedName("topic_id")
    private String topicId;
    @SerializedName("name")
    private String name;

    public String getTopicId() {
        return topicId;
    }

    public String getName() {
        return name;
    }
}
