/*
 * Models a report: content, title, attached file URLs, counts of reviews, agreements, oppositions,
 * support, likes and comments, status flags, two long times, product link and author. Gson fills
 * comments from either a "comments" or a "replies" key, so one class parses both response shapes.
 * Most string getters and getFiles replace null with an empty value. getComments, getProduct,
 * getUser and getIs_thumb return null as is.
 */
package com.evratix.thinksnsplus.data.beans;

import com.evratix.common.bean.UserBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ReportInfoBean {

    private int id;
    private int review_count;
    private String content;
    private int created_id;
    private int status;
    /**
     * submit_time and time are two separate longs with no unit or conversion applied here; they
     * are stored and returned unchanged.
     */
    private long submit_time;
    private long time;
    private int agree_count;
    private int oppose_count;
    private int support_count;
    private int report_id;
    private String preview_url;
    private String report_url;
    private UserBean user;
    /**
     * is_official_reply, vote_status and status are plain ints; this class gives no meaning to
     * particular values and applies no range check.
     */
    private int is_official_reply;
    private int vote_status;
    private int thumb_count;
    private List<String> files;
    private int comment_count;

    /**
     * product_id is a String while the other ids are ints; getProduct_id returns "" for null.
     * product holds a separate ProductInfoBean that is not checked against it.
     */
    private String product_id;
    private String product_name;

    private ProductInfoBean product;
    private Object is_thumb;
    private String title;
    private int number;
    /**
     * Gson writes this field as "comments". On reading it accepts "comments" or "replies", and if
     * both keys appear in one object, the one read last wins.
     */
    @SerializedName(value = "comments", alternate = {"replies"})
    private List<CommentsBean> comments;

    public int getAgree_count() {
        return agree_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    /**
     * May return null; unlike getFiles there is no empty-list default, so check before iterating
     * or calling size.
     */
    public List<CommentsBean> getComments() {
        return comments;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public int getCreated_id() {
        return created_id;
    }

    /**
     * Returns a new empty ArrayList when files is null, so items added to that result are not kept
     * in the bean. Only a non-null stored list is shared with the caller.
     */
    public List<String> getFiles() {
        return files == null ? new ArrayList<String>() : files;
    }

    public int getId() {
        return id;
    }

    public int getIs_official_reply() {
        return is_official_reply;
    }

    public Object getIs_thumb() {
        return is_thumb;
    }

    public int getNumber() {
        return number;
    }

    public int getOppose_count() {
        return oppose_count;
    }

    public String getPreview_url() {
        return preview_url == null ? "" : preview_url;
    }

    public ProductInfoBean getProduct() {
        return product;
    }

    public String getProduct_id() {
        return product_id == null ? "" : product_id;
    }

    public String getProduct_name() {
        return product_name == null ? "" : product_name;
    }

    public int getReport_id() {
        return report_id;
    }

    public String getReport_url() {
        return report_url == null ? "" : report_url;
    }

    public int getReview_count() {
        return review_count;
    }

    public int getStatus() {
        return status;
    }

    public long getSubmit_time() {
        return submit_time;
    }

    public int getSupport_count() {
        return support_count;
    }

    public int getThumb_count() {
        return thumb_count;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public UserBean getUser() {
        return user;
    }

    public int getVote_status() {
        return vote_status;
    }

    public void setAgree_count(int agree_count) {
        this.agree_count = agree_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_id(int created_id) {
        this.created_id = created_id;
    }

    /**
     * Stores the given reference itself, so later changes to that list show through getFiles.
     * Passing null makes each getFiles call return its own empty list.
     */
    public void setFiles(List<String> files) {
        this.files = files;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_official_reply(int is_official_reply) {
        this.is_official_reply = is_official_reply;
    }

    public void setIs_thumb(Object is_thumb) {
        this.is_thumb = is_thumb;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOppose_count(int oppose_count) {
        this.oppose_count = oppose_count;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    public void setProduct(ProductInfoBean product) {
        this.product = product;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setReport_id(int report_id) {
        this.report_id = report_id;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public void setReview_count(int review_count) {
        this.review_count = review_count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmit_time(long submit_time) {
        this.submit_time = submit_time;
    }

    public void setSupport_count(int support_count) {
        this.support_count = support_count;
    }

    public void setThumb_count(int thumb_count) {
        this.thumb_count = thumb_count;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setVote_status(int vote_status) {
        this.vote_status = vote_status;
    }
}
