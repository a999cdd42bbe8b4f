package com.evratix.thinksnsplus.data.beans.question;

/**
 * One group of common FAQ questions.
 */
public class QuestionExpandBean {
}
