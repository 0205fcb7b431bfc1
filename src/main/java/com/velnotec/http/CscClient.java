/*
 * Exposes a static facade in which each public method passes its arguments, unchanged and in the
 * same order, to the same-named static method of Client and returns that method's ResponBean as
 * is. The class has no fields, so calls share no state here and need no set order. No argument is
 * checked, trimmed or defaulted, so nulls and empty strings reach Client untouched, and any
 * exception Client throws goes straight to the caller. Most parameters are Strings, so the
 * compiler cannot catch two of them swapped; several methods below order similar values
 * differently.
 */
package com.velnotec.http;

import java.util.ArrayList;

/**
 * Has only static methods and no declared constructor, so the default public constructor exists,
 * but an instance would carry no data.
 */
public class CscClient {

    /**
     * 获取验证码
     */
    public static ResponBean cscGetCode(String email, String phone, String grouptype, String ip) {
        // All four values are forwarded by position, with grouptype between phone and ip.
        // cscGetPhonecode below takes phone, group and ip without email and forwards to a separate
        // Client method, so the two are not interchangeable here.
        return Client.cscGetCode(email, phone, grouptype, ip);
    }

    public static ResponBean cscCheckedCode(String code, String dest, String verificationCode) {
        // The order here is code, dest, verificationCode. cscPhoneResister and cscPhoneModifyPwd
        // place dest and verificationCode differently, so copy arguments between these methods by
        // name, not by position.
        return Client.cscCheckedCode(code, dest, verificationCode);
    }

    public static ResponBean cscUserRegist(String memberName, String password, String repassword, String phone, String email, String code, String verificationCode, String dest, String registerType) {
        // Nine Strings are forwarded in order. Nothing here compares password with repassword, so
        // equal and unequal pairs both go through.
        return Client.cscUserRegist(memberName, password, repassword, phone, email, code, verificationCode, dest, registerType);
    }

    public static ResponBean cscUserLogin(String name, String password) {

        // Name and password reach Client exactly as given, with no trimming or encoding at this
        // layer.
        return Client.cscUserLogin(name, password);
    }

    public static ResponBean cscSearchProduct(String keyWord, String pageNo, String pageSize, String filter, String sort) {
        // This overload takes paging as Strings and adds filter and sort. The int-paged
        // cscSearchProduct further down takes a city instead, and Java picks between them by the
        // static argument types, so passing int page values selects the other one.
        return Client.cscSearchProduct(keyWord, pageNo, pageSize, filter, sort);
    }

    public static ResponBean cscGetProduct(String categoryNO, String pageIndex, String num, String orderField, String city, String orderSort) {
        // Six Strings are forwarded by position. City sits between orderField and orderSort, so
        // the two ordering values are not adjacent.
        return Client.cscGetProduct(categoryNO, pageIndex, num, orderField, city, orderSort);
    }


    public static ResponBean cscGetCategoryProducts(String categoryNo, String province, String city, int pageIndex, int num) {
        // Unlike cscGetProduct, paging here is int, so the call binds to Client's method taking
        // ints for pageIndex and num. Values such as negatives or zero are not rejected here.
        return Client.cscGetCategoryProducts(categoryNo, province, city, pageIndex, num);
    }

    public static ResponBean cscProductInfo(String productid, String memberId, String status) {
        // Status is forwarded as a String like the ids. cscQRCodeProductInfo also takes a status,
        // but it is keyed by shopUrl instead of memberId.
        return Client.cscProductInfo(productid, memberId, status);
    }

    /**
     * 获取所有行业
     */
    public static ResponBean cscGetAllTradeCategories() {
        return Client.cscGetAllTradeCategories();
    }

    /**
     * 收藏供求信息
     */
    public static ResponBean cscCollect(String collectId, String title, String trades, String price, String speak, String pic, String type, String submain, String status, String userId) {
        // Ten Strings are forwarded with userId last. A swap among title, trades, price and speak
        // would still compile, so keep this order in step with Client's signature.
        return Client.cscCollect(collectId, title, trades, price, speak, pic, type, submain, status, userId);
    }

