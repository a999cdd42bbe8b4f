/*
 * Carries a single flag, invite_exists, which reads false until it is set.
 */
package com.cnlaunch.data.beans;

/**
 * Answer of checking an invite code.
 */
public class InviteExistsBean {

    private boolean invite_exists;

    public boolean getInvite_exists() {
        return invite_exists;
    }

    public void setInvite_exists(boolean invite_exists) {
        this.invite_exists = invite_exists;
    }
}
