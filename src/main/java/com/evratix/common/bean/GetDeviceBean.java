/*
 * Holds a device's serial, product name and picture string that Gson reads from device_sn,
 * product_name and pic; each getter returns "" in place of null, so callers never see a null
 * string even when a key is absent, while the fields themselves keep null.
 */
package com.evratix.common.bean;

import com.google.gson.annotations.SerializedName;

        public class GetDeviceBean {
            @SerializedName("device_sn")
            private String deviceSn;
            @SerializedName("product_name")
            private String productName;
            @SerializedName("pic")
            private String pic;

            public String getDeviceSn() {
                return deviceSn==null?"":deviceSn;
            }

            public void setDeviceSn(String deviceSn) {
                this.deviceSn = deviceSn;
            }

            public String getProductName() {
                return productName==null?"":productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getPic() {
                return pic==null?"":pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
