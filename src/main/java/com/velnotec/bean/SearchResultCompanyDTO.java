/*
 * Models one paged company-search reply as a three-level tree: the outer object, its DataEntity
 * with a page count and a company list, and CompanyListEntity records of twenty-two String fields.
 * Every level is filled only through setters and read back through matching getters, with no
 * checks, copies or derived values between them. A caller therefore reads exactly the last value
 * set, or null or 0 where nothing was set. A company record is reached only through getData() and
 * then getCompanyList(), and either step may return null.
 */
package com.velnotec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level result holding a status string, a message string and one DataEntity. This outer
 * class, DataEntity and CompanyListEntity all declare Serializable.
 */
public class SearchResultCompanyDTO implements Serializable {

    /**
     * Null until setData is called, so callers must check it before asking for the page count or
     * the company list.
     */
    private DataEntity data;
    private String msg;
    private String status;

    /**
     * Stores the reference as given, so later changes to the passed object show through getData,
     * and passing null clears the payload.
     */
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
     * Static nested, so it gets an implicit public no-argument constructor and can be created and
     * filled on its own before being handed to setData.
     */
    public static class DataEntity implements Serializable {

        /**
         * Primitive int, so an unset page count reads as 0 and cannot be told apart from a reply
         * that reported zero pages.
         */
        private int totalPages;
        /**
         * Declared as the List interface, which is not itself Serializable, so Java serialization
         * of the outer object succeeds only if the list object stored here and every element in it
         * are serializable.
         */
        private List<CompanyListEntity> companyList;

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so adding to or clearing that list
         * afterwards changes what getCompanyList returns.
         */
        public void setCompanyList(List<CompanyListEntity> companyList) {
            this.companyList = companyList;
        }

        public int getTotalPages() {
            return totalPages;
        }

        /**
         * Returns the stored list itself, null until setCompanyList runs; edits made through the
         * returned list change this object's state.
         */
        public List<CompanyListEntity> getCompanyList() {
            return companyList;
        }

        /**
         * Every field of this record is a String, including identifier-like ones such as indexId,
         * memberId, modelId and typeId, so numeric comparison or sorting needs parsing by the
         * caller.
         */
        public static class CompanyListEntity implements Serializable {

            /**
             * Each field starts null and stays null until its own setter runs; no getter
             * substitutes a default.
             */
            private String address;
            private String baida;
            private String businessName;
            private String city;
            private String country;
            private String credit;
            private String enterprise;
            private String evip;
            private String imgUrl;
            /**
             * Held as a String here, while SearchResultProductDTO's record holds indexId as an
             * int, so code shared by both result types must convert one of them.
             */
            private String indexId;
            private String memberId;
            private String modelId;
            private String modelName;
            private String nameStatus;
            private String province;
            private String seed;
            private String storeStatus;
            private String submain;
            private String tradeName;
            private String typeId;
            private String typeName;
            private String verifyState;

            public void setAddress(String address) {
                this.address = address;
            }

            public void setBaida(String baida) {
                this.baida = baida;
            }

            public void setBusinessName(String businessName) {
                this.businessName = businessName;
            }

            public void setCity(String city) {
                this.city = city;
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

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setIndexId(String indexId) {
                this.indexId = indexId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public void setModelId(String modelId) {
                this.modelId = modelId;
            }

            public void setModelName(String modelName) {
                this.modelName = modelName;
            }

            public void setNameStatus(String nameStatus) {
                this.nameStatus = nameStatus;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setSeed(String seed) {
                this.seed = seed;
            }

            public void setStoreStatus(String storeStatus) {
                this.storeStatus = storeStatus;
            }

            public void setSubmain(String submain) {
                this.submain = submain;
            }

            public void setTradeName(String tradeName) {
                this.tradeName = tradeName;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public void setVerifyState(String verifyState) {
                this.verifyState = verifyState;
            }

            /**
             * Getters hand back the stored strings unchanged, so a null field comes back as null
             * and callers that display these values need their own fallback.
             */
            public String getAddress() {
                return address;
            }

            public String getBaida() {
                return baida;
            }

            public String getBusinessName() {
                return businessName;
            }

            public String getCity() {
                return city;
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

            public String getImgUrl() {
                return imgUrl;
            }

            public String getIndexId() {
                return indexId;
            }

            public String getMemberId() {
                return memberId;
            }

            public String getModelId() {
                return modelId;
            }

            public String getModelName() {
                return modelName;
            }

            public String getNameStatus() {
                return nameStatus;
            }

            public String getProvince() {
                return province;
            }

            public String getSeed() {
                return seed;
            }

            public String getStoreStatus() {
                return storeStatus;
            }

            public String getSubmain() {
                return submain;
            }

            public String getTradeName() {
                return tradeName;
            }

            public String getTypeId() {
                return typeId;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getVerifyState() {
                return verifyState;
            }
        }
    }
}
