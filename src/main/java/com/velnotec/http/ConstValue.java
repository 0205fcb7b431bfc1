package com.velnotec.http;

import java.util.ArrayList;

/**
 * Names and paths the requests share: the parameter names (KEY_*) that Client and ClientPost put
 * into their maps, the backend paths that the screens append to a host, the city the user is in
 * and the WeChat app id. Client and ClientPost extend it, so it stays a plain, non-final class.
 */
public class ConstValue {

    /** The city the user is in, 1-based (1 is the first city of R.array.city); set from the location. */
    public static int CITYID = 1;

    /** WeChat app id, the same placeholder that LoginActivity registers. */
    public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";

    /* Backend paths; the callers put the host and a "/" in front and the query after them. */
    /** Orders of the signed-in member by status (sessionId, flag b|s, status, businessPlatform, page). */
    public static final String TRADE_DETAILS = "personCenter/getTradeDetails";
    /** Hot search keywords (data: an array of strings). */
    public static final String HOT_KEY = "search/hotKey";
    /** Trade categories shown on the home page. */
    public static final String HOME_TRADE_CATEGORY = "home/getTradeCategory";
    /** Advertisements shown on the home page (page). */
    public static final String HOME_PAGE_ADV = "home/getAdvList";
    /** Delivery addresses of the signed-in member (sessionId). */
    public static final String DELIVERY_ADDRESS = "personCenter/getDeliveryAddress";
    /** Deletes a delivery address (sessionId, addressId). */
    public static final String DEL_ADDRESS = "personCenter/delDeliveryAddress";
    /** Adds a delivery address (sessionId, consignee, provinceId, cityId, districtId, address, mobile, ...). */
    public static final String ADD_ADDRESS = "personCenter/addDeliveryAddress";
    /** Changes a delivery address (the fields of ADD_ADDRESS plus addressId). */
    public static final String UPDATE_ADDRESS = "personCenter/updateDeliveryAddress";

    /* Map web service used by ShopActivity: geocoding an address, the street view near a point, its image. */
    public static final String QQMapGeoCoderURL = "http://map.example/ws/geocoder/v1/";
    public static final String QQMapPanoURL = "http://map.example/ws/streetview/v1/getpano";
    public static final String QQMapImage = "http://map.example/ws/streetview/v1/image";

    /* Values of a parameter rather than names: the sort direction (desc=desc or desc=asc). */
    public static final String KEY_DESC = "desc";
    public static final String KEY_ASC = "asc";

    /* Favourite types, sent as type when collecting and as catid when listing. */
    public static final String KEY_COLLECT_PRODUCT = "1";
    public static final String KEY_COLLECT_SHOP = "2";
    public static final String KEY_COLLECT_COUPON = "3";

