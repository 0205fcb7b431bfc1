/*
 * Holds msg and status strings plus a data object with one boolean flag that is false by default.
 */
package com.velnotec.bean;

public class bindCellPhoneBean {

    public String msg;
    public DataEntity data;
    public String status;

    public static class DataEntity {
        public boolean flag;
    }
}
