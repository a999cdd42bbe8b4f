/*
 * Holds one ticket record bound by Gson: identifiers, vehicle and device descriptions, contact and
 * review text, a list of file strings, a status and score, and two boxed Long timestamps. Every
 * String getter replaces null with an empty string, so display code can use the result directly.
 * files, lastTime and service_time are returned as stored and may be null.
 */
package com.evratix.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceTicketBean {
    @SerializedName("id")
    private
    int id;
    @SerializedName("last_replay")
    private
    String lastReplay;
    @SerializedName("car_model")
    private
    String carModel;
    @SerializedName("content")
    private
    String content;
    @SerializedName("work_no")
    private
    String workNo;
    @SerializedName("car_brand")
    private
    String carBrand;
    @SerializedName("contact_way")
    private
    String contactWay;
    @SerializedName("review_info")
    private
    String reviewInfo;
    @SerializedName("device_name")
    private
    String deviceName;
    @SerializedName("car_style")
    private
    String carStyle;
    @SerializedName("issue_description")
    private
    String issueDescription;
    @SerializedName("files")
    private
    List<String> files;
    @SerializedName("status")
    private
    int status;
    /**
     * Boxed Long, so a missing last_time key leaves null, and unboxing getLastTime() into a long
     * without a check throws NullPointerException.
     */
    @SerializedName("last_time")
    private Long lastTime;

    public Long getService_time() {
        return service_time;
    }

    public void setService_time(Long service_time) {
        this.service_time = service_time;
    }

    private Long service_time;
    @SerializedName("updated_at")
    private
    String updatedAt;
    @SerializedName("score")
    private
    int score;

    /**
     * Returns "" instead of null, and every String getter here follows the same pattern, so
     * callers cannot tell an absent value from an empty one.
     */
    public String getCarBrand() {
        return carBrand == null ? "" : carBrand;
    }

    public String getCarModel() {
        return carModel == null ? "" : carModel;
    }

    public String getCarStyle() {
        return carStyle == null ? "" : carStyle;
    }

    public String getContactWay() {
        return contactWay == null ? "" : contactWay;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getDeviceName() {
        return deviceName == null ? "" : deviceName;
    }

    /**
     * Returned as stored: it is null when the files key is absent, and it is the same list
     * instance the bean holds, so edits by the caller change this ticket.
     */
    public List<String> getFiles() {
        return files;
    }

    public int getId() {
        return id;
    }

    public String getIssueDescription() {
        return issueDescription == null ? "" : issueDescription;
    }


    public String getLastReplay() {
        return lastReplay == null ? "" : lastReplay;
    }

    public Long getLastTime() {

        return lastTime;
    }

    public String getReviewInfo() {
        return reviewInfo == null ? "" : reviewInfo;
    }

    /**
     * score and status are primitives, so an absent key yields 0 for each.
     */
    public int getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdatedAt() {
        return updatedAt == null ? "" : updatedAt;
    }

    public String getWorkNo() {
        return workNo == null ? "" : workNo;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public void setCarStyle(String carStyle) {
        this.carStyle = carStyle;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIssueDescription(String issueDescription) {
        this.issueDescription = issueDescription;
    }

    public void setLastReplay(String lastReplay) {
        this.lastReplay = lastReplay;
    }

    public void setLastTime(Long last_time) {
        this.lastTime = last_time;
    }

    public void setReviewInfo(String reviewInfo) {
        this.reviewInfo = reviewInfo;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

}
