/*
 * Carries order details as a tree of property holders. The outer object holds a message, a status
 * and a list of DataEntity entries. Each DataEntity combines one VoEntity with order-level data,
 * one LgtDoEntity with delivery data, a list of DvoListEntity product lines, and two loose
 * strings. Setters store values and references unchanged and getters return them unchanged, so no
 * method derives, validates or links any value. Every nested type implements Serializable, as Java
 * serialization requires for all objects reached through the fields. Most amounts and times are
 * Strings, so callers parse them before doing arithmetic or comparisons.
 */
package com.velnotec.bean;

import java.io.Serializable;
import java.util.List;

public class TradeDetailsInfo implements Serializable {

    private String msg;
    private List<DataEntity> data;
    /**
     * Text, like ShoppingCartListBean's status, whereas LgtDoEntity and VoEntity hold their own
     * status as an int; the outer and inner values are set separately and never cross-checked.
     */
    private String status;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Keeps the caller's list reference, not a copy, and getData returns the same object.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One order detail. Its four object parts start as null and stay null unless set, so a chained
     * call such as getLgtDo().getStatus() throws NullPointerException for an entry that lacks that
     * part.
     */
    public static class DataEntity implements Serializable {
        private List<DvoListEntity> dvoList;
        private LgtDoEntity lgtDo;
        /**
         * A String with no tie to VoEntity.totalMoney or to the line totals; nothing compares or
         * recalculates them.
         */
        private String oldTotalPrice;
        /**
         * Held as text, so adding it to a date or comparing it numerically needs Integer.parseInt
         * first, which throws NumberFormatException on null or non-numeric text.
         */
        private String prepareDays;
        private VoEntity vo;

        public void setLgtDo(LgtDoEntity lgtDo){
            this.lgtDo = lgtDo;
        }
        public void setOldTotalPrice(String oldTotalPrice){
            this.oldTotalPrice = oldTotalPrice;
        }
        public void setPrepareDays(String prepareDays){
            this.prepareDays = prepareDays;
        }
        public void setVo(VoEntity vo){
            this.vo = vo;
        }
        public void setDvoList(List<DvoListEntity> dvoList){
            this.dvoList = dvoList;
        }
        public LgtDoEntity getLgtDo(){
            return lgtDo;
        }
        public String getOldTotalPrice(){
            return oldTotalPrice;
        }
        public String getPrepareDays(){
            return prepareDays;
        }
        public VoEntity getVo(){
            return vo;
        }
        public List<DvoListEntity> getDvoList(){
            return dvoList;
        }


        /**
         * Delivery data with nine fields. Only status is an int; the rest are Strings stored
         * verbatim.
         */
        public static class LgtDoEntity implements Serializable {
            private String createTime;
            private String deliveryType;
            private String lgtComCode;
            /**
             * Phone-like values are held as Strings, which keeps leading zeros and a leading plus
             * sign that a numeric type would drop; for example, "0123" would become 123 as an int.
             */
            private String linkTel;
            private String logisticsNO;
            /**
             * Text rather than a boolean, so any yes-or-no test must compare the exact string the
             * source supplies.
             */
            private String online;
            private String orderNO;
            private String remark;
            /**
             * An int that defaults to 0 when never set, so 0 is indistinguishable from an absent
             * status.
             */
            private int status;

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDeliveryType(String deliveryType) {
                this.deliveryType = deliveryType;
            }

            public void setLgtComCode(String lgtComCode) {
                this.lgtComCode = lgtComCode;
            }

            public void setLinkTel(String linkTel) {
                this.linkTel = linkTel;
            }

            public void setLogisticsNO(String logisticsNO) {
                this.logisticsNO = logisticsNO;
            }

            public void setOnline(String online) {
                this.online = online;
            }

            public void setOrderNO(String orderNO) {
                this.orderNO = orderNO;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDeliveryType() {
                return deliveryType;
            }

            public String getLgtComCode() {
                return lgtComCode;
            }

            public String getLinkTel() {
                return linkTel;
            }

            public String getLogisticsNO() {
                return logisticsNO;
            }

            public String getOnline() {
                return online;
            }

            public String getOrderNO() {
                return orderNO;
            }

            public String getRemark() {
                return remark;
            }

            public int getStatus() {
                return status;
            }
        }

        /**
         * Order-level data with twenty-six fields. Only id and status are ints; all money amounts,
         * times and contact values are Strings.
         */
        public static class VoEntity implements Serializable {
            private String addressId;
            private String address;
            private String businessPlatform;
            /**
             * The time fields consumTime, createTime, payTime and updateTime are plain Strings. No
             * format is enforced, so parsing them needs the exact pattern the source uses.
             */
            private String consumTime;
            private String createTime;
            private String email;
            private String ensureDay;
            /**
             * The amounts favourMoney, postageMoney, realMoney and totalMoney are text, and no
             * method links them. Exact arithmetic can parse them with BigDecimal; for example, new
             * BigDecimal("12.50").add(new BigDecimal("3.00")) gives 15.50 and keeps two decimal
             * places.
             */
            private String favourMoney;
            /**
             * Defaults to 0 when never set, so a zero id may mean the value was never supplied.
             */
            private int id;
            private String memberIP;
            private String memberId;
            private String memberName;
            private String message;
            private String orderId;
            private String orderType;
            /**
             * payStatus is text while status is an int; the two are set independently and never
             * checked against each other.
             */
            private String payStatus;
            private String payTime;
            private String postageMoney;
            private String realMoney;
            private String receiverMobile;
            /**
             * Contact strings are kept exactly as given. None of the setters trims or validates
             * them.
             */
            private String receiverName;
            private String receiverTel;
            private String receiving;
            private int status;
            private String totalMoney;
            private String updateTime;

