/*
 * Holds three ints that Gson reads from collect_count, is_collect and user_id; is_collect stays a
 * raw int for callers to compare, and any missing key leaves 0.
 */
package com.evratix.common.bean;

import com.google.gson.annotations.SerializedName;

public class CollectionBean {

    @SerializedName("collect_count")
    private int collectCount;
    @SerializedName("is_collect")
    private int isCollect;
    @SerializedName("user_id")
    private int userId;

    public int getCollectCount() {
        return collectCount;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getUserId() {
        return userId;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
