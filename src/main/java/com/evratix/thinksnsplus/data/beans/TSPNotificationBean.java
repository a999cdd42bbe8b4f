/*
 * Holds one notification as an id, read and creation timestamps and a DataBean payload, and
 * derives the sender's UserInfoBean on demand from the "user" object inside the payload's extra
 * field. getUserInfo parses that object once and caches it in userInfo. Equality and hashing rest
 * on the string id alone. writeToParcel writes the superclass state first and then the fields in a
 * fixed order, and the Parcel constructor, which CREATOR calls, reads them back in that same
 * order.
 */
package com.evratix.thinksnsplus.data.beans;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;

import com.google.gson.Gson;
import com.evratix.baseproject.base.BaseListBean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Entity
public class TSPNotificationBean extends BaseListBean {

    /**
     * Boxed so it can be null, and parceled with writeValue/readValue so that a null survives the
     * round trip.
     */
    private Long _id;
    private String id;
    private String read_at;
    private String created_at;
    private DataBean data;
    /**
     * Not set by the five-argument constructor; getUserInfo fills it from data and keeps it, and
     * writeToParcel carries whatever is cached.
     */
    private UserInfoBean userInfo;

    public TSPNotificationBean() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TSPNotificationBean that = (TSPNotificationBean) o;

        // Only id is compared, so two copies that differ in read_at or data still match in
        // collections; id must be non-null on the receiver because it is dereferenced here and in
        // hashCode.
        return id.equals(that.id);

    }

    public String getCreated_at() {
        return created_at;
    }

    public DataBean getData() {
        return data;
    }

    public String getId() {
        return id;
    }


    public String getRead_at() {
        return read_at;
    }

    /**
     * Serializes data's extra back to JSON with Gson, parses it as a JSONObject and, if it has a
     * "user" key, deserializes that sub-object into a UserInfoBean. If extra has no "user",
     * userInfo stays null and every call parses again. If extra is null, Gson yields "null",
     * JSONObject throws, and the exception is printed and null returned.
     */
    public UserInfoBean getUserInfo() {
        try {
            if (userInfo == null && data != null) {
                Gson gson = new Gson();
                // extra is typed Object, so a round trip through JSON is how its "user" member is
                // reached.
                JSONObject jsonObject = new JSONObject(gson.toJson(data.getExtra()));
                if (jsonObject.has("user")) {
                    userInfo = gson.fromJson(jsonObject.getJSONObject("user").toString(), UserInfoBean.class);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfo;
    }


    public Long get_id() {
        return _id;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setRead_at(String read_at) {
        this.read_at = read_at;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        return "TSPNotificationBean{" +
                "_id=" + _id +
                ", id='" + id + '\'' +
                ", read_at='" + read_at + '\'' +
                ", created_at='" + created_at + '\'' +
                ", data=" + data +
                ", userInfo=" + userInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state must come first because the Parcel constructor calls super(in)
        // before reading these fields.
        super.writeToParcel(dest, flags);
        dest.writeValue(this._id);
        dest.writeString(this.id);
        dest.writeString(this.read_at);
        dest.writeString(this.created_at);
        // Written with Java serialization, so the runtime value held in data's extra must itself
        // be Serializable for this call to succeed.
        dest.writeSerializable(this.data);
        dest.writeParcelable(this.userInfo, flags);
    }

    public TSPNotificationBean(Parcel in) {
        super(in);
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.id = in.readString();
        this.read_at = in.readString();
        this.created_at = in.readString();
        this.data = (DataBean) in.readSerializable();
        this.userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    /**
     * userInfo is left null here and is derived later by getUserInfo.
     */
    public TSPNotificationBean(Long _id, String id, String read_at, String created_at, DataBean data) {
        this._id = _id;
        this.id = id;
        this.read_at = read_at;
        this.created_at = created_at;
        this.data = data;
    }

    /**
     * The notification payload; it is Serializable so writeToParcel can store it whole with
     * writeSerializable.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 6464434974795251975L;

        private String channel;
        private int    target;
        private String content;
        /**
         * Untyped payload whose "user" member is the source for getUserInfo.
         */
        private Object extra;

        public String getChannel() {
            return channel;
        }

        public String getContent() {
            return content;
        }

        public Object getExtra() {
            return extra;
        }

        public int getTarget() {
            return target;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setExtra(Object extra) {
            this.extra = extra;
        }

        public void setTarget(int target) {
            this.target = target;
        }


        @Override
        public String toString() {
            return "DataBean{" +
                    "channel='" + channel + '\'' +
                    ", target=" + target +
                    ", content='" + content + '\'' +
                    ", extra=" + extra +
                    '}';
        }
    }

    /**
     * Rebuilds instances through the Parcel constructor, matching the write order of
     * writeToParcel.
     */
    public static final Parcelable.Creator<TSPNotificationBean> CREATOR = new Parcelable.Creator<TSPNotificationBean>() {
        @Override
        public TSPNotificationBean createFromParcel(Parcel source) {return new TSPNotificationBean(source);}

        @Override
        public TSPNotificationBean[] newArray(int size) {return new TSPNotificationBean[size];}
    };
}
