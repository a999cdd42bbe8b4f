package com.evratix.thinksnsplus.data.beans;

import java.util.List;

/**
 * One feedback: the body of submitting it and a row of the feedback history. reply is the
 * answer to it, null while there is none (and always null when submitting).
 */
public class FeedbackHistoryBean {

    private String contact;
    private String reply;
    private String description;
    private List<String> photos;
    private int type;

    public FeedbackHistoryBean() {
    }

    public FeedbackHistoryBean(String contact, String reply, String description, List<String> photos, int type) {
        this.contact = contact;
        this.reply = reply;
        this.description = description;
        this.photos = photos;
        this.type = type;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
