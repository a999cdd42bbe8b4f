/*
 * Carries the short form of the comment that a reply answers: its id, reply_id, a name string, the
 * author's user_id and UserBean.
 */
package com.evratix.thinksnsplus.data.beans;

import com.evratix.common.bean.UserBean;

/**
 * @Describe 回复原评论外层
 */
public class ParentBean {

    /**
     * id : 24
     * reply_id : 0
     * name : 11111
     * user_id : 4
     */

    private int id;
    private int reply_id;
    private String name;
    private int user_id;
    private UserBean user;

    public int getId() {
        return id;
    }

    /**
     * Only name is null-guarded; setName accepts null, and getUser returns null when no user was
     * set.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public int getReply_id() {
        return reply_id;
    }

    public UserBean getUser() {
        return user;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
