package com.evratix.thinksnsplus.data.beans;

/**
 * The cursor of a list that pages on the id of its last row: reset() goes back to the first
 * page, nextPage(id) moves past the row with that id (an empty page, null, keeps the cursor).
 */
public class PageInfo {

    public final int PAGE_SIZE = 20;

    private Integer lastId;
    private boolean firstPage = true;

    public void reset() {
        lastId = null;
        firstPage = true;
    }

    public void nextPage(Integer id) {
        firstPage = false;
        if (id != null) {
            lastId = id;
        }
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    /** The id the next page starts after; null on the first page. */
    public Integer getLastId() {
        return lastId;
    }
}
