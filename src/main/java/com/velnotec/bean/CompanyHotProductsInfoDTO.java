/*
 * Holds a response made of a status string, a message string and a data block; the data block
 * carries a page count and a list of product records, reached through nested static classes. Every
 * class is a plain bean: each private field has one setter that stores the argument as given and
 * one getter that returns that same reference, with no checks, copies or derived values. Nothing
 * is filled in by a constructor, so a new object has null for every reference field and 0 for
 * every numeric one until its setters run. The order of setter calls has no effect, and a repeated
 * setter call keeps only the last value.
 */
package com.velnotec.bean;

import java.util.List;

/**
 * Has the same data, msg and status envelope as CompanyProductsInfoDTO and CompanyProfileDTO; only
 * the class behind data differs.
 */
public class CompanyHotProductsInfoDTO {

    /**
     * Null until setData runs, and nothing here creates a DataEntity, so
     * getData().getProductHotList() needs a null check at both levels.
     */
    private DataEntity data;
    private String msg;
    /**
     * status and msg are plain text, and nothing here compares status with any value, so the
     * caller decides what counts as success.
     */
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
     * Static nested, so it can be created without an enclosing CompanyHotProductsInfoDTO; it joins
     * one only when passed to setData.
     */
    public static class DataEntity {
        /**
         * An int, so an unset count reads as 0 and cannot be told apart from a real count of zero;
         * nothing ties it to the size of productHotList.
         */
        private int totalPages;
        /**
         * The list reference is kept as passed, so later changes made through the caller's list
         * show up through getProductHotList; both an empty list and null are possible.
         */
        private List<ProductHotListEntity> productHotList;

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public void setProductHotList(List<ProductHotListEntity> productHotList) {
            this.productHotList = productHotList;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public List<ProductHotListEntity> getProductHotList() {
            return productHotList;
        }

        /**
         * One product record whose many String fields hold values as text, so numeric-looking
         * values such as price or supplyquantity must be parsed by whoever uses them.
         */
        public static class ProductHotListEntity {

            private String id;
            private String productName;
            private String title;
            private String catid;
            private String categoryName;
            private String memberid;
            /**
             * perfectRate is the only int field on the record; like the long time fields below, it
             * reads 0 when never set.
             */
            private int perfectRate;
            private String speak;
            private String content;
            private String adv;
            /**
             * addtime and updateTime are long, so values above the int limit of 2147483647 fit
             * without overflow; each has its own setter, so setting one leaves the other
             * unchanged.
             */
            private long addtime;
            private long updateTime;
            private String producingarea;
            /**
             * price and prices are two separate text fields, and neither setter touches the other,
             * so the two can disagree.
             */
            private String price;
            private String prices;
            /**
             * pic1 to pic4 are four independent fields rather than a list, so a fifth picture has
             * no place, and a missing one is simply null.
             */
            private String pic1;
            private String pic2;
            private String pic3;
            private String pic4;
            private String eshop;
            private String includetax;
            private String supplyquantity;
            private String supplymode;
            private String brand_producer;
            private String recommend;
            /**
             * isdelete, isbest, checked, recommend and isTrade are Strings, not booleans; no value
             * is interpreted here, so callers must compare the text themselves.
             */
            private String isdelete;
            private String isbest;
            private String checked;
            private String units;
            /**
             * The nested freight and sampleExt objects are held by reference and may be null;
             * getFreight().getFreightType() throws NullPointerException when no freight was set.
             */
            private FreightEntity freight;
            private String isTrade;
            private String supplyRatio;
            private SampleExtEntity sampleExt;
            /**
             * Declared with a wildcard element type, so code reading these lists gets Object
             * elements and can add nothing but null through the returned reference.
             */
            private List<?> productPropertys;
            private List<?> productCusPropertys;

            public void setId(String id) {
                this.id = id;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * 分类id
             * @param catid
             */
            public void setCatid(String catid) {
                this.catid = catid;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setMemberid(String memberid) {
                this.memberid = memberid;
            }

            public void setPerfectRate(int perfectRate) {
                this.perfectRate = perfectRate;
            }

            public void setSpeak(String speak) {
                this.speak = speak;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setAdv(String adv) {
                this.adv = adv;
            }

            public void setAddtime(long addtime) {
                this.addtime = addtime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setProducingarea(String producingarea) {
                this.producingarea = producingarea;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPrices(String prices) {
                this.prices = prices;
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

            public void setEshop(String eshop) {
                this.eshop = eshop;
            }

            public void setIncludetax(String includetax) {
                this.includetax = includetax;
            }

            public void setSupplyquantity(String supplyquantity) {
                this.supplyquantity = supplyquantity;
            }

            public void setSupplymode(String supplymode) {
                this.supplymode = supplymode;
            }

            /**
             * The underscore in the field name is carried into both accessor names,
             * setBrand_producer and getBrand_producer.
             */
            public void setBrand_producer(String brand_producer) {
                this.brand_producer = brand_producer;
            }

            public void setRecommend(String recommend) {
                this.recommend = recommend;
            }

            public void setIsdelete(String isdelete) {
                this.isdelete = isdelete;
            }

            public void setIsbest(String isbest) {
                this.isbest = isbest;
            }

            public void setChecked(String checked) {
                this.checked = checked;
            }

            public void setUnits(String units) {
                this.units = units;
            }

            public void setFreight(FreightEntity freight) {
                this.freight = freight;
            }

            public void setIsTrade(String isTrade) {
                this.isTrade = isTrade;
            }

            public void setSupplyRatio(String supplyRatio) {
                this.supplyRatio = supplyRatio;
            }

            public void setSampleExt(SampleExtEntity sampleExt) {
                this.sampleExt = sampleExt;
            }

            public void setProductPropertys(List<?> productPropertys) {
                this.productPropertys = productPropertys;
            }

            public void setProductCusPropertys(List<?> productCusPropertys) {
                this.productCusPropertys = productCusPropertys;
            }

            public String getId() {
                return id;
            }

            public String getProductName() {
                return productName;
            }

            public String getTitle() {
                return title;
            }

            public String getCatid() {
                return catid;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getMemberid() {
                return memberid;
            }

            public int getPerfectRate() {
                return perfectRate;
            }

            public String getSpeak() {
                return speak;
            }

            public String getContent() {
                return content;
            }

            public String getAdv() {
                return adv;
            }

            public long getAddtime() {
                return addtime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public String getProducingarea() {
                return producingarea;
            }

            public String getPrice() {
                return price;
            }

            public String getPrices() {
                return prices;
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

            public String getEshop() {
                return eshop;
            }

            public String getIncludetax() {
                return includetax;
            }

            public String getSupplyquantity() {
                return supplyquantity;
            }

            public String getSupplymode() {
                return supplymode;
            }

            public String getBrand_producer() {
                return brand_producer;
            }

            public String getRecommend() {
                return recommend;
            }

            public String getIsdelete() {
                return isdelete;
            }

            public String getIsbest() {
                return isbest;
            }

            public String getChecked() {
                return checked;
            }

            public String getUnits() {
                return units;
            }

            public FreightEntity getFreight() {
                return freight;
            }

            public String getIsTrade() {
                return isTrade;
            }

            public String getSupplyRatio() {
                return supplyRatio;
            }

            public SampleExtEntity getSampleExt() {
                return sampleExt;
            }

            public List<?> getProductPropertys() {
                return productPropertys;
            }

            public List<?> getProductCusPropertys() {
                return productCusPropertys;
            }

            /**
             * Holds a single int; an unset freightType reads as 0, the same as an explicit 0.
             */
            public static class FreightEntity {
                private int freightType;

                public void setFreightType(int freightType) {
                    this.freightType = freightType;
                }

                public int getFreightType() {
                    return freightType;
                }
            }

            /**
             * Declares no members, so an instance carries no data; the only thing getSampleExt
             * tells a caller is whether the reference is null.
             */
            public static class SampleExtEntity {
            }
        }
    }
}
