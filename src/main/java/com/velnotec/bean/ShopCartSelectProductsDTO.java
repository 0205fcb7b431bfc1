/*
 * Represents a cart-selection reply: the outer object holds status and message strings and a list
 * of DataEntity entries, each with buyer, seller and money fields plus its own list of
 * DetailListEntity lines. Unlike the other result types here, data is a list at the top level, so
 * callers iterate getData() and then each entry's getDetail_list(). All three classes only store
 * values through setters and return them through getters. No totals are computed or checked, so an
 * entry's totleMoney or totalNum need not match the sum of its lines.
 */
package com.velnotec.bean;

import java.util.List;

public class ShopCartSelectProductsDTO {

    private String msg;
    private String status;

    /**
     * A list here rather than a single object; it is null until setData runs, and the setter keeps
     * the caller's reference rather than a copy.
     */
    private List<DataEntity> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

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
     * Static nested with an implicit no-argument constructor, so each entry can be created and
     * filled on its own before being added to the data list.
     */
    public static class DataEntity {
        /**
         * Underscored names such as buyer_id and seller_name carry over to the accessors, so
         * getBuyer_id and setBuyer_id keep the underscore and must be called with it.
         */
        private String buyer_id;
        private String card_id;
        private String create_time;
        /**
         * depositMoney, favourMoney, postMoney, price and totleMoney are ints on the entry, while
         * each detail line keeps price and line_money as doubles; moving a line value into an
         * entry field needs an explicit cast that drops the fraction, e.g. 12.75 becomes 12.
         */
        private int depositMoney;
        private int favourMoney;
        private int postMoney;
        private int price;
        private String product_id;
        /**
         * quantity is a String on the entry but an int on each detail line, so comparing them
         * needs parsing, e.g. Integer.parseInt("3") == 3; parsing null or non-numeric text throws
         * NumberFormatException.
         */
        private String quantity;
        private String seller_id;
        private String seller_name;
        /**
         * Stored as given; nothing here checks that shopUrl is a well-formed address.
         */
        private String shopUrl;
        private int totalNum;
        /**
         * Spelled totleMoney as it stands, so its accessors are getTotleMoney and setTotleMoney,
         * and callers must use that spelling.
         */
        private int totleMoney;
        private String type;

        /**
         * Null until setDetail_list runs; the same list reference is later returned by
         * getDetail_list, so edits through either side are shared.
         */
        private List<DetailListEntity> detail_list;

        public void setBuyer_id(String buyer_id) {
            this.buyer_id = buyer_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDepositMoney(int depositMoney) {
            this.depositMoney = depositMoney;
        }

        public void setFavourMoney(int favourMoney) {
            this.favourMoney = favourMoney;
        }

        public void setPostMoney(int postMoney) {
            this.postMoney = postMoney;
        }

        public void setPrice(int price) {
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

        public void setTotleMoney(int totleMoney) {
            this.totleMoney = totleMoney;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Replaces the whole line list in one step; nothing updates totalNum or totleMoney to
         * match the new lines.
         */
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

        public int getDepositMoney() {
            return depositMoney;
        }

        public int getFavourMoney() {
            return favourMoney;
        }

        public int getPostMoney() {
            return postMoney;
        }

        public int getPrice() {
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

        public int getTotleMoney() {
            return totleMoney;
        }

        public String getType() {
            return type;
        }

        public List<DetailListEntity> getDetail_list() {
            return detail_list;
        }

        /**
         * Static nested with an implicit no-argument constructor, so a line can be built on its
         * own and placed in an entry's detail_list.
         */
        public static class DetailListEntity {
            private String attr_id;
            /**
             * car_id on the line and card_id on the entry are different field names, and nothing
             * in these classes links the two values.
             */
            private String car_id;
            private String catid;
            private String deposit;
            private String detail_id;
            /**
             * favourMoney exists as an int both here and on the entry; the entry's value is not
             * summed from its lines.
             */
            private int favourMoney;
            private String ghl;
            private String image;
            private String level1Category;
            /**
             * line_money and price are doubles, so sums of them carry binary rounding, e.g. 0.1 +
             * 0.2 gives 0.30000000000000004; round before display or comparison.
             */
            private double line_money;
            private double price;
            private String price_interval;
            private String productId;
            private String productKey;
            private String productName;
            private String productNumber;
            private String property;
            /**
             * quantity and totalNum are ints, so both read 0 when unset and cannot be told apart
             * from a real zero.
             */
            private int quantity;
            private int totalNum;
            private String type;
            private String unit;

            public void setAttr_id(String attr_id) {
                this.attr_id = attr_id;
            }

            public void setCar_id(String car_id) {
                this.car_id = car_id;
            }

            public void setCatid(String catid) {
                this.catid = catid;
            }

            public void setDeposit(String deposit) {
                this.deposit = deposit;
            }

            public void setDetail_id(String detail_id) {
                this.detail_id = detail_id;
            }

            public void setFavourMoney(int favourMoney) {
                this.favourMoney = favourMoney;
            }

            public void setGhl(String ghl) {
                this.ghl = ghl;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setLevel1Category(String level1Category) {
                this.level1Category = level1Category;
            }

            public void setLine_money(double line_money) {
                this.line_money = line_money;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setPrice_interval(String price_interval) {
                this.price_interval = price_interval;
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

            public void setProperty(String property) {
                this.property = property;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getAttr_id() {
                return attr_id;
            }

            public String getCar_id() {
                return car_id;
            }

            public String getCatid() {
                return catid;
            }

            public String getDeposit() {
                return deposit;
            }

            public String getDetail_id() {
                return detail_id;
            }

            public int getFavourMoney() {
                return favourMoney;
            }

            public String getGhl() {
                return ghl;
            }

            public String getImage() {
                return image;
            }

            public String getLevel1Category() {
                return level1Category;
            }

            /**
             * Returns the stored double directly; nothing recomputes it from price and quantity.
             */
            public double getLine_money() {
                return line_money;
            }

            public double getPrice() {
                return price;
            }

            public String getPrice_interval() {
                return price_interval;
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

            public String getProperty() {
                return property;
            }

            public int getQuantity() {
                return quantity;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public String getType() {
                return type;
            }

            public String getUnit() {
                return unit;
            }
        }
    }
}
