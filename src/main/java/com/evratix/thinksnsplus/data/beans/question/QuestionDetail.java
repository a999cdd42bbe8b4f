package com.evratix.thinksnsplus.data.beans.question;

/**
 * One FAQ question's detail.
 */
public class QuestionDetail {
}
