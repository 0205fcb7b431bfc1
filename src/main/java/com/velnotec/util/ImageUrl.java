/*
 * Builds image URLs on one fixed image host from stored image keys. When the key is null or empty
 * it falls back to a placeholder image URL, except getPhotoMap, which returns an empty string.
 * Each method declares the host locally and joins it to the key in its own layout: a thumbs folder
 * with a size suffix, a /scale/<size>/ prefix, or the bare key. Most of them log the result
 * through LogUtil.Debug.
 */
package com.velnotec.util;

public class ImageUrl {
	public final static String MIDDLESIZE = "60";
	public final static String SMALLSIZE = "30";
	public final static String BIGSIZE = "90";
	public final static String IMAGESMALL = "0";
	public final static String IMAGE_O = "1";
	public final static String IMAGE_T = "2";
	public final static String IMAGE_F = "4";
	public final static String ADSIZE = "330x120";
	public final static String COUPONSIZE = "300";
	public final static String COUPONDETAIL = "720X480";
	
	public static String getThumbsUrl(String imgkey, String imgSize) {
		String IMAGE_SERVER = "http://img.shop.example";
		String NONEIMG = IMAGE_SERVER + "/images/noimg.gif";	// 图片不存在
		// Unlike getPhoto, this check does not trim, so a blank key like " " goes on to the path
		// parsing.
		if ( imgkey == null || "".equals(imgkey) ) {
			LogUtil.Debug("img", NONEIMG);
			return NONEIMG;
		}
		String path = "";    
		String name = "";    
		String extend = "";
		int lastTxIndex = imgkey.lastIndexOf("/");
		int lastDotIndex = imgkey.lastIndexOf(".");
		// Example: key "a/b/pic.jpg" with size "60" gives host + "a/b/thumbs/pic_t60.jpg". A key
		// with no slash, or with its only dot at index 0, keeps the placeholder. The last dot must
		// come after the last slash, or substring throws StringIndexOutOfBoundsException.
		if ( lastTxIndex >= 0 && lastDotIndex > 0 ) {
			path = imgkey.substring(0, lastTxIndex + 1);
			name = imgkey.substring(lastTxIndex + 1, lastDotIndex);
			extend = imgkey.substring(lastDotIndex + 1);
			StringBuilder tempBuilder = new StringBuilder();
			tempBuilder.append(IMAGE_SERVER)
				.append(path)
				.append("thumbs/")
				.append(name).append("_t")
				.append(imgSize).append(".").append(extend);
			NONEIMG = tempBuilder.toString();
		}
		LogUtil.Debug("img", NONEIMG);
		return NONEIMG;
	}
	
	public static String getPhoto(String imgkey, String imgSize) {
		String IMAGE_SERVER = "http://img.shop.example";
		if ( imgkey == null || "".equals(imgkey.trim()) ) {
			String noneImg = IMAGE_SERVER + "/images/noimg.gif";
			LogUtil.Debug("photoUrl: " + noneImg);
			return noneImg;
		}
		// The key is appended after a slash as given, so "u/p.jpg" with size "60" gives
		// host/scale/60/u/p.jpg, and a key with a leading slash produces "//".
		StringBuilder tempBuilder = new StringBuilder();
		tempBuilder
		.append(IMAGE_SERVER)
		.append("/scale/").append(imgSize)
		.append("/").append(imgkey);
		String photoUrl = tempBuilder.toString();
		LogUtil.Debug("photoUrl: " + photoUrl);
		return photoUrl;
	}
	
	public static String getPhoto(String imgkey) {
		String IMAGE_SERVER = "http://img.shop.example";
		if ( imgkey == null || "".equals(imgkey.trim()) ) {
			String noneImg = IMAGE_SERVER + "/images/noimg.gif";
			LogUtil.Debug( noneImg +":photoUrl");
			return noneImg;
		}
		StringBuilder tempBuilder = new StringBuilder();
		tempBuilder
			.append(IMAGE_SERVER)
			.append("/").append(imgkey);
		String photoUrl = tempBuilder.toString();
		LogUtil.Debug( photoUrl +":photoUrl");
		return photoUrl;
	}
	
	public static String getPhotoMap(String imgkey) {
		String IMAGE_SERVER = "http://img.shop.example";
		String photoUrl = "";
		if ( imgkey == null || "".equals(imgkey.trim()) ) {
			return photoUrl;
		}
		StringBuilder tempBuilder = new StringBuilder();
		// Both "a.png" and "/a.png" end up as host/a.png, because a slash is added only when the
		// key lacks one.
		if  ( imgkey.startsWith("/") ) {
			tempBuilder
				.append(IMAGE_SERVER)
				.append(imgkey);
		}else {
			tempBuilder
			.append(IMAGE_SERVER)
			.append("/").append(imgkey);
		}
		photoUrl = tempBuilder.toString();
		return photoUrl;
	}
	
	public static String getMemberImage(String url, String size) {
		String IMAGE_SERVER = "http://img.shop.example";
		String NONEIMG = IMAGE_SERVER + "/images/noimg.gif";	// 图片不存在
		if ( url == null || "".equals(url) ) {
			LogUtil.Debug("photourl: " + NONEIMG);
			return NONEIMG;
		}
		// No separator is added between size and url, so url is expected to start with "/":
		// "/u/1.jpg" with size "90" gives host/scale/90/u/1.jpg.
		StringBuilder tempBuilder = new StringBuilder();
		tempBuilder
			.append(IMAGE_SERVER)
			.append("/scale/").append(size)
			.append(url);
		NONEIMG = tempBuilder.toString();
		LogUtil.Debug("photourl: " + NONEIMG);
		return NONEIMG;
	}
	
	public static String getShopLogo(String imgkey) {
		String IMAGE_SERVER = "http://img.shop.example";
		String NONEIMG = IMAGE_SERVER + "/images/noimg.gif";	// 图片不存在
		// This joins the key like getPhotoMap, but an empty key gives the placeholder image
		// instead of an empty string.
		if ( imgkey == null || "".equals(imgkey.trim()) ) {
			return NONEIMG;
		}
		StringBuilder tempBuilder = new StringBuilder();
		if  ( imgkey.startsWith("/") ) {
			tempBuilder
				.append(IMAGE_SERVER)
				.append(imgkey);
		}else {
			tempBuilder
			.append(IMAGE_SERVER)
			.append("/").append(imgkey);
		}
		return tempBuilder.toString();
	}
}
