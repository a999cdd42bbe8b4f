/*
 * Carries a list of report records that arrive from JSON through Gson and can then be passed
 * between Android components as a Parcelable. The outer bean parcels its list with writeTypedList
 * and rebuilds it through ListDTO.CREATOR, which reads every field back in exactly the order
 * writeToParcel wrote it. Each ListDTO holds ids, counts and vehicle and device strings; three
 * getters turn a null string into "" while the rest return the field as stored. Both types also
 * offer readFromParcel, which refills an existing instance with the same read order as the Parcel
 * constructor.
 */
package com.evratix.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ElnoRelListBean implements Parcelable {

    @SerializedName("list")
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    /**
     * Replaces the current list with a freshly built one; it has to stay in step with
     * writeToParcel, which writes only the list, so a new outer field needs adding to both.
     */
    public void readFromParcel(Parcel source) {
        this.list = source.createTypedArrayList(ListDTO.CREATOR);
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records the size and then each entry through ListDTO.writeToParcel; a
        // null list is written as a -1 marker, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.list);
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened data holds no file descriptors.
        return 0;
    }

    public ElnoRelListBean() {
    }

    public ElnoRelListBean(Parcel in) {
        this.list = in.createTypedArrayList(ListDTO.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field to rebuild the bean from a Parcel; newArray only
     * allocates an array of the requested size.
     */
    public static final Parcelable.Creator<ElnoRelListBean> CREATOR = new Parcelable.Creator<ElnoRelListBean>() {
        @Override
        public ElnoRelListBean createFromParcel(Parcel source) {
            return new ElnoRelListBean(source);
        }

        @Override
        public ElnoRelListBean[] newArray(int size) {
            return new ElnoRelListBean[size];
        }
    };

    public static class ListDTO implements Parcelable {
        @SerializedName("id")
        private int id;
        @SerializedName("report_type")
        private String reportType;
        @SerializedName("report_time")
        private String reportTime;
        @SerializedName("url")
        private String url;
        @SerializedName("car_brand")
        private String carBrand;
        @SerializedName("car_style")
        private String carStyle;
        @SerializedName("car_year")
        private String carYear;
        @SerializedName("vin")
        private String vin;
        @SerializedName("fault_count")
        private int faultCount;
        @SerializedName("support_system_sum")
        private int supportSystemSum;
        @SerializedName("device_sn")
        private String deviceSn;
        @SerializedName("product_type")
        private int productType;
        @SerializedName("is_dingzhi")
        private int isDingzhi;
        @SerializedName("report_id")
        private String reportId;
        @SerializedName("device_name")
        private String deviceName;

        @SerializedName("report_type_code")
        private String report_type_code;

        /**
         * A null field comes back as "", so callers can compare or concatenate without a null
         * check, while the field itself still holds null; getCarStyle and getCarYear follow the
         * same rule.
         */
        public String getReport_type_code() {
            return report_type_code==null?"":report_type_code;
        }

        public void setReport_type_code(String report_type_code) {
            this.report_type_code = report_type_code;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReportType() {
            return reportType;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }

        public String getReportTime() {
            return reportTime;
        }

        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public void setCarBrand(String carBrand) {
            this.carBrand = carBrand;
        }

        public String getCarStyle() {
            return carStyle==null?"":carStyle;
        }

        public void setCarStyle(String carStyle) {
            this.carStyle = carStyle;
        }

        public String getCarYear() {
            return carYear==null?"":carYear;
        }

        public void setCarYear(String carYear) {
            this.carYear = carYear;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public int getFaultCount() {
            return faultCount;
        }

        public void setFaultCount(int faultCount) {
            this.faultCount = faultCount;
        }

        public int getSupportSystemSum() {
            return supportSystemSum;
        }

        public void setSupportSystemSum(int supportSystemSum) {
            this.supportSystemSum = supportSystemSum;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public int getIsDingzhi() {
            return isDingzhi;
        }

        public void setIsDingzhi(int isDingzhi) {
            this.isDingzhi = isDingzhi;
        }

        /**
         * Returns the stored String typed as Object, so callers wanting text must cast it, and it
         * is null when "report_id" was absent.
         */
        public Object getReportId() {
            return reportId;
        }

        public void setReportId(String reportId) {
            this.reportId = reportId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the sixteen fields with the same int or string calls and in the same order as
         * writeToParcel; reading one out of step shifts every later value.
         */
        public void readFromParcel(Parcel source) {
            this.id = source.readInt();
            this.reportType = source.readString();
            this.reportTime = source.readString();
            this.url = source.readString();
            this.carBrand = source.readString();
            this.carStyle = source.readString();
            this.carYear = source.readString();
            this.vin = source.readString();
            this.faultCount = source.readInt();
            this.supportSystemSum = source.readInt();
            this.deviceSn = source.readString();
            this.productType = source.readInt();
            this.isDingzhi = source.readInt();
            this.reportId = source.readString();
            this.deviceName = source.readString();
            this.report_type_code = source.readString();
        }

        /**
         * Leaves ints at 0 and strings null, the same state Gson leaves for keys missing from the
         * JSON.
         */
        public ListDTO() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the wire layout: id, seven strings, two ints, deviceSn, two ints,
            // three strings. writeString accepts null and readString returns it as null, so a
            // record with id 7 and no car_style comes back as 7 and null, and getCarStyle then
            // gives "".
            dest.writeInt(this.id);
            dest.writeString(this.reportType);
            dest.writeString(this.reportTime);
            dest.writeString(this.url);
            dest.writeString(this.carBrand);
            dest.writeString(this.carStyle);
            dest.writeString(this.carYear);
            dest.writeString(this.vin);
            dest.writeInt(this.faultCount);
            dest.writeInt(this.supportSystemSum);
            dest.writeString(this.deviceSn);
            dest.writeInt(this.productType);
            dest.writeInt(this.isDingzhi);
            dest.writeString(this.reportId);
            dest.writeString(this.deviceName);
            dest.writeString(this.report_type_code);
        }

        /**
         * Mirrors writeToParcel field for field, so the two must change together.
         */
        public ListDTO(Parcel in) {
            this.id = in.readInt();
            this.reportType = in.readString();
            this.reportTime = in.readString();
            this.url = in.readString();
            this.carBrand = in.readString();
            this.carStyle = in.readString();
            this.carYear = in.readString();
            this.vin = in.readString();
            this.faultCount = in.readInt();
            this.supportSystemSum = in.readInt();
            this.deviceSn = in.readString();
            this.productType = in.readInt();
            this.isDingzhi = in.readInt();
            this.reportId = in.readString();
            this.deviceName = in.readString();
            this.report_type_code = in.readString();
        }

        /**
         * ElnoRelListBean.createTypedArrayList relies on this creator to rebuild each entry.
         */
        public static final Parcelable.Creator<ListDTO> CREATOR = new Parcelable.Creator<ListDTO>() {
            @Override
            public ListDTO createFromParcel(Parcel source) {
                return new ListDTO(source);
            }

            @Override
            public ListDTO[] newArray(int size) {
                return new ListDTO[size];
            }
        };
    }
}
