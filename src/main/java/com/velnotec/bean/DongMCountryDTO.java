/*
 * Status and message envelope with a public list of entries, each holding unionType, countryCode
 * and countryName; there are no accessors.
 */
package com.velnotec.bean;

import java.util.List;

public class DongMCountryDTO {

    public String status;
    public String msg;

    public List<DataEntity> data;

    public static class DataEntity {
        public String unionType;
        public String countryCode;
        public String countryName;
    }
}