    /**
     * 收藏列表
     */
    public static ResponBean cscFavoriteList(String catid, String start, String pageCount, String userId, String type) {
        // Paging here is start plus pageCount, the same pair used by the coupon, inquiry and map
        // lists in this class.
        return Client.cscFavoriteList(catid, start, pageCount, userId, type);
    }

    /**
     * 删除供求收藏
     */
    public static ResponBean cscDeleteFavorites(ArrayList<String> favoriteIds,
                                                String userId) {
        // An empty or null id list is not checked here, so whatever follows from it happens in
        // Client.
        return Client.cscDeleteFavorites(favoriteIds, userId);
    }

    /**
     * 删除商品收藏
     */
    public static ResponBean cscDeleteFavoritesCollect(ArrayList<String> favoriteIds,
                                                       String userId) {
        // Same parameter shape as cscDeleteFavorites but forwards to a different Client method, so
        // choosing the wrong one of the two still compiles.
        return Client.cscDeleteFavoritesCollect(favoriteIds, userId);
    }

    /**
     * 获取城市列表
     */
    public static ResponBean cscgetCityList() {
        return Client.cscgetCityList();
    }

    /**
     * 获取我的优惠券
     */
    public static ResponBean cscMyCoupon(String memberId, String start, String pageCount) {
        return Client.cscMyCoupon(memberId, start, pageCount);
    }

    /**
     * 我要询价
     */
    public static ResponBean cscInsertInquiry(String inquiryName, String productId, String productName, String purchaseNumber,
                                       String purchaseType, String productCategory, String validdays, String content, String imgUrl,
                                       String categoryName, String phoneNumber, String memberId) {
        // Twelve Strings are forwarded with memberId last. productCategory and categoryName are
        // separate parameters, and both are passed as given.
        return Client.cscInsertInquiry(inquiryName, productId, productName, purchaseNumber, purchaseType,
                productCategory, validdays, content, imgUrl, categoryName, phoneNumber, memberId);
    }

    /**
     * 我的询价列表
     */
    public static ResponBean cscInquiryFindList(String state, String memberid, String start, String pagecount) {
        // State comes first here, before the member id, unlike most member-scoped calls in this
        // class, which begin with memberId.
        return Client.cscInquiryFindList(state, memberid, start, pagecount);
    }

    /**
     * 我的询价详情
     */
    public static ResponBean cscInquiryFindSingle(String memberId, String id) {
        return Client.cscInquiryFindSingle(memberId, id);
    }

    /**
     * 优惠券商家类型
     */
    public static ResponBean cscCouponBusinessCategory() {
        return Client.cscCouponBusinessCategory();

    }

    /**
     * 优惠券获取广告
     */
    public static ResponBean cscCouponFindAd(String location, String userClient) {
        // The parameter is named userClient here, while cscCouponFindEnterpriseSingle calls its
        // counterpart useClient. Both are plain Strings forwarded as given.
        return Client.cscCouponFindAd(location, userClient);
    }

    /**
     * 优惠券获取推荐商家
     */
    public static ResponBean cscCouponFindRecommend(String location) {
        return Client.cscCouponFindRecommend(location);
    }

    /**
     * 分类获取优惠券
     */
    public static ResponBean cscCouponFindCategoryCoupon(String categoryId, String start, String pageCount) {
        return Client.cscCouponFindCategoryCoupon(categoryId, start, pageCount);

    }

    /**
     * 获取优惠券详情信息
     */
    public static ResponBean cscCouponFindCouponSingle(String couponId, String mobile) {
        return Client.cscCouponFindCouponSingle(couponId, mobile);
    }

    /**
     * 获取企业详情信息
     */
    public static ResponBean cscCouponFindEnterpriseSingle(String enterpriseId, String useClient) {
        return Client.cscCouponFindEnterpriseSingle(enterpriseId, useClient);
    }

    /**
     * 获取版本信息
     */
    public static ResponBean cscMyVersion(String type) {
        return Client.cscMyVersion(type);
    }

