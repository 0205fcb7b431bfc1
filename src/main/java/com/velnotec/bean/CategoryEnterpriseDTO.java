/*
 * Serializable record for an enterprise: strings for names, ids, addresses, images and
 * coordinates, plus nested lists of coupons, photos, child entries of the same type and features,
 * and one GuangSupportDTO. Accessors read and write fields directly with no checks. The list
 * getters return the stored list itself, so changes made through a getter change this object.
 * Serialization throws NotSerializableException if any non-null nested object is not Serializable.
 */
package com.velnotec.bean;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryEnterpriseDTO implements Serializable {
	/**
	 * Fixed so that instances serialized earlier can still be read. Incompatible field changes
	 * still break that.
	 */
	private static final long serialVersionUID = -6114291819562916338L;

	private int id;
	/**
	 * Separate from id. Both are ints and default to 0 when unset.
	 */
	private int e_id;
	
	private String categoryid;
	private String enterpriseid;
	private String enterpriseidCoo;
	private String enterpriseName;
	private String enterpriseNameCoo;
	private String enterpriseAddress;
	private String enterpriseTelephone;
	private String featureId;
	private String featureName;
	/**
	 * A different field from enterpriseid above, differing only in letter case, with its own
	 * accessor pair (getEnterpriseId versus getEnterpriseid). A field-name mapper such as Gson
	 * treats them as two keys.
	 */
	private String enterpriseId;
	private String imagepicture;
	private String imagepictureCoo;
	private String logo;
	private String coordinate;
	private String coordinateLatitude;
	private String coordinateLongitude;
	/**
	 * Latitude and Longitude start with a capital letter, so field-name mappers use those exact
	 * keys. They are separate from coordinateLatitude and coordinateLongitude.
	 */
	private String Latitude;
	private String Longitude;
	private String createTime;
	private String distance;
	private String useClient;
	private String memberId;
	private String imgKey;
	
	/**
	 * showView and openCheck are public and have no accessors. showView is transient: View does not
	 * implement Serializable, and Gson cannot build it.
	 */
	public transient View showView;
	/**
	 * Not transient, so it is serialized together with the data, unlike showView.
	 */
	public boolean openCheck = false;
	
	/**
	 * All four lists start empty rather than null, but their setters accept null, so callers
	 * cannot rely on non-null after a set.
	 */
	private List<CouponDTO> coupons=new ArrayList<CouponDTO>();
	private List<PhotoDTO> photos=new ArrayList<PhotoDTO>();
	
	/**
	 * Null until set, because there is no default.
	 */
	private GuangSupportDTO guangSupport;
	
	/**
	 * Holds entries of this same type, so one record can nest a whole tree, and all of it is
	 * serialized.
	 */
	private List<CategoryEnterpriseDTO> categoryData=new ArrayList<CategoryEnterpriseDTO>();
	private List<FeatureBusinessDto> featureData=new ArrayList<FeatureBusinessDto>();
	
	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	public String getImagepicture() {
		return imagepicture;
	}

	public void setImagepicture(String imagepicture) {
		this.imagepicture = imagepicture;
	}

	public String getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(String coordinate) {
		this.coordinate = coordinate;
	}

	public String getLongitude() {
		return Longitude;
	}

	/**
	 * Writes the capitalised field, because the parameter's lower-case name does not shadow it.
	 */
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}


	public String getEnterpriseAddress() {
		return enterpriseAddress;
	}

	public void setEnterpriseAddress(String enterpriseAddress) {
		this.enterpriseAddress = enterpriseAddress;
	}

	public String getEnterpriseTelephone() {
		return enterpriseTelephone;
	}

	public void setEnterpriseTelephone(String enterpriseTelephone) {
		this.enterpriseTelephone = enterpriseTelephone;
	}

	public String getFeatureId() {
		return featureId;
	}

	public void setFeatureId(String featureId) {
		this.featureId = featureId;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getFeatureName() {
		return featureName;
	}

	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getEnterpriseNameCoo() {
		return enterpriseNameCoo;
	}

	public void setEnterpriseNameCoo(String enterpriseNameCoo) {
		this.enterpriseNameCoo = enterpriseNameCoo;
	}

	public String getImagepictureCoo() {
		return imagepictureCoo;
	}

	public void setImagepictureCoo(String imagepictureCoo) {
		this.imagepictureCoo = imagepictureCoo;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getE_id() {
		return e_id;
	}

	public void setE_id(int e_id) {
		this.e_id = e_id;
	}

	public GuangSupportDTO getGuangSupport() {
		return guangSupport;
	}

	public void setGuangSupport(GuangSupportDTO guangSupport) {
		this.guangSupport = guangSupport;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<CouponDTO> getCoupons() {
		return coupons;
	}

	public List<CategoryEnterpriseDTO> getCategoryData() {
		return categoryData;
	}

	public void setCategoryData(List<CategoryEnterpriseDTO> categoryData) {
		this.categoryData = categoryData;
	}

	public List<FeatureBusinessDto> getFeatureData() {
		return featureData;
	}

	public void setFeatureData(List<FeatureBusinessDto> featureData) {
		this.featureData = featureData;
	}

	public void setCoupons(List<CouponDTO> coupons) {
		this.coupons = coupons;
	}

	public String getEnterpriseidCoo() {
		return enterpriseidCoo;
	}

	public void setEnterpriseidCoo(String enterpriseidCoo) {
		this.enterpriseidCoo = enterpriseidCoo;
	}

	public String getUseClient() {
		return useClient;
	}

	public void setUseClient(String useClient) {
		this.useClient = useClient;
	}

	public List<PhotoDTO> getPhotos() {
		return photos;
	}

	public void setPhotos(List<PhotoDTO> photos) {
		this.photos = photos;
	}

	public String getEnterpriseid() {
		return enterpriseid;
	}

	public void setEnterpriseid(String enterpriseid) {
		this.enterpriseid = enterpriseid;
	}

	public String getImgKey() {
		return imgKey;
	}

	public void setImgKey(String imgKey) {
		this.imgKey = imgKey;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCoordinateLatitude() {
		return coordinateLatitude;
	}

	public void setCoordinateLatitude(String coordinateLatitude) {
		this.coordinateLatitude = coordinateLatitude;
	}

	public String getCoordinateLongitude() {
		return coordinateLongitude;
	}

	public void setCoordinateLongitude(String coordinateLongitude) {
		this.coordinateLongitude = coordinateLongitude;
	}
}
