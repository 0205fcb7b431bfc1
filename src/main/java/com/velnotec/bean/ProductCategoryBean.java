/*
 * Wraps only a public list of name and id entries, with no status or message fields.
 */
package com.velnotec.bean;

import java.util.List;

public class ProductCategoryBean {
    public List<DataEntity> data;

    public static class DataEntity {
        public String name;
        public String id;
    }
}
