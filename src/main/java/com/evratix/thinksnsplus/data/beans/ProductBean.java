package com.evratix.thinksnsplus.data.beans;

import java.util.List;

/**
 * The product list the report, bug and suggestion filters offer: {"list": [{key, name}]}.
 */
public class ProductBean {

    private List<Bean> list;

    public List<Bean> getList() {
        return list;
    }

    public void setList(List<Bean> list) {
        this.list = list;
    }

    /** One product: its id (key) and name. */
    public static class Bean {

        private int key;
        private String name;

        public Bean() {
        }

        public Bean(int key, String name) {
            this.key = key;
            this.name = name;
        }

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
