package com.evratix.thinksnsplus.data.beans;

/**
 * Answer of checking that the content a notification points at still exists.
 */
public class ContentExistBean {
}
