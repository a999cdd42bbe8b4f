package com.evratix.thinksnsplus.data.beans;

import java.io.Serializable;

/**
 * An account that logged in on this device, kept in the list under "sharepreference_account_info".
 */
public class AccountBean implements Serializable {

    private String accountName;
    /** The local time of the login in milliseconds. */
    private long id;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
