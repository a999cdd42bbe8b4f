package com.cnlaunch.data.beans;

/**
 * Answer of publicUpload: the URL the stored file is served at.
 */
public class FileUpload {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
