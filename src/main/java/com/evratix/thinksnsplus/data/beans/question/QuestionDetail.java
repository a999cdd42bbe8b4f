/*
 * A read-only holder. Each of its three fields has only a getter, so it stays at its default
 * unless reflection sets it.
 */
package com.evratix.thinksnsplus.data.beans.question;

/**
 * One FAQ question's detail.
 */
public class QuestionDetail {

    private int id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
