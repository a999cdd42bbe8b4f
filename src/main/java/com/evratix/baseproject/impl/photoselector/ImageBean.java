package com.evratix.baseproject.impl.photoselector;

import com.bumptech.glide.load.model.GlideUrl;

import java.io.Serializable;

/**
 * One image for the preview: the address its list thumbnail was loaded from (listCacheUrl), the full
 * image's address (imgUrl) and, for images stored on the server without an address, their storage id.
 * It travels between screens serialized, so listCacheUrl is kept as text.
 */
public class ImageBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String listCacheUrl;
    private String imgUrl;
    private int storage_id;

    public GlideUrl getListCacheUrl() {
        return listCacheUrl == null ? null : new GlideUrl(listCacheUrl);
    }

    public void setListCacheUrl(GlideUrl listCacheUrl) {
        this.listCacheUrl = listCacheUrl == null ? null : listCacheUrl.toStringUrl();
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getStorage_id() {
        return storage_id;
    }

    public void setStorage_id(int storage_id) {
        this.storage_id = storage_id;
    }

    @Override
    public String toString() {
        return "ImageBean{listCacheUrl='" + listCacheUrl + "', imgUrl='" + imgUrl + "', storage_id=" + storage_id + '}';
    }
}
