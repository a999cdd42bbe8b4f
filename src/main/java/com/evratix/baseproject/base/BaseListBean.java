package com.evratix.baseproject.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * An item of a paged list; getMaxId is the id the next page starts after.
 */
public abstract class BaseListBean implements Parcelable, Serializable {

    public BaseListBean() {
    }

    protected BaseListBean(Parcel in) {
    }

    public Long getMaxId() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
