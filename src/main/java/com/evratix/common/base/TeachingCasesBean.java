/*
 * Holds the Gson-parsed form of a JSON object whose "list" array becomes ListDTO entries, each a
 * flat record of ids, titles, counts, timestamps and flags. Gson fills the fields by reflection
 * through the @SerializedName keys, and the getters and setters read and write those fields with
 * no conversion. Ints default to 0 when a key is missing, and strings stay null, which the getters
 * hand back unchanged. The two boolean status fields carry no key annotation and are matched by
 * their field names.
 */
package com.evratix.common.base;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeachingCasesBean {

    /**
     * If the "list" key is absent or null this stays null rather than an empty list, so code
     * iterating getList() has to check first.
     */
    @SerializedName("list")
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * created_at and updated_at are kept as raw strings, so any parsing or formatting of those
     * times happens in the caller.
     */
    public static class ListDTO {
        @SerializedName("review_count")
        private int reviewCount;
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("show_title")
        private String showTitle;
        @SerializedName("product")
        private String product;
        @SerializedName("created_id")
        private int createdId;
        @SerializedName("cover")
        private String cover;
        @SerializedName("type")
        private int type;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("updated_at")
        private String updatedAt;
        @SerializedName("thumbs_count")
        private int thumbsCount;
        /**
         * Gson reads either "favoriate" or "favoriate_count" into this field but writes it back
         * only as "favoriate"; when both keys appear, the one processed last wins, so
         * {"favoriate":3,"favoriate_count":5} yields 5.
         */
        @SerializedName(value = "favoriate", alternate = {"favoriate_count"})
        private int favoriate;
        @SerializedName("teach_id")
        private int teachId;
        @SerializedName("remark")
        private String remark;
        @SerializedName("files")
        private String files;
        /**
         * Like every int here, 0 is both a real value and the result of a missing key, so the two
         * cannot be told apart.
         */
        @SerializedName("collectable_id")
        private int collectable_id;
        private boolean favoriate_status;

        public int getCollectable_id() {
            return collectable_id;
        }

        public void setCollectable_id(int collectable_id) {
            this.collectable_id = collectable_id;
        }

        public int getReviewCount() {
            return reviewCount;
        }

        public void setReviewCount(int reviewCount) {
            this.reviewCount = reviewCount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShowTitle() {
            return showTitle;
        }

        public void setShowTitle(String showTitle) {
            this.showTitle = showTitle;
        }

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public int getCreatedId() {
            return createdId;
        }

        public void setCreatedId(int createdId) {
            this.createdId = createdId;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public int getThumbsCount() {
            return thumbsCount;
        }

        public void setThumbsCount(int thumbsCount) {
            this.thumbsCount = thumbsCount;
        }

        public int getFavoriate() {
            return favoriate;
        }

        public void setFavoriate(int favoriate) {
            this.favoriate = favoriate;
        }

        public int getTeachId() {
            return teachId;
        }

        public void setTeachId(int teachId) {
            this.teachId = teachId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getFiles() {
            return files;
        }

        public void setFiles(String files) {
            this.files = files;
        }

        public boolean isThumbs_status() {
            return thumbs_status;
        }

        public void setThumbs_status(boolean thumbs_status) {
            this.thumbs_status = thumbs_status;
        }

        /**
         * Declared after its accessors, but Java field order has no effect on Gson, which finds it
         * by reflection like the others.
         */
        private boolean thumbs_status;

        public boolean isFavoriate_status() {
            return favoriate_status;
        }

        public void setFavoriate_status(boolean favoriate_status) {
            this.favoriate_status = favoriate_status;
        }
    }
}
