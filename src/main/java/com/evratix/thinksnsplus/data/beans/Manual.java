/*
 * A holder for one manual tile. The id field has only a getter and nothing in the class assigns
 * it, so it stays 0 unless reflection, such as a JSON parser, sets it.
 */
package com.evratix.thinksnsplus.data.beans;

/**
 * One product manual of the manual grid.
 */
public class Manual {

    private int id;
    private String product_name;
    private String img;
    private String h5_url;

    public int getId() {
        return id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }
}