    /*
     * 根据用户ID,获取所要修改会员信息
     * */
    public static ResponBean cscImcompanyInfo(String memberId) {
        return Client.cscImcompanyInfo(memberId);
    }

    /*
     * 根据用户Id更新头像
     *
     * */
    public static ResponBean cscUpdateUserPortraits(String memberId, String urlImg) {
        return Client.cscUpdateUserPortraits(memberId, urlImg);
    }

    /*
     * 修改昵称
     *
     * */
    public static ResponBean cscUpdateUserNickName(String memberId, String name) {
        return Client.cscUpdateUserNickName(memberId, name);
    }

    /*
     * 绑定手机号
     *
     * */
    public static ResponBean cscUpdateUserPhoneBind(String memberId, String phone, String code, String vCode) {
        // vCode goes last. cscPhoneBiund below takes the same four leading values plus time and
        // forwards to a different Client method.
        return Client.cscUpdateUserPhoneBind(memberId, phone, code, vCode);
    }

    /*
     * 商家经营情况
     *
     *  */
    public static ResponBean cscMyBusiness(String companyId, String state, String start, String pageCount) {
        // Keyed by companyId rather than memberId, with state ahead of the start and pageCount
        // pair.
        return Client.cscMyBusiness(companyId, state, start, pageCount);
    }

    /**
     * 我的商铺商品
     */
    public static ResponBean cscShopProduct(String memberId, String cuscategoryid, String speak, String orderType, String sortType, String pageNo, String pageNum, String userId) {
        // Eight Strings are forwarded in order. memberId leads and userId trails, and both
        // distinct ids are passed through.
        return Client.cscShopProduct(memberId, cuscategoryid, speak, orderType, sortType, pageNo, pageNum, userId);
    }

    /**
     * 获取我的商铺分类
     */
    public static ResponBean cscShopCategory(String memberId) {
        return Client.cscShopCategory(memberId);
    }

    /**
     * 地图搜索
     */
    public static ResponBean cscMapSearch(String categoryId, String keyWord, String start, String pageCount) {
        return Client.cscMapSearch(categoryId, keyWord, start, pageCount);
    }

    /**
     * 获取商家对应的优惠券
     */
    public static ResponBean cscMapEnterpriseCoupon(String enterpriseId, String start, String status, String pageCount) {
        // The order is enterpriseId, start, status, pageCount, so status splits the paging pair. A
        // call written as start, pageCount, status would still compile and send the wrong values.
        return Client.cscMapEnterpriseCoupon(enterpriseId, start, status, pageCount);
    }

    /**
     * 保存我的优惠券
     */
    public static ResponBean cscinsertMyCoupon(String couponId, String memberId) {
        return Client.cscinsertMyCoupon(couponId, memberId);
    }

    /**
     * 修改优惠券使用数量
     */
    public static ResponBean cscupdateCoupon(String couponId, String useNum) {
        // useNum travels as a String, and no numeric check happens before it reaches Client.
        return Client.cscupdateCoupon(couponId, useNum);
    }

    /**
     * 获取商品供求收藏Id
     */
    public static ResponBean cscFindFavoriteId(String collectId, String userId) {
        return Client.cscFindFavoriteId(collectId, userId);
    }


    /**
     * 判断是否已领取优惠券
     */
    public static ResponBean cscCouponFindMyIsExist(String couponId, String memberId) {
        return Client.cscCouponFindMyIsExist(couponId, memberId);
    }

    /**
     * 优惠券更多优惠券
     */
    public static ResponBean cscCouponMoreCoupon(String start, String pageCount) {
        return Client.cscCouponMoreCoupon(start, pageCount);
    }

    /**
     * 获取商家信息
     */
    public static ResponBean cscEnterprises(String start, String pageCount, String categoryId, String keyWord) {
        return Client.cscEnterprises(start, pageCount, categoryId, keyWord);
    }

    /**
     * 获取商家分类
     */
    public static ResponBean cscCategoryEnterpriseCategory() {
        // This no-argument form and the isHome overload further down bind to two Client overloads
        // by argument count.
        return Client.cscCategoryEnterpriseCategory();
    }

