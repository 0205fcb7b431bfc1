/*
 * Wraps the app's server endpoints as static calls. Most methods copy their arguments into a new
 * HashMap under request keys, pass that map and a fixed endpoint URL to HttpClientUtil.dopost, and
 * return its ResponBean unchanged. Key names come either from constants inherited from ConstValue
 * or from string literals written inline, and both styles appear side by side. The three upload
 * methods work differently: they split text fields and files into two maps and return the String
 * that HttpClientUtil.post gives back. The class keeps no fields, so calls share no state.
 */
package com.velnotec.http;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods; extending ConstValue lets the bodies use its KEY_ constants without
 * qualifying them. Apart from the two checks in cscPostEnterpriseMsg, nothing is validated here:
 * empty or null arguments go into the map as they are, because HashMap accepts null values, and
 * the server decides what it accepts.
 */
public class ClientPost extends ConstValue {
    /**
     * 根据邮箱获取验证码
     * @return 返回参数为Object
     */
    public static ResponBean cscGetCode(String email, String phone, String grouptype, String ip) {
        // All four arguments are sent together. Nothing here chooses between email and phone, so
        // passing one of them empty or null still puts that key in the map, with an empty or null
        // value.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_EMAIL, email);
        params.put(KEY_PHONE, phone);
        params.put(KEY_GROUP, grouptype);
        params.put(KEY_IP, ip);
        return HttpClientUtil.dopost("http://192.168.0.142:8083/member-app/member/getCode", params);
    }

    /**
     * 参数：code 验证码，dest 验证码类型，verificationCode 验证码
     * 返回参数为Object
     */
    public static ResponBean cscCheckedCode(String code, String dest, String verificationCode) {
        // Sends the code, its destination type and the verification code in one map. The outcome
        // of the check is only what the server reports in the ResponBean; this method neither
        // reads nor keeps it.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_CODE, code);
        params.put(KEY_DEST, dest);
        params.put(KEY_VERIFICATIONCODE, verificationCode);
        return HttpClientUtil.dopost("http://192.168.0.142:8083/member-app/member/checkCode", params);
    }

    /**
     * 用户注册或修改密码
     * 参数：
     * 注册接口：memberName 邮箱，password 密码，repassword 确认密码，phone 手机号 ，email 邮箱，code 验证码，verificationCode 注册的验证码 ，dest 验证码类型：email或phone，registerType nextreg是第一版注册接口reg是第二版注册
     * 修改密码：name 账号名，password 密码，repassword 确认密码，code 获取到的验证码，verificationCode 验证码，dest 验证码类型：email或phone，registerType 值为:updPwd
     * 返回参数为Object
     */
    public static ResponBean cscUserRegist(String memberName, String password, String repassword, String phone, String email, String code, String verificationCode, String dest, String registerType) {
        // Nine fields go out in one map, and registerType selects the server-side action, so one
        // call serves both sign-up and password change. For a password change the memberName
        // argument carries the account name, since there is no separate parameter for it. Fields
        // that do not apply to the chosen action are still put, as null or empty.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_MEMBERNAME, memberName);
        params.put(KEY_PASSWORD, password);
        params.put(KEY_REPASSWORD, repassword);
        params.put(KEY_PHONE, phone);
        params.put(KEY_EMAIL, email);
        params.put(KEY_CODE, code);
        params.put(KEY_VERIFICATIONCODE, verificationCode);
        params.put(KEY_DEST, dest);
        params.put(KEY_REGISTERTYPE, registerType);
        return HttpClientUtil.dopost("http://192.168.0.142:8083/member-app/member/checkCode", params);
    }

    /*
    * 金算盘登录接口
    * 参数name:手机号、邮箱、商城账号或者ERP账号  password：密码  deviceId：设备标识
    *
    * */
    public static ResponBean cscUserLoginNew(String loginName, String password, String deviceToken) {
        // Sends the login name, password and device token, plus a fixed app-name value the caller
        // cannot change. loginName may be a phone, email or account name, and no format check
        // happens here.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_NAME, loginName);
        params.put(KEY_PASSWORD, password);
        params.put(KEY_DEVICEID, deviceToken);
        params.put(KEY_APPNAME, "GUANG-APP");
        return HttpClientUtil.dopost("http://mall.example/member/login", params);
    }

    /**
     * 提交用户的clientid用于android个推
     */
    public static ResponBean cscBindDivice(String clientId, String memberId, String deviceToken) {
        // Registers the push client id for this member and device, with deviceType fixed to
        // ANDROID. cscUnbindDivice builds the same map, so a key added here should be added there
        // too to keep the pair matching.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("clientId", clientId);
        params.put(KEY_MEMBERID, memberId);
        params.put("deviceType", "ANDROID");
        params.put(KEY_DEVICEID, deviceToken);
        return HttpClientUtil.dopost("http://mall.example/device/save", params);
    }

