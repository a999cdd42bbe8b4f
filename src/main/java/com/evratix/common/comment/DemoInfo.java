package com.evratix.common.comment;

/** The demo vehicle a diagnosis runs on; ApplicationConfig holds the current one. */
public class DemoInfo {
}
