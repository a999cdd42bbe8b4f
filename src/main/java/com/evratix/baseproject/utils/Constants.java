package com.evratix.baseproject.utils;

/**
 * Values shared across the app while it runs.
 */
public class Constants {

    /** The notice_type of the last push message received. */
    public static String noticeType;
}