    /* Parameter names. */
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_APPNAME = "appName";
    public static final String KEY_BUYCOUNT = "buyCount";
    public static final String KEY_CATEGORYID = "categoryId";
    public static final String KEY_CATEGORYNAME = "categoryName";
    public static final String KEY_CATEGORYNO = "categoryNo";
    public static final String KEY_CATID = "catid";
    public static final String KEY_CITY = "city";
    public static final String KEY_CITYID = "cityId";
    public static final String KEY_CLIENT = "client";
    public static final String KEY_CODE = "code";
    public static final String KEY_COLLECTID = "collectId";
    public static final String KEY_COMPANYID = "companyId";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_COUPONID = "couponId";
    public static final String KEY_COUPONiD = "couponid";
    public static final String KEY_COUPONIDS = "couponIds";
    public static final String KEY_CUSCATEGORYID = "cuscategoryid";
    public static final String KEY_DEST = "dest";
    public static final String KEY_DEVICEID = "deviceId";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_ENTERPRISEID = "enterpriseId";
    public static final String KEY_FAVORITEIDS = "favoriteIds";
    public static final String KEY_FAVORITEIDSCOLLECT = "favoriteIds";
    public static final String KEY_FILTER = "filter";
    public static final String KEY_FROM = "from";
    public static final String KEY_GROUP = "group";
    public static final String KEY_ID = "id";
    public static final String KEY_IMGURL = "imgUrl";
    public static final String KEY_INQUIRYNAME = "inquiryName";
    public static final String KEY_IP = "ip";
    public static final String KEY_KEYWORD = "keyWord";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LIMIT = "limit";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_MARKETID = "marketId";
    public static final String KEY_MEMBERID = "memberId";
    public static final String KEY_MEMBERNAME = "memberName";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_MOBILECLIENT = "mobileClient";
    public static final String KEY_NAME = "name";
    public static final String KEY_NUM = "num";
    public static final String KEY_OFFSET = "offset";
    public static final String KEY_ORDER = "order";
    public static final String KEY_ORDERFIELD = "orderField";
    public static final String KEY_ORDERID = "orderId";
    public static final String KEY_ORDERSORT = "orderSort";
    public static final String KEY_ORDERTYPE = "orderType";
    public static final String KEY_PAGE = "page";
    public static final String KEY_PAGECOUNT = "pageCount";
    public static final String KEY_PAGECOUNT_X = "pagecount";
    public static final String KEY_PAGEINDEX = "pageIndex";
    public static final String KEY_PAGENO = "pageNo";
    public static final String KEY_PAGENUM = "pageNum";
    public static final String KEY_PAGESIZE = "pageSize";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_PAYTYPE = "payType";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_PHONENUMBER = "phoneNumber";
    public static final String KEY_PIC = "pic";
    public static final String KEY_PREFERENCE_CATEGORYID = "categoryid";
    public static final String KEY_PREFERENCE_COUNT = "count";
    public static final String KEY_PREFERENCE_COUPONID = "couponid";
    public static final String KEY_PREFERENCE_ENTERPRISEID = "enterpriseid";
    public static final String KEY_PREFERENCE_LATITUDE = "lat";
    public static final String KEY_PREFERENCE_LONGITUDE = "lng";
    public static final String KEY_PREFERENCE_PAGE = "page";
    public static final String KEY_PRICE = "price";
    public static final String KEY_PRODUCTCATEGORY = "productCategory";
    public static final String KEY_PRODUCTID = "productId";
    public static final String KEY_PRODUCTID_INQUIRY = "productId";
    public static final String KEY_PRODUCTNAME = "productName";
    public static final String KEY_PROVINCE = "province";
    public static final String KEY_PURCHASENUMBER = "purchaseNumber";
    public static final String KEY_PURCHASETYPE = "purchaseType";
    public static final String KEY_REASON = "reason";
    public static final String KEY_REFUNDWAY = "refundWay";
    public static final String KEY_REGISTERTYPE = "registerType";
    public static final String KEY_REMARK = "remark";
    public static final String KEY_REPASSWORD = "repassword";
    public static final String KEY_SORT = "sort";
    public static final String KEY_SORTTYPE = "sortType";
    public static final String KEY_SPEAK = "speak";
    public static final String KEY_START = "start";
    public static final String KEY_STATE = "state";
    public static final String KEY_STATUS = "status";
    public static final String KEY_SUBMAIN = "submain";
    public static final String KEY_TIME = "time";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TRADES = "trades";
    public static final String KEY_TWOCATEGORYID = "twoCategoryId";
    public static final String KEY_TYPE = "type";
    public static final String KEY_USECLIENT = "useClient";
    public static final String KEY_USENUM = "useNum";
    public static final String KEY_USERCLIENT = "userClient";
    public static final String KEY_USEREMAIL = "userEmail";
    public static final String KEY_USERID = "userId";
    public static final String KEY_USERMOBILE = "userMobile";
    public static final String KEY_VALIDDAYS = "validdays";
    public static final String KEY_VERIFICATIONCODE = "verificationCode";

    /**
     * Joins ids into the one comma-separated value the server takes for several ids, e.g.
     * ["7","9"] gives "7,9".
     */
    public static String joinIds(ArrayList<String> ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(id);
        }
        return sb.toString();
    }

    /**
     * The preference key under which a city's cached answer is kept: the name plus CITYID, so
     * every city keeps its own copy.
     */
    public static String createKey(String name) {
        return name + CITYID;
    }
}
