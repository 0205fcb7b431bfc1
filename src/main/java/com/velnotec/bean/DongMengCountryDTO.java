/*
 * Status and message envelope with a public list of unionType, countryCode and countryName
 * entries, the same shape as DongMCountryDTO but a separate type.
 */
package com.velnotec.bean;

import java.util.List;

public class DongMengCountryDTO {

    public String status;
    public String msg;

    public List<DataEntity> data;

    public static class DataEntity {
        public String unionType;
        public String countryCode;
        public String countryName;
    }
}
