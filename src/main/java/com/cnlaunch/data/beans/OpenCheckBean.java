package com.cnlaunch.data.beans;

/**
 * Answer of the OBD900 config check.
 */
public class OpenCheckBean {
}
