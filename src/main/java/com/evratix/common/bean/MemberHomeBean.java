/*
 * Holds one member home-page response as plain mutable state: a top-level object with three
 * boolean flags, an expiry value, an advertising image string and a device serial, plus a list of
 * MemberListDTO entries, one NewSaleDTO and a list of PrivilegedDTO entries. Nothing here computes
 * or validates, and each getter returns the stored field unchanged, so nulls and zero defaults
 * pass straight to callers. The fields carry no serialization annotations, so any mapper that
 * binds by field name must meet these snake_case names exactly, and renaming a field changes that
 * binding.
 */
package com.evratix.common.bean;

import java.util.List;

/**
 * @description 会员首页bean
 */
public class MemberHomeBean {
    /**
     * One element of member_list, with an id, day and month ints, two prices held as double,
     * several int flags and two timestamp strings, plus a local isCheck boolean; every field stays
     * 0, 0.0, false or null until set.
     */
    public static class MemberListDTO {
        public String getCreated_at() {
            return created_at;
        }

        public int getDay() {
            return day;
        }

        public int getDiag_type() {
            return diag_type;
        }

        public int getId() {
            return id;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public int getIs_send() {
            return is_send;
        }

        public int getMonth() {
            return month;
        }

        public String getName() {
            return name;
        }

        /**
         * Returned as double, while NewSaleDTO keeps the same-named price fields as int, so a
         * value copied between the two types must be converted explicitly.
         */
        public double getPay_price() {
            return pay_price;
        }

        public int getStatus() {
            return status;
        }

        public double getTotal_price() {
            return total_price;
        }

        public int getType() {
            return type;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setDiag_type(int diag_type) {
            this.diag_type = diag_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }

        public void setIs_hot(int is_hot) {
            this.is_hot = is_hot;
        }

        public void setIs_send(int is_send) {
            this.is_send = is_send;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPay_price(double pay_price) {
            this.pay_price = pay_price;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotal_price(double total_price) {
            this.total_price = total_price;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        private int id;

        private int is_hot;
        private int day;
        private int month;
        private double total_price;
        private double pay_price;
        private int is_send;
        private String name;
        private int type;
        private int diag_type;
        private String created_at;
        private String updated_at;
        private int status;
        /**
         * Unlike the other fields, isCheck is camelCase and is reached through isCheck() and
         * setCheck(), so a mapper binding by field name would look for a key named isCheck; it
         * starts false until setCheck is called.
         */
        private boolean isCheck;


        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        private int is_buy;

    }

    /**
     * Three strings per entry (content, ico and title), all null until set; the accessors return
     * them unchanged, so display code must handle null itself.
     */
    public static class PrivilegedDTO {

        public String getContent() {
            return content;
        }

        public String getIco() {
            return ico;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        private String content;
        private String ico;
        private String title;
    }

    /**
     * Mirrors MemberListDTO's field names except isCheck, but stores total_price and pay_price as
     * int; the two types share no supertype, so one cannot be passed where the other is expected.
     */
    public static class NewSaleDTO {

        public String getCreated_at() {
            return created_at;
        }

        public int getDay() {
            return day;
        }

        public int getDiag_type() {
            return diag_type;
        }

        public int getId() {
            return id;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public int getIs_send() {
            return is_send;
        }

        public int getMonth() {
            return month;
        }

        public String getName() {
            return name;
        }

        /**
         * Held as int, so a caller storing a price with a fractional part has to round or truncate
         * it before calling setPay_price.
         */
        public int getPay_price() {
            return pay_price;
        }

        public int getStatus() {
            return status;
        }

        public int getTotal_price() {
            return total_price;
        }

        public int getType() {
            return type;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setDiag_type(int diag_type) {
            this.diag_type = diag_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }

        public void setIs_hot(int is_hot) {
            this.is_hot = is_hot;
        }

        public void setIs_send(int is_send) {
            this.is_send = is_send;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPay_price(int pay_price) {
            this.pay_price = pay_price;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotal_price(int total_price) {
            this.total_price = total_price;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        private int id;

        private int diag_type;
        private int is_buy;
        private int day;
        private int is_send;
        private int status;
        private String updated_at;
        private String created_at;
        private String name;
        private int type;
        private int month;
        private int is_hot;
        private int total_price;
        private int pay_price;

    }

    public String getAdvertising_figure() {
        return advertising_figure;
    }

    /**
     * Typed Object, so it may hold a String, a number or whatever structure a mapper produces;
     * callers must check the runtime type before casting.
     */
    public Object getDevice_sn() {
        return device_sn;
    }

    /**
     * Stays 0 until set, and this class fixes no unit for it.
     */
    public long getExpiration_time() {
        return expiration_time;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean; it is null
     * until setMember_list is called.
     */
    public List<MemberListDTO> getMember_list() {
        return member_list;
    }

    public NewSaleDTO getNew_sale() {
        return new_sale;
    }

    public List<PrivilegedDTO> getPrivileged() {
        return privileged;
    }

    /**
     * The getter keeps the field's is_ prefix and adds another is, so JavaBean introspection
     * reports the property as is_buy_hardware.
     */
    public boolean isIs_buy_hardware() {
        return is_buy_hardware;
    }

    public boolean isIs_new_user() {
        return is_new_user;
    }

    public boolean isIs_send_hardware() {
        return is_send_hardware;
    }

    public void setAdvertising_figure(String advertising_figure) {
        this.advertising_figure = advertising_figure;
    }

    public void setDevice_sn(Object device_sn) {
        this.device_sn = device_sn;
    }

    public void setExpiration_time(long expiration_time) {
        this.expiration_time = expiration_time;
    }

    public void setIs_buy_hardware(boolean is_buy_hardware) {
        this.is_buy_hardware = is_buy_hardware;
    }

    public void setIs_new_user(boolean is_new_user) {
        this.is_new_user = is_new_user;
    }

    public void setIs_send_hardware(boolean is_send_hardware) {
        this.is_send_hardware = is_send_hardware;
    }

    /**
     * Keeps the reference passed in without copying, so later changes to the caller's list appear
     * through getMember_list.
     */
    public void setMember_list(List<MemberListDTO> member_list) {
        this.member_list = member_list;
    }

    public void setNew_sale(NewSaleDTO new_sale) {
        this.new_sale = new_sale;
    }

    public void setPrivileged(List<PrivilegedDTO> privileged) {
        this.privileged = privileged;
    }

    /**
     * The three flags start false, so a response that never sets them reads as false for each.
     */
    private boolean is_buy_hardware;
    private boolean is_new_user;
    private boolean is_send_hardware;
    private NewSaleDTO new_sale;
    private Object device_sn;
    private List<MemberListDTO> member_list;
    private List<PrivilegedDTO> privileged;
    private String advertising_figure;
    private long expiration_time;

}
