/*
 * Holds no state of its own: each call goes straight to ClientPost, so screens may make these
 * calls in any order and from whatever thread they would call ClientPost from. The methods that
 * return a ResponBean hand its status, msg and data to the caller to test. The two upload methods
 * hand back a plain String instead.
 */
package com.velnotec.http;

import java.io.File;
import java.util.ArrayList;

/**
 * Static pass-through to ClientPost, as CscClient is to Client: every method hands its arguments
 * to the ClientPost method of the same name in the same order and returns its answer unchanged.
 */
public class CscClientPost {

    public static ResponBean cscUserLogin(String name, String password) {
        return ClientPost.cscUserLogin(name, password);
    }

    /**
     * Unlike cscUserLogin, this also carries a device token, as the third argument.
     */
    public static ResponBean cscUserLoginNew(String loginName, String password, String deviceToken) {
        return ClientPost.cscUserLoginNew(loginName, password, deviceToken);
    }

    public static ResponBean cscLoginWithCode(String phone, String code, String codeId, String deviceId) {
        return ClientPost.cscLoginWithCode(phone, code, codeId, deviceId);
    }

    public static ResponBean cscThirdLogin(String openId, String source, String nickname, String deviceToken, String headImg) {
        return ClientPost.cscThirdLogin(openId, source, nickname, deviceToken, headImg);
    }

    public static ResponBean cscWebThirdLogin(String source) {
        return ClientPost.cscWebThirdLogin(source);
    }

    public static ResponBean cscThridPcLogin(String source, String code) {
        return ClientPost.cscThridPcLogin(source, code);
    }

    public static ResponBean cscBindDivice(String clientId, String memberId, String deviceToken) {
        return ClientPost.cscBindDivice(clientId, memberId, deviceToken);
    }

    public static ResponBean cscUnbindDivice(String clientId, String memberId, String deviceToken) {
        return ClientPost.cscUnbindDivice(clientId, memberId, deviceToken);
    }

    /**
     * ids is passed on as the list itself. Nothing here joins the ids into one value.
     */
    public static ResponBean cscDeleteFavorites(ArrayList<String> ids, String userId) {
        return ClientPost.cscDeleteFavorites(ids, userId);
    }

    /**
     * These are twelve Strings in a row, so swapping two of them here or at a call site still
     * compiles but puts values in the wrong places.
     */
    public static ResponBean cscInsertInquiry(String inquiryName, String productId, String productName, String purchaseNumber, String purchaseType, String productCategory, String validdays, String content, String imgUrl, String categoryName, String phoneNumber, String memberId) {
        return ClientPost.cscInsertInquiry(inquiryName, productId, productName, purchaseNumber, purchaseType, productCategory, validdays, content, imgUrl, categoryName, phoneNumber, memberId);
    }

    public static ResponBean cscgetEnterpriseShopfindById(String memberId) {
        return ClientPost.cscgetEnterpriseShopfindById(memberId);
    }

    /**
     * orderId is an int here, while every other id in this class is a String, so a caller holding
     * a String id must parse it first.
     */
    public static ResponBean cscImmediateComsumption(String memberId, String code, int orderId) {
        return ClientPost.cscImmediateComsumption(memberId, code, orderId);
    }

    /**
     * The answer comes back as a String, not a ResponBean, so callers cannot use isTrue or
     * isSuccess on it and must read it themselves.
     */
    public static String cscUploadImage(String type, File fileData) {
        return ClientPost.cscUploadImage(type, fileData);
    }

    public static String cscUploadProductImage(File fileData) {
        return ClientPost.cscUploadProductImage(fileData);
    }
}
