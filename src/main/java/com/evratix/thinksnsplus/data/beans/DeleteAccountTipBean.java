package com.evratix.thinksnsplus.data.beans;

/**
 * One tip of the delete-account result list: a title and its text.
 */
public class DeleteAccountTipBean {

    private String title;
    private String content;

    public DeleteAccountTipBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
