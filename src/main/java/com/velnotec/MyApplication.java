/*
 * Holds the process-wide services and a set of values that screens pass to one another: one screen
 * calls a setter and a later screen calls the matching getter. onCreate runs once when the process
 * starts. It builds the Volley queue, sets up the image loader and the speech recognizer, then
 * copies the context, the recognizer, the device id and any saved older-screen user into CscApp.
 * The static getters reach the single instance, so they return null until onCreate has run. The
 * fields hold only what was last set; nothing here writes them to storage, and a new process
 * starts them again at null, zero or a fresh Bundle.
 */
package com.velnotec;

import android.app.Application;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechRecognizer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velnotec.bean.SearchResultCompanyDTO;
import com.velnotec.bean.SearchResultProductDTO;
import com.velnotec.bean.ShopCartSelectProductsDTO;
import com.velnotec.bean.TradeDetailsInfo;
import com.velnotec.bean.UserDTO;

/**
 * The application object: shared services (Volley queue, image loader, speech recognizer) and the
 * state that screens hand to each other. The login code keeps the values that must survive a
 * restart in the "config" preferences itself and MainActivity reads them back into this object,
 * so the values here live in memory only. The older screens save their signed-in user as JSON
 * under R.string.login (file and key); it is read back into CscApp.userDTO here.
 */
public class MyApplication extends Application {

	/**
	 * Set to this in onCreate; getApplication and getInstance both return it.
	 */
	private static MyApplication instance;
	/**
	 * One Volley queue shared by every caller of getHttpQueue; it is null until onCreate has run.
	 */
	private static RequestQueue httpQueue;

	public static ImageLoader imageLoader;
	public static SpeechRecognizer mIat;
	/**
	 * ViceFragment shuffles its categories once while this is set and then clears it, so the
	 * shuffle happens once per start of the app.
	 */
	public static boolean isChange = true;

	private String sessionID;
	private String userName;
	private String imageUrl;
	private String verifyState;
	private String userType;
	private String userTypeFlag;
	private String phonee;
	private String shopId;
	private String enterprise;
	private String memberId;
	private String productId;
	private String orderId;
	/**
	 * Starts as an empty Bundle rather than null, so a reader that runs before any setter still
	 * gets an object; setPaymentExtras can replace it with anything, null included.
	 */
	private Bundle paymentExtras = new Bundle();
	private String paySuccess;
	private String keyWord;
	private String cuscategoryid;
	private int searchFrom;
	private String province;
	private String city;
	private String district;
	/**
	 * Latitude and longitude stay 0.0 until a screen sets them, so a value of 0.0 cannot be told
	 * apart from not having been located yet.
	 */
	private double latitude;
	private double longitude;
	private String companyName;
	private String companyImageUrl;
	private String infoUrl;
	private String viceInfoUrl;
	private int fragmentNum;
	private int homeIndex;
	private TradeDetailsInfo.DataEntity tradeDetailsInfo;
	private ShopCartSelectProductsDTO shopCartSelectProductsDTO;
	private SearchResultCompanyDTO.DataEntity.CompanyListEntity searchResultCompanyDTO;
	private SearchResultProductDTO searchResultProductDTO;
	private int searchResultProductDTOPosition;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before anything else, so the static getters already return this object while
		// the rest of onCreate runs.
		instance = this;
		httpQueue = Volley.newRequestQueue(this);
		// init must come before the getInstance object is used to display images; the default
		// configuration is built from this context.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		imageLoader = ImageLoader.getInstance();
		// Created with no init listener, so this code is not told when the speech engine has
		// finished starting; the same object is shared through CscApp below.
		mIat = SpeechRecognizer.createRecognizer(this, null);

