/*
 * Models one comment on some item, identified by commentable_type and commentable_id, with author,
 * text, optional image, like count and marker, and time. It nests. parent points, as a ParentBean,
 * to the comment being answered, replies holds child CommentsBean objects, and parentBean is a
 * separate full CommentsBean reference. position, last, itemType and parentBean are only stored
 * and returned here; nothing in this class derives them from the other fields.
 */
package com.evratix.thinksnsplus.data.beans;

import com.evratix.common.bean.UserBean;

import java.util.List;

/**
 * @Describe 评论外层
 */
public class CommentsBean {

    private int id;
    private String commentable_type;
    private int commentable_id;
    private int user_id;
    private String content;
    /**
     * Typed as Object, so no value shape is enforced; the getter returns it unchanged and callers
     * must decide how to read it.
     */
    private Object is_thumb;
    private long time;
    private UserBean user;
    private ParentBean parent;
    /**
     * Recursive list of child comments; null when absent, and getReplies adds no empty default, so
     * check before iterating.
     */
    private List<CommentsBean> replies;

    private int thumb_count;
    private String img;

    private int position;
    private boolean last;
    private int itemType;
    /**
     * Set only through setParentBean and never derived from parent; whoever builds the tree must
     * keep the two in step.
     */
    private CommentsBean parentBean;


    public int getCommentable_id() {
        return commentable_id;
    }

    /**
     * getCommentable_type, getContent and getImg map null to "", but their setters store null as
     * is, so the raw fields may still be null.
     */
    public String getCommentable_type() {
        return commentable_type == null ? "" : commentable_type;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public Object getIs_thumb() {
        return is_thumb;
    }

    public int getItemType() {
        return itemType;
    }

    public ParentBean getParent() {
        return parent;
    }

    public CommentsBean getParentBean() {
        return parentBean;
    }

    public int getPosition() {
        return position;
    }

    public List<CommentsBean> getReplies() {
        return replies;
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

    public int getUser_id() {
        return user_id;
    }

    public boolean isLast() {
        return last;
    }

    public void setCommentable_id(int commentable_id) {
        this.commentable_id = commentable_id;
    }

    public void setCommentable_type(String commentable_type) {
        this.commentable_type = commentable_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_thumb(Object is_thumb) {
        this.is_thumb = is_thumb;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public void setParent(ParentBean parent) {
        this.parent = parent;
    }

    public void setParentBean(CommentsBean parentBean) {
        this.parentBean = parentBean;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setReplies(List<CommentsBean> replies) {
        this.replies = replies;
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

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
