/*
 * Carries one record of offer fields (title, subtitle, start and end times, counts, prices,
 * status) together with enterprise contact and location details, as a Serializable bean read and
 * written through getter/setter pairs. Nearly every field maps to a property of the same name. The
 * exception is enterpriseLimit, exposed as the property limit through getLimit/setLimit. Apart
 * from price, which starts as an empty string, object fields start null and int fields start at 0,
 * and no setter validates or converts its input. toString builds a one-line summary of part of the
 * fields.
 */
package com.velnotec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券类
 *
 */
public class CouponDTO implements Serializable {

	/**
	 * Fixes the class's serialization identity. Changing it makes previously written CouponDTO
	 * streams fail with InvalidClassException. Keeping it lets default serialization tolerate
	 * fields added or removed since then.
	 */
	private static final long serialVersionUID = 2867564479394354165L;
	private int activityTime;
	private String startOrEnd;
	private String enterpriseTelephone;
	private String enterpriseBusinessTime;
	private String enterpriseContent;
	private String enterpriseCoordinate;
	private String enterpriseUrl;
	private String enterpriseAddress;
	private String userid;
	private String enterpriseName;
    private String updateTime;
	private String imgKey;
	private String buyProvince;
	
	public int getActivityTime() {
		return activityTime;
	}

	public void setActivityTime(int activityTime) {
		this.activityTime = activityTime;
	}

	public String getStartOrEnd() {
		return startOrEnd;
	}

	public void setStartOrEnd(String startOrEnd) {
		this.startOrEnd = startOrEnd;
	}

	public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getEnterpriseContent() {
		return enterpriseContent;
	}

	public void setEnterpriseContent(String enterpriseContent) {
		this.enterpriseContent = enterpriseContent;
	}

	public String getEnterpriseTelephone() {
		return enterpriseTelephone;
	}

	public void setEnterpriseTelephone(String enterpriseTelephone) {
		this.enterpriseTelephone = enterpriseTelephone;
	}

	public String getEnterpriseBusinessTime() {
		return enterpriseBusinessTime;
	}

	public void setEnterpriseBusinessTime(String enterpriseBusinessTime) {
		this.enterpriseBusinessTime = enterpriseBusinessTime;
	}

	public String getEnterpriseCoordinate() {
		return enterpriseCoordinate;
	}


	public void setEnterpriseCoordinate(String enterpriseCoordinate) {
		this.enterpriseCoordinate = enterpriseCoordinate;
	}


	public String getEnterpriseUrl() {
		return enterpriseUrl;
	}


	public void setEnterpriseUrl(String enterpriseUrl) {
		this.enterpriseUrl = enterpriseUrl;
	}


	public String getEnterpriseAddress() {
		return enterpriseAddress;
	}


	public void setEnterpriseAddress(String enterpriseAddress) {
		this.enterpriseAddress = enterpriseAddress;
	}


	public String getUserid() {
		return userid;
	}


	public void setUserid(String userid) {
		this.userid = userid;
	}