    /**
     * 获取优惠券指定类型商家
     */
    public static ResponBean cscMapCategoryEnterprises(String start, String pageCount, String sort) {
        return Client.cscMapCategoryEnterprises(start, pageCount, sort);
    }

    /**
     * 优惠券收藏
     */
    public static ResponBean cscCouponCollectCoupon(String couponIds) {
        return Client.cscCouponCollectCoupon(couponIds);
    }

    /**
     * 获取消息内容
     */
    public static ResponBean cscGetMsgContent(String mid) {
        return Client.cscGetMsgContent(mid);
    }

    /**
     * 获取商户列表
     */
    public static ResponBean cscShopList(String marketId, String offset, String limit, String longitude, String latitude) {
        // Paging is offset then limit, followed by longitude and latitude, all as Strings.
        // cscSpecialtyMarketList reverses the pair to limit then offset.
        return Client.cscShopList(marketId, offset, limit, longitude, latitude);
    }

    /**
     * 获取商品列表
     */
    public static ResponBean cscProductList(String marketId, String offset, String limit) {
        return Client.cscProductList(marketId, offset, limit);
    }

    /**
     * 获取场馆列表
     */
    public static ResponBean cscVenue() {
        return Client.cscVenue();
    }

    /**
     * 获取活动信息
     */
    public static ResponBean cscEvent(String offset, String limit) {
        return Client.cscEvent(offset, limit);
    }


    /**
     * 电商优选商铺列表
     */
    public static ResponBean cscPreferenceBusinessList(String categoryid, String Longitude, String Latitude, String count, String page) {
        // Longitude and Latitude are capitalized parameter names but ordinary Strings. Count comes
        // before page here.
        return Client.cscPreferenceBusinessList(categoryid, Longitude, Latitude, count, page);
    }

    /**
     * 电商优选商铺详情
     */
    public static ResponBean cscPreferenceBusinessInfo(String enterpriseid, String Longitude, String Latitude) {
        return Client.cscPreferenceBusinessInfo(enterpriseid, Longitude, Latitude);
    }

    /**
     * 电商优选商品详情
     */
    public static ResponBean cscPreferenceProductInfo(String couponid) {
        return Client.cscPreferenceProductInfo(couponid);
    }


    /**
     * 创建订单
     */
    public static ResponBean cscOrderCreate(String productId, String userId, String userMobile, String userEmail, String buyCount, String remark) {
        // Six Strings are forwarded in order. buyCount is a String, so any count check is left to
        // Client.
        return Client.cscOrderCreate(productId, userId, userMobile, userEmail, buyCount, remark);
    }


    /**
     * 生成付款地址
     */
    public static ResponBean cscOrderCreateUrl(String memberId, String orderId, String payType) {
        // memberId, orderId and payType are forwarded as given. The order id is not validated at
        // this layer.
        return Client.cscOrderCreateUrl(memberId, orderId, payType);
    }

    /**
     * 查看订单详情
     */
    public static ResponBean cscOrderDetail(String memberId, String orderId) {
        return Client.cscOrderDetail(memberId, orderId);
    }

    /**
     * 查询用户订单列表
     */
    public static ResponBean cscOrderList(String memberId, String type, String page, String limit) {
        // Paging here uses page and limit, a third naming style beside start/pageCount and
        // offset/limit.
        return Client.cscOrderList(memberId, type, page, limit);
    }

    /**
     * 申请退款
     */
    public static ResponBean cscOrderApplyRefund(String memberId, String orderId, String refundWay, String reason, String account) {
        return Client.cscOrderApplyRefund(memberId, orderId, refundWay, reason, account);
    }

    /**
     * 订单申请退款记录查询
     */
    public static ResponBean cscOrderRefundOrder(String memberId, String orderId) {
        return Client.cscOrderRefundOrder(memberId, orderId);
    }

    /**
     * 校验订单付款
     */
    public static ResponBean cscOrderValidatePay(String memberId, String orderId) {
        return Client.cscOrderValidatePay(memberId, orderId);
    }


