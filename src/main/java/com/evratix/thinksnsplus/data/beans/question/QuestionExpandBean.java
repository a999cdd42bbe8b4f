/*
 * A read-only group: the title and its questions have only getters, and the list stays null unless
 * reflection fills it.
 */
package com.evratix.thinksnsplus.data.beans.question;

/**
 * One group of common FAQ questions.
 */
public class QuestionExpandBean {

    private String title;
    private java.util.List<QuestionBean> list;

    public String getTitle() {
        return title;
    }

    public java.util.List<QuestionBean> getList() {
        return list;
    }
}
