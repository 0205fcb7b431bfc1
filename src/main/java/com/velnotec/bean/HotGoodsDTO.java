/*
 * Response envelope with a status string, a message and a list of DataEntity product entries, each
 * exposed through getters and setters. No check ties status to whether data is present, so callers
 * must test for null on both.
 */
package com.velnotec.bean;

import java.util.List;

public class HotGoodsDTO {

    /**
     * status is a String, not a number or boolean, so callers compare its text.
     */
    private String status;
    private String msg;

    /**
     * Returned by reference from getData. It is null until setData is called, and changes to the
     * returned list change this object's contents.
     */
    private List<DataEntity> data;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One product entry with 17 fields. perfectRate, age and approveSort are ints, and the rest
     * are Strings kept exactly as supplied.
     */
    public static class DataEntity {
        /**
         * price and prices are two independent Strings; neither is derived from or checked against
         * the other.
         */
        private String price;
        /**
         * perfectRate, age and approveSort default to 0 when never set, so a missing value and a
         * real 0 look the same.
         */
        private int perfectRate;
        private String productName;
        private String prices;
        private String speak;
        private String city;
        private String productId;
        private int age;
        private String submain;
        /**
         * isTrade is a String rather than a boolean, so callers must match its exact text.
         */
        private String isTrade;
        private String province;
        private String firstNo;
        private String mainPicture;
        private int approveSort;
        private String country;
        private String memberId;
        /**
         * uptimeStr is held only as text. Nothing here parses it into a date.
         */
        private String uptimeStr;

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPerfectRate(int perfectRate) {
            this.perfectRate = perfectRate;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setPrices(String prices) {
            this.prices = prices;
        }

        public void setSpeak(String speak) {
            this.speak = speak;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setSubmain(String submain) {
            this.submain = submain;
        }

        public void setIsTrade(String isTrade) {
            this.isTrade = isTrade;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setFirstNo(String firstNo) {
            this.firstNo = firstNo;
        }

        public void setMainPicture(String mainPicture) {
            this.mainPicture = mainPicture;
        }

        public void setApproveSort(int approveSort) {
            this.approveSort = approveSort;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setUptimeStr(String uptimeStr) {
            this.uptimeStr = uptimeStr;
        }

        public String getPrice() {
            return price;
        }

        public int getPerfectRate() {
            return perfectRate;
        }

        public String getProductName() {
            return productName;
        }

        public String getPrices() {
            return prices;
        }

        public String getSpeak() {
            return speak;
        }

        public String getCity() {
            return city;
        }

        public String getProductId() {
            return productId;
        }

        public int getAge() {
            return age;
        }

        public String getSubmain() {
            return submain;
        }

        public String getIsTrade() {
            return isTrade;
        }

        public String getProvince() {
            return province;
        }

        public String getFirstNo() {
            return firstNo;
        }

        public String getMainPicture() {
            return mainPicture;
        }

        public int getApproveSort() {
            return approveSort;
        }

        public String getCountry() {
            return country;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getUptimeStr() {
            return uptimeStr;
        }
    }
}
