/*
 * Status and message envelope around a single entry holding an id and a verifyState string.
 */
package com.velnotec.bean;

public class EnterpriseStatusBean {


    public String status;
    public String msg;

    public DataEntity data;

    public static class DataEntity {
        public String id;
        public String verifyState;
    }
}
