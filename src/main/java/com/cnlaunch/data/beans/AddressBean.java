/*
 * Holds one address record as plain get/set pairs, with no checks and Java's defaults until set:
 * id 0 and null strings.
 */
package com.cnlaunch.data.beans;

/**
 * One address of the user's address list.
 */
public class AddressBean {
    /**
     * A long, so ids past the int range fit.
     */
    private long id;
    private String name;
    /**
     * Kept as text, so leading zeros and a plus sign survive.
     */
    private String phone;
    private String country;
    private String city;
    private String address;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
