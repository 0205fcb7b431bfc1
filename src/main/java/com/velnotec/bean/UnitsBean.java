/*
 * Holds a public list of entries, each pairing a cateId string with a cateLabel string.
 */
package com.velnotec.bean;

import java.util.List;

public class UnitsBean {

    public List<DataEntity> data;

    public static class DataEntity {
        public String cateId;

        public String cateLabel;

    }
}
