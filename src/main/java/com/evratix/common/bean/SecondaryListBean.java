/*
 * Models a two-level grouping bound by Gson: a father string paired with a list of ChildDTO rows,
 * each carrying device, vehicle and report fields. Every accessor returns the stored value
 * unchanged, so a missing JSON key leaves a String or the list null and an int at 0.
 */
package com.evratix.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SecondaryListBean {
    @SerializedName("father")
    private String father;
    /**
     * child is null, not empty, when the key is absent, so iterating it needs a null check first.
     */
    @SerializedName("child")
    private List<ChildDTO> child;

    public String getFather() {
        return father;
    }

    public void setFather(String father) {
        this.father = father;
    }

    public List<ChildDTO> getChild() {
        return child;
    }

    public void setChild(List<ChildDTO> child) {
        this.child = child;
    }

    public static class ChildDTO {
        @SerializedName("id")
        private int id;
        @SerializedName("device_sn")
        private String deviceSn;
        @SerializedName("device_name")
        private String deviceName;
        @SerializedName("vin")
        private String vin;
        @SerializedName("car_brand")
        private String carBrand;
        @SerializedName("car_year")
        private String carYear;
        @SerializedName("car_style")
        private String carStyle;
        @SerializedName("url")
        private String url;
        /**
         * support_system_sum and fault_count are kept as Strings, so any arithmetic or comparison
         * needs the caller to parse them and to handle null or non-numeric text.
         */
        @SerializedName("support_system_sum")
        private String supportSystemSum;
        @SerializedName("fault_count")
        private String faultCount;
        /**
         * A plain int with no constants defined in this class; an absent key yields 0.
         */
        @SerializedName("report_type")
        private int reportType;
        /**
         * Kept as text, and this class does no date parsing.
         */
        @SerializedName("report_time")
        private String reportTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public void setCarBrand(String carBrand) {
            this.carBrand = carBrand;
        }

        public String getCarYear() {
            return carYear;
        }

        public void setCarYear(String carYear) {
            this.carYear = carYear;
        }

        public String getCarStyle() {
            return carStyle;
        }

        public void setCarStyle(String carStyle) {
            this.carStyle = carStyle;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSupportSystemSum() {
            return supportSystemSum;
        }

        public void setSupportSystemSum(String supportSystemSum) {
            this.supportSystemSum = supportSystemSum;
        }

        public String getFaultCount() {
            return faultCount;
        }

        public void setFaultCount(String faultCount) {
            this.faultCount = faultCount;
        }

        public int getReportType() {
            return reportType;
        }

        public void setReportType(int reportType) {
            this.reportType = reportType;
        }

        public String getReportTime() {
            return reportTime;
        }

        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }
    }

}
