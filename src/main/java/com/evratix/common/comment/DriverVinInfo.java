package com.evratix.common.comment;

/** The VIN read from the vehicle; ApplicationConfig holds the current one. */
public class DriverVinInfo {
}
