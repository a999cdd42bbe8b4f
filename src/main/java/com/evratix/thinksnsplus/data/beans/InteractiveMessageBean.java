package com.evratix.thinksnsplus.data.beans;

import com.evratix.common.bean.UserBean;

/**
 * One interactive message (a comment, reply or like on the user's content).
 */
public class InteractiveMessageBean {

    /** 1 comment, 2 reply, 3 like. */
    private int id;
    private int category;

    public int getId() {
        return id;
    }
    private UserBean user;
    private String content;
    /** The quoted parent content, empty when there is none. */
    private String p_content;
    /** Seconds. */
    private long time;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getP_content() {
        return p_content;
    }

    public void setP_content(String p_content) {
        this.p_content = p_content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
