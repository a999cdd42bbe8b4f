/*
 * Models an after-sale information response as a list of entries. Each entry has text fields,
 * string timestamps and boxed Integer ids and status. String getters and setters both turn null
 * into "". The Integer getters return null as is.
 */
package com.evratix.thinksnsplus.data.beans;

import java.util.List;

/**
 * @Describe 售后信息
 */

public class AfterSaleBean {
    /**
     * Stays null until set; getList returns it unchanged, so check for null before iterating.
     */
    private List<Bean> list;

    public List<Bean> getList() {
        return list;
    }

    public void setList(List<Bean> list) {
        this.list = list;
    }


    /**
     * The setters turn null strings into "", but a field filled without its setter can still be
     * null, so the getters check again.
     */
    public static class Bean {
        private String content;
        private String createdAt;
        private String lang;
        private String redirect_url;
        private String title;
        private String updatedAt;
        private Integer createdId;
        private Integer id;
        private Integer salesId;
        private Integer status;

        public String getContent() {
            return content == null ? "" : content;
        }

        public String getCreatedAt() {
            return createdAt == null ? "" : createdAt;
        }

        /**
         * The Integer getters return null when the value is absent; unboxing one into an int, for
         * example int id = getId(), then throws NullPointerException.
         */
        public Integer getCreatedId() {
            return createdId;
        }

        public Integer getId() {
            return id;
        }

        public String getLang() {
            return lang == null ? "" : lang;
        }

        public String getRedirect_url() {
            return redirect_url == null ? "" : redirect_url;
        }

        public Integer getSalesId() {
            return salesId;
        }

        public Integer getStatus() {
            return status;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getUpdatedAt() {
            return updatedAt == null ? "" : updatedAt;
        }

        /**
         * Storing "" instead of null means that, once set through this method, content is never
         * null, even when a null value is passed in.
         */
        public void setContent(String content) {
            this.content = content == null ? "" : content;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt == null ? "" : createdAt;
        }

        public void setCreatedId(Integer createdId) {
            this.createdId = createdId;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setLang(String lang) {
            this.lang = lang == null ? "" : lang;
        }

        public void setRedirect_url(String redirect_url) {
            this.redirect_url = redirect_url == null ? "" : redirect_url;
        }

        public void setSalesId(Integer salesId) {
            this.salesId = salesId;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title == null ? "" : title;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt == null ? "" : updatedAt;
        }
    }
}
