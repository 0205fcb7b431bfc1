/*
 * Response holding status, msg and a list of entries, each with sort, kind, name and id.
 */
package com.velnotec.bean;

import java.util.List;

public class BusinessModelBean {

    public String status;
    public String msg;

    public List<DataEntity> data;

    public static class DataEntity {
        public int sort;
        public String kind;
        public String name;
        public String id;

    }
}
