/*
 * Holds a company profile response: status and message strings around a data block that has the
 * company's scalar fields plus four lists. Three of the lists hold small nested records and one
 * holds plain strings. Every class is a bean of private fields, with one setter storing the
 * argument as given and one getter returning it, without checks, copies or derived values. Most
 * profile values, including the count-like favoriteCount, are kept as Strings; only registerMoney
 * (int) and enterpriseRate (double) are numeric, so unset numbers read 0 while unset text reads
 * null.
 */
package com.velnotec.bean;

import java.util.List;

/**
 * Same data, msg and status envelope as the two product classes, but data here holds a single
 * record rather than a page of them.
 */
public class CompanyProfileDTO {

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
     * Static nested, so it can be built on its own and attached to a response with setData.
     */
    public static class DataEntity {

        private String id;
        private String type;
        private String address;
        private String city;
        private String cityId;
        private String province;
        private String provinceId;
        private String imgUrl;
        /**
         * An int, so a value above 2147483647 cannot be held, and 0 means either unset or zero.
         */
        private int registerMoney;
        private String enterprise;
        private String enterpriseType;
        private String enterpriseTypeId;
        private String submain;
        private String seed;
        private String result;
        private String baida;
        /**
         * Paired fields such as moneyUnit/moneyUnitId, city/cityId, province/provinceId,
         * enterpriseType/enterpriseTypeId, model/modelId and staff/staffId have independent
         * setters, so nothing keeps each pair consistent.
         */
        private String moneyUnit;
        private String moneyUnitId;
        private String verifyState;
        private String person;
        private String staff;
        private String website;
        private String introduce;
        /**
         * The spelling stroeTag is used in both getStroeTag and setStroeTag, so renaming the field
         * alone would leave the accessor names unchanged.
         */
        private String stroeTag;
        private String manageCustom;
        private String personSex;
        private String diy;
        private String realPerson;
        /**
         * registerDate is a String, so no date parsing or format check happens here, and any text
         * is accepted.
         */
        private String registerDate;
        private String model;
        private String modelId;
        private String credit;
        /**
         * The only double field; it defaults to 0.0 and is subject to binary floating-point
         * rounding, so for example 0.1 is not stored exactly.
         */
        private double enterpriseRate;
        private String isFavorite;
        private String manage;
        private String evip;
        private String realTag;
        private String staffId;
        /**
         * favoriteCount is text, so counting or numeric comparison requires parsing, and a
         * non-numeric value is accepted as is.
         */
        private String favoriteCount;
        private String realEnterprise;

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setRegisterMoney(int registerMoney) {
            this.registerMoney = registerMoney;
        }

        public void setEnterprise(String enterprise) {
            this.enterprise = enterprise;
        }

        public void setEnterpriseType(String enterpriseType) {
            this.enterpriseType = enterpriseType;
        }

        public void setEnterpriseTypeId(String enterpriseTypeId) {
            this.enterpriseTypeId = enterpriseTypeId;
        }

        public void setSubmain(String submain) {
            this.submain = submain;
        }

