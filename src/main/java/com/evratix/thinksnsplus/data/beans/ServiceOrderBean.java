/*
 * Models a list of service orders, each with a device name, issue description, work number, id and
 * status. String fields are kept non-null by both setters and getters.
 */
package com.evratix.thinksnsplus.data.beans;

import java.util.List;

public class ServiceOrderBean {
    /**
     * Null until set; getList adds no default, so check before iterating.
     */
    private List<Bean> list;

    public List<Bean> getList() {
        return list;
    }

    public void setList(List<Bean> list) {
        this.list = list;
    }

    public static class Bean {
        private String device_name;
        private String issue_description;
        private String work_no;
        private int id;
        private int status;

        public String getDevice_name() {
            return device_name == null ? "" : device_name;
        }

        public int getId() {
            return id;
        }

        public String getIssue_description() {
            return issue_description == null ? "" : issue_description;
        }

        public int getStatus() {
            return status;
        }

        public String getWork_no() {
            return work_no == null ? "" : work_no;
        }

        /**
         * Each string setter turns null into "", so fields set through them are never null. The
         * getters repeat the check for fields filled another way, such as by reflection.
         */
        public void setDevice_name(String device_name) {
            this.device_name = device_name == null ? "" : device_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIssue_description(String issue_description) {
            this.issue_description = issue_description == null ? "" : issue_description;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setWork_no(String work_no) {
            this.work_no = work_no == null ? "" : work_no;
        }
    }
}
