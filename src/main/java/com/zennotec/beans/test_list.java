/*
 * A test paper: the title that TestPdfAdapter shows, and the file address it opens as a PDF.
 */
package com.zennotec.beans;

import com.google.gson.annotations.SerializedName;

public class test_list {

    @SerializedName("title")
    private String title;
    @SerializedName("file")
    private String file;

    public String getTitle() {
        return title;
    }

    public String getFile() {
        return file;
    }
}
