package com.evratix.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Groups report entries under a "father" value. The child entries reuse
 * ElnoRelListBean.ListDTO, so its JSON keys apply to them.
 */
public class ElnoRelListSecondaryBean {
    @SerializedName("father")
    private String father;
    @SerializedName("child")
    private List<ElnoRelListBean.ListDTO> child;

    public String getFather() {
        return father;
    }

    public void setFather(String father) {
        this.father = father;
    }

    public List<ElnoRelListBean.ListDTO> getChild() {
        return child;
    }

    public void setChild(List<ElnoRelListBean.ListDTO> child) {
        this.child = child;
    }
}