	public String getEnterpriseName() {
		return enterpriseName;
	}


	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}


	public String getImgKey() {
		return imgKey;
	}


	public void setImgKey(String imgKey) {
		this.imgKey = imgKey;
	}


	/**
	 * The bean property is named limit but reads enterpriseLimit, so a name-based mapper sees
	 * limit. Renaming these two methods changes the property name; renaming the field does not.
	 */
	public String getLimit() {
		return enterpriseLimit;
	}


	public void setLimit(String limit) {
		this.enterpriseLimit = limit;
	}




	/**
	 * Declared after the methods that use it, which Java allows. Serialization matches fields by
	 * name, though, so renaming it makes values written before the rename come back null.
	 */
	private String enterpriseLimit;
	
	
	
	/**
	 * 主键
	 */
    private int c_id;
	/**
	 * c_id and id are two independent ints: setC_id and setId touch only their own field, and only
	 * id appears in toString.
	 */
	private int id;
	
	/**
	 * 优惠券id
	 */
	private String couponid;
	
	/**
	 * 优惠券分类id
	 */
	private String categoryid;
	
	/**
	 * 企业id
	 */
	private String enterpriseid;
	
	/**
	 * 优惠券标题
	 */
	private String title;
	
	/**
	 * 优惠券副标题
	 */
	private String subtitle;
	
	/**
	 * 相册id
	 */
	private String albumid;
	
	/**
	 * 开始时间
	 */
	private String startTime;
	
	/**
	 * 结束时间
	 */
	private String endTime;
	
	/**
	 * Underscored names carry into the getters (getCheck_code_startTime, getCode_img_url,
	 * getC_id), so bean-style property names keep the underscores.
	 */
	private String check_code_startTime;
	
	private String check_code_endTime;
	
	/**
	 * 状态
	 */
	private String status;
	
	/**
	 * 总数量
	 */
	private int totalNum;
	
	/**
	 * 已使用数量
	 */
	private int useNum;
	
	/**
	 * 出售状态
	 */
	private String isSell;
	
	/**
	 * 折扣
	 */
	private String price="";
	
	/**
	 * 卖价
	 */
	private String sellPrice;
	
	/**
	 * 内容
	 */
	private String content;
	
	private String code_img_url;

	/**
	 * Serializing a CouponDTO also serializes this list. The list object and each PhotoDTO in it
	 * must be serializable at that moment, or writeObject throws NotSerializableException.
	 */
	private List<PhotoDTO> photos;

	private String phone; // 联系电话

	private String businessTime;// 营业时间

	private String introduce;// 介绍

	/**
	 * coordinate, coordinateLatitude, coordinateLongitude and enterpriseCoordinate are set
	 * separately, and no method derives one from another. A caller updating a position must set
	 * every one it later relies on.
	 */
	private String coordinate;// 公司坐标

	private String url;

	private String location;

	private String useClient;
	
	/**
	 *  公司坐标纬度
	 */
	private String coordinateLatitude;
	
	/**
	 * 公司坐标经度
	 */
	private String coordinateLongitude;

	public List<PhotoDTO> getPhotos() {
		return photos;
	}

	public void setPhotos(List<PhotoDTO> photos) {
		this.photos = photos;
	}

	public String getCode_img_url() {
		return code_img_url;
	}

	public void setCode_img_url(String code_img_url) {
		this.code_img_url = code_img_url;
	}

	public String getCheck_code_startTime() {
		return check_code_startTime;
	}

	public void setCheck_code_startTime(String check_code_startTime) {
		this.check_code_startTime = check_code_startTime;
	}

	public String getCheck_code_endTime() {
		return check_code_endTime;
	}

	public void setCheck_code_endTime(String check_code_endTime) {
		this.check_code_endTime = check_code_endTime;
	}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCouponid() {
        return couponid;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getEnterpriseid() {
        return enterpriseid;
    }

    public void setEnterpriseid(String enterpriseid) {
        this.enterpriseid = enterpriseid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getUseNum() {
        return useNum;
    }

    /**
     * Stored as given, with no check against totalNum. A remaining count computed as totalNum
     * minus useNum can therefore go negative, e.g. 10 - 12 = -2.
     */
    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }

    /**
     * Returns an empty string rather than null until setPrice is called, because the field is
     * initialised to "". After setPrice(null) it returns null. Price is text here, so "8.5" must
     * be parsed before any arithmetic or numeric comparison.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Concatenates each value after its label, and null fields print as the text null. photos
     * prints through the list's own toString, which calls each PhotoDTO's toString.
     * enterpriseLimit is labelled limit. activityTime, startOrEnd, buyProvince, c_id, isSell,
     * phone, businessTime, introduce, coordinate, url, location, useClient, coordinateLatitude and
     * coordinateLongitude are not included, so a logged instance shows nothing about them.
     */
    @Override
    public String toString() {
        return "CouponDTO [id=" + id + ", couponid=" + couponid + ", categoryid=" + categoryid + ", enterpriseid="
                + enterpriseid + ", title=" + title + ", subtitle=" + subtitle + ", albumid=" + albumid + ", startTime="
                + startTime + ", endTime=" + endTime + ", status=" + status + ", totalNum=" + totalNum + ", useNum="
                + useNum + ", price=" + price + ", content=" + content + ", sellPrice=" + sellPrice + ", limit="
                + enterpriseLimit + ", enterpriseName=" + enterpriseName + ", imgKey=" + imgKey + ", userid=" + userid
                + ", updateTime=" + updateTime + ", enterpriseTelephone=" + enterpriseTelephone
                + ", enterpriseBusinessTime=" + enterpriseBusinessTime + ", enterpriseContent=" + enterpriseContent
                + ", photos=" + photos + ", code_img_url=" + code_img_url
                + ", check_code_startTime=" + check_code_startTime + ", check_code_endTime="
                + check_code_endTime + ", enterpriseCoordinate=" + enterpriseCoordinate + ", enterpriseUrl="
                + enterpriseUrl + ", enterpriseAddress=" + enterpriseAddress + "]";
    }

	
	

	public String getBuyProvince() {
		return buyProvince;
	}

	public void setBuyProvince(String buyProvince) {
		this.buyProvince = buyProvince;
	}

	public int getC_id() {
	    return c_id;
	}

	public void setC_id(int c_id) {
	    this.c_id = c_id;
	}

	public String getIsSell() {
	    return isSell;
	}

	public void setIsSell(String isSell) {
	    this.isSell = isSell;
	}

	public String getPhone() {
	    return phone;
	}

	public void setPhone(String phone) {
	    this.phone = phone;
	}

	public String getBusinessTime() {
	    return businessTime;
	}

	public void setBusinessTime(String businessTime) {
	    this.businessTime = businessTime;
	}

	public String getIntroduce() {
	    return introduce;
	}

	public void setIntroduce(String introduce) {
	    this.introduce = introduce;
	}

	public String getCoordinate() {
	    return coordinate;
	}

	public void setCoordinate(String coordinate) {
	    this.coordinate = coordinate;
	}

	public String getUrl() {
	    return url;
	}

	public void setUrl(String url) {
	    this.url = url;
	}

	public String getLocation() {
	    return location;
	}

	public void setLocation(String location) {
	    this.location = location;
	}

	public String getUseClient() {
	    return useClient;
	}

	public void setUseClient(String useClient) {
	    this.useClient = useClient;
	}

	/**
	 * Latitude and longitude are Strings, so numeric use needs parsing, and a malformed value only
	 * surfaces at that point.
	 */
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
