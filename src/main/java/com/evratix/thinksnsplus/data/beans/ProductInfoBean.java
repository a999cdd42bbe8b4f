package com.evratix.thinksnsplus.data.beans;

/**
 * The product a post, bug or suggestion belongs to, nested in ReportInfoBean.
 */
public class ProductInfoBean {
}
