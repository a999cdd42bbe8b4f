/*
 * Holds one shield or block record: the user, by user_id and UserBean, who shielded an item
 * identified by shieldable_id and shieldable_type. It also carries channel and status ints.
 */
package com.evratix.thinksnsplus.data.beans;

import com.evratix.common.bean.UserBean;

public class BlockBean {

    /**
     * id : 1
     * channel : 1
     * user_id : 5
     * shieldable_id : 184
     * shieldable_type : news
     * status : 1
     */

    private int id;
    private int channel;
    private int user_id;
    private int shieldable_id;
    private String shieldable_type;
    private int status;
    private UserBean user;

    public int getChannel() {
        return channel;
    }

    public int getId() {
        return id;
    }

    public int getShieldable_id() {
        return shieldable_id;
    }

    /**
     * This is the only null-guarded getter; setShieldable_type stores null as is, so the field can
     * be null but this getter returns "" instead.
     */
    public String getShieldable_type() {
        return shieldable_type == null ? "" : shieldable_type;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns null when no user was set; no default object is supplied.
     */
    public UserBean getUser() {
        return user;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShieldable_id(int shieldable_id) {
        this.shieldable_id = shieldable_id;
    }

    public void setShieldable_type(String shieldable_type) {
        this.shieldable_type = shieldable_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