    public static ResponBean cscPhoneResister(String phone, String code, String dest, String verificationCode) {

        // dest comes before verificationCode here, the reverse of cscPhoneModifyPwd.
        return Client.cscPhoneResister(phone, code, dest, verificationCode);
    }

    public static ResponBean cscPhoneBiund(String memberId, String phone, String code, String verificationCode, String time) {

        // The extra time argument is a String, passed unchanged to Client.
        return Client.cscPhoneBiund(memberId, phone, code, verificationCode, time);
    }

    public static ResponBean cscPhoneModifyPwd(String phone, String code, String verificationCode, String dest) {

        // Here verificationCode precedes dest. Mixing up the order with cscPhoneResister would
        // compile and swap the two values.
        return Client.cscPhoneModifyPwd(phone, code, verificationCode, dest);
    }

    // 验证手机号是否注册
    public static ResponBean cscCheckPhone(String phone) {

        return Client.cscCheckPhone(phone);
    }

    //获取手机验证码
    public static ResponBean cscGetPhonecode(String phone, String group, String ip) {
        return Client.cscGetPhonecode(phone, group, ip);
    }

    public static ResponBean cscAutoLogin(String phone, String code, String verificationCode) {
        // Takes phone, code and verificationCode, the same values cscPhoneResister takes without
        // dest, and forwards them to a separate Client method.
        return Client.cscAutoLogin(phone, code, verificationCode);
    }

    /**
     * 二维码获取优惠券商家的分类
     */
    public static ResponBean cscQRCodeCouponBusinessCategory(String couponid, String clientType) {
        return Client.cscQRCodeCouponBusinessCategory(couponid, clientType);
    }

    /**
     * 获取区域列表
     */
    public static ResponBean cscGetAreas(String floorId) {
        return Client.cscGetAreas(floorId);
    }

    /**
     * 获取优惠券商家的分类
     */
    public static ResponBean cscCategoryEnterpriseCategory(String isHome) {
        // Overload of the no-argument version above. Passing one String selects this one.
        return Client.cscCategoryEnterpriseCategory(isHome);
    }

    /**
     * 获取特产市场列表
     */
    public static ResponBean cscSpecialtyMarketList(String limit, String offset) {
        // Limit comes before offset here, the reverse of cscShopList, cscProductList and cscEvent.
        return Client.cscSpecialtyMarketList(limit, offset);
    }

    /**
     * 获取商铺信息
     */
    public static ResponBean cscQRCodeShopInfo(String qrcode) {
        return Client.cscQRCodeShopInfo(qrcode);
    }

    /**
     * 获取商铺商品信息
     */
    public static ResponBean cscQRCodeProductInfo(String shopUrl, String productId, String status) {
        return Client.cscQRCodeProductInfo(shopUrl, productId, status);
    }

    /**
     * 谁找我询价
     */
    public static ResponBean cscReceiveInquiry(String memberId, int page, int count) {
        // Page and count are ints, so callers cannot pass null for them. They are forwarded
        // without range checks, the same as in cscSendInquiry.
        return Client.cscReceiveInquiry(memberId, page, count);
    }

    /**
     * 我发起的询价
     */
    public static ResponBean cscSendInquiry(String memberId, int page, int count) {
        return Client.cscSendInquiry(memberId, page, count);
    }

    /**
     * 查看询价详情
     */
    public static ResponBean cscInquiryDetail(String inquiryid, String memberId, String mappingId) {
        return Client.cscInquiryDetail(inquiryid, memberId, mappingId);
    }

    /**
     * 留言
     */
    public static ResponBean cscLeaveMessage(String memberId, String inquiryId, String message, String messageType) {
        return Client.cscLeaveMessage(memberId, inquiryId, message, messageType);
    }

    /**
     * 报价
     */
    public static ResponBean cscOffer(String memberId, String inquiryId, String imgUrl, String productNum, String productPrice, String freightPrice,
                                      String otherPrice, int revenue, String instruction, String messageType) {
        // Revenue is the only int among the ten parameters. The rest, including the three prices,
        // are Strings forwarded unparsed.
        return Client.cscOffer(memberId, inquiryId, imgUrl, productNum, productPrice, freightPrice, otherPrice, revenue, instruction, messageType);
    }

