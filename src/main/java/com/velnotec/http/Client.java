/*
 * Wraps each remote endpoint of the app in one static method that takes plain arguments, puts them
 * into a fresh HashMap under keys named by constants from ConstValue or by string literals, and
 * hands that map with a fixed endpoint to HttpClientUtil.doGet. The method returns whatever
 * ResponBean doGet returns, without checking or changing it. The methods keep no state of their
 * own and read only inherited constants such as CITYID, so they can be called in any order and
 * from any caller. Endpoints fall under a few hosts: member-app, center-app, guang-app and the
 * shop host. Only cscImcompanyInfo uses doGetOnly instead of doGet.
 */
package com.velnotec.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用网络请求
 *
 */
public class Client extends ConstValue {

    /**
     *获取验证码
     * @param email
     * @param phone
     * @param grouptype
     * @param ip
     * @return
     */

    public static ResponBean cscGetCode(String email, String phone, String grouptype, String ip) {
        // Each argument is stored under its own ConstValue key. HashMap accepts null values, so a
        // null email or phone still becomes an entry with a null value, not a missing key. The
        // four values are sent exactly as given and nothing is validated here.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_EMAIL, email);
        values.put(KEY_PHONE, phone);
        values.put(KEY_GROUP, grouptype);
        values.put(KEY_IP, ip);
        // The returned bean is passed straight back, so the caller must read its contents to tell
        // success from failure. This member-app host is separate from the shop host that most
        // catalogue and coupon calls use.
        return HttpClientUtil.doGet("http://192.168.0.142:8083/member-app/member/getCode",values);
    }

    /**
     * 验证验证码
     * @param code
     * @param dest
     * @param verificationCode
     * @return
     */
    public static ResponBean cscCheckedCode(String code, String dest, String verificationCode) {
        // Sends the same code, dest and verification-code trio that cscPhoneResister,
        // cscPhoneModifyPwd and cscAutoLogin also send. Keeping these three keys consistent across
        // those methods matters if a constant in ConstValue is renamed.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_CODE, code);
        values.put(KEY_DEST, dest);
        values.put(KEY_VERIFICATIONCODE, verificationCode);
        return HttpClientUtil.doGet("http://192.168.0.142:8083/member-app/member/checkCode",values);
    }

    /**
     * 用户注册
     * @param memberName
     * @param password
     * @param repassword
     * @param phone
     * @param email
     * @param code
     * @param verificationCode
     * @param dest
     * @param registerType
     * @return
     */
    public static ResponBean cscUserRegist(String memberName, String password, String repassword, String phone, String email, String code, String verificationCode, String dest, String registerType) {
        // Each of the nine parameters maps to exactly one key. password and repassword are sent
        // side by side and are never compared here, so any check that they match has to happen
        // before the call or on the server.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_MEMBERNAME, memberName);
        values.put(KEY_PASSWORD, password);
        values.put(KEY_REPASSWORD, repassword);
        values.put(KEY_PHONE, phone);
        values.put(KEY_EMAIL, email);
        values.put(KEY_CODE, code);
        values.put(KEY_VERIFICATIONCODE, verificationCode);
        values.put(KEY_DEST, dest);
        values.put(KEY_REGISTERTYPE, registerType);
        // Registration uses the imreg path on member-app, not a path under member/ like the code
        // requests above.
        return HttpClientUtil.doGet("http://192.168.0.142:8083/member-app/imreg",values);
    }


    /**
     * 用户登录
     * @param name
     * @param password
     * @return
     */
    public static ResponBean cscUserLogin(String name, String password) {
        // Login goes to the center-app service rather than member-app. The name and password are
        // placed in the map unchanged.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_NAME, name);
        values.put(KEY_PASSWORD, password);
        return HttpClientUtil.doGet("http://192.168.0.142:8086/center-app/imlogin", values);
    }

    /**
     * 查询商品
     * @param keyWord
     * @param pageNo
     * @param pageSize
     * @param filter
     * @param sort
     * @return
     */
    public static ResponBean cscSearchProduct(String keyWord, String pageNo, String pageSize, String filter, String sort){
        // This is the all-String overload. pageNo and pageSize are passed as text without parsing,
        // so a value such as "abc" is not rejected locally and goes out as it stands.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_KEYWORD, keyWord);
        values.put(KEY_PAGENO, pageNo);
        values.put(KEY_PAGESIZE, pageSize);
        values.put(KEY_FILTER, filter);
        values.put(KEY_SORT, sort);
        // The int-based overload further down posts to a different search endpoint. Which one runs
        // depends on the argument types at the call site.
        return HttpClientUtil.doGet("http://shop.example/search/product", values);
}

    /**
     * 分类商品
     * @param categoryNO
     * @param pageIndex
     * @param num
     * @param orderField
     * @param city
     * @param orderSort
     * @return
     */
    public static ResponBean cscGetProduct(String categoryNO, String pageIndex, String num, String orderField, String city, String orderSort){
        // The put order differs from the parameter order (city comes before orderField). A HashMap
        // keeps no insertion order anyway, so the sequence of put calls carries no meaning.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_CATEGORYNO, categoryNO);
        values.put(KEY_PAGEINDEX, pageIndex);
        values.put(KEY_NUM, num);
        values.put(KEY_CITY, city);
        values.put(KEY_ORDERFIELD, orderField);
        values.put(KEY_ORDERSORT, orderSort);
        return HttpClientUtil.doGet("http://shop.example/category.product", values);

    }


    /**
     * 分类查询产品
     *
     * @param categoryNo 产品分类
     * @param province   //省份
     * @param city       //城市
     * @param pageIndex  //页码
     * @param num        //商品数量
     */
    public static ResponBean cscGetCategoryProducts(String categoryNo, String province, String city, int pageIndex, int num) {
        // Uses string literals instead of ConstValue keys. pageIndex and num are ints that are
        // autoboxed to Integer here, and turning them into text is left to doGet.
        Map<String, Object> values = new HashMap<>();
        values.put("categoryNo", categoryNo);
        values.put("province", province);
        values.put("city", city);
        values.put("pageIndex", pageIndex);
        values.put("num", num);
        return HttpClientUtil.doGet("http://shop.example/category.productList", values);

    }

    /**
     * 产品信息
     * @param productId
     * @param memberId
     * @param status
     * @return
     */
    public static ResponBean cscProductInfo(String productId, String memberId, String status) {
        // Product lookup by id. memberId and status go out with it and are passed through
        // unchanged.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_PRODUCTID, productId);
        values.put(KEY_MEMBERID, memberId);
        values.put(KEY_STATUS, status);
        return HttpClientUtil.doGet("http://shop.example/product.single", values);
    }

