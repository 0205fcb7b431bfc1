/*
 * Represents a paged product-search reply: the outer object holds status and message strings and a
 * DataEntity, which holds a page count and a list of ProductListEntity records. Each record mixes
 * twenty-one String fields with one int, indexId. Values go in through setters and come out
 * unchanged through getters, with no checks, copies or derived fields, so unset String fields read
 * null and the int fields read 0. Records are reached only via getData() and then
 * getProductList(), and either may return null.
 */
package com.velnotec.bean;

import java.util.List;

public class SearchResultProductDTO {

    /**
     * Null until setData is called, so check it before calling getTotalPages or getProductList on
     * the result.
     */
    private DataEntity data;
    private String msg;
    private String status;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Static nested with an implicit public no-argument constructor, so it can be built and filled
     * apart from an outer instance.
     */
    public static class DataEntity {

        /**
         * Reads 0 both when it was never set and when a reply really reports zero pages.
         */
        private int totalPages;
        /**
         * Stored and returned by reference: the list passed to setProductList is the same object
         * that getProductList later returns, so edits through either side are shared.
         */
        private List<ProductListEntity> productList;

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public void setProductList(List<ProductListEntity> productList) {
            this.productList = productList;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public List<ProductListEntity> getProductList() {
            return productList;
        }

        /**
         * indexId is this record's only primitive field, so it is the one value that never reads
         * null.
         */
        public static class ProductListEntity {

            private String age;
            private String baida;
            private String checked;
            private String city;
            private String content;
            private String country;
            private String credit;
            private String enterprise;
            private String evip;
            /**
             * An int here but a String in SearchResultCompanyDTO's record, so code that handles
             * both result types cannot treat indexId alike without converting it.
             */
            private int indexId;
            private String isTrade;
            private String memberId;
            private String picUrl;
            /**
             * price and prices are plain Strings, so arithmetic or ordering on them needs parsing,
             * which throws on text that is not numeric.
             */
            private String price;
            private String prices;
            /**
             * Held as a String, so ordering by productHot compares text unless the caller parses
             * it; for example "10" sorts before "9".
             */
            private String productHot;
            private String productId;
            private String province;
            private String seed;
            private String speak;
            private String submain;
            private String title;

            public void setAge(String age) {
                this.age = age;
            }

            public void setBaida(String baida) {
                this.baida = baida;
            }

            public void setChecked(String checked) {
                this.checked = checked;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setCredit(String credit) {
                this.credit = credit;
            }

            public void setEnterprise(String enterprise) {
                this.enterprise = enterprise;
            }

            public void setEvip(String evip) {
                this.evip = evip;
            }

            public void setIndexId(int indexId) {
                this.indexId = indexId;
            }

            public void setIsTrade(String isTrade) {
                this.isTrade = isTrade;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPrices(String prices) {
                this.prices = prices;
            }

            public void setProductHot(String productHot) {
                this.productHot = productHot;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setSeed(String seed) {
                this.seed = seed;
            }

            public void setSpeak(String speak) {
                this.speak = speak;
            }

            public void setSubmain(String submain) {
                this.submain = submain;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAge() {
                return age;
            }

            public String getBaida() {
                return baida;
            }

            public String getChecked() {
                return checked;
            }

            public String getCity() {
                return city;
            }

            public String getContent() {
                return content;
            }

            public String getCountry() {
                return country;
            }

            public String getCredit() {
                return credit;
            }

            public String getEnterprise() {
                return enterprise;
            }

            public String getEvip() {
                return evip;
            }

            /**
             * Returns the primitive value, never null; it is 0 when setIndexId was not called.
             */
            public int getIndexId() {
                return indexId;
            }

            public String getIsTrade() {
                return isTrade;
            }

            public String getMemberId() {
                return memberId;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getPrice() {
                return price;
            }

            public String getPrices() {
                return prices;
            }

            public String getProductHot() {
                return productHot;
            }

            public String getProductId() {
                return productId;
            }

            public String getProvince() {
                return province;
            }

            public String getSeed() {
                return seed;
            }

            public String getSpeak() {
                return speak;
            }

            public String getSubmain() {
                return submain;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
