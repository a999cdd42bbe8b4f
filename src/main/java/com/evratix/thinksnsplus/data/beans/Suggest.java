package com.evratix.thinksnsplus.data.beans;

/**
 * One suggestion of the suggestion list. vote_status 0 means the user has not voted.
 */
public class Suggest {

    private int id;
    private int vote_status;
    private int support_count;
    private int oppose_count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVote_status() {
        return vote_status;
    }

    public void setVote_status(int vote_status) {
        this.vote_status = vote_status;
    }

    public int getSupport_count() {
        return support_count;
    }

    public void setSupport_count(int support_count) {
        this.support_count = support_count;
    }

    public int getOppose_count() {
        return oppose_count;
    }

    public void setOppose_count(int oppose_count) {
        this.oppose_count = oppose_count;
    }
}
