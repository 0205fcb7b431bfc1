/*
 * Holds a paged product-list response: a status string, a message string, and a data block with a
 * page count and a list of product records. As in CompanyHotProductsInfoDTO, each field has a
 * setter that stores its argument unchanged and a getter that returns it, so the classes only
 * carry values and enforce no rule between them. The record type has its own field set, adding
 * brand, model, standard, ip, memberCode, kd, sortid, uptime and seoTitle, and it holds no nested
 * freight or property objects. Fields left unset stay null or 0.
 */
package com.velnotec.bean;

import java.util.List;

/**
 * Same envelope as the other two response classes; a caller can read status and msg without
 * touching data, which may be null.
 */
public class CompanyProductsInfoDTO {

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

    public static class DataEntity {
        /**
         * Reads 0 when unset, the same as a real zero, and nothing ties it to the size of
         * productsList, so the two can disagree.
         */
        private int totalPages;
        /**
         * Kept by reference as passed, and the getter hands back that same list, so edits made
         * through either side are shared.
         */
        private List<ProductsListEntity> productsList;

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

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
         * Static nested, so it needs no enclosing instance; a record joins the response only when
         * placed in the list given to setProductsList.
         */
        public static class ProductsListEntity {

            private String id;
            private String title;
            private String isTrade;
            private String speak;
            private String categoryName;
            private String brand;
            private String model;
            /**
             * ip, memberCode and kd are plain text, stored without any format check.
             */
            private String ip;
            private String memberCode;
            private String kd;
            private String catid;
            private String pic1;
            /**
             * prices and price are separate strings whose setters do not affect each other; any
             * numeric use needs parsing by the caller.
             */
            private String prices;
            private String supplyquantity;
            private String price;
            /**
             * The only numeric fields are perfectRate, sortid and the three long time fields, and
             * all of them read 0 when absent.
             */
            private int perfectRate;
            private String supplymode;
            private String producingarea;
            private String eshop;
            private String includetax;
            private String memberid;
            private String units;
            private String adv;
            private String recommend;
            /**
             * The flag-like fields isdelete, isbest, checked, recommend and isTrade are Strings,
             * and no allowed set of values is enforced here.
             */
            private String isdelete;
            private String isbest;
            private String standard;
            private String checked;
            private long addtime;
            private long updateTime;
            /**
             * uptime is a third long time field beside addtime and updateTime; each has its own
             * setter, so setting one never changes the others.
             */
            private long uptime;
            /**
             * An int, so a value above 2147483647 cannot be held, and an unset sortid is
             * indistinguishable from 0.
             */
            private int sortid;
            private String seoTitle;

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setIsTrade(String isTrade) {
                this.isTrade = isTrade;
            }

            public void setSpeak(String speak) {
                this.speak = speak;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public void setMemberCode(String memberCode) {
                this.memberCode = memberCode;
            }

            public void setKd(String kd) {
                this.kd = kd;
            }

            public void setCatid(String catid) {
                this.catid = catid;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }

            public void setPrices(String prices) {
                this.prices = prices;
            }

            public void setSupplyquantity(String supplyquantity) {
                this.supplyquantity = supplyquantity;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPerfectRate(int perfectRate) {
                this.perfectRate = perfectRate;
            }

            public void setSupplymode(String supplymode) {
                this.supplymode = supplymode;
            }

            public void setProducingarea(String producingarea) {
                this.producingarea = producingarea;
            }

            public void setEshop(String eshop) {
                this.eshop = eshop;
            }

            public void setIncludetax(String includetax) {
                this.includetax = includetax;
            }

            public void setMemberid(String memberid) {
                this.memberid = memberid;
            }

            public void setUnits(String units) {
                this.units = units;
            }

            public void setAdv(String adv) {
                this.adv = adv;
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

            public void setStandard(String standard) {
                this.standard = standard;
            }

            public void setChecked(String checked) {
                this.checked = checked;
            }

            public void setAddtime(long addtime) {
                this.addtime = addtime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setUptime(long uptime) {
                this.uptime = uptime;
            }

            public void setSortid(int sortid) {
                this.sortid = sortid;
            }

            public void setSeoTitle(String seoTitle) {
                this.seoTitle = seoTitle;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getIsTrade() {
                return isTrade;
            }

            public String getSpeak() {
                return speak;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getBrand() {
                return brand;
            }

            public String getModel() {
                return model;
            }

            public String getIp() {
                return ip;
            }

            public String getMemberCode() {
                return memberCode;
            }

            public String getKd() {
                return kd;
            }

            public String getCatid() {
                return catid;
            }

            public String getPic1() {
                return pic1;
            }

            public String getPrices() {
                return prices;
            }

            public String getSupplyquantity() {
                return supplyquantity;
            }

            public String getPrice() {
                return price;
            }

            public int getPerfectRate() {
                return perfectRate;
            }

            public String getSupplymode() {
                return supplymode;
            }

            public String getProducingarea() {
                return producingarea;
            }

            public String getEshop() {
                return eshop;
            }

            public String getIncludetax() {
                return includetax;
            }

            public String getMemberid() {
                return memberid;
            }

            public String getUnits() {
                return units;
            }

            public String getAdv() {
                return adv;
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

            public String getStandard() {
                return standard;
            }

            public String getChecked() {
                return checked;
            }

            public long getAddtime() {
                return addtime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public long getUptime() {
                return uptime;
            }

            public int getSortid() {
                return sortid;
            }

            /**
             * Like every accessor here, returns the stored reference, which is null if setSeoTitle
             * never ran.
             */
            public String getSeoTitle() {
                return seoTitle;
            }
        }
    }
}
