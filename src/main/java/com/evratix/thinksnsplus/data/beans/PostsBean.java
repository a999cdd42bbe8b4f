/*
 * Models a post: content, comment and like counts, a report id with a report URL and preview URL,
 * author, time, like marker and newest comment. String getters turn null into "". The UserBean,
 * like marker and comment come back as stored, possibly null.
 */
package com.evratix.thinksnsplus.data.beans;

import com.evratix.common.bean.UserBean;

/**
 * @Describe 帖子
 */
public class PostsBean {

    /**
     * id : 184
     * content : 测试121
     * comment_count : 6
     * thumb_count : 3
     * report_id : 1
     */

    private int id;
    private String content;
    private int comment_count;
    private int thumb_count;
    private int report_id;
    private String report_url;
    private String preview_url;
    private UserBean user;
    private long time;
    /**
     * Held as a long, while id and report_id are ints; keep the types apart when comparing ids.
     */
    private long user_id;
    /**
     * Non-null when the user has liked the post.
     */
    private Object is_thumb;
    /**
     * The newest comment, or null.
     */
    private CommentsBean comment;

    public int getComment_count() {
        return comment_count;
    }

    /**
     * Returns "" when content is null; setContent stores null as is, so only this getter
     * guarantees non-null.
     */
    public String getContent() {
        return content == null ? "" : content;
    }

    public int getId() {
        return id;
    }

    public String getPreview_url() {
        return preview_url == null ? "" : preview_url;
    }

    public int getReport_id() {

        return report_id;
    }

    public String getReport_url() {
        return report_url == null ? "" : report_url;
    }

    public int getThumb_count() {
        return thumb_count;
    }

    public long getTime() {
        return time;
    }

    public UserBean getUser() {
        return user;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    public void setReport_id(int report_id) {
        this.report_id = report_id;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public void setThumb_count(int thumb_count) {
        this.thumb_count = thumb_count;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    /**
     * Accessor pair named is_thumb and set_thumb rather than getIs_thumb and setIs_thumb; callers
     * test the result against null instead of casting it, since its runtime type is not fixed.
     */
    public Object is_thumb() {
        return is_thumb;
    }

    public void set_thumb(Object is_thumb) {
        this.is_thumb = is_thumb;
    }

    /**
     * No empty default is supplied, so callers must handle null before reading any field of the
     * comment.
     */
    public CommentsBean getComment() {
        return comment;
    }

    public void setComment(CommentsBean comment) {
        this.comment = comment;
    }
}