		// The older screens read their shared state from CscApp.
		CscApp.context = this;
		CscApp.mIat = mIat;
		// The platform's ANDROID_ID string serves as the device id for the older screens.
		CscApp.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// The same string resource names both the preferences file and the key. When nothing is
		// saved the default is "", so CscApp.userDTO keeps its empty UserDTO.
		String userinfo = getSharedPreferences(getString(R.string.login), MODE_PRIVATE)
				.getString(getString(R.string.login), "");
		if (!TextUtils.isEmpty(userinfo)) {
			CscApp.userDTO = new Gson().fromJson(userinfo, UserDTO.class);
		}
	}

	/**
	 * Returns the same object as getInstance.
	 */
	public static MyApplication getApplication() {
		return instance;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public static RequestQueue getHttpQueue() {
		return httpQueue;
	}

	public String getSessionID() {
		return sessionID;
	}

	/**
	 * Spelling variant of getSessionID. Both read the one sessionID field, which stays null until
	 * setSessionID is called; Inquiry_MainActivity checks it before submitting.
	 */
	public String getSessionId() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setVerifyState(String verifyState) {
		this.verifyState = verifyState;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setUserTypeFlag(String userTypeFlag) {
		this.userTypeFlag = userTypeFlag;
	}

	/**
	 * Returns the value given to setUserTypeFlag; no getter here carries that name.
	 */
	public String getTypeSwitchFlag() {
		return userTypeFlag;
	}

	public void setPhonee(String phonee) {
		this.phonee = phonee;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getEnterprise() {
		return enterprise;
	}

	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Returns the shared Bundle itself, so a caller that puts extras into it changes what every
	 * later caller reads.
	 */
	public Bundle getPaymentExtras() {
		return paymentExtras;
	}

	public void setPaymentExtras(Bundle paymentExtras) {
		this.paymentExtras = paymentExtras;
	}

	public String getPaySuccess() {
		return paySuccess;
	}

	public void setPaySuccess(String paySuccess) {
		this.paySuccess = paySuccess;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getCuscategoryid() {
		return cuscategoryid;
	}

	public void setCuscategoryid(String cuscategoryid) {
		this.cuscategoryid = cuscategoryid;
	}

	public int getSearchFrom() {
		return searchFrom;
	}

	public void setSearchFrom(int searchFrom) {
		this.searchFrom = searchFrom;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyImageUrl() {
		return companyImageUrl;
	}

	public void setCompanyImageUrl(String companyImageUrl) {
		this.companyImageUrl = companyImageUrl;
	}

	public String getInfoUrl() {
		return infoUrl;
	}

	public void setInfoUrl(String infoUrl) {
		this.infoUrl = infoUrl;
	}

	public String getViceInfoUrl() {
		return viceInfoUrl;
	}

	public void setViceInfoUrl(String viceInfoUrl) {
		this.viceInfoUrl = viceInfoUrl;
	}

	public void setFragmentNum(int fragmentNum) {
		this.fragmentNum = fragmentNum;
	}

	public void setHomeIndex(int homeIndex) {
		this.homeIndex = homeIndex;
	}

	public TradeDetailsInfo.DataEntity getTradeDetailsInfo() {
		return tradeDetailsInfo;
	}

	public void setTradeDetailsInfo(TradeDetailsInfo.DataEntity tradeDetailsInfo) {
		this.tradeDetailsInfo = tradeDetailsInfo;
	}

	public ShopCartSelectProductsDTO getShopCartSelectProductsDTO() {
		return shopCartSelectProductsDTO;
	}

	public void setShopCartSelectProductsDTO(ShopCartSelectProductsDTO shopCartSelectProductsDTO) {
		this.shopCartSelectProductsDTO = shopCartSelectProductsDTO;
	}

	public SearchResultCompanyDTO.DataEntity.CompanyListEntity getSearchResultCompanyDTO() {
		return searchResultCompanyDTO;
	}

	public void setSearchResultCompanyDTO(SearchResultCompanyDTO.DataEntity.CompanyListEntity searchResultCompanyDTO) {
		this.searchResultCompanyDTO = searchResultCompanyDTO;
	}

	public void setSearchResultProductDTO(SearchResultProductDTO searchResultProductDTO) {
		this.searchResultProductDTO = searchResultProductDTO;
	}

	public void setSearchResultProductDTOPosition(int searchResultProductDTOPosition) {
		this.searchResultProductDTOPosition = searchResultProductDTOPosition;
	}
}
