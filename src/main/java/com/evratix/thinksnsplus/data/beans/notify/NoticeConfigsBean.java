/*
 * Three on/off switches, stored as Boolean so that null (unset) stays distinct from false.
 */
package com.evratix.thinksnsplus.data.beans.notify;

/**
 * The user's notification settings, read and written whole.
 */
public class NoticeConfigsBean {
    /**
     * Unboxing a null here into a boolean throws NullPointerException, so check for null before
     * using it in a condition.
     */
    private Boolean comment_notice;
    private Boolean like_notice;
    private Boolean system_notice;

    public Boolean getComment_notice() {
        return comment_notice;
    }

    public void setComment_notice(Boolean comment_notice) {
        this.comment_notice = comment_notice;
    }

    public Boolean getLike_notice() {
        return like_notice;
    }

    public void setLike_notice(Boolean like_notice) {
        this.like_notice = like_notice;
    }

    public Boolean getSystem_notice() {
        return system_notice;
    }

    public void setSystem_notice(Boolean system_notice) {
        this.system_notice = system_notice;
    }
}
