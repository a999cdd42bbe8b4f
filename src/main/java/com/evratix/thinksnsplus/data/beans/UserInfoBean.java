/*
 * Holds a user profile that Gson fills from JSON, accepting alternate key names for the id, phone
 * and intro fields. The getters turn a missing avatar, name or points value into "", and a missing
 * intro into a localized default. getSexString maps the numeric sex code to a localized label.
 * Identity rests on user_id plus name. The Parcelable support writes the fields in one fixed
 * order, and both readFromParcel and the Parcel constructor must read them back in that same
 * order.
 */
package com.evratix.thinksnsplus.data.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.launch.core.R;
import com.evratix.baseproject.base.BaseListBean;
import com.evratix.common.base.BaseApplication;

import java.io.Serializable;

/**
 * @Describe 用户信息bean
 */

public class UserInfoBean extends BaseListBean implements Parcelable, Serializable {


    /**
     * Sex codes stored in sex and mapped to labels by getSexString.
     */
    public static final int SECRET = 0;
    public static final int MALE   = 1;
    public static final int FEMALE = 2;

    /**
     * Gson fills this from either "user_id" or "id", so both response shapes map onto one field.
     */
    @SerializedName(value = "user_id", alternate = "id")
    private Long    user_id;
    private String  name;
    @SerializedName(value = "phone", alternate = "mobi")
    private String  phone;
    private String  email;
    @SerializedName(value = "intro", alternate = "bio")
    private String  intro;
    private int     sex;
    /**
     * Recomputed and overwritten on every getSexString call, so a value given to setSexString
     * lasts only until the next call.
     */
    private String  sexString;
    private String  avatar;
    private String  localAvatar;
    private String  usable_integral;
    private boolean blacked;
    /**
     * Boxed so that "unknown" (null) stays distinct from false; it is parceled with writeValue to
     * keep that null.
     */
    private Boolean set_password;

    public Boolean getSet_password() {
        return set_password;
    }

    public void setSet_password(Boolean set_password) {
        this.set_password = set_password;
    }

    public UserInfoBean() {
    }

    /**
     * Never returns null; a missing avatar comes back as "".
     */
    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }


    public String getEmail() {
        return email;
    }

    /**
     * A null or empty intro is replaced by the intro_default string from the application's
     * resources, so BaseApplication's context must be available when this is called.
     */
    public String getIntro() {
        if (TextUtils.isEmpty(intro)) {
            return BaseApplication.getContext().getResources().getString(R.string.intro_default);
        }
        return intro;
    }

    public String getLocalAvatar() {
        return localAvatar;
    }

    /**
     * Reports user_id as the max id required by BaseListBean.
     */
    @Override
    public Long getMaxId() {
        return user_id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Example: sex 1 gives the male string, 0 gives keep_secret, and an unlisted code such as 5
     * gives "".
     */
    public String getSexString() {
        switch (getSex()) {
            case MALE:
                sexString = BaseApplication.getContext().getString(R.string.male);
                break;
            case FEMALE:
                sexString = BaseApplication.getContext().getString(R.string.female);
                break;
            case SECRET:
                sexString = BaseApplication.getContext().getString(R.string.keep_secret);
                break;
            default:
                sexString = "";
        }
        return sexString;
    }

    public String getUsable_integral() {
        return usable_integral == null ? "" : usable_integral;
    }

    public Long getUser_id() {
        return user_id;
    }


    public boolean isBlacked() {
        return blacked;
    }

    /**
     * Normalizes null to "", matching what getAvatar returns.
     */
    public void setAvatar(String avatar) {
        this.avatar = (avatar == null) ? "" : avatar;
    }

    public void setBlacked(boolean blacked) {
        this.blacked = blacked;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLocalAvatar(String localAvatar) {
        this.localAvatar = localAvatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSexString(String sexString) {
        this.sexString = sexString;
    }

    public void setUsable_integral(String usable_integral) {
        this.usable_integral = (usable_integral == null) ? "" : usable_integral;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserInfoBean userInfoBean = (UserInfoBean) o;

        // Two users are equal when both user_id and name match, with null equal to null on each
        // field.
        if (user_id != null ? !user_id.equals(userInfoBean.user_id) : userInfoBean.user_id != null)
            return false;
        return name != null ? name.equals(userInfoBean.name) : userInfoBean.name == null;

    }

    @Override
    public int hashCode() {
        // Combines the same two fields equals compares, so equal users hash alike; null fields
        // count as 0.
        int result = user_id != null ? user_id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }


    @Override
    public String toString() {
        return "UserInfoBean{" +
                "user_id=" + user_id +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", intro='" + intro + '\'' +
                ", sex=" + sex +
                ", sexString='" + sexString + '\'' +
                ", avatar=" + (avatar == null ? "null" : avatar.toString()) +
                ", localAvatar='" + localAvatar + '\'' +
                ", usable_integral='" + usable_integral + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor (after the superclass state) and readFromParcel read these fields
        // back in the same order. The three lists must change together.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.user_id);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.intro);
        dest.writeInt(this.sex);
        dest.writeString(this.sexString);
        dest.writeString(this.avatar);
        dest.writeString(this.localAvatar);
        dest.writeString(this.usable_integral);
        // The boolean travels as a byte 1 or 0 and is read back as "not 0".
        dest.writeByte(this.blacked ? (byte) 1 : (byte) 0);
        dest.writeValue(this.set_password);
    }

    /**
     * Unlike the Parcel constructor, this reads no superclass state, so the source must already be
     * positioned past what super.writeToParcel wrote.
     */
    public void readFromParcel(Parcel source) {
        this.user_id = (Long) source.readValue(Long.class.getClassLoader());
        this.name = source.readString();
        this.phone = source.readString();
        this.email = source.readString();
        this.intro = source.readString();
        this.sex = source.readInt();
        this.sexString = source.readString();
        this.avatar = source.readString();
        this.localAvatar = source.readString();
        this.usable_integral = source.readString();
        this.blacked = source.readByte() != 0;
        this.set_password = (Boolean) source.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Reads the superclass state first and then the fields, in the order writeToParcel wrote them.
     */
    public UserInfoBean(Parcel in) {
        super(in);
        this.user_id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.intro = in.readString();
        this.sex = in.readInt();
        this.sexString = in.readString();
        this.avatar = in.readString();
        this.localAvatar = in.readString();
        this.usable_integral = in.readString();
        this.blacked = in.readByte() != 0;
        this.set_password = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Builds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {return new UserInfoBean(source);}

        @Override
        public UserInfoBean[] newArray(int size) {return new UserInfoBean[size];}
    };
}
