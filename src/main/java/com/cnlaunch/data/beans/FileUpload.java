package com.cnlaunch.data.beans;

/**
 * Answer of publicUpload: the stored file's id and its URL.
 */
public class FileUpload {

    private long id;
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
