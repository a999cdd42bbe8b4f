/*
 * The request body shared by bug reports and suggestions. The constructor sets all six fields
 * together, and the caller fills whichever contact field its kind of submission uses.
 */
package com.evratix.thinksnsplus.data.beans;

import java.util.List;

/**
 * Body of submitting a bug report or a suggestion: the product, a title, the text, file URLs and a
 * way to contact the user (contact_way for bugs, contact for suggestions).
 */
public class SubmitBugBean {

    /**
     * An int id, unlike SubmitServiceOrderBean, which names its product with a String.
     */
    private int product_id;
    private String title;
    private String content;
    /**
     * The reference is stored as given, not copied, so later changes to the caller's list show up
     * here.
     */
    private List<String> files;
    /**
     * The contact field a submission does not use is left as the caller passes it, for example
     * null.
     */
    private String contact_way;
    private String contact;

    /**
     * Takes six positional arguments with four Strings among them. A swapped title and content, or
     * contact_way and contact, would still compile, so keep the order.
     */
    public SubmitBugBean(int product_id, String title, String content, List<String> files, String contact_way, String contact) {
        this.product_id = product_id;
        this.title = title;
        this.content = content;
        this.files = files;
        this.contact_way = contact_way;
        this.contact = contact;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
