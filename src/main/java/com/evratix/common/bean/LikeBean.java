/*
 * Holds the ints data_id, is_thumb, thumb_count and type plus a nested UserBean, with getters and
 * setters that read and write the fields directly; no field carries a key annotation, so
 * name-based mapping needs keys spelled exactly like the fields.
 */
package com.evratix.common.bean;

public class LikeBean {

    private int data_id;
    private int is_thumb;
    private int thumb_count;
    private int type;
    private UserBean user;

    public int getData_id() {
        return data_id;
    }

    public int getIs_thumb() {
        return is_thumb;
    }

    public int getThumb_count() {
        return thumb_count;
    }

    public int getType() {
        return type;
    }

    public UserBean getUser() {
        return user;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }

    public void setIs_thumb(int is_thumb) {
        this.is_thumb = is_thumb;
    }

    public void setThumb_count(int thumb_count) {
        this.thumb_count = thumb_count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

}
