package com.cnlaunch.data.beans;

/**
 * One device serial number of the user's device list.
 */
public class DeviceListBean {
}
