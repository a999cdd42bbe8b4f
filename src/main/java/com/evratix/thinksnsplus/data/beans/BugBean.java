/*
 * A plain getter and setter holder for one bug row. Nothing is checked or defaulted here, so
 * absent fields keep Java's defaults: null for objects and 0 for numbers.
 */
package com.evratix.thinksnsplus.data.beans;

import com.evratix.common.bean.UserBean;

/**
 * One bug report of the bug list. is_thumb is non-null when the user has marked it "me too".
 */
public class BugBean {

    private int id;
    private UserBean user;
    /** Seconds. */
    private long submit_time;
    private int official_reply;
    /** 1 not processed, 2 adopted, 3 optimizing, 4 not done, 5 solved. */
    private int status;
    private String title;
    private String product_name;
    private int thumb_count;
    /**
     * Typed as Object, so callers test it against null instead of reading a boolean.
     */
    private Object is_thumb;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public long getSubmit_time() {
        return submit_time;
    }

    public void setSubmit_time(long submit_time) {
        this.submit_time = submit_time;
    }

    public int getOfficial_reply() {
        return official_reply;
    }

    public void setOfficial_reply(int official_reply) {
        this.official_reply = official_reply;
    }

    /**
     * Returns the raw code. Turning 1 to 5 into text is left to the caller, and 0 (the value when
     * unset) has no listed meaning.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    /**
     * A primitive int, so it is 0 when the field is absent.
     */
    public int getThumb_count() {
        return thumb_count;
    }

    public void setThumb_count(int thumb_count) {
        this.thumb_count = thumb_count;
    }

    public Object getIs_thumb() {
        return is_thumb;
    }

    public void setIs_thumb(Object is_thumb) {
        this.is_thumb = is_thumb;
    }
}
