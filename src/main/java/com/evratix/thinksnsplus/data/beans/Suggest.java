/*
 * A plain holder for one suggestion row. Its status uses the same 1 to 5 scale as BugBean, and its
 * vote fields can be replaced from a VoteResult, which carries a fresh Suggest and vote_status.
 */
package com.evratix.thinksnsplus.data.beans;

import com.evratix.common.bean.UserBean;

/**
 * One suggestion of the suggestion list. vote_status 0 means the user has not voted, 1 support, 2
 * oppose.
 */
public class Suggest {

    private int id;
    private UserBean user;
    /** Seconds. */
    private long submit_time;
    private String content;
    private String product_name;
    /** 1 not processed, 2 adopted, 3 optimizing, 4 not done, 5 solved. */
    private int status;
    /**
     * A primitive int, so an absent value reads 0 and looks the same as "not voted".
     */
    private int vote_status;
    /**
     * Support and oppose are kept as two separate counts; this class computes no total or
     * difference.
     */
    private int support_count;
    private int oppose_count;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    /**
     * Returns the raw code, and the caller maps it to text. 0 (the value when unset) is not one of
     * the five listed codes.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVote_status() {
        return vote_status;
    }

    public void setVote_status(int vote_status) {
        this.vote_status = vote_status;
    }

    public int getSupport_count() {
        return support_count;
    }

    public void setSupport_count(int support_count) {
        this.support_count = support_count;
    }

    public int getOppose_count() {
        return oppose_count;
    }

    public void setOppose_count(int oppose_count) {
        this.oppose_count = oppose_count;
    }
}
