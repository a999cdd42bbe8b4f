package com.cnlaunch.data.beans;

/**
 * Answer of checking a user name or email.
 */
public class UserExistsBean {

    private boolean user_exists;

    public boolean getUser_exists() {
        return user_exists;
    }

    public void setUser_exists(boolean user_exists) {
        this.user_exists = user_exists;
    }
}
