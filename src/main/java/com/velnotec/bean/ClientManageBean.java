/*
 * Response holding status, msg and a list of client records with location, contact and account
 * fields.
 */
package com.velnotec.bean;

import java.util.List;

public class ClientManageBean {
    public String status;
    public String msg;
    public List<DataEntity> data;

    public static class DataEntity {
        public String provinceId;
        public String sex;
        public String area;
        public String telephoneUsePrefix;
        public String imgUrl;
        public String city;
        public String verifyState;
        public String province;
        public String phone;
        public String id;
        /**
         * userCount, userRate and impFrom are ints and read as 0 when absent.
         */
        public int userCount;
        public String address;
        public String cityId;
        public String areaId;
        public String telephoneAreaCode;
        public String email;
        public String userName;
        public String faxUsePrefix;
        public String faxAreaCode;
        public int userRate;
        public int impFrom;
    }
}
