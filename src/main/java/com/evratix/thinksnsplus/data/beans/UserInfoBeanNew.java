/*
 * A profile holder. Here user_id is an int, while AuthBean keeps user_id as a long.
 */
package com.evratix.thinksnsplus.data.beans;

/**
 * A user's profile as /api/user and /api/getUserById send it.
 */
public class UserInfoBeanNew {
    private int user_id;
    /**
     * Nothing in the class assigns avatar, so it stays null unless reflection, such as a JSON
     * parser, sets it.
     */
    private String avatar;
    private String name;
    private String bio;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }
}
