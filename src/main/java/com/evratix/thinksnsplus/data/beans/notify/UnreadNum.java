package com.evratix.thinksnsplus.data.beans.notify;

/**
 * The number of the user's unread notifications.
 */
public class UnreadNum {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
