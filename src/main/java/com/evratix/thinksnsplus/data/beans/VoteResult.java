package com.evratix.thinksnsplus.data.beans;

/**
 * Answer of a vote: the suggestion with its new counts and the user's vote.
 */
public class VoteResult {

    private Suggest suggest;
    private int vote_status;

    public Suggest getSuggest() {
        return suggest;
    }

    public void setSuggest(Suggest suggest) {
        this.suggest = suggest;
    }

    public int getVote_status() {
        return vote_status;
    }

    public void setVote_status(int vote_status) {
        this.vote_status = vote_status;
    }
}
