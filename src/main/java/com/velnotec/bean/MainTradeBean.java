/*
 * Status and message envelope over a public list of name and id pairs.
 */
package com.velnotec.bean;

import java.util.List;

public class MainTradeBean {


        public String status;
        public String msg;

        public List<DataEntity> data;

    public static class DataEntity {
        public String name;
        public String id;
    }
}
