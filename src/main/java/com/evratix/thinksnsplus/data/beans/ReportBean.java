/*
 * The request body of a report. The constructor sets all five fields at once, and each can be
 * changed later with its setter.
 */
package com.evratix.thinksnsplus.data.beans;

import java.util.List;

/**
 * Body of reporting content: what is reported (type, data_id), the reason, a description and
 * image URLs.
 */
public class ReportBean {

    /**
     * Tells what kind of content data_id names; the two values together pick the reported item.
     */
    private int type;
    private int data_id;
    private String reason;
    private String desc;
    /**
     * The reference is stored as given, not copied, so later changes to the caller's list show up
     * here.
     */
    private List<String> imgs;

    /**
     * The two ints come first, then the three text or list values; swapping type and data_id would
     * still compile.
     */
    public ReportBean(int type, int data_id, String reason, String desc, List<String> imgs) {
        this.type = type;
        this.data_id = data_id;
        this.reason = reason;
        this.desc = desc;
        this.imgs = imgs;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getData_id() {
        return data_id;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