        public void setSeed(String seed) {
            this.seed = seed;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setBaida(String baida) {
            this.baida = baida;
        }

        public void setMoneyUnit(String moneyUnit) {
            this.moneyUnit = moneyUnit;
        }

        public void setMoneyUnitId(String moneyUnitId) {
            this.moneyUnitId = moneyUnitId;
        }

        public void setVerifyState(String verifyState) {
            this.verifyState = verifyState;
        }

        public void setPerson(String person) {
            this.person = person;
        }

        public void setStaff(String staff) {
            this.staff = staff;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setStroeTag(String stroeTag) {
            this.stroeTag = stroeTag;
        }

        public void setManageCustom(String manageCustom) {
            this.manageCustom = manageCustom;
        }

        public void setPersonSex(String personSex) {
            this.personSex = personSex;
        }

        public void setDiy(String diy) {
            this.diy = diy;
        }

        public void setRealPerson(String realPerson) {
            this.realPerson = realPerson;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public void setEnterpriseRate(double enterpriseRate) {
            this.enterpriseRate = enterpriseRate;
        }

        public void setIsFavorite(String isFavorite) {
            this.isFavorite = isFavorite;
        }

        public void setManage(String manage) {
            this.manage = manage;
        }

        public void setEvip(String evip) {
            this.evip = evip;
        }

        public void setRealTag(String realTag) {
            this.realTag = realTag;
        }

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        public void setFavoriteCount(String favoriteCount) {
            this.favoriteCount = favoriteCount;
        }

        public void setRealEnterprise(String realEnterprise) {
            this.realEnterprise = realEnterprise;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getCityId() {
            return cityId;
        }

        public String getProvince() {
            return province;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getRegisterMoney() {
            return registerMoney;
        }

        public String getEnterprise() {
            return enterprise;
        }

        public String getEnterpriseType() {
            return enterpriseType;
        }

        public String getEnterpriseTypeId() {
            return enterpriseTypeId;
        }

        public String getSubmain() {
            return submain;
        }

        public String getSeed() {
            return seed;
        }

        public String getResult() {
            return result;
        }

        public String getBaida() {
            return baida;
        }

        public String getMoneyUnit() {
            return moneyUnit;
        }

        public String getMoneyUnitId() {
            return moneyUnitId;
        }

        public String getVerifyState() {
            return verifyState;
        }

        public String getPerson() {
            return person;
        }

        public String getStaff() {
            return staff;
        }

        public String getWebsite() {
            return website;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getStroeTag() {
            return stroeTag;
        }

        public String getManageCustom() {
            return manageCustom;
        }

        public String getPersonSex() {
            return personSex;
        }

        public String getDiy() {
            return diy;
        }

        public String getRealPerson() {
            return realPerson;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public String getModel() {
            return model;
        }

        public String getModelId() {
            return modelId;
        }

        public String getCredit() {
            return credit;
        }

        public double getEnterpriseRate() {
            return enterpriseRate;
        }

        public String getIsFavorite() {
            return isFavorite;
        }

        public String getManage() {
            return manage;
        }

        public String getEvip() {
            return evip;
        }

        public String getRealTag() {
            return realTag;
        }

        public String getStaffId() {
            return staffId;
        }

        public String getFavoriteCount() {
            return favoriteCount;
        }

        public String getRealEnterprise() {
            return realEnterprise;
        }

        /**
         * These four list fields are declared after the scalar accessors, which has no effect
         * because none has an initializer; each is null until its setter runs.
         */
        private List<DisplayTradeListEntity> displayTradeList;
        private List<OperateAddressListEntity> operateAddressList;
        /**
         * sellList holds plain strings, while the other three lists hold small nested records.
         */
        private List<String> sellList;
        private List<TradeListEntity> tradeList;

        public void setDisplayTradeList(List<DisplayTradeListEntity> displayTradeList) {
            this.displayTradeList = displayTradeList;
        }

        public void setOperateAddressList(List<OperateAddressListEntity> operateAddressList) {
            this.operateAddressList = operateAddressList;
        }

        /**
         * Stores the caller's list itself, so strings added to that list later show up through
         * getSellList.
         */
        public void setSellList(List<String> sellList) {
            this.sellList = sellList;
        }

        public void setTradeList(List<TradeListEntity> tradeList) {
            this.tradeList = tradeList;
        }

        public List<DisplayTradeListEntity> getDisplayTradeList() {
            return displayTradeList;
        }

        public List<OperateAddressListEntity> getOperateAddressList() {
            return operateAddressList;
        }

        public List<String> getSellList() {
            return sellList;
        }

        public List<TradeListEntity> getTradeList() {
            return tradeList;
        }

        /**
         * TradeListEntity and DisplayTradeListEntity have identical id and name fields but are
         * separate types, so a list of one cannot be assigned to the field typed for the other.
         */
        public static class TradeListEntity {

            private String id;
            private String name;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Holds an address text with its own addressId alongside the record id; the three are set
         * independently, and any of them may be null.
         */
        public static class OperateAddressListEntity {

            private String id;
            private String address;
            private String addressId;

            public void setId(String id) {
                this.id = id;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAddressId(String addressId) {
                this.addressId = addressId;
            }

            public String getId() {
                return id;
            }

            public String getAddress() {
                return address;
            }

            public String getAddressId() {
                return addressId;
            }
        }

        /**
         * Same shape as TradeListEntity; it is the element type of displayTradeList.
         */
        public static class DisplayTradeListEntity {

            private String id;
            private String name;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                // Returns the stored name, or null if setName was never called.
                return name;
            }
        }
    }
}
