package com.evratix.thinksnsplus.data.beans;

/**
 * One membership order record of a device.
 */
public class OpenRecordBean {
}
