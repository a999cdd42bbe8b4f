package com.cnlaunch.data.beans;

import java.util.List;

/**
 * One page of a list answer, {"list": [...]}. Callers page on the id of the last row.
 */
public class BaseList<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