    /**
     * 商品分类树
     *
     * @return
     */
    public static ResponBean cscGetAllTradeCategories() {
        // The map is empty but non-null. cscLevelOneCategory and cscGetUnit pass null instead, so
        // the two styles reach doGet differently.
        Map<String, Object> values = new HashMap<>();
        return HttpClientUtil.doGet("http://shop.example/category.productCategoryTree", values);

    }

    /**
     * 新增收藏接口
     * @param collectId
     * @param title
     * @param trades
     * @param price
     * @param speak
     * @param pic
     * @param type
     * @param submain
     * @param status
     * @param userId
     * @return
     */
    public static ResponBean cscCollect(String collectId, String title, String trades, String price, String speak, String pic, String type, String submain, String status, String userId) {
        // Ten values go into one map, and each parameter has its own key. KEY_STATUS and
        // KEY_USERID are the same constants used by the product and favourite calls.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_COLLECTID, collectId);
        values.put(KEY_TITLE, title);
        values.put(KEY_TRADES, trades);
        values.put(KEY_PRICE, price);
        values.put(KEY_SPEAK, speak);
        values.put(KEY_PIC, pic);
        values.put(KEY_TYPE, type);
        values.put(KEY_SUBMAIN, submain);
        values.put(KEY_STATUS, status);
        values.put(KEY_USERID, userId);
        return HttpClientUtil.doGet("http://192.168.0.142:8083/member-app/collect", values);
    }

    /**
     * 获取收藏列表
     * @param catid
     * @param start
     * @param pageCount
     * @param userId
     * @param type
     * @return
     */
    public static ResponBean cscFavoriteList(String catid, String start, String pageCount, String userId, String type) {
        Map<String, Object> values = new HashMap<>();
        // Paging here is start plus pageCount as strings. Other calls page with offset/limit or
        // page/limit, so callers must send the pair this endpoint's keys expect.
        values.put(KEY_CATID, catid);
        values.put(KEY_START, start);
        values.put(KEY_PAGECOUNT, pageCount);
        values.put(KEY_USERID, userId);
        values.put(KEY_TYPE, type);
        return HttpClientUtil.doGet("http://shop.example/favorite/list", values);
    }

