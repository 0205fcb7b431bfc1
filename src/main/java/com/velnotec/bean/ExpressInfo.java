/*
 * Gson-mapped holder for a JSON object whose keys "1" and "2" carry two nested objects, read into
 * KuaiDiEntity and WuLiuEntity through @SerializedName. The nested classes have no annotations, so
 * each of their String fields binds to a JSON key spelled exactly like the field. Callers read
 * results through the getters, and a key missing from the input leaves its field null. The setters
 * only replace references, for code that builds or changes an instance by hand.
 */
package com.velnotec.bean;

import com.google.gson.annotations.SerializedName;

public class ExpressInfo {

    /**
     * Gson reads and writes this field under the JSON key "1", not "kuaidi". Renaming the Java
     * field is harmless, but changing the annotation value breaks the mapping to existing data.
     */
    @SerializedName("1")
    private KuaiDiEntity kuaidi;
    /**
     * Bound to the JSON key "2", under the same rule as the field above.
     */
    @SerializedName("2")
    private WuLiuEntity wuliu;

    public void setKuaidi(KuaiDiEntity kuaidi) {
        this.kuaidi = kuaidi;
    }

    public void setWuliu(WuLiuEntity wuliu) {
        this.wuliu = wuliu;
    }

    public KuaiDiEntity getKuaidi() {
        return kuaidi;
    }

    public WuLiuEntity getWuliu() {
        return wuliu;
    }

    /**
     * Twelve String slots, one for each expected key inside object "1". Gson fills them by field
     * name, so renaming a field changes which key it reads. Unknown keys in the input are ignored,
     * and absent ones leave the field null.
     */
    public static class KuaiDiEntity {
        private String shentong;
        private String yunda;
        private String yuantong;
        private String zhongtong;
        private String ems;
        private String shunfeng;
        private String zhaijisong;
        private String tiantian;
        private String debangwuliu;
        private String quanfengkuaidi;
        private String huitongkuaidi;
        private String other;

        /**
         * These accessors are plain field reads and writes. Gson reaches the fields directly
         * through reflection, so any logic added here would not run during parsing or
         * serialization.
         */
        public void setShentong(String shentong) {
            this.shentong = shentong;
        }

        public void setYunda(String yunda) {
            this.yunda = yunda;
        }

        public void setYuantong(String yuantong) {
            this.yuantong = yuantong;
        }

        public void setZhongtong(String zhongtong) {
            this.zhongtong = zhongtong;
        }

        public void setEms(String ems) {
            this.ems = ems;
        }

        public void setShunfeng(String shunfeng) {
            this.shunfeng = shunfeng;
        }

        public void setZhaijisong(String zhaijisong) {
            this.zhaijisong = zhaijisong;
        }

        public void setTiantian(String tiantian) {
            this.tiantian = tiantian;
        }

        public void setDebangwuliu(String debangwuliu) {
            this.debangwuliu = debangwuliu;
        }

        public void setQuanfengkuaidi(String quanfengkuaidi) {
            this.quanfengkuaidi = quanfengkuaidi;
        }

        public void setHuitongkuaidi(String huitongkuaidi) {
            this.huitongkuaidi = huitongkuaidi;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getShentong() {
            return shentong;
        }

        public String getYunda() {
            return yunda;
        }

        public String getYuantong() {
            return yuantong;
        }

        public String getZhongtong() {
            return zhongtong;
        }

        public String getEms() {
            return ems;
        }

        public String getShunfeng() {
            return shunfeng;
        }

        public String getZhaijisong() {
            return zhaijisong;
        }

        public String getTiantian() {
            return tiantian;
        }

        public String getDebangwuliu() {
            return debangwuliu;
        }

        public String getQuanfengkuaidi() {
            return quanfengkuaidi;
        }

        public String getHuitongkuaidi() {
            return huitongkuaidi;
        }

        public String getOther() {
            return other;
        }
    }

    /**
     * Eleven String slots for the keys inside object "2", bound by field name as in KuaiDiEntity.
     * shentong, debangwuliu and other appear in both classes, but they are read from different
     * JSON objects, so their values are independent.
     */
    public static class WuLiuEntity {
        private String debangwuliu;
        private String tiandihuayu;
        private String suer;
        private String yuanchengwuliu;
        private String jiayiwuliu;
        private String longbanwuliu;
        private String shentong;
        private String ztky;
        private String zhongyouwuliu;
        private String qianlongwuliu;
        private String other;

        /**
         * As in KuaiDiEntity, these accessors are bypassed by Gson's reflective field access.
         */
        public void setDebangwuliu(String debangwuliu) {
            this.debangwuliu = debangwuliu;
        }

        public void setTiandihuayu(String tiandihuayu) {
            this.tiandihuayu = tiandihuayu;
        }

        public void setSuer(String suer) {
            this.suer = suer;
        }

        public void setYuanchengwuliu(String yuanchengwuliu) {
            this.yuanchengwuliu = yuanchengwuliu;
        }

        public void setJiayiwuliu(String jiayiwuliu) {
            this.jiayiwuliu = jiayiwuliu;
        }

        public void setLongbanwuliu(String longbanwuliu) {
            this.longbanwuliu = longbanwuliu;
        }

        public void setShentong(String shentong) {
            this.shentong = shentong;
        }

        public void setZtky(String ztky) {
            this.ztky = ztky;
        }

        public void setZhongyouwuliu(String zhongyouwuliu) {
            this.zhongyouwuliu = zhongyouwuliu;
        }

        public void setQianlongwuliu(String qianlongwuliu) {
            this.qianlongwuliu = qianlongwuliu;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getDebangwuliu() {
            return debangwuliu;
        }

        public String getTiandihuayu() {
            return tiandihuayu;
        }

        public String getSuer() {
            return suer;
        }

        public String getYuanchengwuliu() {
            return yuanchengwuliu;
        }

        public String getJiayiwuliu() {
            return jiayiwuliu;
        }

        public String getLongbanwuliu() {
            return longbanwuliu;
        }

        public String getShentong() {
            return shentong;
        }

        public String getZtky() {
            return ztky;
        }

        public String getZhongyouwuliu() {
            return zhongyouwuliu;
        }

        public String getQianlongwuliu() {
            return qianlongwuliu;
        }

        public String getOther() {
            return other;
        }
    }
}
