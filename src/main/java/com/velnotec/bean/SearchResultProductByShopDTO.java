/*
 * Holds a paged product listing for a single shop: the outer object wraps status and message
 * strings and a DataEntity, which carries four int paging counters and a list of ListEntity items.
 * Data goes in only through setters and comes out through getters, with nothing checked, copied or
 * computed between them. None of these classes implements Serializable, unlike
 * SearchResultCompanyDTO.
 */
package com.velnotec.bean;

import java.util.List;

public class SearchResultProductByShopDTO {

    /**
     * Null until setData runs; getData then returns that same reference.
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
         * countPage, pageNo, pageNum and totalPages are four independent ints that nothing here
         * keeps consistent; pageNo may exceed totalPages, and each reads 0 when never set.
         */
        private int countPage;
        private int pageNo;
        private int pageNum;
        private int totalPages;
        /**
         * Null until setList is called; the setter keeps the caller's reference, so later edits to
         * that list show through getList.
         */
        private List<ListEntity> list;

        public void setCountPage(int countPage) {
            this.countPage = countPage;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public int getCountPage() {
            return countPage;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * Of this item's thirteen fields, addtime (long) and displayOrder (int) read 0 when unset,
         * and the other eleven are Strings that read null.
         */
        public static class ListEntity {

            private long addtime;
            private String checked;
            private int displayOrder;
            private String id;
            private String isTrade;
            private String memberid;
            private String pic1;
            /**
             * price and prices are both Strings, so any arithmetic or sorting by price requires
             * parsing first, which fails on non-numeric text.
             */
            private String price;
            private String prices;
            private String speak;
            private String supplyquantity;
            private String title;
            private String units;

            public void setAddtime(long addtime) {
                this.addtime = addtime;
            }

            public void setChecked(String checked) {
                this.checked = checked;
            }

            public void setDisplayOrder(int displayOrder) {
                this.displayOrder = displayOrder;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsTrade(String isTrade) {
                this.isTrade = isTrade;
            }

            /**
             * Spelled memberid in lower case, so its accessors are setMemberid and getMemberid,
             * unlike getMemberId in the company and product search records.
             */
            public void setMemberid(String memberid) {
                this.memberid = memberid;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPrices(String prices) {
                this.prices = prices;
            }

            public void setSpeak(String speak) {
                this.speak = speak;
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

            public long getAddtime() {
                return addtime;
            }

            public String getChecked() {
                return checked;
            }

            public int getDisplayOrder() {
                return displayOrder;
            }

            public String getId() {
                return id;
            }

            public String getIsTrade() {
                return isTrade;
            }

            public String getMemberid() {
                return memberid;
            }

            public String getPic1() {
                return pic1;
            }

            public String getPrice() {
                return price;
            }

            public String getPrices() {
                return prices;
            }

            public String getSpeak() {
                return speak;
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
        }
    }
}