    /**
     * Mirror of cscBindDivice: the same four keys and values, posted to the unbind path instead of
     * the save path.
     */
    public static ResponBean cscUnbindDivice(String clientId, String memberId, String deviceToken) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("clientId", clientId);
        params.put(KEY_MEMBERID, memberId);
        params.put("deviceType", "ANDROID");
        params.put(KEY_DEVICEID, deviceToken);
        return HttpClientUtil.dopost("http://mall.example/device/unbind", params);
    }

    /**
     * 根据服务器端的sessionId获取用户信息
     */
    public static ResponBean cscLoginWithToken(String token, String deviceToken) {
        // Puts the server-issued token under the literal key token, together with the same fixed
        // app-name value that the other login calls send.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        params.put(KEY_APPNAME, "GUANG-APP");
        return HttpClientUtil.dopost("http://mall.example/member/tokenlogin", params);
    }

    /**
     * 获取短信验证码
     */
    public static ResponBean cscGetMsgCode(String phone) {
        // The phone number is the only field, and it goes under a literal key rather than a
        // ConstValue constant.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phone);
        return HttpClientUtil.dopost("http://mall.example/enterpriseShop/getSmsValidCode", params);
    }

    /**
     * 短信验证码或者手机号加密密码登录接口
     */
    public static ResponBean cscLoginWithCode(String phone, String code, String codeId, String deviceId) {
        // Mixes literal keys for phone, code and codeId with constants for the app name and device
        // id. The code and codeId pair is passed through unchanged, and cscBindPhone sends the
        // same pair under the same literal names.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("codeId", codeId);
        params.put(KEY_APPNAME, "GUANG-APP");
        params.put(KEY_DEVICEID, deviceId);
        return HttpClientUtil.dopost("http://mall.example//member/codelogin", params);
    }

    /**
     * Text fields and files travel in separate maps because HttpClientUtil.post takes them as two
     * arguments. The file goes under the field name Filedata, and the returned String is passed
     * back unparsed, unlike the ResponBean methods.
     */
    public static String cscUploadImage(String type, File fileData) {// type头像：USER_ICON，简介图片：RECOMMEND_IMG
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        Map<String, File> files = new HashMap<String, File>();
        files.put("Filedata", fileData);
        return HttpClientUtil.post("http://192.168.0.125/upload", params, files);
    }

    /**
     * Besides the product type, three fields are fixed here: an empty company name, an empty
     * company URL and the string 0 for the watermark strategy. A caller cannot change them without
     * editing this method. The file uses the same Filedata field as the other uploads.
     */
    public static String cscUploadProductImage(File fileData) {// 产品发布图片上传
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "product");
        params.put("companyName", "");
        params.put("companyUrl", "");
        params.put("companyNameWatermarkStrategy", "0");
        Map<String, File> files = new HashMap<String, File>();
        files.put("Filedata", fileData);
        return HttpClientUtil.post("http://192.168.0.125/product/upload", params, files);
    }

    /**
     * Same shape as cscUploadImage, with the type fixed to memberCompanyLogo and posted to the
     * same upload path; only the type value differs.
     */
    public static String cscUpLoadEnterpriseLogo(File fileData) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "memberCompanyLogo");
        Map<String, File> files = new HashMap<String, File>();
        files.put("Filedata", fileData);
        return HttpClientUtil.post("http://192.168.0.125/upload", params, files);
    }

    /**
     * cscUserLogin用户登录接口
     * 参数：name 用户名，password 密码
     * 返回参数为Object
     */
    public static ResponBean cscUserLogin(String name, String password) {
        // Plain name-and-password login sent to a different host from cscUserLoginNew, without the
        // device id or app name that call adds.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_NAME, name);
        params.put(KEY_PASSWORD, password);
        return HttpClientUtil.dopost("http://192.168.0.142:8086/center-app/imlogin", params);
    }

    /**
     * cscSearchProduct产品搜索
     * 参数：keyWord 搜索关键字，categoryId 产品分类ID，twoCategoryId 搜索分类ID，pageNo 页码：默认0 ，pageSize 每页显示个数：默认40，order 排序
     * desc 排序(value:desc,asc)，province 省份，city 城市
     * 返回参数：List<Object> 数据类型为：商品ID：pid;产品编号：pno;产品名称：pn;材质：m;产品价格：mp;单位：u;产品所属分类：u;搜索子分类：ct;搜索主分类：cti;
     * 产品所属分类ID：cti;搜索主分类ID：cti;图片：pi;供应产品所属公司：c;是否为广交会商品：gi
     */
    public static ResponBean cscSearchProduct(String keyWord, String categoryId, String twoCategoryId, String pageNo, String pageSize, String order, String desc, String province, String city) {
        // All nine arguments are copied without change. The defaults named in the Javadoc, such as
        // page 0 and size 40, are not filled in here, so a null argument is stored as a null
        // value, and how that is sent is left to HttpClientUtil.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_KEYWORD, keyWord);
        params.put(KEY_CATEGORYID, categoryId);
        params.put(KEY_TWOCATEGORYID, twoCategoryId);
        params.put(KEY_PAGENO, pageNo);
        params.put(KEY_PAGESIZE, pageSize);
        params.put(KEY_ORDER, order);
        params.put(KEY_DESC, desc);
        params.put(KEY_PROVINCE, province);
        params.put(KEY_CITY, city);
        return HttpClientUtil.dopost("http://mall.example/search/product", params);
    }

    /**
     * cscGetProduct获得商品
     * 参数：categoryNO 产品所属分类ID，pageIndex 页码：默认1，num 数据条数:默认40，city 所在城市：
     * orderField 排序条件（默认为综合排序,priceasc 价格由高到底,pricedesc 价格由低到高），orderSort 排序:满足orderField
     * 的条件下,综合排序时不可用，priceasc/pricedesc时（默认为asc升序desc降序）
     * 返回参数：List<Object> 数据类型为：商品ID：id;产品编号：v;产品名称：n;材质：m;产品价格：mp;单位：u、;所属公司ID：mi;所属公司ID：c;是否广博会商品：g
     * 图片：i;产品分类：cn
     */
    public static ResponBean cscGetProduct(String categoryNO, String pageIndex, String num, String orderField, String city, String orderSort) {
        // Paging here uses the pageIndex and num keys rather than the pageNo and pageSize of
        // cscSearchProduct. The two product queries therefore cannot share one parameter set, even
        // though both return product lists.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_CATEGORYNO, categoryNO);
        params.put(KEY_PAGEINDEX, pageIndex);
        params.put(KEY_NUM, num);
        params.put(KEY_CITY, city);
        params.put(KEY_ORDERFIELD, orderField);
        params.put(KEY_ORDERSORT, orderSort);
        return HttpClientUtil.dopost("http://mall.example/category.product", params);
    }

    /**
     * cscProductInfo获得商品信息
     * 参数：productid 产品ID，memberId 用户ID，status 状态(值为:detail)
     * 返回参数为Object
     */
    public static ResponBean cscProductInfo(String productid, String memberId, String status) {
        // Three keys; status is passed through as given, and the Javadoc lists detail as its
        // value.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_PRODUCTID, productid);
        params.put(KEY_MEMBERID, memberId);
        params.put(KEY_STATUS, status);
        return HttpClientUtil.dopost("http://mall.example/product.single", params);

    }

    /**
     * cscGetAllTradeCategories获得所有商品分类
     * 返回参数：Object里面的数据Object数组中树形结构json数据
     */
    public static ResponBean cscGetAllTradeCategories() {
        // Takes no arguments but still passes an empty map, so dopost always gets a map object
        // rather than null; the other no-argument lookups follow the same pattern.
        Map<String, Object> params = new HashMap<String, Object>();
        return HttpClientUtil.dopost("http://mall.example/category.productCategoryTree", params);
    }

    /**
     * 收藏
     * 参数：collectId 收藏的ID值(products,enterprises,coupons) title 标题 trades 行业分类 price 状态价格 speak 描述 pic 图片地址 type 类型为products:产品 ,enterprises:供应商 ,coupons:优惠券
     * submain 所属企业 status 收藏状态(0:取消,1:收藏) userId 用户ID
     * 返回参数为Object
     */
    public static ResponBean cscCollect(String collectId, String title, String trades, String price, String speak, String pic, String type, String submain, String status, String userId) {
        // Ten fields describe the saved item. status makes the server add or remove it (1 or 0 per
        // the Javadoc), so one method serves both directions. The item id goes under the
        // collect-id key, the same key that cscFindFavoriteId sends.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_COLLECTID, collectId);
        params.put(KEY_TITLE, title);
        params.put(KEY_TRADES, trades);
        params.put(KEY_PRICE, price);
        params.put(KEY_SPEAK, speak);
        params.put(KEY_PIC, pic);
        params.put(KEY_TYPE, type);
        params.put(KEY_SUBMAIN, submain);
        params.put(KEY_STATUS, status);
        params.put(KEY_USERID, userId);
        return HttpClientUtil.dopost("http://192.168.0.142:8083/member-app/collect", params);
    }

    /**
     * 获取指定收藏分类的收藏列表
     * 参数：catid	分类id
     * start	偏移量开始时间
     * pageCount 每页显示的数
     * 返回参数：object对象的集合
     */
    public static ResponBean cscFavoriteList(String catid, String start, String pageCount, String userId, String type) {
        // Paging is offset-based, using start and pageCount rather than a page number; the coupon,
        // inquiry, map and enterprise list calls below use the same two keys.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_CATID, catid);
        params.put(KEY_START, start);
        params.put(KEY_PAGECOUNT, pageCount);
        params.put(KEY_USERID, userId);
        params.put(KEY_TYPE, type);
        return HttpClientUtil.dopost("http://mall.example/favorite/list", params);
    }

    /**
     * 将对应的产品、供应商、优惠券从收藏夹中取消掉
     * 参数：ids 收藏ID列表，userId 用户ID
     * 返回参数：Object对象
     */
    public static ResponBean cscDeleteFavorites(ArrayList<String> ids, String userId) {
        // joinIds turns the list into one String before the map is built, so the server gets a
        // single favorite-ids value rather than a list.
        String favoriteIds = joinIds(ids);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_USERID, userId);
        params.put(KEY_FAVORITEIDS, favoriteIds);
        return HttpClientUtil.dopost("http://192.168.0.142:8083/member-app/deleteFavorites", params);
    }

    /**
     * 获取所有企业在APP中定位的所有城市列表，
     */
    public static ResponBean cscgetCityList() {
        // No arguments, so an empty map is sent, like the other lookups in this class that take no
        // arguments.
        Map<String, Object> params = new HashMap<String, Object>();
        return HttpClientUtil.dopost("http://192.168.0.142:8083/member-app/imcompany/cityList", params);
    }

    /**
     * 我的优惠券
     * 参数：memberId 用户的id，start	偏移量开始时间，pageCount 每页显示的数
     * 返回参数：object对象的集合
     */
    public static ResponBean cscMyCoupon(String memberId, String start, String pageCount) {
        // Lists coupons held by the member, paged by the start offset and pageCount, with both
        // numbers passed as Strings.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_MEMBERID, memberId);
        params.put(KEY_START, start);
        params.put(KEY_PAGECOUNT, pageCount);
        return HttpClientUtil.dopost("http://mall.example/my.coupon", params);
    }

    /**
     * 我的优惠券详情
     * 参数：couponid 优惠卷的ID值
     * 返回参数：object对象
     */
    public static ResponBean cscMyCouponInfo(String couponid) {
        // Looks up one coupon by its id alone; no member id is sent, unlike
        // cscCouponFindMyIsExist.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_COUPONID, couponid);
        return HttpClientUtil.dopost("http://mall.example/my.single", params);
    }

    /**
     * 新增一条采购信息
     * inquiryName 询单名称，productId 产品ID，productName 产品名称，purchaseNumber 采购数量，
     * purchaseType	交货方式，
     * productCategory 产品分类，validdays 有效期，content 采购要求，imgUrl 上传图片（多张用逗号隔开），
     * categoryName 产品分类ID，phoneNumber 手机号码，memberId 用户名
     * 返回参数：object对象
     */
    public static ResponBean cscInsertInquiry(String inquiryName, String productId, String productName, String purchaseNumber, String purchaseType, String productCategory, String validdays, String content, String imgUrl, String categoryName, String phoneNumber, String memberId) {

        // The product id goes under KEY_PRODUCTID_INQUIRY, not the KEY_PRODUCTID used by
        // cscProductInfo, so keep the two apart when editing. The order of the put calls does not
        // matter, because HashMap keeps no order. imgUrl holds several URLs as one comma-separated
        // String that the caller builds.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_INQUIRYNAME, inquiryName);
        params.put(KEY_PRODUCTID_INQUIRY, productId);
        params.put(KEY_MEMBERID, memberId);
        params.put(KEY_PRODUCTNAME, productName);
        params.put(KEY_PURCHASENUMBER, purchaseNumber);
        params.put(KEY_PURCHASETYPE, purchaseType);
        params.put(KEY_PRODUCTCATEGORY, productCategory);
        params.put(KEY_VALIDDAYS, validdays);
        params.put(KEY_CONTENT, content);
        params.put(KEY_IMGURL, imgUrl);
        params.put(KEY_CATEGORYNAME, categoryName);
        params.put(KEY_PHONENUMBER, phoneNumber);
        return HttpClientUtil.dopost("http://mall.example/inquiry/insertInquiry", params);
    }

    /**
     * 查询采购信息列表
     * state 状态信息（1全部；2未回复；3未接受；4交易成功；5被关闭），memberid 会员ID，start 偏移量，pagecount 每页显示的数目
     * 返回参数：object对象的集合
     */
    public static ResponBean cscInquiryFindList(String state, String memberid, String start, String pagecount) {
        // state is one of the numeric codes in the Javadoc, passed as a String; nothing here
        // checks that it lies between 1 and 5.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_STATE, state);
        params.put(KEY_MEMBERID, memberid);
        params.put(KEY_START, start);
        params.put(KEY_PAGECOUNT, pagecount);
        return HttpClientUtil.dopost("http://mall.example/inquiry/findList", params);
    }

    /**
     * 查询一条采购信息详情
     * memberId 会员ID，id 采购信息ID
     * 返回参数：object对象的
     */
    public static ResponBean cscInquiryFindSingle(String memberId, String id) {
        // Sends the inquiry record id under KEY_ID together with the member id.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_MEMBERID, memberId);
        params.put(KEY_ID, id);
        return HttpClientUtil.dopost("http://mall.example/inquiry/findSingle", params);
    }


    /**
     * 查询4个优惠券主分类（吃、喝、玩、乐）
     */
    public static ResponBean cscCouponBusinessCategory() {
        // Empty-map request. The category ids it returns are the ones cscCouponFindCategoryCoupon
        // expects as categoryId.
        Map<String, Object> params = new HashMap<String, Object>();
        return HttpClientUtil.dopost("http://mall.example/coupon.businessCategory", params);


    }

    /**
     * 优惠券广告图
     * 参数：位置：TOP1, TOP2, ONE,TWO,TEHREE、用户端：or/gc
     * 返回参数：对象数组
     */
    public static ResponBean cscCouponFindAd(String location, String userClient) {
        // location and userClient are passed as given; the allowed values are the fixed sets
        // listed in the Javadoc, and none is checked here.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_LOCATION, location);
        params.put(KEY_USERCLIENT, userClient);
        return HttpClientUtil.dopost("http://mall.example/coupon.findAd", params);
    }

    /**
     * 查询优惠券推荐列表
     * 参数：位置：TOP, EIGHT, TWELVE
     * 返回参数： 对象数组
     */
    public static ResponBean cscCouponFindRecommend(String location) {
        // Uses the same location key as cscCouponFindAd but a different set of values, and sends
        // no client field.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_LOCATION, location);
        return HttpClientUtil.dopost("http://mall.example/coupon.findRecommend", params);
    }

    /**
     * 查询其余的优惠券列表
     * categoryId 查询的主分类ID（取上面的主分类ID）
     * start 偏移量
     * pageCount 每页显示的数目
     * 返回参数：list对象
     */
    public static ResponBean cscCouponFindCategoryCoupon(String categoryId, String start, String pageCount) {
        // categoryId is the main-category id from cscCouponBusinessCategory, paged by offset and
        // count.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_CATEGORYID, categoryId);
        params.put(KEY_START, start);
        params.put(KEY_PAGECOUNT, pageCount);
        return HttpClientUtil.dopost("http://mall.example/coupon.findCategoryCoupon", params);
    }

    /**
     * 根据优惠券的ID查询详情
     * 参数：couponId 优惠券ID,mobile 手机：MOBILE,用户端:HOST
     * 返回参数：对象
     */
    public static ResponBean cscCouponFindCouponSingle(String couponId, String mobile) {
        // mobile tells the server which kind of client is asking, as MOBILE or HOST, and is sent
        // without checking.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_COUPONID, couponId);
        params.put(KEY_MOBILE, mobile);
        return HttpClientUtil.dopost("http://mall.example/coupon.findCouponSingle", params);
    }

    /**
     * Ios查询的企业的详情
     * 参数：企业的ID：enterpriseId ，useClient 对应的名称：or
     * 返回参数：对象
     */
    public static ResponBean cscCouponFindEnterpriseSingle(String enterpriseId, String useClient) {
        // The key here is KEY_USECLIENT, while cscCouponFindAd uses KEY_USERCLIENT, so the two
        // endpoints take differently named fields even though the values look alike.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_ENTERPRISEID, enterpriseId);
        params.put(KEY_USECLIENT, useClient);
        return HttpClientUtil.dopost("http://mall.example/coupon.findEnterpriseSingle", params);
    }

    /**
     * 获取android和ios的版本信息功能
     * 参数：  值为：or
     * 返回参数：返回对象ID
     */
    public static ResponBean cscMyVersion(String type) {
        // type names the client platform whose version record is wanted, for example or.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_TYPE, type);
        return HttpClientUtil.dopost("http://mall.example/my.version", params);
    }

    /**
     * 获取用户的单位信息
     * memberId 用户ID
     * 返回参数：null
     */
    public static ResponBean cscImcompanyInfo(String memberId) {
        // Makes no request and returns null, so every caller must check for null before reading
        // the result.
        return null;
    }


    /**
     * 获取自己的订单列表
     * 参数：companyId 用户公司ID，state 最新订单：XINDANSHENQING、已接受：YIJIESHOU、交易成功：WANCHENGZICHAN、交易关闭：SHANCHUZICHAN
     * start 偏移量，pageCount 页面显示数目
     * 返回参数：返回对象的集合
     */
    public static ResponBean cscMyBusiness(String companyId, String state, String start, String pageCount) {
        // Queries by company id rather than member id. state takes the fixed word values from the
        // Javadoc as plain Strings.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_COMPANYID, companyId);
        params.put(KEY_STATE, state);
        params.put(KEY_START, start);
        params.put(KEY_PAGECOUNT, pageCount);
        return HttpClientUtil.dopost("http://mall.example/my.business", params);
    }

    /**
     * shop店铺推荐产品
     *
     * @param memberId     店铺的ID
     * @param cuscategoryid 产品分类ID（查询全部置空,目前分类产品查询暂时不可用）
     * @param speak        关键字
     * @param orderType    排序字段（默认按排序号，10=商品名称，20=更新时间，30=价格）
     * @param sortType     排序方式（默认升序，10=降序，20=升序）
     * @param pageNo       当前页（默认从0开始）
     * @param pageNum      页数（默认20）
     * @param userId       用户ID
     * @return 返回对象的集合
     */
    public static ResponBean cscShopProduct(String memberId, String cuscategoryid,
                                            String speak, String orderType, String sortType, String pageNo, String pageNum, String userId) {
        // Eight fields. orderType and sortType are numeric codes carried as Strings; for example,
        // orderType 30 with sortType 10 asks for a price-descending list, per the Javadoc codes.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_MEMBERID, memberId);
        params.put(KEY_CUSCATEGORYID, cuscategoryid);
        params.put(KEY_SPEAK, speak);
        params.put(KEY_ORDERTYPE, orderType);
        params.put(KEY_SORTTYPE, sortType);
        params.put(KEY_PAGENO, pageNo);
        params.put(KEY_PAGENUM, pageNum);
        params.put(KEY_USERID, userId);
        return HttpClientUtil.dopost("http://mall.example/shop.product", params);
    }

    /**
     * shop店铺的主分类查询
     *
     * @param memberId 店铺的ID
     * @return 返回对象的集合
     */
    public static ResponBean cscShopCategory(String memberId) {
        // Sends only the shop's member id under KEY_MEMBERID.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_MEMBERID, memberId);
        return HttpClientUtil.dopost("http://mall.example/shop.category", params);
    }

    /**
     * 根据定位获取对应的企业
     * 参数：categoryId 分类ID
     * keyWord   企业名称
     * start	偏移量
     * pageCount  显示条数
     * 返回参数：返回对象
     */
    public static ResponBean cscMapSearch(String categoryId, String keyWord, String start, String pageCount) {
        // Searches enterprises by category and name keyword, with offset paging; no location value
        // is sent from here.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_CATEGORYID, categoryId);
        params.put(KEY_KEYWORD, keyWord);
        params.put(KEY_START, start);
        params.put(KEY_PAGECOUNT, pageCount);
        return HttpClientUtil.dopost("http://mall.example/map.search", params);
    }


    /**
     * App查询某个企业的优惠券
     * 参数：enterpriseId 企业id
     * start	偏移量开始时间
     * status  状态：0:未使用，1:已使用
     * pageCount  显示的数
     * 返回参数：返回对象的集合
     */
    public static ResponBean cscMapEnterpriseCoupon(String enterpriseId, String start, String status, String pageCount) {
        // status filters by 0 (unused) or 1 (used), and the offset and count page the result.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_ENTERPRISEID, enterpriseId);
        params.put(KEY_START, start);
        params.put(KEY_STATUS, status);
        params.put(KEY_PAGECOUNT, pageCount);
        return HttpClientUtil.dopost("http://mall.example/map.enterpriseCoupon", params);
    }

    /**
     * 向我的优惠卷添加一张优惠券
     * couponId 优惠券id
     * memberId 用户id
     * 返回参数：返回对象的
     */
    public static ResponBean cscinsertMyCoupon(String couponId, String memberId) {
        // Pairs a coupon id with a member id; cscCouponFindMyIsExist sends the same two keys to
        // check ownership.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_COUPONID, couponId);
        params.put(KEY_MEMBERID, memberId);
        return HttpClientUtil.dopost("http://mall.example/coupon.insertMyCoupon", params);
    }

    /***
     * 更新某一个优惠发放总量
     * 参数：couponId 优惠券id
     * useNum 优惠数目
     * 返回参数：返回对象
     */
    public static ResponBean cscupdateCoupon(String couponId, String useNum) {
        // useNum is sent as a String count, with no numeric check here.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_COUPONID, couponId);
        params.put(KEY_USENUM, useNum);
        return HttpClientUtil.dopost("http://mall.example/coupon.updateCoupon", params);
    }

    /**
     * 取消收藏时查找收藏id
     */
    public static ResponBean cscFindFavoriteId(String collectId, String userId) {
        // Sends the same collect-id and user-id keys as cscCollect, so the same pair of values
        // identifies the saved entry in both calls.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_COLLECTID, collectId);
        params.put(KEY_USERID, userId);
        return HttpClientUtil.dopost("http://192.168.0.142:8083/member-app/findFavoriteId", params);
    }


    /**
     * app查询某一个用户是否拥有这张优惠卷功能
     * 参数：couponId 优惠券的ID
     * memberId 用户ID
     * 返回对象
     */
    public static ResponBean cscCouponFindMyIsExist(String couponId, String memberId) {
        // Same two keys as cscinsertMyCoupon, posted to the existence check instead.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_COUPONID, couponId);
        params.put(KEY_MEMBERID, memberId);
        return HttpClientUtil.dopost("http://mall.example/coupon.findMyIsExist", params);
    }

    /**
     * 查询更多优惠券列表
     * 参数：start 偏移量
     * pageCount	显示条数
     * 返回参数：返回对象
     */
    public static ResponBean cscCouponMoreCoupon(String start, String pageCount) {
        // Only offset paging is sent; there is no category or member filter.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_START, start);
        params.put(KEY_PAGECOUNT, pageCount);
        return HttpClientUtil.dopost("http://mall.example/coupon/moreCoupon", params);
    }

    /**
     * 商圈企业分类图查询
     * 商机搜索企业列表
     * 参数：start 偏移量
     * pageCount	显示条数
     * categoryId 企业类型
     * keyWord 关键字
     * 返回参数：返回对象
     */
    public static ResponBean cscEnterprises(String start, String pageCount, String categoryId, String keyWord) {
        // Combines offset paging with a category id and keyword filter in one map.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_START, start);
        params.put(KEY_PAGECOUNT, pageCount);
        params.put(KEY_CATEGORYID, categoryId);
        params.put(KEY_KEYWORD, keyWord);
        return HttpClientUtil.dopost("http://mall.example/enterprises", params);
    }

    /**
     * 商圈企业列表分类图
     * 返回参数：返回对象
     */
    public static ResponBean cscCategoryEnterpriseCategory() {
        // Empty-map lookup for the enterprise category list.
        Map<String, Object> params = new HashMap<String, Object>();
        return HttpClientUtil.dopost("http://mall.example/category/enterpriseCategory", params);
    }

    /**
     * 在地图商家列表中搜索
     * 参数：start 偏移量
     * pageCount	显示条数
     * sort 排序
     * 返回参数：返回对象
     */
    public static ResponBean cscMapCategoryEnterprises(String start, String pageCount, String sort) {
        // sort is passed as given, next to the offset paging keys.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_START, start);
        params.put(KEY_PAGECOUNT, pageCount);
        params.put(KEY_SORT, sort);
        return HttpClientUtil.dopost("http://mall.example/mapCategoryEnterprises", params);
    }

    /**
     * 批量发放优惠券
     * 参数：couponIds 优惠券Id 多个Id时逗号隔开
     * 返回参数：返回对象
     */
    public static ResponBean cscCouponCollectCoupon(String couponIds) {
        // couponIds is sent as one String. Unlike cscDeleteFavorites, joining several ids with
        // commas is left to the caller.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_COUPONIDS, couponIds);
        return HttpClientUtil.dopost("http://mall.example/coupon/collectCoupon", params);
    }

    /******************************************************************************/

    //第三方登录
    /**
     * @param deviceToken 设备标识
     * @return ResponBean
     */
    public static ResponBean cscThirdLogin(String openId, String source, String nickname, String deviceToken, String headImg) {
        // Uses the literal keys appName and deviceToken, whereas cscUserLoginNew uses KEY_APPNAME
        // and KEY_DEVICEID. Since the constants' values live in ConstValue, do not switch one
        // style for the other without checking the name the server expects.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("openId", openId);
        params.put("source", source);
        params.put("nickname", nickname);
        params.put("appName", "GUANG-APP");
        params.put("deviceToken", deviceToken);
        params.put("headImg", headImg);
        return HttpClientUtil.dopost("http://mall.example/member/sessionThirdLogin", params);
    }

    /**
     * @param phone 手机号
     * @return ResponBean
     */
    public static ResponBean cscBindPhone(String memberId, String phone, String code, String codeId) {
        // Binds a phone to a member using the same code and codeId literal keys that
        // cscLoginWithCode sends.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("memberId", memberId);
        params.put("phone", phone);
        params.put("code", code);
        params.put("codeId", codeId);
        return HttpClientUtil.dopost("http://mall.example/enterpriseShop/bindPhone", params);
    }


    /**
     * 根据memberId去服务器获取当前微信登录返回的是否绑定手机号码
     *
     * @param memberId 用户账号
     * @return ResponBean
     */
    public static ResponBean cscIsMemberBindPhone(String memberId) {
        // Sends only the member id under the literal key memberId.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("memberId", memberId);
        return HttpClientUtil.dopost("http://mall.example/enterpriseShop/getPhoneAuthById", params);
    }

    /*根据unionType获取国际站国家列表*/
    public static ResponBean cscDongmengCountryList(String unionType) {
        // unionType selects which country list is returned and is passed as given.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("unionType", unionType);
        return HttpClientUtil.dopost("http://mall.example/enterpriseShop/getCountryList", params);
    }

    /**
     * @param memberId 用户ID
     * @return ResponBean 返回某一个参数的所有大类
     */
    public static ResponBean cscGetTradeList(String memberId) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The member id goes under the key id, not a member key. cscgetEnterpriseShopfindById,
        // cscEnterpriseInfo and cscPostEnterpriseMsg follow the same naming.
        params.put("id", memberId);
        return HttpClientUtil.dopost("http://mall.example/enterpriseShop/getTradeList", params);
    }

    /**
     * 获取企业标签
     */
    public static ResponBean cscGetEnterpriseTypeList(String group) {
        Map<String, Object> params = new HashMap<String, Object>();

        // group is the only field.
        params.put("group", group);
        return HttpClientUtil.dopost("http://mall.example/enterpriseShop/getEnterpriseTypeList", params);
    }


    /**
     * 上传主体信息
     *
     * @param enterprise     企业名称
     * @param address        地址
     * @param province       省份
     * @param city           城市
     * @param area           地区
     * @param enterpriseType 企业标签
     * @param model          开店类型（model：PT、FW、PTANDFB、ALL）
     * @param modelId        开店类型ID
     * @param trade          主营产品大类(逗号分割，不大于3个大类)
     * @param sell           主营产品(逗号分割，不大于6个产品)
     * @param memberId       用户账号
     * @return ResponBean 上传主体信息结果
     */
    public static ResponBean cscPostEnterpriseMsg(String enterprise, String address, String province, String city, String area, String enterpriseType, String model, String modelId,
                                                  String trade, String sell, String introduce, String memberId, String result, String countryCode, String countryName, String imgurl) {
        // These thirteen keys are put on every call, even when a value is null or empty; only the
        // country and logo fields below depend on their values.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("enterprise", enterprise);//企业名称
        params.put("address", address);//企业地址
        params.put("province", province);//企业省份
        params.put("city", city);//企业城市
        params.put("area", area);//企业地区
        params.put("enterpriseType", enterpriseType);//企业标签
        params.put("model", model);//开店类型
        params.put("modelId", modelId);//开店类型ID
        params.put("trade", trade);//主营产品大类
        params.put("sell", sell);//主营产品
        params.put("introduce", introduce);//商铺简介
        params.put("id", memberId);//用户账号
        params.put("result", result);//是否合格的审核通过 china：合格，other：不合格
        // The country pair is sent when at least one of the two is non-empty, and then both keys
        // are put. So with countryName set and countryCode null, the map holds countryCode mapped
        // to null. If both are null or empty, neither key appears. TextUtils.isEmpty treats null
        // and the empty string alike.
        if (!TextUtils.isEmpty(countryName) || !TextUtils.isEmpty(countryCode)) {
            params.put("countryName", countryName);//上传国际站国家
            params.put("countryCode", countryCode);//上传国际站国家码
        }
        // imgUrl is added only for a non-empty value; with null or an empty string the key is left
        // out of the map entirely.
        if (!TextUtils.isEmpty(imgurl)) {
            params.put("imgUrl", imgurl);//上传企业logoUrl
        }
        return HttpClientUtil.dopost("http://mall.example/enterpriseShop/updateEnterpriseInfo", params);
    }

    /**
     * 获取第三方web登录的授权地址
     *
     * @param source 登录来源
     * @return ResponBean    服务器上返回来的系统信息
     */
    public static ResponBean cscWebThirdLogin(String source) {
        // Sends the login source only; the reply carries the authorization address.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("source", source);
        return HttpClientUtil.dopost("http://mall.example/member/getAuthorizeUrl", params);
    }

    /**
     * 微信web登录的回调接口
     *
     * @param source 登录来源
     * @param code   授权码
     * @return ResponBean    服务器上返回来的系统信息
     */
    public static ResponBean cscThridPcLogin(String source, String code) {
        // Passes the source and the authorization code from the web callback together.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("source", source);
        params.put("code", code);
        return HttpClientUtil.dopost("http://mall.example/member/thridPcLogin", params);
    }

    /**
     * 获取企业店铺状态
     *
     * @param memberId 用户ID
     * @return ResponBean    服务器上返回来的系统信息
     */
    public static ResponBean cscgetEnterpriseShopfindById(String memberId) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The member id goes under the key id, the same as in the other enterprise-shop calls.
        params.put("id", memberId);
        return HttpClientUtil.dopost("http://mall.example/enterpriseShop/getStatus", params);
    }

    /**
     * 根据id获取企业信息
     *
     * @param memberId 用户ID
     * @return ResponBean 返回服务器的json返回数据
     */
    public static ResponBean cscEnterpriseInfo(String memberId) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Same single id field as cscgetEnterpriseShopfindById, posted to a different lookup path.
        params.put("id", memberId);
        return HttpClientUtil.dopost("http://mall.example/enterpriseShop/findNewById", params);
    }

    /**
     * 获取企业微店支付后通知，用于修改与检测支付状态
     *
     * @param transaction 交易号
     * @return ResponBean    服务器上返回来的系统信息
     */
    public static ResponBean cscNotifyPayState(String transaction) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The argument is renamed on the way out and is sent under transactionNo.
        params.put("transactionNo", transaction);
        return HttpClientUtil.dopost("http://mall.example/order/orderQuery", params);
    }

    /**
     * 扫描二维码核销优惠券
     */
    public static ResponBean cscCheckCode(String memberId, String code) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Sends the member id and the scanned code under literal keys. cscImmediateComsumption
        // later sends the same two keys, plus the orderId.
        params.put("memberId", memberId);
        params.put("code", code);
        return HttpClientUtil.dopost("http://mall.example/code.findByCodeDeatil", params);
    }

    /**
     * 点击立即核销，核销优惠券
     * memberId：当前企业ID
     * code：当前核销优惠券号
     * orderId：优惠券核销表主键ID，在扫描二维码时已查询返回
     */
    public static ResponBean cscImmediateComsumption(String memberId, String code, int orderId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("memberId", memberId);
        params.put("code", code);
        // orderId is the only non-String value put into a request map in this class. The int is
        // autoboxed to Integer, which the Object-valued map allows, and how it is written into the
        // request is up to dopost.
        params.put("orderId", orderId);
        return HttpClientUtil.dopost("http://mall.example/code.modifyCode", params);
    }
}
