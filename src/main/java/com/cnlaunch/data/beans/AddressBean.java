package com.cnlaunch.data.beans;

/**
 * One address of the user's address list.
 */
public class AddressBean {
}
