/*
 * Holds a question's id and title. The title has no setter, so only reflection fills it.
 */
package com.evratix.thinksnsplus.data.beans.question;

/**
 * One FAQ question.
 */
public class QuestionBean {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private String title;

    public String getTitle() {
        return title;
    }
}