    /**
     * 搜索公司店铺
     */
    public static ResponBean cscSearchCompany(String keyword, int pageNo, int pageSize, String city) {
        return Client.cscSearchCompany(keyword, pageNo, pageSize, city);
    }

    /**
     * 搜索商品
     */
    public static ResponBean cscSearchProduct(String keyword, int pageNo, int pageSize, String city) {
        // This overload takes int paging and a city. It resolves against Client's overload with
        // the same types and is distinct from the String-paged one near the top.
        return Client.cscSearchProduct(keyword, pageNo, pageSize, city);
    }

    /**
     * 一级分类
     */
    public static ResponBean cscLevelOneCategory() {
        return Client.cscLevelOneCategory();
    }

    /**
     * 其他级类
     */
    public static ResponBean cscLevelOtherCategory(String categoryNo) {
        return Client.cscLevelOtherCategory(categoryNo);
    }

    /**
     * 获取自定义分类
     */
    public static ResponBean cscGetShopCategory(String memberId) {
        return Client.cscGetShopCategory(memberId);
    }

    /**
     * 获取根分类
     */
    public static ResponBean cscGetRootShopCategory(String memberId) {
        return Client.cscGetRootShopCategory(memberId);
    }

    /**
     * 添加分类
     */
    public static ResponBean cscAddShopCategory(String categoryname, String memberid, String parentid) {
        return Client.cscAddShopCategory(categoryname, memberid, parentid);
    }

    /**
     * 删除自定义分类
     */
    public static ResponBean cscDeleteShopCategory(String categoryid,String memberId) {
        return Client.cscDeleteShopCategory(categoryid, memberId);
    }

    /**
     * 获取计量单位
     */
    public static ResponBean cscGetUnit() {
        return Client.cscGetUnit();
    }

    /**
     * 获取产品属性
     */
    public static ResponBean cscProductAttribute(String categoryid) {
        return Client.cscProductAttribute(categoryid);
    }

    /**
     * 获取品牌属性
     */
    public static ResponBean cscBrandProperty(String categoryid) {
        return Client.cscBrandProperty(categoryid);
    }

    /**
     * 未读数量
     */
    public static ResponBean cscUnreadNum(String memberId) {
        return Client.cscUnreadNum(memberId);
    }

    /**
     * 发布求购的未读消息
     */
    public static ResponBean cscUnreadNumOfSend(String memberId) {
        return Client.cscUnreadNumOfSend(memberId);
    }


    /**
     * 发布商品
     */
    public static ResponBean cscReleaseProduct(String memberid, String pic1, String pic2, String pic3, String pic4, String title, String
            content, String isTrade, String units, String supplymode, String supplyRatio, String speak, String price, String prices, String
                                                       supplyquantity, String isOfferSample, String count, String freight, String priceS, String productName,
                                               String brand_producer, String productNumber, String catid, String catpath, String productPropertys,
                                               String color, String size, String productCusPropertys, String scateid) {
        // Twenty-nine Strings go through in the declared order. With so many same-typed
        // parameters, a shifted argument compiles silently, so compare each position with Client's
        // signature when editing.
        return Client.cscReleaseProduct(memberid, pic1, pic2, pic3, pic4, title, content, isTrade, units, supplymode, supplyRatio, speak, price,
                prices, supplyquantity, isOfferSample, count, freight, priceS, productName, brand_producer, productNumber, catid, catpath,
                productPropertys, color, size, productCusPropertys, scateid);
    }

    /**
     * 报价留言
     */
    public static ResponBean cscLeaveMsgWithBuyer(String memberId, String inquiryId, String message) {
        // Unlike cscLeaveMessage, no messageType is taken. The three values go to a separate
        // Client method.
        return Client.cscLeaveMsgWithBuyer(memberId, inquiryId, message);
    }

    /**
     * 商品详情
     */
    public static ResponBean cscGetProductDetail(String productId) {
        // Only productId is passed, unlike cscProductInfo, which also takes memberId and status.
        return Client.cscGetProductDetail(productId);
    }



}
