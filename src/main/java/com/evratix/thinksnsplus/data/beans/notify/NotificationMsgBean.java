/*
 * Holds one notification page. The data list is null rather than empty when it is absent, so check
 * it before iterating.
 */
package com.evratix.thinksnsplus.data.beans.notify;

import java.util.List;

/**
 * One page of system notifications: {"data": [...]}.
 */
public class NotificationMsgBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
}
