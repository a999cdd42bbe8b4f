/*
 * A plain holder of a login (token, its type, user id and profile). It is Serializable, so the
 * whole object can be written and read back with Java serialization.
 */
package com.evratix.thinksnsplus.data.beans;

import java.io.Serializable;

/**
 * The login of the current user: the token sent with every request and the user's profile.
 */
public class AuthBean implements Serializable {

    /**
     * Null when unset. AppApplication.getToken() turns a null token, or a missing login, into an
     * empty string.
     */
    private String token;
    private String token_type;
    /**
     * A primitive long, so it reads 0 when the value was never set.
     */
    private long user_id;
    private UserInfoBean user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }
}
