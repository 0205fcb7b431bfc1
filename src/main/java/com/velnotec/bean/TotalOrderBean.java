/*
 * Holds a status, a message and one data object. That object's nine public String fields form
 * yesterday, day and week groups, each with a value, a date and money.
 */
package com.velnotec.bean;

public class TotalOrderBean {
    public String status;
    public String msg;
    public DataEntity data;
    public static class DataEntity {

        public String yesterday;
        public String yesterday_date;
        public String yesterday_money;
        public String day;
        public String day_date;
        public String day_money;
        public String week;
        public String week_date;
        public String week_money;
    }
}