            public String getAddressId() {
                return addressId;
            }

            public void setAddressId(String addressId) {
                this.addressId = addressId;
            }
            public void setAddress(String address) {
                this.address = address;
            }

            public void setBusinessPlatform(String businessPlatform) {
                this.businessPlatform = businessPlatform;
            }

            public void setConsumTime(String consumTime) {
                this.consumTime = consumTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setEnsureDay(String ensureDay) {
                this.ensureDay = ensureDay;
            }

            public void setFavourMoney(String favourMoney) {
                this.favourMoney = favourMoney;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMemberIP(String memberIP) {
                this.memberIP = memberIP;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public void setPayStatus(String payStatus) {
                this.payStatus = payStatus;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public void setPostageMoney(String postageMoney) {
                this.postageMoney = postageMoney;
            }

            public void setRealMoney(String realMoney) {
                this.realMoney = realMoney;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public void setReceiverName(String receiverName) {
                this.receiverName = receiverName;
            }

            public void setReceiverTel(String receiverTel) {
                this.receiverTel = receiverTel;
            }

            public void setReceiving(String receiving) {
                this.receiving = receiving;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTotalMoney(String totalMoney) {
                this.totalMoney = totalMoney;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getAddress() {
                return address;
            }

            public String getBusinessPlatform() {
                return businessPlatform;
            }

            public String getConsumTime() {
                return consumTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getEmail() {
                return email;
            }

            public String getEnsureDay() {
                return ensureDay;
            }

            public String getFavourMoney() {
                return favourMoney;
            }

            public int getId() {
                return id;
            }

            public String getMemberIP() {
                return memberIP;
            }

            public String getMemberId() {
                return memberId;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getMessage() {
                return message;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getOrderType() {
                return orderType;
            }

            public String getPayStatus() {
                return payStatus;
            }

            public String getPayTime() {
                return payTime;
            }

            public String getPostageMoney() {
                return postageMoney;
            }

            public String getRealMoney() {
                return realMoney;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public String getReceiverName() {
                return receiverName;
            }

            public String getReceiverTel() {
                return receiverTel;
            }

            public String getReceiving() {
                return receiving;
            }

            public int getStatus() {
                return status;
            }

            public String getTotalMoney() {
                return totalMoney;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }

        /**
         * One product line of an order. number is an int count, while price, oldPrice, realMoney
         * and totalMoney are Strings that need parsing before any arithmetic.
         */
        public static class DvoListEntity implements Serializable {
            private int categoryId;
            private String enterprise;
            private int id;
            private String link;
            private String mainPicture;
            /**
             * Defaults to 0 when never set, the same value as an explicit zero count.
             */
            private int number;
            private String oldPrice;
            /**
             * Nothing ties this to VoEntity.orderId in the same DataEntity; matching lines to
             * their order relies on the supplied data.
             */
            private String orderId;
            private String other;
            private String price;
            /**
             * A String, as in ShoppingCartListBean.DetailListEntity, so product ids from the two
             * beans can be compared with equals without conversion.
             */
            private String productId;
            private String productKey;
            private String productName;
            private String productNumber;
            private String propertyId;
            private String realMoney;
            private String seller;
            private String totalMoney;

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public void setEnterprise(String enterprise) {
                this.enterprise = enterprise;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setMainPicture(String mainPicture) {
                this.mainPicture = mainPicture;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setOldPrice(String oldPrice) {
                this.oldPrice = oldPrice;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setOther(String other) {
                this.other = other;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setProductKey(String productKey) {
                this.productKey = productKey;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setProductNumber(String productNumber) {
                this.productNumber = productNumber;
            }

            public void setPropertyId(String propertyId) {
                this.propertyId = propertyId;
            }

            public void setRealMoney(String realMoney) {
                this.realMoney = realMoney;
            }

            public void setSeller(String seller) {
                this.seller = seller;
            }

            public void setTotalMoney(String totalMoney) {
                this.totalMoney = totalMoney;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public String getEnterprise() {
                return enterprise;
            }

            public int getId() {
                return id;
            }

            public String getLink() {
                return link;
            }

            public String getMainPicture() {
                return mainPicture;
            }

            public int getNumber() {
                return number;
            }

            public String getOldPrice() {
                return oldPrice;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getOther() {
                return other;
            }

            public String getPrice() {
                return price;
            }

            public String getProductId() {
                return productId;
            }

            public String getProductKey() {
                return productKey;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductNumber() {
                return productNumber;
            }

            public String getPropertyId() {
                return propertyId;
            }

            public String getRealMoney() {
                return realMoney;
            }

            public String getSeller() {
                return seller;
            }

            public String getTotalMoney() {
                return totalMoney;
            }
        }
    }
}
