/*
 * Holds a user's id, name and avatar string; getName and getAvatar return an empty string instead
 * of null so callers can display them without checks, and id stays 0 until set.
 */
package com.evratix.common.bean;

public class UserBean {
    private int id;
    private String avatar; //头像
    private String name; //姓名

    public UserBean() {
    }

    public UserBean(String name, String avatar) {
        this.name = name;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar==null?"":avatar;
    }

    public int getId() {
        return id;
    }


    public String getName() {
        return name==null?"":name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
