/*
 * Describes a paged product search result as bare public fields with no methods. Callers read and
 * write msg, status, data, totalPages and each row's fields directly. Here indexId is an int,
 * while ProductSearchBean keeps the same-named field as a string.
 */
package com.velnotec.bean;

import java.util.List;

public class Products4SearchGoodsBean {
    public String msg;
    public String status;
    public DataEntity data;

    public static class DataEntity {
        /**
         * Defaults to 0 when never assigned.
         */
        public int totalPages;
        public List<ProductListEntity> productList;

        public static class ProductListEntity {

            /**
             * An int that defaults to 0, unlike the string fields around it that default to null.
             */
            public int indexId;
            public String price;
            public String age;
            public String checked;
            public String memberId;
            public String province;
            public String speak;
            public String submain;
            public String picUrl;
            public String title;
            public String evip;
            public String credit;
            public String content;
            public String productId;
            public String isTrade;
            public String nameStatus;
            public String baida;
            public String enterprise;
            public String country;
            public String city;
            public String seed;
            public String productHot;
            public String shopType;
        }
    }
}
