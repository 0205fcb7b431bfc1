/*
 * Holds msg, data and status as three public strings, each null until assigned.
 */
package com.velnotec.bean;

public class submitBean {

    public String msg;
    public String data;
    public String status;
}
