/*
 * Turns JSON text from server responses, and one bundled category asset, into the app's bean
 * objects and lists. Most methods follow one pattern: build an empty default, return it when the
 * input is null or empty, and otherwise replace it with Gson's result for a TypeToken that keeps
 * the generic element type. A few methods read the JSON by hand with org.json, copying chosen keys
 * into ProductBean fields and a count. SearchGoodsInfo joins parsed category data with a drawable
 * array from resources. The only state shared between calls is the static Gson instance, so the
 * methods can be called in any order.
 */
package com.velnotec.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.velnotec.R;
import com.velnotec.bean.AdDTO;
import com.velnotec.bean.AppProducteCategoryDTO;
import com.velnotec.bean.CategoryEnterpriseDTO;
import com.velnotec.bean.CityBean;
import com.velnotec.bean.CodeDTO;
import com.velnotec.bean.Collect;
import com.velnotec.bean.CompanyInfoBean;
import com.velnotec.bean.CouponDTO;
import com.velnotec.bean.CouponDTOOld;
import com.velnotec.bean.CouponVO;
import com.velnotec.bean.CustomCategoryExtDTO;
import com.velnotec.bean.DongMCountryDTO;
import com.velnotec.bean.EnterpriseCategoryDTO;
import com.velnotec.bean.EnterpriseDTO;
import com.velnotec.bean.EnterpriseType;
import com.velnotec.bean.EventDTO;
import com.velnotec.bean.FavorableDTO;
import com.velnotec.bean.Inquiry;
import com.velnotec.bean.InquiryDetailPO;
import com.velnotec.bean.InquiryMobileVO;
import com.velnotec.bean.LayerDTO;
import com.velnotec.bean.MainTradeBean;
import com.velnotec.bean.MapShopBean;
import com.velnotec.bean.MapVO;
import com.velnotec.bean.NewActivityDTO;
import com.velnotec.bean.OrderDTO;
import com.velnotec.bean.PageBean;
import com.velnotec.bean.PageBeanEvent;
import com.velnotec.bean.PayUrlDto;
import com.velnotec.bean.PrederenceCategoryDTO;
import com.velnotec.bean.ProductAttributePO;
import com.velnotec.bean.ProductBean;
import com.velnotec.bean.ProductCategoryPO;
import com.velnotec.bean.ProductDtoExt;
import com.velnotec.bean.ProductInfoBean;
import com.velnotec.bean.ProductPO;
import com.velnotec.bean.ProductUnits;
import com.velnotec.bean.ProductsBean;
import com.velnotec.bean.ProductsDTO;
import com.velnotec.bean.RecommendCouponDTO;
import com.velnotec.bean.RefundExtDTO;
import com.velnotec.bean.SearchCompanyPO;
import com.velnotec.bean.SearchGoodsMain;
import com.velnotec.bean.SearchGooodsBean;
import com.velnotec.bean.SearchHintBean;
import com.velnotec.bean.SearchKeyBean;
import com.velnotec.bean.SearchProductPO;
import com.velnotec.bean.ShopDO;
import com.velnotec.bean.SpecialtyMarketDTO;
import com.velnotec.bean.TradeItem;
import com.velnotec.bean.UserCompanyDto;
import com.velnotec.bean.UserDTO;
import com.velnotec.bean.VenueDTO;
import com.velnotec.bean.WXPayResp;
import com.velnotec.bean.WeixinPayUrlDto;
import com.velnotec.view.PickerView.CityPicker.FileUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PareJson {

    /**
     * Used by jCoupon, jAd, jMerchant, CCoupon and SingleCoupon; the other Gson-based methods
     * build a local Gson, also named gson, that shadows this field. A Gson instance keeps no
     * per-call state, so one instance can serve every caller and thread.
     */
    public static final Gson gson = new Gson();

    /**
     * Null or "" input returns an empty ArrayList, and anything else goes to Gson. A
     * whitespace-only string passes TextUtils.isEmpty, and Gson returns null when its input holds
     * no JSON value, so that input gives null rather than an empty list; the same holds for every
     * method below that uses TextUtils.isEmpty.
     */
    public static List<AppProducteCategoryDTO> pJCategorys(String result) {
        List<AppProducteCategoryDTO> list = new ArrayList<AppProducteCategoryDTO>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass captures List<AppProducteCategoryDTO>, so Gson builds
        // AppProducteCategoryDTO elements; passing List.class instead would give Gson's own map
        // objects as elements.
        list = gson.fromJson(result, new TypeToken<List<AppProducteCategoryDTO>>() {
        }
                .getType());
        return list;
    }

    /**
     * Same pattern as pJCategorys for CustomCategoryExtDTO; pjShopCategory performs this exact
     * parse as well.
     */
    public static List<CustomCategoryExtDTO> pJCustomCategoryExtDTOs(String result) {
        List<CustomCategoryExtDTO> list = new ArrayList<CustomCategoryExtDTO>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        Gson gson = new Gson();
        list = gson.fromJson(result, new TypeToken<List<CustomCategoryExtDTO>>() {
        }
                .getType());
        return list;
    }

    /**
     * Uses the shared gson and has no empty check, so null or empty input returns null instead of
     * an empty list. Malformed text throws Gson's unchecked JsonSyntaxException to the caller.
     */
    public static List<RecommendCouponDTO> jCoupon(String result) {
        return gson.fromJson(result, new TypeToken<List<RecommendCouponDTO>>() {
        }
                .getType());
    }

    /**
     * The coupon advertisements (imgKey, url); like jCoupon it has no empty check.
     */
    public static List<AdDTO> jAd(String result) {
        return gson.fromJson(result, new TypeToken<List<AdDTO>>() {
        }
                .getType());
    }

    /**
     * Parses one MapVO object with the shared gson; null or empty input returns null. A TypeToken
     * of a non-generic type behaves like passing MapVO.class.
     */
    public static MapVO jMerchant(String result) {
        return gson.fromJson(result, new TypeToken<MapVO>() {
        }.getType());
    }
    /**
     * List of FavorableDTO through the shared gson, with no empty check, so null or empty input
     * gives null.
     */
    public static List<FavorableDTO> CCoupon(String result) {
        return gson.fromJson(result, new TypeToken<List<FavorableDTO>>() {
        }
                .getType());
    }
    /**
     * Same result type as pjCouponVO, but pjCouponVO returns a new CouponVO on empty input while
     * this method returns null.
     */
    public static CouponVO SingleCoupon(String result) {
        return gson.fromJson(result, new TypeToken<CouponVO>() {
        }
                .getType());
    }
    /**
     * Reads the outer object with org.json and only the "productList" value with Gson; the count
     * comes from "countNum" and defaults to 0 when that key is missing. If result is not a JSON
     * object, the JSONException is caught and the bare ProductsBean is returned with nothing set.
     */
    public static ProductsBean pJProducts(String result) {
        ProductsBean product = new ProductsBean();
        if (TextUtils.isEmpty(result)) {
            return product;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            product.setCountNum(jsonObject.optInt("countNum", 0));
            List<ProductBean> list = new ArrayList<ProductBean>();
            Gson gson = new Gson();
            // optString turns the productList array back into text for Gson. When the key is
            // absent it yields "", Gson returns null, and setList receives null. Gson errors
            // inside the array are unchecked, so they escape the JSONException catch.
            list = gson.fromJson(jsonObject.optString("productList", ""), new TypeToken<List<ProductBean>>() {
            }
                    .getType());
            product.setList(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return product;
    }

    /**
     * Maps each item by hand instead of through Gson, and reads the count from "productNum" rather
     * than "countNum". Server keys differ from the bean names: mainPicture becomes picUrl and
     * productName becomes title. Any missing string field becomes "".
     */
    public static ProductsBean pJProductsT(String result) {
        ProductsBean product = new ProductsBean();
        if (TextUtils.isEmpty(result)) {
            return product;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            product.setCountNum(jsonObject.optInt("productNum", 0));
            // A missing productList makes optString return "", and new JSONArray("") throws
            // JSONException. The catch then returns a bean whose count is already set but whose
            // list was never assigned.
            JSONArray jsonArray = new JSONArray(jsonObject.optString("productList", ""));
            List<ProductBean> list = new ArrayList<ProductBean>();
            for (int i = 0; i < jsonArray.length(); i++) {
                ProductBean product1 = new ProductBean();
                // Each element is cast to JSONObject, so an array entry that is a number or string
                // throws ClassCastException, which the JSONException catch does not handle.
                JSONObject obj = (JSONObject) jsonArray.get(i);
                product1.setPicUrl(obj.optString("mainPicture", ""));
                product1.setProductId(obj.optString("productId", ""));
                product1.setCity(obj.optString("city", ""));
                product1.setProvince(obj.optString("province", ""));
                product1.setTitle(obj.optString("productName", ""));
                product1.setPrice(obj.optString("price", ""));
                product1.setSpeak(obj.optString("speak", ""));
                product1.setMemberId(obj.optString("memberId", ""));
                list.add(product1);
            }
            product.setList(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return product;
    }

    /**
     * A new ProductInfoBean for null or empty input; otherwise the Gson result for the whole
     * string.
     */
    public static ProductInfoBean PJProductInfoBean(String result) {
        ProductInfoBean productInfoBean = new ProductInfoBean();
        if (TextUtils.isEmpty(result)) {
            return productInfoBean;
        }
        Gson gson = new Gson();
        productInfoBean = gson.fromJson(result, new TypeToken<ProductInfoBean>() {
                }.getType()
        );
        return productInfoBean;
    }

    /**
     * Same hand mapping as pJProductsT for a paged list: the count comes from "pageNum", items
     * come from "list", and the item keys are pic1, id, title and lowercase memberid. For example
     * {"pageNum":2,"list":[{"id":"7","title":"Tea"}]} gives countNum 2 and one ProductBean with
     * productId "7", title "Tea" and "" in the other six fields.
     */
    public static ProductsBean PJProductBean(String result) {
        ProductsBean product = new ProductsBean();
        if (TextUtils.isEmpty(result)) {
            return product;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            product.setCountNum(jsonObject.optInt("pageNum", 0));
            JSONArray jsonArray = new JSONArray(jsonObject.optString("list", ""));
            List<ProductBean> list = new ArrayList<ProductBean>();
            for (int i = 0; i < jsonArray.length(); i++) {
                ProductBean p = new ProductBean();
                JSONObject obj = (JSONObject) jsonArray.get(i);
                p.setPicUrl(obj.optString("pic1", ""));
                p.setProductId(obj.optString("id", ""));
                p.setCity(obj.optString("city", ""));
                p.setProvince(obj.optString("province", ""));
                p.setTitle(obj.optString("title", ""));
                p.setPrice(obj.optString("price", ""));
                p.setSpeak(obj.optString("speak", ""));
                p.setMemberId(obj.optString("memberid", ""));
                list.add(p);
            }
            product.setList(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return product;
    }

    /**
     * CompanyInfoBean from the whole string; empty input gives a fresh default instance rather
     * than null.
     */
    public static CompanyInfoBean PJCompanyInfoBean(String result) {
        CompanyInfoBean companyInfoBean = new CompanyInfoBean();
        if (TextUtils.isEmpty(result)) {
            return companyInfoBean;
        }
        Gson gson = new Gson();
        companyInfoBean = gson.fromJson(result, new TypeToken<CompanyInfoBean>() {
                }.getType()
        );
        return companyInfoBean;
    }

    //搜索词条
    public static Stack<SearchKeyBean> PJMapSearchKeyBeans(String result) {
        // Gson builds the Stack through its no-argument constructor and adds elements in array
        // order, so the last JSON element ends up on top. For a two-element array [first, second],
        // peek() returns the bean parsed from second. Empty input returns an empty Stack.
        Stack<SearchKeyBean> key = new Stack<SearchKeyBean>();
        if (TextUtils.isEmpty(result)) {
            return key;
        }
        Gson gson = new Gson();
        key = gson.fromJson(result, new TypeToken<Stack<SearchKeyBean>>() {
        }
                .getType());
        return key;
    }

    //搜索提示词
    public static LinkedList<SearchHintBean> PJSearchHintBean(String result) {
        // Gson instantiates LinkedList directly, through its no-argument constructor, and keeps
        // the JSON array order.
        LinkedList<SearchHintBean> searchHintBeans = new LinkedList<>();
        if (TextUtils.isEmpty(result)) {
            return searchHintBeans;
        }
        Gson gson = new Gson();
        searchHintBeans = gson.fromJson(result, new TypeToken<LinkedList<SearchHintBean>>() {
                }.getType()
        );
        return searchHintBeans;
    }

    /**
     * Plain strings in array order: ["tea","rice"] gives a LinkedList whose getFirst() is "tea".
     */
    public static LinkedList<String> PJSearchList(String result) {
        LinkedList<String> list = new LinkedList<String>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        Gson gson = new Gson();
        list = gson.fromJson(result, new TypeToken<LinkedList<String>>() {
        }
                .getType());
        return list;
    }

    /**
     * Declared as ArrayList, so callers get a concrete ArrayList from both the empty branch and
     * Gson.
     */
    public static ArrayList<CityBean> PJCityBeans(String result) {
        ArrayList<CityBean> cityBeanList = new ArrayList<>();
        if (TextUtils.isEmpty(result)) {
            return cityBeanList;
        }
        Gson gson = new Gson();
        cityBeanList = gson.fromJson(result, new TypeToken<ArrayList<CityBean>>() {
                }.getType()
        );
        return cityBeanList;
    }

    /**
     * 解析我的咨询
     */
    public static List<InquiryMobileVO> PJMineInquiry(String result) {
        // List of InquiryMobileVO; null or "" gives an empty ArrayList.
        List<InquiryMobileVO> list = new ArrayList<>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        Gson gson = new Gson();
        list = gson.fromJson(result, new TypeToken<List<InquiryMobileVO>>() {
                }.getType()
        );
        return list;
    }

    /**
     * 解析Inquiry
     */
    public static List<Inquiry> PJInquiry(String result) {
        // Same pattern for Inquiry items.
        List<Inquiry> list = new ArrayList<>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        Gson gson = new Gson();
        list = gson.fromJson(result, new TypeToken<List<Inquiry>>() {
                }.getType()
        );
        return list;
    }

    /**
     * 解析收藏的商品
     */
    public static List<Collect> PJCollect(String result) {
        List<Collect> list = new ArrayList<>();
        // Trims before comparing, unlike the TextUtils.isEmpty checks elsewhere, so a
        // whitespace-only string such as "  " also returns the empty list instead of reaching Gson
        // and coming back null.
        if (result == null || "".equals(result.trim())) {
            return list;
        }
        Gson gson = new Gson();
        list = gson.fromJson(result, new TypeToken<List<Collect>>() {
                }.getType()
        );
        return list;
    }

    /**
     * 解析收藏的商家
     */
    public static List<Collect> PJShopCollect(String result) {
        // Identical parse to PJCollect; both kinds of collection map onto the Collect bean.
        List<Collect> list = new ArrayList<>();
        if (result == null || "".equals(result.trim())) {
            return list;
        }
        Gson gson = new Gson();
        list = gson.fromJson(result, new TypeToken<List<Collect>>() {
                }.getType()
        );
        return list;
    }

    /**
     * Reads only the "id" key of the response object. An absent id, an empty string, or text that
     * is not a JSON object all end in "", because the JSONException is caught and id keeps its
     * initial value.
     */
    public static String PJCollectSuccess(String result) {
        String id = "";
        try {
            id = new JSONObject(result).optString("id", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return id;
    }

    //地图
    public static List<MapShopBean> PJMapShopBean(String result){
        List<MapShopBean> list = new ArrayList<>();
        // trim() runs before the emptiness test, so result must be non-null. Whitespace-only input
        // returns the empty list.
        if (TextUtils.isEmpty(result.trim())) {
            return list;
        }
        Gson gson = new Gson();
        list = gson.fromJson(result,new TypeToken<List<MapShopBean>>(){}.getType());
        return list;
    }

    //解析优惠券
    public static List<CouponDTOOld> PJCoupon(String result) {
        List<CouponDTOOld> list = new ArrayList<CouponDTOOld>();
        // Same whitespace-aware check as PJCollect, here for CouponDTOOld items.
        if (result == null || "".equals(result.trim())) {
            return list;
        }
        Gson gson = new Gson();
        list = gson.fromJson(result, new TypeToken<List<CouponDTOOld>>() {
                }.getType()
        );
        return list;
    }

    public static List<EnterpriseCategoryDTO> PJCouponCategoryDTO(String result) {
        // Parses a list of EnterpriseCategoryDTO; empty input gives an empty ArrayList.
        List<EnterpriseCategoryDTO> list = new ArrayList<EnterpriseCategoryDTO>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        Gson gson = new Gson();
        list = gson.fromJson(result, new TypeToken<List<EnterpriseCategoryDTO>>() {
                }.getType()
        );
        return list;
    }

    public static EnterpriseDTO PJEnterpriseDTO(String result) {
        // One EnterpriseDTO; empty input gives a fresh default instance.
        EnterpriseDTO enterpriseDTO = new EnterpriseDTO();
        if (TextUtils.isEmpty(result)) {
            return enterpriseDTO;
        }
        Gson gson = new Gson();
        enterpriseDTO = gson.fromJson(result, new TypeToken<EnterpriseDTO>() {
                }.getType()
        );
        return enterpriseDTO;
    }

    public static List<EventDTO> pjEventDTO(String result) {
        // List of EventDTO; empty input gives an empty ArrayList.
        List<EventDTO> eventDTO = new ArrayList<EventDTO>();
        if (TextUtils.isEmpty(result)) {
            return eventDTO;
        }
        Gson gson = new Gson();
        eventDTO = gson.fromJson(result, new TypeToken<List<EventDTO>>() {
                }.getType()
        );
        return eventDTO;
    }

    public static PageBean<ShopDO> pjPageBeanShopDO(String result) {
        // TypeToken<PageBean<ShopDO>> carries the type argument into the generic wrapper, so Gson
        // builds any PageBean field declared with that parameter as ShopDO; with PageBean.class
        // those values would be Gson's map type.
        PageBean<ShopDO> shopDO = new PageBean<>();
        if (TextUtils.isEmpty(result)) {
            return shopDO;
        }
        Gson gson = new Gson();
        shopDO = gson.fromJson(result, new TypeToken<PageBean<ShopDO>>() {
                }.getType()
        );
        return shopDO;
    }

    public static PageBean<ProductsDTO> pjPageBeanProductsDTO(String result) {
        // Same full generic TypeToken as pjPageBeanShopDO, here for ProductsDTO pages.
        PageBean<ProductsDTO> pageBean = new PageBean<>();
        if (TextUtils.isEmpty(result)) {
            return pageBean;
        }
        Gson gson = new Gson();
        pageBean = gson.fromJson(result, new TypeToken<PageBean<ProductsDTO>>() {
                }.getType()
        );
        return pageBean;
    }

    public static List<ProductPO> pjCategoryProducts(String result) {
        // List of ProductPO; empty input gives an empty ArrayList.
        List<ProductPO> products = new ArrayList<ProductPO>();
        if (TextUtils.isEmpty(result)) {
            return products;
        }
        Gson gson = new Gson();
        products = gson.fromJson(result, new TypeToken<List<ProductPO>>() {
                }.getType()
        );
        return products;
    }

    public static List<VenueDTO> pjVenueDTO(String result) {
        // List of VenueDTO; empty input gives an empty ArrayList.
        List<VenueDTO> venueDTOs = new ArrayList<VenueDTO>();
        if (TextUtils.isEmpty(result)) {
            return venueDTOs;
        }
        Gson gson = new Gson();
        venueDTOs = gson.fromJson(result, new TypeToken<List<VenueDTO>>() {
                }.getType()
        );
        return venueDTOs;
    }

    public static PageBeanEvent<NewActivityDTO> pjEvent(String result) {
        // PageBeanEvent with NewActivityDTO as its type argument, parsed through the full generic
        // TypeToken for the same reason as pjPageBeanShopDO.
        PageBeanEvent<NewActivityDTO> pageBean = new PageBeanEvent<>();
        if (TextUtils.isEmpty(result)) {
            return pageBean;
        }
        Gson gson = new Gson();
        pageBean = gson.fromJson(result, new TypeToken<PageBeanEvent<NewActivityDTO>>() {
                }.getType()
        );
        return pageBean;
    }

    public static ArrayList<CategoryEnterpriseDTO> pjCategoryEnterpriseDTO(String result) {
        // For this declared ArrayList type, Gson builds an ArrayList.
        ArrayList<CategoryEnterpriseDTO> list = new ArrayList<CategoryEnterpriseDTO>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        Gson gson = new Gson();
        list = gson.fromJson(result, new TypeToken<ArrayList<CategoryEnterpriseDTO>>() {
                }.getType()
        );
        return list;
    }

    public static List<CategoryEnterpriseDTO> pjBusinessInfo(String result) {
        // Same parse as pjCategoryEnterpriseDTO, returned through the List interface.
        List<CategoryEnterpriseDTO> list = new ArrayList<CategoryEnterpriseDTO>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        Gson gson = new Gson();
        list = gson.fromJson(result, new TypeToken<ArrayList<CategoryEnterpriseDTO>>() {
                }.getType()
        );
        return list;
    }

    public static CouponVO pjCouponVO(String result) {
        // CouponVO with a default instance on empty input; see SingleCoupon for the variant that
        // returns null there.
        CouponVO couponVO = new CouponVO();
        if (TextUtils.isEmpty(result)) {
            return couponVO;
        }
        Gson gson = new Gson();
        couponVO = gson.fromJson(result, new TypeToken<CouponVO>() {
                }.getType()
        );
        return couponVO;
    }

    public static CodeDTO pjCodeDTO(String result) {
        // One CodeDTO; same default-on-empty pattern.
        CodeDTO codeDTO = new CodeDTO();
        if (TextUtils.isEmpty(result)) {
            return codeDTO;
        }
        Gson gson = new Gson();
        codeDTO = gson.fromJson(result, new TypeToken<CodeDTO>() {
                }.getType()
        );
        return codeDTO;
    }

    public static OrderDTO pjOrderDTO(String result) {
        // One OrderDTO; pjPageBeanOrderDTO handles paged lists of the same type.
        OrderDTO orderDTO = new OrderDTO();
        if (TextUtils.isEmpty(result)) {
            return orderDTO;
        }
        Gson gson = new Gson();
        orderDTO = gson.fromJson(result, new TypeToken<OrderDTO>() {
                }.getType()
        );
        return orderDTO;
    }

    public static PayUrlDto pjPayUrlDto(String result) {
        // One PayUrlDto; empty input gives a default instance.
        PayUrlDto payUrlDto = new PayUrlDto();
        if (TextUtils.isEmpty(result)) {
            return payUrlDto;
        }
        Gson gson = new Gson();
        payUrlDto = gson.fromJson(result, new TypeToken<PayUrlDto>() {
                }.getType()
        );
        return payUrlDto;
    }

    public static WeixinPayUrlDto pjWeiXinPayUrlDto(String result) {
        // One WeixinPayUrlDto; empty input gives a default instance.
        WeixinPayUrlDto weixinPayUrlDto = new WeixinPayUrlDto();
        if (TextUtils.isEmpty(result)) {
            return weixinPayUrlDto;
        }
        Gson gson = new Gson();
        weixinPayUrlDto = gson.fromJson(result, new TypeToken<WeixinPayUrlDto>() {
                }.getType()
        );
        return weixinPayUrlDto;
    }


    public static PageBean<OrderDTO> pjPageBeanOrderDTO(String result) {
        // Paged OrderDTO results; the full generic TypeToken is needed for the same reason as in
        // pjPageBeanShopDO.
        PageBean<OrderDTO> pageBean = new PageBean<>();
        if (TextUtils.isEmpty(result)) {
            return pageBean;
        }
        Gson gson = new Gson();
        pageBean = gson.fromJson(result, new TypeToken<PageBean<OrderDTO>>() {
                }.getType()
        );
        return pageBean;
    }

    public static RefundExtDTO pjRefundExtDTO(String result) {
        // One RefundExtDTO; empty input gives a default instance.
        RefundExtDTO refundExtDTO = new RefundExtDTO();
        if (TextUtils.isEmpty(result)) {
            return refundExtDTO;
        }
        Gson gson = new Gson();
        refundExtDTO = gson.fromJson(result, new TypeToken<RefundExtDTO>() {
                }.getType()
        );
        return refundExtDTO;
    }

    public static UserCompanyDto pjUserCompanyDto(String result) {
        // One UserCompanyDto; empty input gives a default instance.
        UserCompanyDto userCompanyDto = new UserCompanyDto();
        if (TextUtils.isEmpty(result)) {
            return userCompanyDto;
        }
        Gson gson = new Gson();
        userCompanyDto = gson.fromJson(result, new TypeToken<UserCompanyDto>() {
                }.getType()
        );
        return userCompanyDto;
    }

    public static UserDTO pjUserDTO(String result) {
        // One UserDTO; empty input gives a default instance.
        UserDTO userDTO = new UserDTO();
        if (TextUtils.isEmpty(result)) {
            return userDTO;
        }
        Gson gson = new Gson();
        userDTO = gson.fromJson(result, new TypeToken<UserDTO>() {
                }.getType()
        );
        return userDTO;
    }

    public static CouponDTO pjCouponDTO(String result) {
        // One CouponDTO; empty input gives a default instance.
        CouponDTO couponDTO = new CouponDTO();
        if (TextUtils.isEmpty(result)) {
            return couponDTO;
        }
        Gson gson = new Gson();
        couponDTO = gson.fromJson(result, new TypeToken<CouponDTO>() {
                }.getType()
        );
        return couponDTO;
    }

    public static List<LayerDTO> pjLayerDTO(String result) {
        // List of LayerDTO; empty input gives an empty ArrayList.
        List<LayerDTO> layerDTO = new ArrayList<LayerDTO>();
        if (TextUtils.isEmpty(result)) {
            return layerDTO;
        }
        Gson gson = new Gson();
        layerDTO = gson.fromJson(result, new TypeToken<List<LayerDTO>>() {
                }.getType()
        );
        return layerDTO;
    }

    public static List<PrederenceCategoryDTO> pjPrederenceCategoryDTO(String result) {
        // List of PrederenceCategoryDTO; empty input gives an empty ArrayList.
        List<PrederenceCategoryDTO> list = new ArrayList<PrederenceCategoryDTO>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        Gson gson = new Gson();
        list = gson.fromJson(result, new TypeToken<List<PrederenceCategoryDTO>>() {
                }.getType()
        );
        return list;
    }

    public static List<SpecialtyMarketDTO> pjSpecialtyMarketDTO(String result) {
        // List of SpecialtyMarketDTO; empty input gives an empty ArrayList.
        List<SpecialtyMarketDTO> list = new ArrayList<SpecialtyMarketDTO>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        Gson gson = new Gson();
        list = gson.fromJson(result, new TypeToken<List<SpecialtyMarketDTO>>() {
                }.getType()
        );
        return list;
    }

    public static InquiryDetailPO pjInquiryDetail(String result) {
        // One InquiryDetailPO; empty input gives a default instance.
        InquiryDetailPO inquiryDetail = new InquiryDetailPO();
        if (TextUtils.isEmpty(result)) {
            return inquiryDetail;
        }
        Gson gson = new Gson();
        inquiryDetail = gson.fromJson(result, new TypeToken<InquiryDetailPO>() {
                }.getType()
        );
        return inquiryDetail;
    }

    public static List<SearchCompanyPO> pjSearchCompanies(String result) {
        // List of SearchCompanyPO; empty input gives an empty ArrayList.
        List<SearchCompanyPO> companies = new ArrayList<SearchCompanyPO>();
        if (TextUtils.isEmpty(result)) {
            return companies;
        }
        Gson gson = new Gson();
        companies = gson.fromJson(result, new TypeToken<List<SearchCompanyPO>>() {
                }.getType()
        );
        return companies;
    }

    public static List<SearchProductPO> pjSearchProducts(String result) {
        // List of SearchProductPO; empty input gives an empty ArrayList.
        List<SearchProductPO> list = new ArrayList<SearchProductPO>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        Gson gson = new Gson();
        list = gson.fromJson(result, new TypeToken<List<SearchProductPO>>() {
                }.getType()
        );
        return list;
    }

    public static List<ProductCategoryPO> pjProductCategory(String result) {
        // List of ProductCategoryPO; empty input gives an empty ArrayList.
        List<ProductCategoryPO> list = new ArrayList<ProductCategoryPO>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        Gson gson = new Gson();
        list = gson.fromJson(result, new TypeToken<List<ProductCategoryPO>>() {
                }.getType()
        );
        return list;
    }

    //商家分类
    public static List<CustomCategoryExtDTO> pjShopCategory(String result) {
        // Same parse as pJCustomCategoryExtDTOs, with the same empty-input result.
        List<CustomCategoryExtDTO> list = new ArrayList<CustomCategoryExtDTO>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        Gson gson = new Gson();
        list = gson.fromJson(result, new TypeToken<List<CustomCategoryExtDTO>>() {
                }.getType()
        );
        return list;
    }

    public static List<ProductUnits> pjProductUnits(String result) {
        // List of ProductUnits; empty input gives an empty ArrayList.
        List<ProductUnits> list = new ArrayList<ProductUnits>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        Gson gson = new Gson();
        list = gson.fromJson(result, new TypeToken<List<ProductUnits>>() {
                }.getType()
        );
        return list;
    }

    public static List<ProductAttributePO> pjProductAttribute(String result) {
        // List of ProductAttributePO; empty input gives an empty ArrayList.
        List<ProductAttributePO> list = new ArrayList<ProductAttributePO>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        Gson gson = new Gson();
        list = gson.fromJson(result, new TypeToken<List<ProductAttributePO>>() {
                }.getType()
        );
        return list;
    }

    public static ProductDtoExt pjSearchProductDetails(String result) {
        // One ProductDtoExt; empty input gives a default instance.
        ProductDtoExt product = new ProductDtoExt();
        if (TextUtils.isEmpty(result)) {
            return product;
        }
        Gson gson = new Gson();
        product = gson.fromJson(result, new TypeToken<ProductDtoExt>() {
                }.getType()
        );
        return product;
    }

    /**
     * Has no empty check: it reads the whole response as DongMCountryDTO and returns only its data
     * field, so the input must be a JSON object. Null or empty input makes Gson return null, and
     * the field access then throws NullPointerException.
     */
    public static List<DongMCountryDTO.DataEntity> pjDongMCountryList(String result){
        Gson gson = new Gson();
        DongMCountryDTO dongmengCountry = gson.fromJson(result, DongMCountryDTO.class);
        return dongmengCountry.data;
    }

    public static List<TradeItem> pjTradeList(String result){
        // List of TradeItem; empty input gives an empty ArrayList.
        List<TradeItem> tradeList = new ArrayList<TradeItem>();
        if (TextUtils.isEmpty(result)) {
            return tradeList;
        }
        Gson gson = new Gson();
        tradeList = gson.fromJson(result, new TypeToken<List<TradeItem>>(){}.getType()
        );
        return tradeList;
    }

    public static List<EnterpriseType> pjEnterpriseTypeList(String result){
        // List of EnterpriseType; empty input gives an empty ArrayList.
        List<EnterpriseType> enterpriseTypes = new ArrayList<EnterpriseType>();
        if (TextUtils.isEmpty(result)) {
            return enterpriseTypes;
        }
        Gson gson = new Gson();
        enterpriseTypes = gson.fromJson(result, new TypeToken<List<EnterpriseType>>(){}.getType()
        );
        return enterpriseTypes;
    }

    public static WXPayResp pjNotifyPayStatus(String result){
        // One WXPayResp; empty input gives a default instance rather than null.
        WXPayResp wxPayresp = new WXPayResp();
        if (TextUtils.isEmpty(result)) {
            return wxPayresp;
        }
        Gson gson = new Gson();
        wxPayresp = gson.fromJson(result, new TypeToken<WXPayResp>(){}.getType()
        );
        return wxPayresp;
    }

    public static SearchGooodsBean GetSearchGooodsBean(Context context) {
        // Reads the category.json asset through FileUtil and maps it onto SearchGooodsBean;
        // SearchGoodsInfo takes that result as its dt argument.
        String result = FileUtil.readAssets(context, "category.json");
        Gson gson = new Gson();
        return gson.fromJson(result, SearchGooodsBean.class);
    }


    /**
     * Builds one SearchGoodsMain per top-level category. The title comes from cateLabel, the
     * subtitle from the joined child labels, and the icon from the drawable at the same index in
     * R.array.searchgoods_img. The icon array therefore needs at least as many entries as dt.data,
     * and dt, its data and every childNode list must be non-null.
     */
    public static List<SearchGoodsMain> SearchGoodsInfo(Context context, SearchGooodsBean dt) {
        List<SearchGoodsMain> main = new ArrayList<>();
        String childNodeLabel = "";
        for (int i = 0; i < dt.data.size(); i++) {
            SearchGoodsMain searchGoodsMain = new SearchGoodsMain();
            searchGoodsMain.setTitle(dt.data.get(i).cateLabel);
            for (int j = 0; j < dt.data.get(i).childNode.size(); j++) {
                // Each label is followed by two spaces, including the last: children "Tea" and
                // "Rice" give the subtitle "Tea  Rice  ".
                childNodeLabel += dt.data.get(i).childNode.get(j).cateLabel + "  ";
            }
            searchGoodsMain.setSubTitle(childNodeLabel);
            // Resetting here keeps the next category's subtitle from starting with this category's
            // labels.
            childNodeLabel = "";
            // The TypedArray is fetched again on each pass and released right after the drawable
            // is read.
            TypedArray icons = ResourcesUtils.getResourcesArray(context, R.array.searchgoods_img);
            Drawable drawable = icons.getDrawable(i);
            // getDrawable must run before recycle, because a recycled TypedArray may not be read
            // again.
            icons.recycle();
            searchGoodsMain.setIcon(drawable);
            main.add(searchGoodsMain);
        }
        return main;
    }

    public static List<MainTradeBean.DataEntity> GetMainTradeBean(String result,Context context){
        Gson gson = new Gson();
        // Maps the whole response onto MainTradeBean and returns only its data entries. A null or
        // empty result leaves resu null, so the field access throws NullPointerException.
        MainTradeBean resu = gson.fromJson(result, MainTradeBean.class);
        return resu.data;
    }

}
