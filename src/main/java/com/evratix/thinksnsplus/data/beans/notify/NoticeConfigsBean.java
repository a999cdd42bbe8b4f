package com.evratix.thinksnsplus.data.beans.notify;

/**
 * The user's notification settings, read and written whole.
 */
public class NoticeConfigsBean {
}
