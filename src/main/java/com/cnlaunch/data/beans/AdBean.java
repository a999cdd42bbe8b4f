package com.cnlaunch.data.beans;

import java.util.List;

/**
 * The ads of GET /api/get/advertise/show: {"advertising": [{id, type, title, image, link, sort}]}.
 */
public class AdBean {

    private List<Advertising> advertising;

    /** One ad. */
    public static class Advertising {

        private int id;
        /** Type 1 is shown in the home banner, type 2 is kept as the ad config. */
        private int type;
        private String title;
        private String image;
        private String link;
        private int sort;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /** Product entry of the ad config. */
    public static class Product {
    }

    /** Customized entry of the ad config. */
    public static class Customized {
    }

    public List<Advertising> getAdvertising() {
        return advertising;
    }

    public void setAdvertising(List<Advertising> advertising) {
        this.advertising = advertising;
    }
}
