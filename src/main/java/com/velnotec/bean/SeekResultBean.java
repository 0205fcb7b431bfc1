/*
 * Represents a paged product-search reply with a wider per-item record: the outer object holds
 * status and message strings and a DataEntity, which holds a page count and a list of
 * ProductsListEntity records. Each record has thirty-one fields: five longs whose names end in
 * time, one int, perfectRate, and twenty-five Strings. Every class only stores values through
 * setters and returns them through getters, so nothing is validated, copied or computed. Records
 * are reached only through getData() and then getProductsList(), and either may return null.
 */
package com.velnotec.bean;

import java.util.List;

public class SeekResultBean {

    /**
     * Null until setData runs, so the chain getData().getProductsList() needs a null check at each
     * step.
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
     * Static nested with an implicit no-argument constructor, so it can be created and filled
     * without an outer instance.
     */
    public static class DataEntity {

        /**
         * Primitive int, so it reads 0 when unset, the same as a reply with zero pages.
         */
        private int totalPages;
        /**
         * Named productsList, with an s, so its accessors are getProductsList and setProductsList
         * rather than getProductList as in SearchResultProductDTO; code that moves between the two
         * types must use the right names.
         */
        private List<ProductsListEntity> productsList;

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        /**
         * Keeps the caller's list reference, not a copy, so later edits to that list change what
         * getProductsList returns.
         */
        public void setProductsList(List<ProductsListEntity> productsList) {
            this.productsList = productsList;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public List<ProductsListEntity> getProductsList() {
            return productsList;
        }

        /**
         * Of this record's thirty-one fields, the five longs and one int read 0 when unset, and
         * the twenty-five String fields read null.
         */
        public static class ProductsListEntity {

            /**
             * addtime, archivetime, checktime, updateTime and uptime are longs whose unit and
             * origin are not fixed here; a value of 0 may mean only that the setter was never
             * called.
             */
            private long addtime;
            private String adv;
            private long archivetime;
            private String categoryName;
            private String catid;
            private String checked;
            private long checktime;
            private String eshop;
            private String id;
            private String includetax;
            private String isTrade;
            private String isbest;
            /**
             * isbest, isdelete, isTrade, includetax and recommend are Strings, not booleans, so
             * any test on them is a string comparison; for example, calling isdelete.equals(...)
             * on a null isdelete throws NullPointerException.
             */
            private String isdelete;
            private String memberCode;
            /**
             * memberCode and memberid are two separate String fields, and nothing in this class
             * ties one to the other.
             */
            private String memberid;
            /**
             * Primitive int, so an unset rate reads 0 and cannot be told from a reported 0.
             */
            private int perfectRate;
            /**
             * pic1 to pic4 are four separate fields rather than a list, so a fifth picture would
             * need a new field plus its own setter and getter.
             */
            private String pic1;
            private String pic2;
            private String pic3;
            private String pic4;
            private String price;
            /**
             * price and prices are both Strings, so any numeric use requires parsing by the
             * caller, and parsing fails on non-numeric text.
             */
            private String prices;
            private String producingarea;
            private String recommend;
            private String speak;
            private String supplymode;
            private String supplyquantity;
            private String title;
            private String units;
            /**
             * updateTime and uptime are independent longs; neither setter touches the other field.
             */
            private long updateTime;
            private long uptime;

            public void setAddtime(long addtime) {
                this.addtime = addtime;
            }

            public void setAdv(String adv) {
                this.adv = adv;
            }

            public void setArchivetime(long archivetime) {
                this.archivetime = archivetime;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setCatid(String catid) {
                this.catid = catid;
            }

            public void setChecked(String checked) {
                this.checked = checked;
            }

            public void setChecktime(long checktime) {
                this.checktime = checktime;
            }

            public void setEshop(String eshop) {
                this.eshop = eshop;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIncludetax(String includetax) {
                this.includetax = includetax;
            }

            public void setIsTrade(String isTrade) {
                this.isTrade = isTrade;
            }

            public void setIsbest(String isbest) {
                this.isbest = isbest;
            }

            public void setIsdelete(String isdelete) {
                this.isdelete = isdelete;
            }

            public void setMemberCode(String memberCode) {
                this.memberCode = memberCode;
            }

            public void setMemberid(String memberid) {
                this.memberid = memberid;
            }

            public void setPerfectRate(int perfectRate) {
                this.perfectRate = perfectRate;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }

            public void setPic2(String pic2) {
                this.pic2 = pic2;
            }

            public void setPic3(String pic3) {
                this.pic3 = pic3;
            }

            public void setPic4(String pic4) {
                this.pic4 = pic4;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPrices(String prices) {
                this.prices = prices;
            }

            public void setProducingarea(String producingarea) {
                this.producingarea = producingarea;
            }

            public void setRecommend(String recommend) {
                this.recommend = recommend;
            }

            public void setSpeak(String speak) {
                this.speak = speak;
            }

            public void setSupplymode(String supplymode) {
                this.supplymode = supplymode;
            }

            public void setSupplyquantity(String supplyquantity) {
                this.supplyquantity = supplyquantity;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUnits(String units) {
                this.units = units;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setUptime(long uptime) {
                this.uptime = uptime;
            }

            /**
             * Getters for the long and int fields return primitives directly, so they never yield
             * null, only 0 when unset.
             */
            public long getAddtime() {
                return addtime;
            }

            public String getAdv() {
                return adv;
            }

            public long getArchivetime() {
                return archivetime;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getCatid() {
                return catid;
            }

            public String getChecked() {
                return checked;
            }

            public long getChecktime() {
                return checktime;
            }

            public String getEshop() {
                return eshop;
            }

            public String getId() {
                return id;
            }

            public String getIncludetax() {
                return includetax;
            }

            public String getIsTrade() {
                return isTrade;
            }

            public String getIsbest() {
                return isbest;
            }

            public String getIsdelete() {
                return isdelete;
            }

            public String getMemberCode() {
                return memberCode;
            }

            public String getMemberid() {
                return memberid;
            }

            public int getPerfectRate() {
                return perfectRate;
            }

            public String getPic1() {
                return pic1;
            }

            public String getPic2() {
                return pic2;
            }

            public String getPic3() {
                return pic3;
            }

            public String getPic4() {
                return pic4;
            }

            public String getPrice() {
                return price;
            }

            public String getPrices() {
                return prices;
            }

            public String getProducingarea() {
                return producingarea;
            }

            public String getRecommend() {
                return recommend;
            }

            public String getSpeak() {
                return speak;
            }

            public String getSupplymode() {
                return supplymode;
            }

            public String getSupplyquantity() {
                return supplyquantity;
            }

            public String getTitle() {
                return title;
            }

            public String getUnits() {
                return units;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public long getUptime() {
                return uptime;
            }
        }
    }
}
