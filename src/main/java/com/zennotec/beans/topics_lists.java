/*
 * A topic with its class_id plus three more keys: videos, stories and concepts. Each is taken as a
 * single string rather than a list, so Gson can fill them only when the JSON gives text, a number
 * or a boolean there.
 */
package com.zennotec.beans;

import com.google.gson.annotations.SerializedName;

public class topics_lists {

    @SerializedName("topic_id")
    private String topicId;
    @SerializedName("name")
    private String name;
    @SerializedName("class_id")
    private String classId;
    @SerializedName("videos")
    private String videos;
    @SerializedName("stories")
    private String stories;
    @SerializedName("concepts")
    private String concepts;

    public String getTopicId() {
        return topicId;
    }

    public String getName() {
        return name;
    }

    public String getClassId() {
        return classId;
    }

    public String getVideos() {
        return videos;
    }

    public String getStories() {
        return stories;
    }

    public String getConcepts() {
        return concepts;
    }
}
