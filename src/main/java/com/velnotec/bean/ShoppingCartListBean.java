/*
 * Carries a shopping-cart response as a three-level tree of property holders. The outer object
 * holds a message, a status and a list of DataEntity entries. Each DataEntity holds money amounts,
 * identifiers and a list of DetailListEntity lines, and each line holds one item's product data.
 * No method computes or checks anything: every setter stores the given value or reference as is,
 * and every getter returns it unchanged, so whatever fills the tree decides every value. All three
 * levels implement Serializable, which Java serialization requires of every object reached through
 * the fields.
 */
package com.velnotec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：购物车 数据源
 */
public class ShoppingCartListBean implements Serializable {

    private String msg;
    /**
     * status is kept as a String, so any check against it compares text with equals, unlike the
     * int status fields in TradeDetailsInfo's nested types.
     */
    private String status;
    /**
     * Null until setData is called, so callers must null-check before iterating.
     */
    private List<DataEntity> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Stores the caller's list reference without copying, and getData returns that same object, so
     * later changes to the list through either side are visible in the bean.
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
     * One element of data, which mixes types: money amounts are doubles, the item count is a
     * String quantity beside an int totalNum, and the individual items sit in detail_list.
     */
    public static class DataEntity implements Serializable {

        /**
         * Amounts held as double follow binary floating-point arithmetic; for example, adding 0.1
         * and 0.2 yields 0.30000000000000004, so code that sums these fields across entries for
         * display has to round the result.
         */
        private double totleMoney;
        private String seller_name;
        private String seller_id;
        private String type;
        /**
         * Unlike DetailListEntity.quantity, which is an int, this count is text. Turning it into a
         * number needs parsing, and Integer.parseInt throws NumberFormatException for null or for
         * text such as "2.0".
         */
        private String quantity;
        /**
         * An int field that is never set stays 0, so a zero here cannot be told apart from a value
         * that was never supplied.
         */
        private int totalNum;
        private String create_time;
        private double price;
        private double depositMoney;
        private String buyer_id;
        private String card_id;
        private double postMoney;
        private String product_id;
        private String shopUrl;
        /**
         * Null until setDetail_list is called. The getter returns the stored list itself rather
         * than a copy.
         */
        private List<DetailListEntity> detail_list;
        private double favourMoney;

        public void setBuyer_id(String buyer_id) {
            this.buyer_id = buyer_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDepositMoney(double depositMoney) {
            this.depositMoney = depositMoney;
        }
        public void setFavourMoney(double favourMoney) {
            this.favourMoney = favourMoney;
        }

        public void setPostMoney(double postMoney) {
            this.postMoney = postMoney;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public void setSeller_name(String seller_name) {
            this.seller_name = seller_name;
        }

        public void setShopUrl(String shopUrl) {
            this.shopUrl = shopUrl;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public void setTotleMoney(double totleMoney) {
            this.totleMoney = totleMoney;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setDetail_list(List<DetailListEntity> detail_list) {
            this.detail_list = detail_list;
        }

        public String getBuyer_id() {
            return buyer_id;
        }

        public String getCard_id() {
            return card_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public double getDepositMoney() {
            return depositMoney;
        }

        public double getFavourMoney() {
            return favourMoney;
        }

        public double getPostMoney() {
            return postMoney;
        }

        public double getPrice() {
            return price;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public String getSeller_name() {
            return seller_name;
        }

        public String getShopUrl() {
            return shopUrl;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public double getTotleMoney() {
            return totleMoney;
        }

        public String getType() {
            return type;
        }

        public List<DetailListEntity> getDetail_list() {
            return detail_list;
        }

        /**
         * One item line inside detail_list. It has its own price, favourMoney and line_money as
         * doubles, while deposit and price_interval are kept as Strings.
         */
        public static class DetailListEntity implements Serializable{

            /**
             * An int here, whereas the enclosing DataEntity keeps quantity as a String. Code
             * moving a count between the two levels has to convert it.
             */
            private int quantity;
            private String type;
            private String catid;
            private String unit;
            private String productId;
            private int totalNum;
            private String image;
            private String detail_id;
            private String attr_id;
            private String price_interval;
            /**
             * Kept as text, whereas DataEntity.depositMoney is a double, so comparing or adding
             * the two needs a parse first.
             */
            private String deposit;
            /**
             * No method relates line_money to price and quantity. If the supplied values disagree,
             * the bean keeps both exactly as given.
             */
            private double line_money;
            private double favourMoney;
            private String ghl;
            private String productName;
            private String level1Category;
            private String productKey;
            /**
             * Set and read independently of the enclosing DataEntity.price; nothing keeps the two
             * in step.
             */
            private double price;
            private String car_id;
            private String property;
            private String productNumber;

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setCatid(String catid) {
                this.catid = catid;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setDetail_id(String detail_id) {
                this.detail_id = detail_id;
            }

            public void setAttr_id(String attr_id) {
                this.attr_id = attr_id;
            }

            public void setPrice_interval(String price_interval) {
                this.price_interval = price_interval;
            }

            public void setDeposit(String deposit) {
                this.deposit = deposit;
            }

            public void setLine_money(double line_money) {
                this.line_money = line_money;
            }

            public void setFavourMoney(double favourMoney) {
                this.favourMoney = favourMoney;
            }

            public void setGhl(String ghl) {
                this.ghl = ghl;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setLevel1Category(String level1Category) {
                this.level1Category = level1Category;
            }

            public void setProductKey(String productKey) {
                this.productKey = productKey;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setCar_id(String car_id) {
                this.car_id = car_id;
            }

            public void setProperty(String property) {
                this.property = property;
            }

            public void setProductNumber(String productNumber) {
                this.productNumber = productNumber;
            }

            public int getQuantity() {
                return quantity;
            }

            public String getType() {
                return type;
            }

            public String getCatid() {
                return catid;
            }

            public String getUnit() {
                return unit;
            }

            public String getProductId() {
                return productId;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public String getImage() {
                return image;
            }

            public String getDetail_id() {
                return detail_id;
            }

            public String getAttr_id() {
                return attr_id;
            }

            public String getPrice_interval() {
                return price_interval;
            }

            public String getDeposit() {
                return deposit;
            }

            public double getLine_money() {
                return line_money;
            }

            public double getFavourMoney() {
                return favourMoney;
            }

            public String getGhl() {
                return ghl;
            }

            public String getProductName() {
                return productName;
            }

            public String getLevel1Category() {
                return level1Category;
            }

            public String getProductKey() {
                return productKey;
            }

            public double getPrice() {
                return price;
            }

            public String getCar_id() {
                return car_id;
            }

            public String getProperty() {
                return property;
            }

            public String getProductNumber() {
                return productNumber;
            }
        }
    }
}
