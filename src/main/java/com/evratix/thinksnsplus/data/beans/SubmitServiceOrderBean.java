/*
 * The request body of a service order. Every field is set in the constructor and can be replaced
 * by its setter. Apart from files, all fields are plain Strings, and nothing here checks them.
 */
package com.evratix.thinksnsplus.data.beans;

import java.util.List;

/**
 * Body of submitting a service order: the product, the car, the problem, photo URLs and a way
 * to contact the user.
 */
public class SubmitServiceOrderBean {

    /**
     * A String here, unlike the int product_id of SubmitBugBean.
     */
    private String product;
    /**
     * Brand, model and style are three separate free strings, and nothing makes sure they agree
     * with each other.
     */
    private String car_brand;
    private String car_model;
    private String car_style;
    private String description;
    /**
     * The reference is stored as given, not copied, so later changes to the caller's list show up
     * here.
     */
    private List<String> files;
    private String contact_way;

    /**
     * Takes seven positional arguments, four of them adjacent Strings. Mixing up car_brand,
     * car_model and car_style would still compile, so keep this order.
     */
    public SubmitServiceOrderBean(String product, String car_brand, String car_model, String car_style,
                                  String description, List<String> files, String contact_way) {
        this.product = product;
        this.car_brand = car_brand;
        this.car_model = car_model;
        this.car_style = car_style;
        this.description = description;
        this.files = files;
        this.contact_way = contact_way;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public String getCar_style() {
        return car_style;
    }

    public void setCar_style(String car_style) {
        this.car_style = car_style;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    public String getContact_way() {
        return contact_way;
    }

    public void setContact_way(String contact_way) {
        this.contact_way = contact_way;
    }
}
