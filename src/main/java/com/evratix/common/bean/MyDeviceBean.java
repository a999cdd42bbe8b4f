/*
 * Carries a list of device entries (id, serial string, product name, picture string) that Gson
 * fills from the JSON keys id, device_sn, product_name and pic, and that can also travel through
 * an Android Parcel. MyDeviceBean writes its list with writeTypedList and rebuilds it with
 * createTypedArrayList using ListDTO.CREATOR, which reads each entry's four fields back in the
 * exact order writeToParcel wrote them.
 */
package com.evratix.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyDeviceBean implements Parcelable {
    public static class ListDTO implements Parcelable {
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        @SerializedName("id")
        private int id;

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        @SerializedName("device_sn")

        private String deviceSn;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        @SerializedName("product_name")
        private String productName;


        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        @SerializedName("pic")
        private String pic;

        public ListDTO() {
        }

        /**
         * Reads id, deviceSn, productName and pic in the same order writeToParcel writes them; a
         * new field has to go in at the same position here, in writeToParcel and in
         * readFromParcel, or later values land in the wrong fields.
         */
        public ListDTO(Parcel in) {
            id = in.readInt();
            deviceSn = in.readString();
            productName = in.readString();
            pic = in.readString();
        }

        public static final Creator<ListDTO> CREATOR = new Creator<ListDTO>() {
            @Override
            public ListDTO createFromParcel(Parcel in) {
                return new ListDTO(in);
            }

            @Override
            public ListDTO[] newArray(int size) {
                return new ListDTO[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(id);
            parcel.writeString(deviceSn);
            parcel.writeString(productName);
            parcel.writeString(pic);
        }

        /**
         * This is not part of Parcelable: it overwrites this instance's four fields from the
         * parcel's current position, in the same order as the Parcel constructor.
         */
        public void readFromParcel(Parcel parcel) {
            id = parcel.readInt();
            deviceSn = parcel.readString();
            productName = parcel.readString();
            pic = parcel.readString();
        }
    }

    public MyDeviceBean() {
    }

    @SerializedName("list")
    private List<MyDeviceBean.ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * A null list written by writeTypedList comes back as null here, and an empty list comes back
     * as an empty ArrayList.
     */
    public MyDeviceBean(Parcel in) {
        list = in.createTypedArrayList(ListDTO.CREATOR);
    }


    public void readFromParcel(Parcel parcel) {
        list = parcel.createTypedArrayList(ListDTO.CREATOR);
    }

    public static final Creator<MyDeviceBean> CREATOR = new Creator<MyDeviceBean>() {
        @Override
        public MyDeviceBean createFromParcel(Parcel in) {
            return new MyDeviceBean(in);
        }

        @Override
        public MyDeviceBean[] newArray(int size) {
            return new MyDeviceBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each element is written through its own writeToParcel, so ListDTO alone defines the
        // per-element layout.
        parcel.writeTypedList(list);
    }
}