    /**
     * 删除收藏
     *
     * @param ids
     * @param userId
     * @return
     */
    public static ResponBean cscDeleteFavorites(ArrayList<String> ids, String userId) {
        // joinIds turns the whole list into the single string that gets sent. The ArrayList itself
        // never enters the map, so an empty list still produces one request carrying whatever
        // joinIds returns for it.
        String favoriteIds = joinIds(ids);
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_USERID, userId);
        // The joined ids go out under KEY_FAVORITEIDS. This is the only difference from
        // cscDeleteFavoritesCollect.
        values.put(KEY_FAVORITEIDS, favoriteIds);
        return HttpClientUtil.doGet("http://192.168.0.142:8083/member-app/deleteFavorites", values);
    }

    /**
     * 删除收藏2
     * @param ids
     * @param userId
     * @return
     */
    public static ResponBean cscDeleteFavoritesCollect(ArrayList<String> ids, String userId) {
        String favoriteIds = joinIds(ids);
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_USERID, userId);
        // Same endpoint and joining as cscDeleteFavorites. Only the parameter key differs
        // (KEY_FAVORITEIDSCOLLECT), so that key name is the sole thing telling the two requests
        // apart.
        values.put(KEY_FAVORITEIDSCOLLECT, favoriteIds);
        return HttpClientUtil.doGet("http://192.168.0.142:8083/member-app/deleteFavorites", values);
    }

    /**
     * 获取城市列表
     *
     * @return
     */
    public static ResponBean cscgetCityList() {
        // Takes no arguments and sends an empty map. The endpoint is fixed.
        Map<String, Object> values = new HashMap<>();
        return HttpClientUtil.doGet("http://192.168.0.142:8083/member-app/imcompany/cityList", values);
    }

    /**
     * 我的优惠券
     *
     * @param memberId
     * @param start
     * @param pageCount
     * @return
     */
    public static ResponBean cscMyCoupon(String memberId, String start, String pageCount) {
        // Coupon paging uses the same start and pageCount constants as the favourite list.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_MEMBERID, memberId);
        values.put(KEY_START, start);
        values.put(KEY_PAGECOUNT, pageCount);
        return HttpClientUtil.doGet("http://shop.example/my.coupon", values);
    }

    /**
     * Fetches one coupon by id under KEY_COUPONiD. That is a different constant from KEY_COUPONID,
     * which the other coupon calls use, so the two must not be swapped without checking their
     * values.
     */
    public static ResponBean cscMyCouponInfo(String couponid) {
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_COUPONiD, couponid);
        return HttpClientUtil.doGet("http://shop.example/my.single", values);
    }

    /**
     * 询单
     *
     * @param inquiryName
     * @param productId
     * @param productName
     * @param purchaseNumber
     * @param purchaseType
     * @param productCategory
     * @param validdays
     * @param content
     * @param imgUrl
     * @param categoryName
     * @param phoneNumber
     * @return
     */
    public static ResponBean cscInsertInquiry(String inquiryName, String productId, String productName, String purchaseNumber, String purchaseType, String productCategory, String validdays, String content, String imgUrl, String categoryName, String phoneNumber, String memberId) {
        // Twelve arguments map to twelve keys. productId goes out under KEY_PRODUCTID_INQUIRY
        // rather than KEY_PRODUCTID. memberId is the last parameter but is put third, which does
        // not matter for a HashMap.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_INQUIRYNAME, inquiryName);
        values.put(KEY_PRODUCTID_INQUIRY, productId);
        values.put(KEY_MEMBERID, memberId);
        values.put(KEY_PRODUCTNAME, productName);
        values.put(KEY_PURCHASENUMBER, purchaseNumber);
        values.put(KEY_PURCHASETYPE, purchaseType);
        values.put(KEY_PRODUCTCATEGORY, productCategory);
        values.put(KEY_VALIDDAYS, validdays);
        values.put(KEY_CONTENT, content);
        values.put(KEY_IMGURL, imgUrl);
        values.put(KEY_CATEGORYNAME, categoryName);
        values.put(KEY_PHONENUMBER, phoneNumber);
        return HttpClientUtil.doGet("http://shop.example/inquiry/insertInquiry", values);
    }

    /**
     * 求购分页
     *
     * @param state 状态
     * @return
     */
    public static ResponBean cscInquiryFindList(String state, String memberId, String start, String pagecount) {
        // The page size is stored under KEY_PAGECOUNT_X, not the KEY_PAGECOUNT constant used by
        // the other start/pageCount listings.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_MEMBERID, memberId);
        values.put(KEY_START, start);
        values.put(KEY_PAGECOUNT_X, pagecount);
        return HttpClientUtil.doGet("http://shop.example/inquiry/findList", values);
    }

    /**
     * 求购详情
     *
     * @param memberId
     * @param id
     * @return
     */
    public static ResponBean cscInquiryFindSingle(String memberId, String id) {
        // One inquiry is looked up by id together with the member id. Both values are sent as
        // given.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_MEMBERID, memberId);
        values.put(KEY_ID, id);
        return HttpClientUtil.doGet("http://shop.example/inquiry/findSingle", values);
    }

    /**
     * 商品分类展示
     * @return
     */
    public static ResponBean cscCouponBusinessCategory() {
        // Another no-argument call with an empty map.
        Map<String, Object> values = new HashMap<>();
        return HttpClientUtil.doGet("http://shop.example/coupon.businessCategory", values);
    }


    /**
     * The client tag comes from the caller here. Later methods such as cscPreferenceBusinessInfo
     * hard-code "ANDROID" under KEY_USECLIENT instead.
     */
    public static ResponBean cscCouponFindAd(String location, String userClient) {
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_LOCATION, location);
        values.put(KEY_USERCLIENT, userClient);
        return HttpClientUtil.doGet("http://shop.example/coupon.findAd", values);
    }

    /**
     * Sends only the location and reuses KEY_LOCATION from cscCouponFindAd.
     */
    public static ResponBean cscCouponFindRecommend(String location) {
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_LOCATION, location);
        return HttpClientUtil.doGet("http://shop.example/coupon.findRecommend", values);
    }

    /**
     * 分类优惠券
     *
     * @param categoryId
     * @param start
     * @param pageCount
     * @return
     */
    public static ResponBean cscCouponFindCategoryCoupon(String categoryId, String start, String pageCount) {
        // Coupons for one category, paged by start and pageCount strings.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_CATEGORYID, categoryId);
        values.put(KEY_START, start);
        values.put(KEY_PAGECOUNT, pageCount);
        return HttpClientUtil.doGet("http://shop.example/coupon.findCategoryCoupon", values);
    }

    /**
     * 优惠详情
     *
     * @param couponId
     * @param mobile
     * @return
     */

    public static ResponBean cscCouponFindCouponSingle(String couponId, String mobile) {
        // The phone number is sent under KEY_MOBILE, not KEY_PHONE like the member calls, so the
        // two constants are not interchangeable.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_COUPONID, couponId);
        values.put(KEY_MOBILE, mobile);
        return HttpClientUtil.doGet("http://shop.example/coupon.findCouponSingle", values);
    }

    /**
     * 商户信息
     *
     * @param enterpriseId
     * @param useClient
     * @return
     */
    public static ResponBean cscCouponFindEnterpriseSingle(String enterpriseId, String useClient) {
        // useClient is supplied by the caller and stored under the same KEY_USECLIENT that other
        // methods fill with a fixed "ANDROID".
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_ENTERPRISEID, enterpriseId);
        values.put(KEY_USECLIENT, useClient);
        return HttpClientUtil.doGet("http://shop.example/coupon.findEnterpriseSingle", values);
    }

    /**
     * 获取版本号相关地址
     *
     * @param type
     * @return
     */
    public static ResponBean cscMyVersion(String type) {
        // Sends only the type value. Everything in the returned bean comes from the server.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_TYPE, type);
        return HttpClientUtil.doGet("http://shop.example/my.version", values);
    }


    /**
     * 店铺信息
     *
     * @param memberId
     * @return
     */
    public static ResponBean cscImcompanyInfo(String memberId) {
        // The only call routed through doGetOnly. memberId is handed over as a bare String instead
        // of inside a map, and how it is attached to the request is up to doGetOnly.
        return HttpClientUtil.doGetOnly("http://shop.example/shopDetails", memberId);
    }
    /**
     * 修改用户头像
     *
     * @param memberId
     * @param urlImg
     * @return
     */
    public static ResponBean cscUpdateUserPortraits(String memberId, String urlImg) {
        // Uses literal keys. The parameter urlImg goes out under the name userImg, so renaming the
        // parameter does not change what is sent.
        Map<String, Object> values = new HashMap<>();
        values.put("memberId", memberId);
        values.put("userImg", urlImg);
        return HttpClientUtil.doGet("http://192.168.0.142:8083/member-app/imuser/updateImg", values);
    }
    /**
     * 修改用户昵称
     *
     * @param memberId
     * @param name
     * @return
     */
    public static ResponBean cscUpdateUserNickName(String memberId, String name) {
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_MEMBERID, memberId);
        // Mixes the KEY_MEMBERID constant with the literal key "name". Changing either spelling
        // changes the request independently.
        values.put("name", name);
        return HttpClientUtil.doGet("http://192.168.0.142:8083/member-app/imuser/updateName", values);
    }

    /**
     * 绑定手机
     *
     * @param memberId
     * @param phone
     * @param code
     * @param vCode
     * @return
     */
    public static ResponBean cscUpdateUserPhoneBind(String memberId, String phone, String code, String vCode) {
        // vCode is stored under KEY_VERIFICATIONCODE. This imuser/phoneBind path is distinct from
        // the lowercase phonebind path that cscPhoneBiund uses.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_MEMBERID, memberId);
        values.put(KEY_PHONE, phone);
        values.put(KEY_CODE, code);
        values.put(KEY_VERIFICATIONCODE, vCode);
        return HttpClientUtil.doGet("http://192.168.0.142:8083/member-app/imuser/phoneBind", values);
    }

    /**
     * 用户中心查询商户优惠券
     *
     * @param companyId
     * @param state     状态(1未开始2开始3已结束)
     * @param start
     * @param pageCount
     * @return
     */
    public static ResponBean cscMyBusiness(String companyId, String state, String start, String pageCount) {
        // state is sent as the caller's string, for example "2" for started. No check confines it
        // to the documented 1–3 here.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_COMPANYID, companyId);
        values.put(KEY_STATE, state);
        values.put(KEY_START, start);
        values.put(KEY_PAGECOUNT, pageCount);
        return HttpClientUtil.doGet("http://shop.example/my.business", values);
    }

    /**
     * 父级店铺产品
     *
     * @param memberId
     * @param cuscategoryid 父级会员自定义产品分类id(0为所有)
     * @param speak         发帖人userid
     * @param orderType     1：最新产品 2：价格最低 3：浏览最多
     * @param sortType      1：升序 2：降序
     * @param pageNo        当前页
     * @param pageNum       每一页大小
     * @param userId        用户id
     * @return
     */
    public static ResponBean cscShopProduct(String memberId, String cuscategoryid, String speak, String orderType, String sortType, String pageNo, String pageNum, String userId) {
        // pageNo and pageNum are sent under KEY_START and KEY_PAGECOUNT, not page-named keys. For
        // example, pageNo "2" and pageNum "20" reach the server as the start and page-count
        // values.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_MEMBERID, memberId);
        values.put(KEY_CUSCATEGORYID, cuscategoryid);
        values.put(KEY_SPEAK, speak);
        values.put(KEY_ORDERTYPE, orderType);
        values.put(KEY_SORTTYPE, sortType);
        values.put(KEY_START, pageNo);
        values.put(KEY_PAGECOUNT, pageNum);
        values.put(KEY_USERID, userId);
        return HttpClientUtil.doGet("http://shop.example/shop.product", values);
    }

    /**
     * 分类
     *
     * @param memberId
     * @return
     */
    public static ResponBean cscShopCategory(String memberId) {
        // The shop's categories are fetched by memberId alone.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_MEMBERID, memberId);
        return HttpClientUtil.doGet("http://shop.example/shop.category", values);
    }

    /**
     * 地图查询
     *
     * @param categoryId 商圈ID
     * @param keyWord    关键字
     * @param start      起始位置
     * @param pageCount  每页数量
     * @return
     */
    public static ResponBean cscMapSearch(String categoryId, String keyWord, String start, String pageCount) {
        // categoryId is used here as the business-district id, under the same KEY_CATEGORYID as
        // the coupon category calls.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_CATEGORYID, categoryId);
        values.put(KEY_KEYWORD, keyWord);
        values.put(KEY_START, start);
        values.put(KEY_PAGECOUNT, pageCount);
        return HttpClientUtil.doGet("http://shop.example/map.search", values);
    }

    /**
     * 地图商圈优惠
     *
     * @param enterpriseId
     * @param start
     * @param status
     * @param pageCount
     * @return
     */
    public static ResponBean cscMapEnterpriseCoupon(String enterpriseId, String start, String status, String pageCount) {
        // Adds KEY_STATUS to the usual start and pageCount paging for one enterprise's coupons.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_ENTERPRISEID, enterpriseId);
        values.put(KEY_START, start);
        values.put(KEY_STATUS, status);
        values.put(KEY_PAGECOUNT, pageCount);
        return HttpClientUtil.doGet("http://shop.example/map.enterpriseCoupon", values);
    }

    /**
     * 新添加优惠券
     *
     * @param couponId
     * @param memberId
     * @return
     */
    public static ResponBean cscinsertMyCoupon(String couponId, String memberId) {
        // Links a coupon to a member. cscCouponFindMyIsExist sends the same two keys to a
        // different endpoint.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_COUPONID, couponId);
        values.put(KEY_MEMBERID, memberId);
        return HttpClientUtil.doGet("http://shop.example/coupon.insertMyCoupon", values);
    }

    /**
     * 下载优惠卷累计使用
     *
     * @param couponId
     * @param useNum
     * @return
     */
    public static ResponBean cscupdateCoupon(String couponId, String useNum) {
        // useNum is passed as a String and not parsed, so any number formatting is up to the
        // caller.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_COUPONID, couponId);
        values.put(KEY_USENUM, useNum);
        return HttpClientUtil.doGet("http://shop.example/coupon.updateCoupon", values);
    }

    /**
     * 根据collectid查询
     * 　选择收藏分类的时候需要一个收藏id
     * @param collectId
     * @param userId
     * @return
     */
    public static ResponBean cscFindFavoriteId(String collectId, String userId) {
        // Looks up a favourite by collect id and user id. These are the same KEY_COLLECTID and
        // KEY_USERID used by cscCollect.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_COLLECTID, collectId);
        values.put(KEY_USERID, userId);
        return HttpClientUtil.doGet("http://192.168.0.142:8083/member-app/findFavoriteId", values);
    }

    /**
     * 判断是否下载过该Coupon
     * @param couponId
     * @param memberId
     * @return
     */
    public static ResponBean cscCouponFindMyIsExist(String couponId, String memberId) {
        // Same key pair as cscinsertMyCoupon. Whether the coupon exists is read from the returned
        // bean.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_COUPONID, couponId);
        values.put(KEY_MEMBERID, memberId);
        return HttpClientUtil.doGet("http://shop.example/coupon.findMyIsExist", values);
    }

    /**
     * 更多优惠
     * @param start
     * @param pageCount
     * @return
     */
    public static ResponBean cscCouponMoreCoupon(String start, String pageCount) {
        // Paging only, with no filter keys.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_START, start);
        values.put(KEY_PAGECOUNT, pageCount);
        return HttpClientUtil.doGet("http://shop.example/coupon/moreCoupon", values);
    }

    /**
     * 商家
     * @param start
     * @param pageCount
     * @param categoryId
     * @param keyWord
     * @return
     */
    public static ResponBean cscEnterprises(String start, String pageCount, String categoryId, String keyWord) {
        // categoryId and keyWord narrow the enterprise list. Both go out as given, including null.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_START, start);
        values.put(KEY_PAGECOUNT, pageCount);
        values.put(KEY_CATEGORYID, categoryId);
        values.put(KEY_KEYWORD, keyWord);
        return HttpClientUtil.doGet("http://shop.example/enterprises", values);
    }

    /**
     * 商家分类
     * @return
     */
    public static ResponBean cscCategoryEnterpriseCategory() {
        // The no-argument overload. The overload taking isHome hits the same endpoint but also
        // adds isHome and a fixed "ANDROID" client tag.
        Map<String, Object> values = new HashMap<>();
        return HttpClientUtil.doGet("http://shop.example/category/enterpriseCategory", values);
    }

    /**
     * 地图商家展示
     * @param start
     * @param pageCount
     * @param sort
     * @return
     */
    public static ResponBean cscMapCategoryEnterprises(String start, String pageCount, String sort) {
        // Sort is passed as an opaque string alongside the paging pair.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_START, start);
        values.put(KEY_PAGECOUNT, pageCount);
        values.put(KEY_SORT, sort);
        return HttpClientUtil.doGet("http://shop.example/mapCategoryEnterprises", values);
    }

    /**
     * couponids集合
     * @param couponIds
     * @return
     */
    public static ResponBean cscCouponCollectCoupon(String couponIds) {
        // Takes an already joined id string, unlike the favourite deletions, which join an
        // ArrayList themselves.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_COUPONIDS, couponIds);
        return HttpClientUtil.doGet("http://shop.example/coupon/collectCoupon", values);
    }

    /**
     * 获取消息内容
     * @param mid
     * @return
     */
    public static ResponBean cscGetMsgContent(String mid) {
        // mid is concatenated into the path and the map stays empty. A null mid becomes the text
        // "null" by string concatenation, so the path would end with that word.
        Map<String, Object> values = new HashMap<>();
        return HttpClientUtil.doGet("http://shop.example/message//" + mid, values);
    }

    /**
     * 店铺列表
     * @param marketId
     * @param offset
     * @param limit
     * @param longitude
     * @param latitude
     * @return
     */
    public static ResponBean cscShopList(String marketId, String offset, String limit, String longitude, String latitude) {
        // Goes to the guang-app service on a third host. Location is sent as longitude and
        // latitude strings, next to offset and limit paging.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_MARKETID, marketId);
        values.put(KEY_OFFSET, offset);
        values.put(KEY_LIMIT, limit);
        values.put(KEY_LONGITUDE, longitude);
        values.put(KEY_LATITUDE, latitude);
        return HttpClientUtil.doGet("http://192.168.0.126:9103/guang-app/shop/list", values);
    }

    /**
     * 商品展示
     * @param marketId
     * @param offset
     * @param limit
     * @return
     */
    public static ResponBean cscProductList(String marketId, String offset, String limit) {
        // Market products use offset and limit keys, the same as cscShopList.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_MARKETID, marketId);
        values.put(KEY_OFFSET, offset);
        values.put(KEY_LIMIT, limit);
        return HttpClientUtil.doGet("http://shop.example/market/products/list", values);
    }

    /**
     * 场馆展示
     *
     * @return
     */
    public static ResponBean cscVenue() {
        // Takes no arguments and sends the inherited CITYID. Concatenating it with "" stores its
        // String form, so the map holds text whatever CITYID's declared type is.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_CITYID, CITYID + "");
        return HttpClientUtil.doGet("http://shop.example/venue/list", values);
    }

    /**
     * 活动列表
     * @param offset
     * @param limit
     * @return
     */
    public static ResponBean cscEvent(String offset, String limit) {
        // Sends the fixed "ANDROID" under KEY_MOBILECLIENT, which is a different key from the
        // KEY_USECLIENT and KEY_CLIENT used elsewhere for the same tag.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_OFFSET, offset);
        values.put(KEY_LIMIT, limit);
        values.put(KEY_CITYID, CITYID + "");
        values.put(KEY_MOBILECLIENT, "ANDROID");
        return HttpClientUtil.doGet("http://shop.example/newActivity/list", values);
    }

    /**
     * 商家根据喜好查询
     * @param categoryid
     * @param Longitude
     * @param Latitude
     * @param count
     * @param page
     * @return
     */
    public static ResponBean cscPreferenceBusinessList(String categoryid, String Longitude, String Latitude, String count, String page) {
        // Uses the separate KEY_PREFERENCE_* constants rather than the general KEY_LONGITUDE and
        // KEY_LATITUDE. count and page are sent as strings.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_PREFERENCE_CATEGORYID, categoryid);
        values.put(KEY_PREFERENCE_LONGITUDE, Longitude);
        values.put(KEY_PREFERENCE_LATITUDE, Latitude);
        values.put(KEY_PREFERENCE_COUNT, count);
        values.put(KEY_PREFERENCE_PAGE, page);
        return HttpClientUtil.doGet("http://shop.example/category.findEnterpriseAndCoupon", values);
    }

    /**
     * 商家详情
     * @param enterpriseid
     * @param Longitude
     * @param Latitude
     * @return
     */
    public static ResponBean cscPreferenceBusinessInfo(String enterpriseid, String Longitude, String Latitude) {
        // Same preference location keys as the list call, plus KEY_USECLIENT fixed to "ANDROID".
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_PREFERENCE_ENTERPRISEID, enterpriseid);
        values.put(KEY_PREFERENCE_LONGITUDE, Longitude);
        values.put(KEY_PREFERENCE_LATITUDE, Latitude);
        values.put(KEY_USECLIENT, "ANDROID");
        return HttpClientUtil.doGet("http://shop.example/category.findEnterpriseDetail", values);
    }

    /**
     * 优惠券详情
     * @param couponid
     * @return
     */
    public static ResponBean cscPreferenceProductInfo(String couponid) {
        // Coupon detail by id under KEY_PREFERENCE_COUPONID, again with the fixed client tag.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_PREFERENCE_COUPONID, couponid);
        values.put(KEY_USECLIENT, "ANDROID");
        return HttpClientUtil.doGet("http://shop.example/category.findByCouponDetail", values);
    }

    /**
     * 我要购买
     * @param productId
     * @param userId
     * @param userMobile
     * @param userEmail
     * @param buyCount
     * @param remark
     * @return
     */
    public static ResponBean cscOrderCreate(String productId, String userId, String userMobile, String userEmail, String buyCount, String remark) {
        // Order creation sends six caller values plus KEY_CLIENT set to "ANDROID". buyCount is a
        // String, so no range check happens before sending.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_PRODUCTID, productId);
        values.put(KEY_USERID, userId);
        values.put(KEY_USERMOBILE, userMobile);
        values.put(KEY_USEREMAIL, userEmail);
        values.put(KEY_BUYCOUNT, buyCount);
        values.put(KEY_REMARK, remark);
        values.put(KEY_CLIENT, "ANDROID");
        return HttpClientUtil.doGet("http://shop.example//goodsBuy/saveOrder", values);
    }

    /**
     * 获取支付地址
     * @param memberId
     * @param orderId
     * @param payType
     * @return
     */
    public static ResponBean cscOrderCreateUrl(String memberId, String orderId, String payType) {
        // Needs the order id that an order-creation response carried. Nothing here links the two
        // calls, so the caller must pass that id in.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_MEMBERID, memberId);
        values.put(KEY_ORDERID, orderId);
        values.put(KEY_PAYTYPE, payType);
        values.put(KEY_CLIENT, "ANDROID");
        return HttpClientUtil.doGet("http://shop.example//goodsBuy/payOrder", values);
    }

    /**
     * 验证支付
     * @param memberId
     * @param orderId
     * @return
     */
    public static ResponBean cscOrderValidatePay(String memberId, String orderId) {
        // Sends the same member and order pair and client tag as cscOrderCreateUrl, to a separate
        // endpoint.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_MEMBERID, memberId);
        values.put(KEY_ORDERID, orderId);
        values.put(KEY_CLIENT, "ANDROID");
        return HttpClientUtil.doGet("http://shop.example//goodsBuy/addOrderPaymoney", values);
    }

    /**
     * 获取订单详情
     * @param memberId
     * @param orderId
     * @return
     */
    public static ResponBean cscOrderDetail(String memberId, String orderId) {
        // Order detail sends no client tag, unlike the goodsBuy calls above.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_MEMBERID, memberId);
        values.put(KEY_ORDERID, orderId);
        return HttpClientUtil.doGet("http://shop.example/order/detail", values);
    }

    /**
     * Adds KEY_FROM with the fixed literal "G" on every call. Paging uses page and limit strings.
     */
    public static ResponBean cscOrderList(String memberId, String type, String page, String limit) {
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_MEMBERID, memberId);
        values.put(KEY_TYPE, type);
        values.put(KEY_FROM, "G");
        values.put(KEY_PAGE, page);
        values.put(KEY_LIMIT, limit);
        return HttpClientUtil.doGet("http://shop.example/order/list", values);
    }

    /**
     * 申请退款
     * @param memberId
     * @param orderId
     * @param refundWay
     * @param reason
     * @param account
     * @return
     */
    public static ResponBean cscOrderApplyRefund(String memberId, String orderId, String refundWay, String reason, String account) {
        // refundWay, reason and account go out as given. Any validation of the refund account is
        // left to the server.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_MEMBERID, memberId);
        values.put(KEY_ORDERID, orderId);
        values.put(KEY_REFUNDWAY, refundWay);
        values.put(KEY_REASON, reason);
        values.put(KEY_ACCOUNT, account);
        return HttpClientUtil.doGet("http://shop.example/order/applyrefund", values);
    }
    
    /**
     * 获取退款详情
     * @param memberId
     * @param orderId
     * @return
     */
    public static ResponBean cscOrderRefundOrder(String memberId, String orderId) {
        // Sends the same member and order key pair as cscOrderDetail.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_MEMBERID, memberId);
        values.put(KEY_ORDERID, orderId);
        return HttpClientUtil.doGet("http://shop.example/order/refundorder", values);
    }

    /**
     * 手机注册
     * @param phone 手机号
     */
    public static ResponBean cscPhoneResister(String phone, String code, String dest, String verificationCode) {
        // Phone registration sends the same four keys as cscPhoneModifyPwd, to a different path.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_PHONE, phone);
        values.put(KEY_CODE, code);
        values.put(KEY_DEST, dest);
        values.put(KEY_VERIFICATIONCODE, verificationCode);
        return HttpClientUtil.doGet("http://192.168.0.142:8083/member-app/phoneResister", values);
    }

    /**
     * 手机绑定
     * @param phone 手机号
     */
    public static ResponBean cscPhoneBiund(String memberId,String phone, String code, String verificationCode,String time) {
        // Unlike cscUpdateUserPhoneBind, adds KEY_TIME with the caller's string. Its format is not
        // checked here.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_MEMBERID,memberId);
        values.put(KEY_PHONE, phone);
        values.put(KEY_CODE, code);
        values.put(KEY_TIME,time);
        values.put(KEY_VERIFICATIONCODE, verificationCode);
        return HttpClientUtil.doGet("http://192.168.0.142:8083/member-app/phonebind", values);
    }

    /**
     * 修改密码
     * @param phone 手机号
     */
    public static ResponBean cscPhoneModifyPwd(String phone, String code, String verificationCode, String dest) {
        // The put order differs from the parameter order (dest before verificationCode), which has
        // no effect in a HashMap.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_PHONE, phone);
        values.put(KEY_CODE, code);
        values.put(KEY_DEST, dest);
        values.put(KEY_VERIFICATIONCODE, verificationCode);
        return HttpClientUtil.doGet("http://192.168.0.142:8083/member-app/phoneModifyPwd", values);
    }

    /**
     * 获取手机号验证码
     * @param phone 手机号
     * @param group 手机验证码类型：1：验证当前用户系统手机是否被用过 2：用户ID验证原始手机；
     *                            3：用户ID验证新手机；4：交易ID验证手机；
     *                            5：交易ID验证登录用户ID的手机；6：其他
     * @param ip
     */
    public static ResponBean cscGetPhonecode(String phone, String group, String ip) {
        // group is one of the documented codes 1–6 as a string. The ip argument is passed on
        // unchanged.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_PHONE, phone);
        values.put(KEY_GROUP, group);
        values.put(KEY_IP, ip);
        return HttpClientUtil.doGet("http://192.168.0.142:8083/member-app/getPhonecode", values);
    }

    /**
     * 验证手机号是否被占用
     * @param phone 手机号
     */
    public static ResponBean cscCheckPhone(String phone) {
        // Phone-in-use check goes to center-app, the same service as login, not member-app.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_PHONE, phone);
        return HttpClientUtil.doGet("http://192.168.0.142:8086/center-app/checkPhone", values);
    }

    /**
     * 免登陆
     * @param phone
     * @param code
     * @param verificationCode
     * @return
     */
    public static ResponBean cscAutoLogin(String phone, String code, String verificationCode) {
        // Passwordless login sends the phone plus the code trio used by the other verification
        // flows.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_PHONE, phone);
        values.put(KEY_CODE, code);
        values.put(KEY_VERIFICATIONCODE, verificationCode);
        return HttpClientUtil.doGet("http://192.168.0.142:8083/member-app/autoLogin", values);
    }

    /**
     * 根据二维码获取优惠信息
     * @param couponId
     * @param clientType
     * @return
     */
    public static ResponBean cscQRCodeCouponBusinessCategory(String couponId, String clientType) {
        // Literal keys rename the arguments: couponId is sent as QRCode and clientType as
        // useClient.
        Map<String, Object> values = new HashMap<>();
        values.put("QRCode", couponId);
        values.put("useClient", clientType);
        return HttpClientUtil.doGet("http://shop.example/coupon/findByQRCode", values);
    }

    /**
     * 根据楼层ID获取楼层下的所有区域
     * @param floorId
     * @return
     */
    public static ResponBean cscGetAreas(String floorId) {
        // floorId is the only parameter and is sent as given.
        Map<String, Object> values = new HashMap<>();
        values.put("floorId", floorId);
        return HttpClientUtil.doGet("http://shop.example/venue/floor/areas", values);
    }

    /**
     * 查询商户分类
     * @param isHome
     * @return
     */
    public static ResponBean cscCategoryEnterpriseCategory(String isHome) {
        // The overload with isHome. Same endpoint as the no-argument version, plus isHome and a
        // fixed "ANDROID" under KEY_USECLIENT.
        Map<String, Object> values = new HashMap<>();
        values.put("isHome", isHome);
        values.put(KEY_USECLIENT, "ANDROID");
        return HttpClientUtil.doGet("http://shop.example/category/enterpriseCategory", values);
    }

    /**
     * 特色专业市场列表
     * @param limit
     * @param offset
     * @return
     */
    public static ResponBean cscSpecialtyMarketList(String limit, String offset) {
        // Parameters come in (limit, offset) order, the reverse of cscEvent(offset, limit).
        // Swapped arguments compile silently because both are Strings.
        Map<String, Object> values = new HashMap<>();
        values.put(KEY_CITYID, CITYID + "");
        values.put(KEY_LIMIT, limit);
        values.put(KEY_OFFSET, offset);
        return HttpClientUtil.doGet("http://shop.example/specialtyMarket/list", values);
    }

    /**
     * 获取店铺信息
     * @param qrcode 店铺url
     * @return
     */
    public static ResponBean cscQRCodeShopInfo(String qrcode) {
        // The qrcode argument is sent under the key shopUrl.
        Map<String, Object> values = new HashMap<>();
        values.put("shopUrl", qrcode);
        return HttpClientUtil.doGet("http://shop.example/shop/memberId",values);
    }

    /**
     * 获取产品信息
     * @param shopUrl
     * @param productId
     * @param status 产品状态(审核通过状态mainStatus=2)，我要留言传入 mainStatus =-5
     * @return
     */
    public static ResponBean cscQRCodeProductInfo(String shopUrl, String productId, String status) {
        // status follows the documented values, for example "2" for approved. It goes out under
        // KEY_STATUS next to literal keys.
        Map<String, Object> values = new HashMap<>();
        values.put("shopUrl", shopUrl);
        values.put("productId", productId);
        values.put(KEY_STATUS, status);
        return HttpClientUtil.doGet("http://shop.example/product/single",values);
    }

    /**
     * 我的询单
     * @param memberId
     * @param page
     * @param count
     * @return
     */
    public static ResponBean cscReceiveInquiry(String memberId, int page, int count) {
        // page and count are ints, boxed to Integer in the map.
        Map<String, Object> values = new HashMap<>();
        values.put("memberId", memberId);
        values.put("page", page);
        values.put("count", count);
        return HttpClientUtil.doGet("http://shop.example/inquiry.quotationMappingList",values);
    }

    /**
     * 我发出的报价
     * @param memberId
     * @param page
     * @param count
     * @return
     */
    public static ResponBean cscSendInquiry(String memberId, int page, int count) {
        // Same three keys as cscReceiveInquiry, but sent to the sent-inquiry endpoint.
        Map<String, Object> values = new HashMap<>();
        values.put("memberId", memberId);
        values.put("page", page);
        values.put("count", count);
        return HttpClientUtil.doGet("http://shop.example/inquiry.sendInquiryList",values);
    }

    /**
     * 我的询单详情
     * @param inquiryid
     * @param memberId
     * @param mappingId
     * @return
     */
    public static ResponBean cscInquiryDetail(String inquiryid, String memberId, String mappingId) {
        // All three keys are literals, and inquiryid is lowercase while inquiryId is camel-case in
        // the message calls.
        Map<String, Object> values = new HashMap<>();
        values.put("inquiryid", inquiryid);
        values.put("memberId", memberId);
        values.put("mappingId", mappingId);
        return HttpClientUtil.doGet("http://shop.example/inquiry.findByInquiryDetail",values);
    }

    /**
     * 留言之前发布一条信息
     * @param memberId
     * @param inquiryId
     * @param message
     * @param messageType
     * @return
     */
    public static ResponBean cscLeaveMessage(String memberId, String inquiryId, String message, String messageType) {
        // Posts to insertQuoteMessage. cscOffer uses the same endpoint with extra price fields.
        Map<String, Object> values = new HashMap<>();
        values.put("memberId", memberId);
        values.put("inquiryId", inquiryId);
        values.put("message", message);
        values.put("messageType", messageType);
        return HttpClientUtil.doGet("http://shop.example/inquiry.insertQuoteMessage",values);
    }

    /**
     * 必须要在上传一条信息之后才能进行回复
     * @param memberId
     * @param inquiryId
     * @param message
     * @return
     */
    public static ResponBean cscLeaveMsgWithBuyer(String memberId, String inquiryId, String message) {
        // Nothing in this class tracks whether a message was already posted. Each call is
        // independent, so any ordering must come from the caller.
        Map<String, Object> values = new HashMap<>();
        values.put("memberId", memberId);
        values.put("inquiryId", inquiryId);
        values.put("message", message);
        return HttpClientUtil.doGet("http://shop.example/inquiry.insertQuoteReplay", values);
    }

    /**
     * Same endpoint as cscLeaveMessage, with extra quote fields. revenue is an int and is boxed,
     * while the price fields stay Strings.
     */
    public static ResponBean cscOffer(String memberId, String inquiryId, String imgUrl, String productNum, String productPrice, String freightPrice, String otherPrice, int revenue, String instruction, String messageType) {
        Map<String, Object> values = new HashMap<>();
        values.put("memberId", memberId);
        values.put("inquiryId", inquiryId);
        values.put("imgUrl", imgUrl);
        values.put("productNum", productNum);
        values.put("productPrice", productPrice);
        values.put("freightPrice", freightPrice);
        values.put("otherPrice", otherPrice);
        values.put("revenue", revenue);
        values.put("instruction", instruction);
        values.put("messageType", messageType);

        // The ten-entry map is sent in one request, and the bean is returned unchanged.
        return HttpClientUtil.doGet("http://shop.example/inquiry.insertQuoteMessage",values);
    }

    /**
     * 搜索店铺
     * @param keyword
     * @param pageNo
     * @param pageSize
     * @param city
     * @return
     */
    public static ResponBean cscSearchCompany(String keyword, int pageNo, int pageSize, String city) {
        // Shop search takes int paging and city under literal keys.
        Map<String, Object> values = new HashMap<>();
        values.put("keyWord", keyword);
        values.put("pageNo", pageNo);
        values.put("pageSize", pageSize);
        values.put("city", city);
        return HttpClientUtil.doGet("http://shop.example/search/shops",values);
    }

    /**
     * An overload chosen by argument types. For example, cscSearchProduct("tea", 1, 20, "x") lands
     * here on findProduct, while five String arguments select the earlier overload.
     */
    public static ResponBean cscSearchProduct(String keyword, int pageNo, int pageSize, String city) {
        Map<String, Object> values = new HashMap<>();
        values.put("keyWord", keyword);
        values.put("pageNo", pageNo);
        values.put("pageSize", pageSize);
        values.put("city", city);
        return HttpClientUtil.doGet("http://shop.example/search.findProduct",values);
    }

    /**
     * 获取一级分类
     */
    public static ResponBean cscLevelOneCategory() {
        // Passes null instead of a map. How a null map is handled is up to doGet.
        return HttpClientUtil.doGet("http://shop.example/productRelease.findLevelOneCategory", null);
    }

    /**
     * 获取其他级别分类
     * @param categoryNo
     * @return
     */
    public static ResponBean cscLevelOtherCategory(String categoryNo) {
        // Sub-categories are fetched by categoryNo.
        Map<String,Object> value = new HashMap<>();
        value.put("categoryNo",categoryNo);
        return HttpClientUtil.doGet("http://shop.example/productRelease.findLevelOtherCategory", value);
    }

    /**
     * 获取自定义分类
     * @param memberId
     * @return
     */
    public static ResponBean cscGetShopCategory(String memberId) {
        // Returns all custom categories for the member.
        Map<String,Object> value = new HashMap<>();
        value.put("memberId",memberId);
        return HttpClientUtil.doGet("http://shop.example/productRelease.getAllCustomCategorys",value);
    }

    /**
     * 获取自定义的一级分类
     * @param memberId
     * @return
     */
    public static ResponBean cscGetRootShopCategory(String memberId) {
        // Same key as cscGetShopCategory, but the endpoint returns only the root custom category.
        Map<String,Object> value = new HashMap<>();
        value.put("memberId",memberId);
        return HttpClientUtil.doGet("http://shop.example/productRelease.getRootCustomCategory",value);
    }

    /**
     * 添加自定义分类
     * @param categoryname
     * @param memberid
     * @param parentid
     * @return
     */
    public static ResponBean cscAddShopCategory(String categoryname, String memberid, String parentid) {
        Map<String,Object> value = new HashMap<>();
        value.put("categoryname",categoryname);
        value.put("memberid",memberid);
        // Here a null parentid leaves the key out entirely, whereas elsewhere nulls are stored as
        // values. An empty string is still sent.
        if (parentid != null) {
            value.put("parentid",parentid);
        }
        return HttpClientUtil.doGet("http://shop.example/productRelease.saveCustomCategory",value);
    }

    /**
     * 删除自定义分类
     * @param categoryid
     * @param memberId
     * @return
     */
    public static ResponBean cscDeleteShopCategory(String categoryid, String memberId) {
        // Key casing is mixed: categoryid is lowercase and memberId is camel-case.
        Map<String,Object> value = new HashMap<>();
        value.put("categoryid",categoryid);
        value.put("memberId",memberId);
        return HttpClientUtil.doGet("http://shop.example/productRelease.deleteCustomCategory",value);
    }

    /**
     * 获取单位
     * @return
     */
    public static ResponBean cscGetUnit() {
        // Also passes null rather than an empty map.
        return HttpClientUtil.doGet("http://shop.example/productRelease.getuntis",null);
    }

    /**
     * 获取品牌
     * @param categoryid
     * @return
     */
    public static ResponBean cscBrandProperty(String categoryid) {
        Map<String,Object> value = new HashMap<>();
        // The categoryid parameter is sent under the key categoryNo.
        value.put("categoryNo",categoryid);
        return HttpClientUtil.doGet("http://shop.example/productRelease.selectBrandPropertyList",value);
    }

    /**
     * 获取产品属性
     * @param categoryid
     * @return
     */
    public static ResponBean cscProductAttribute(String categoryid) {
        Map<String,Object> value = new HashMap<>();
        // Unlike cscBrandProperty, the same kind of id is sent under the key categoryid.
        value.put("categoryid",categoryid);
        return HttpClientUtil.doGet("http://shop.example/productRelease.findOrderCategoryProperty",value);
    }

    /**
     * 我的询单未读消息
     * @param memberId
     * @return
     */
    public static ResponBean cscUnreadNum(String memberId) {
        // Unread count for received inquiries. The count is read from the returned bean.
        Map<String,Object> value = new HashMap<>();
        value.put("memberId",memberId);
        return HttpClientUtil.doGet("http://shop.example/inquiry.countQuotationUnreadNum",value);

    }

    /**
     * 我发出的报价未读消息
     * @param memberId
     * @return
     */
    public static ResponBean cscUnreadNumOfSend(String memberId) {
        // Unread count for sent quotes. It has the same shape as cscUnreadNum but uses a different
        // endpoint.
        Map<String,Object> value = new HashMap<>();
        value.put("memberId",memberId);
        return HttpClientUtil.doGet("http://shop.example/inquiry.countUnReadMsgByMemberId",value);

    }

    /**
     * 发布产品
     * @param memberid
     * @param pic1
     * @param pic2
     * @param pic3
     * @param pic4
     * @param title
     * @param content
     * @param isTrade
     * @param units
     * @param supplymode
     * @param supplyRatio
     * @param speak
     * @param price
     * @param prices
     * @param supplyquantity
     * @param isOfferSample
     * @param count
     * @param freight
     * @param priceS
     * @param productName
     * @param brand_producer
     * @param productNumber
     * @param catid
     * @param catpath
     * @param productPropertys
     * @param color
     * @param size
     * @param productCusPropertys
     * @param scateid
     * @return
     */
    public static ResponBean cscReleaseProduct(String memberid, String pic1, String pic2, String pic3, String pic4, String title, String content, String isTrade, String units, String supplymode, String supplyRatio, String speak, String price, String prices, String supplyquantity, String isOfferSample, String count, String freight, String priceS, String productName, String brand_producer, String productNumber, String catid, String catpath, String productPropertys, String color, String size, String productCusPropertys, String scateid) {
        // All 29 parameters are Strings, each stored under a key spelled like the parameter.
        // Arguments shifted by one position compile silently and reach the server under the wrong
        // names.
        Map<String,Object> value = new HashMap<>();
        value.put("memberid",memberid);
        value.put("pic1",pic1);
        value.put("pic2",pic2);
        value.put("pic3",pic3);
        value.put("pic4",pic4);
        value.put("title",title);
        value.put("content",content);
        value.put("isTrade",isTrade);
        value.put("units",units);
        value.put("supplymode",supplymode);
        value.put("supplyRatio",supplyRatio);
        value.put("speak",speak);
        value.put("price",price);
        value.put("prices",prices);
        value.put("supplyquantity",supplyquantity);
        value.put("isOfferSample",isOfferSample);
        value.put("count",count);
        value.put("freight",freight);
        value.put("priceS",priceS);
        value.put("productName",productName);
        value.put("brand_producer",brand_producer);
        value.put("productNumber",productNumber);
        value.put("catid",catid);
        value.put("catpath",catpath);
        value.put("productPropertys",productPropertys);
        value.put("color",color);
        value.put("size",size);
        value.put("productCusPropertys",productCusPropertys);
        value.put("scateid",scateid);

        // The whole product form goes out in a single doGet call.
        return HttpClientUtil.doGet("http://shop.example/productRelease.insertProduct",value);
    }

    /**
     * 获取产品详情
     * @param productId
     * @return
     */
    public static ResponBean cscGetProductDetail(String productId){
        // Product detail is fetched by productId alone under a literal key.
        Map<String,Object> value = new HashMap<>();
        value.put("productId",productId);
        return HttpClientUtil.doGet("http://shop.example/product.details",value);

    }
}
