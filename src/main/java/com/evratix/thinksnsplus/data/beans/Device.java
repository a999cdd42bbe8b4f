/*
 * A plain getter and setter holder for one device row. No field is checked, so absent values stay
 * null, or 0 for id.
 */
package com.evratix.thinksnsplus.data.beans;

/**
 * One device of the user's device list.
 */
public class Device {

    /**
     * A primitive int, so it reads 0 when the answer has no id.
     */
    private int id;
    /**
     * Kept exactly as given. It is null when absent.
     */
    private String pic;
    private String product_name;
    private String device_sn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }
}
