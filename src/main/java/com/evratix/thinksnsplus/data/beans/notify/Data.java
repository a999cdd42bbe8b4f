/*
 * A plain holder for one system notification. Each field is kept as received, with no parsing or
 * checks, and type decides which fields matter.
 */
package com.evratix.thinksnsplus.data.beans.notify;

/**
 * One system notification. type: 1 and 4 text, 2 cover image, 3 cover image with HTML content.
 */
public class Data {

    /**
     * Boxed, so it is null when absent. Check for null or compare with equals, because unboxing
     * null into an int throws NullPointerException.
     */
    private Integer type;
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    private String created_at;
    private String msg_title;
    /**
     * For type 3 this holds HTML, so showing it as plain text would show the markup.
     */
    private String content;
    private String link_remark;
    private String link;
    /**
     * Only types 2 and 3 use a cover, so it may be null for types 1 and 4.
     */
    private String cover;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink_remark() {
        return link_remark;
    }

    public void setLink_remark(String link_remark) {
        this.link_remark = link_remark;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
