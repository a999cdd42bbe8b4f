/*
 * Holds one country or address entry: a numeric type and four string fields. It implements
 * Parcelable so it can be passed between Android components in an Intent or Bundle. writeToParcel,
 * the Parcel constructor and readFromParcel must all use the same field order: type, id, name,
 * country_id, country_code.
 */
package com.evratix.thinksnsplus.data.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressCountry implements Parcelable {
    private int type;
    private String id;
    private String name;
    private String country_id;
    private String country_code;

    /**
     * Leaves type at 0 and every string field null; the getters still return "" for those strings.
     */
    public AddressCountry() {

    }

    /**
     * Each string getter maps null to "", so callers never get null even if a field was never set
     * or was read back as null from a parcel.
     */
    public String getCountry_code() {
        return country_code == null ? "" : country_code;
    }

    public String getCountry_id() {
        return country_id == null ? "" : country_id;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public int getType() {
        return type;
    }


    /**
     * Refills an existing instance and mirrors the Parcel constructor; if a field is added or
     * reordered, change this, the constructor and writeToParcel together, or values shift into the
     * wrong fields.
     */
    public void readFromParcel(Parcel source) {
        type = source.readInt();
        id = source.readString();
        name = source.readString();
        country_id = source.readString();
        country_code = source.readString();
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.country_id);
        dest.writeString(this.country_code);
    }

    public AddressCountry(Parcel in) {
        this.type = in.readInt();
        this.id = in.readString();
        this.name = in.readString();
        this.country_id = in.readString();
        this.country_code = in.readString();
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances from a parcel; newArray only
     * allocates a typed array of nulls.
     */
    public static final Creator<AddressCountry> CREATOR = new Creator<AddressCountry>() {
        @Override
        public AddressCountry createFromParcel(Parcel source) {
            return new AddressCountry(source);
        }

        @Override
        public AddressCountry[] newArray(int size) {
            return new AddressCountry[size];
        }
    };
}
