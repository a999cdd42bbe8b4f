package com.cnlaunch.data.beans;

/**
 * Answer of sending an email code (interval: seconds until another may be sent) and of checking one
 * (code_exists).
 */
public class CodeExistsBean {

    private int interval;
    private boolean code_exists;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean getCode_exists() {
        return code_exists;
    }

    public void setCode_exists(boolean code_exists) {
        this.code_exists = code_exists;
    }
}
