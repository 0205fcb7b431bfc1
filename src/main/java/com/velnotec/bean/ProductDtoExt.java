/*
 * Carries one product record between layers: identity, owner company, titles, prices, category
 * placement, images, timestamps, status codes, location and contact data, plus color and size
 * lists, two lists of property objects and one sample object. Every instance field has a plain
 * getter and setter that store or return the reference as given, with no validation or conversion.
 * Status codes and numbers such as price are text, so any parsing belongs to callers. Only the
 * sample object and the two property lists start non-null.
 */
package com.velnotec.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductDtoExt implements Serializable {

  /**
   * Fixed so that serialized instances stay readable after recompiling, as long as the field
   * layout stays compatible; changing it makes earlier serialized forms fail with
   * InvalidClassException.
   */
  private static final long   serialVersionUID    = -4687524030112019577L;
  private String              id;
  /**
   * An Integer, so an unset heat is null rather than 0; unboxing it into an int without a null
   * check throws NullPointerException.
   */
  private Integer             producthot;// 商品热度
  private Integer             sortid;// 排序
  private String              memberid;// 会员id
  private String              companyName;// 公司名称
  private String              title;// 标题
  private String              seoTitle;// seo标题
  private String              standard;// 规格
  private String              model;// 型号
  /**
   * Held as text, so sorting or comparing prices compares characters: "10" sorts before "9". Parse
   * the value before any arithmetic.
   */
  private String              price;// 价格
  private String              prices;// 市场价
  private String              speak;// 产品介绍
  private String              units;// 单位(英文)
  private String              catid;//大分类id
  private String              scateid;// 小分类Id
  private String              scateName;// 小分类名字
  /**
   * Nothing here splits or checks this string; splitting the noted example on commas gives the
   * three ids 0, 3481 and 3489.
   */
  private String              catpath;// 使用catpath数据格式为0,3481,3489
  private String              kd;// 关键词
  private String              brand;// 品牌
  private String              adv;// 广告标题
  private String              recommend;// 推荐产品
  private String              pic1;// 主图片url
  private String              pic2;// 次图片url
  private String              pic3;// 次图片url
  private String              addtime;// 添加时间
  private String              uptime;// 更新时间
  private String              advaddtime;// 广告开始时间
  private String              exptime;// 广告过期时间
  /**
   * Stored as a text code, so a check such as "1".equals(checked) handles a null value without
   * throwing, where checked.equals("1") would not.
   */
  private String              checked;// 是否已审核0未审1已审
  private String              isbest;// 是否精华产品0不是1是（pc端不显示）
  private String              eshop;// 是否是eshop产品
  private String              ip;// 用户ip
  private String              pic4;// 次图片url
  private String              supplymode;// 供应方式
  private String              producingarea;// 商品产地
  private String              supplyquantity;// 供应数量
  private String              includetax;// 价格是否含税
  private String              createtime;// 创建时间
  private String              archivetime;// 归档时间
  private String              isdelete;// 是否删除（0：没有删，1：已经删除）
  private String              checktime;// 审核时间
  private String              content;// 产品简介
  private String              isNew;// 热搜
  private String              categoryName;// 品类名称
  private String              inCity;//客户所在城市
  /**
   * A primitive int, so an unset completeness reads as 0 and cannot be told apart from a real 0;
   * unlike producthot it never needs a null check.
   */
  private int                 perfectRate;//完整度
  private String              changeTime;// 转档点击时间
  private String              updateTime;// 更新操作时间
  private String              deleteTime;// 删除操作时间
  private String              orderType;//产品列表类型.1:审核未通过列表,2:已审核列表
  private String              sortType;//排序类型
  private String              reson;//态度
  private String              companyProvince;
  private String              windowTag;
  private String              unitsVale;//单位
  private String              shopType;
  /**
   * Under the noted layout a full code is 4 + 12 + 8 = 24 characters; the setter stores whatever
   * it gets, so the length is not checked here.
   */
  private String 				 memberCode;//   4位SOURCE  +12 位公司数字编号 + 8位流水
  private String              productName;//显示产品名称
  private String              brand_producer;//品牌厂家
  private String              productNumber;//货号
  private String              isTrade;//可贸通  0 不是  1 是
  //颜色及规格
  private List<String>        color_style;
  /**
   * Like color_style just above, this list has no initializer and stays null until set, unlike the
   * property lists below that start empty; callers iterating either list need a null check.
   */
  private List<String>        size_property;
  private String              isOfferSample;//是否提供样品
  /**
   * Public and created eagerly, so callers can write sample details straight into it without
   * calling a setter. Nothing in this class ties it to isOfferSample, so the rule in the note is
   * kept only by callers.
   */
  public ProductSampleDtoExt  sampleExt               = new ProductSampleDtoExt();  // 样品信息，如果isOfferSample=="1"则必须填写消息
  /**
   * Public like sampleExt and starting as an empty list, so callers may add to it directly.
   * Serializing this object also writes sampleExt and every element of both property lists, so
   * those types must be Serializable or writeObject throws NotSerializableException.
   */
  public List<ProductCusPropertyDtoExt>    productCusPropertys = new ArrayList<ProductCusPropertyDtoExt>();    // 自定义属性
  /**
   * Private but starting empty; because the getter hands out this same list, adding to what
   * getProductPropertys returns changes this object.
   */
  private List<ProductPropertyDtoExt>      productPropertys    = new ArrayList<ProductPropertyDtoExt>();
  private String              supplyRatio;//产品供应比
  private String                    address;// 位置
                      /**
                       * Coordinates are kept as text, not numbers, so parse them before any
                       * distance arithmetic.
                       */
                      private String                    latitude;// 载入纬度
                      private String                    longitude;// 载入经度
                      private String                    phone;
                      private String                    mobile;

public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

public String getShopType() {
	return shopType;
}

public void setShopType(String shopType) {
	this.shopType = shopType;
}

public String getScateName() {
		return scateName;
	}

	public String getUnitsVale() {
	return unitsVale;
}

public void setUnitsVale(String unitsVale) {
	this.unitsVale = unitsVale;
}

	public String getCompanyProvince() {
	return companyProvince;
}

public String getWindowTag() {
	return windowTag;
}

public void setCompanyProvince(String companyProvince) {
	this.companyProvince = companyProvince;
}

public void setWindowTag(String windowTag) {
	this.windowTag = windowTag;
}

	public void setScateName(String scateName) {
		this.scateName = scateName;
	}

	public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public Integer getSortid() {
    return sortid;
  }

  public void setSortid(Integer sortid) {
    this.sortid = sortid;
  }

  public String getMemberid() {
    return memberid;
  }

  public void setMemberid(String memberid) {
    this.memberid = memberid;
  }

  public String getCompanyName() {
    return companyName;
  }

  public void setCompanyName(String companyName) {
    this.companyName = companyName;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getSeoTitle() {
    return seoTitle;
  }

  public void setSeoTitle(String seoTitle) {
    this.seoTitle = seoTitle;
  }

  public String getStandard() {
    return standard;
  }

  public void setStandard(String standard) {
    this.standard = standard;
  }

  public String getModel() {
    return model;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public String getPrice() {
    return price;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public String getPrices() {
    return prices;
  }

  public void setPrices(String prices) {
    this.prices = prices;
  }

  public String getSpeak() {
    return speak;
  }

  public void setSpeak(String speak) {
    this.speak = speak;
  }

  public String getUnits() {
    return units;
  }

  public void setUnits(String units) {
    this.units = units;
  }

  public String getCatid() {
    return catid;
  }

  public void setCatid(String catid) {
    this.catid = catid;
  }

  public String getScateid() {
    return scateid;
  }

  public void setScateid(String scateid) {
    this.scateid = scateid;
  }

  public String getCatpath() {
    return catpath;
  }

  public void setCatpath(String catpath) {
    this.catpath = catpath;
  }

  public String getKd() {
    return kd;
  }

  public void setKd(String kd) {
    this.kd = kd;
  }

  public String getBrand() {
    return brand;
  }

  public void setBrand(String brand) {
    this.brand = brand;
  }

  public String getAdv() {
    return adv;
  }

  public void setAdv(String adv) {
    this.adv = adv;
  }

  public String getRecommend() {
    return recommend;
  }

  public void setRecommend(String recommend) {
    this.recommend = recommend;
  }

  public String getPic1() {
    return pic1;
  }

  public void setPic1(String pic1) {
    this.pic1 = pic1;
  }

  public String getPic2() {
    return pic2;
  }

  public void setPic2(String pic2) {
    this.pic2 = pic2;
  }

  public String getPic3() {
    return pic3;
  }

  public void setPic3(String pic3) {
    this.pic3 = pic3;
  }

  public String getAddtime() {
    return addtime;
  }

  public void setAddtime(String addtime) {
    this.addtime = addtime;
  }

  public String getUptime() {
    return uptime;
  }

  public void setUptime(String uptime) {
    this.uptime = uptime;
  }

  public String getAdvaddtime() {
    return advaddtime;
  }

  public void setAdvaddtime(String advaddtime) {
    this.advaddtime = advaddtime;
  }

  public String getExptime() {
    return exptime;
  }

  public void setExptime(String exptime) {
    this.exptime = exptime;
  }

  public String getChecked() {
    return checked;
  }

  public void setChecked(String checked) {
    this.checked = checked;
  }

  public String getIsbest() {
    return isbest;
  }

  public void setIsbest(String isbest) {
    this.isbest = isbest;
  }


  public String getEshop() {
    return eshop;
  }

  public void setEshop(String eshop) {
    this.eshop = eshop;
  }

  public String getIp() {
    return ip;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  public String getPic4() {
    return pic4;
  }

  public void setPic4(String pic4) {
    this.pic4 = pic4;
  }

  public String getSupplymode() {
    return supplymode;
  }

  public void setSupplymode(String supplymode) {
    this.supplymode = supplymode;
  }

  public String getSupplyquantity() {
    return supplyquantity;
  }

  public void setSupplyquantity(String supplyquantity) {
    this.supplyquantity = supplyquantity;
  }

  public String getIncludetax() {
    return includetax;
  }

  public void setIncludetax(String includetax) {
    this.includetax = includetax;
  }

  public String getCreatetime() {
    return createtime;
  }

  public void setCreatetime(String createtime) {
    this.createtime = createtime;
  }

  public String getArchivetime() {
    return archivetime;
  }

  public void setArchivetime(String archivetime) {
    this.archivetime = archivetime;
  }

  public String getIsdelete() {
    return isdelete;
  }

  public void setIsdelete(String isdelete) {
    this.isdelete = isdelete;
  }

  public String getChecktime() {
    return checktime;
  }

  public void setChecktime(String checktime) {
    this.checktime = checktime;
  }


  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }



  public String getIsNew() {
    return isNew;
  }

  public void setIsNew(String isNew) {
    this.isNew = isNew;
  }

  public String getProducingarea() {
    return producingarea;
  }

  public void setProducingarea(String producingarea) {
    this.producingarea = producingarea;
  }



  /**
   * Returns the live list, not a copy; it is empty rather than null until setProductPropertys
   * replaces it.
   */
  public List<ProductPropertyDtoExt> getProductPropertys() {
    return productPropertys;
  }

  /**
   * Stores the given reference as is, so later changes the caller makes to that list show up here.
   * Passing null is accepted and makes the getter return null.
   */
  public void setProductPropertys(List<ProductPropertyDtoExt> productPropertys) {
    this.productPropertys = productPropertys;
  }

  public String getCategoryName() {
    return categoryName;
  }

  public String getInCity() {
    return inCity;
  }

  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  public void setInCity(String inCity) {
    this.inCity = inCity;
  }

  public String getChangeTime() {
    return changeTime;
  }

  public String getUpdateTime() {
    return updateTime;
  }

  public void setChangeTime(String changeTime) {
    this.changeTime = changeTime;
  }

  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }

  public String getDeleteTime() {
    return deleteTime;
  }

  public void setDeleteTime(String deleteTime) {
    this.deleteTime = deleteTime;
  }

  public Integer getProducthot() {
    return producthot;
  }

  public void setProducthot(Integer producthot) {
    this.producthot = producthot;
  }

  public String getOrderType() {
    return orderType;
  }

  public void setOrderType(String orderType) {
    this.orderType = orderType;
  }

  public String getSortType() {
    return sortType;
  }

  public void setSortType(String sortType) {
    this.sortType = sortType;
  }

  public String getReson() {
    return reson;
  }

  public void setReson(String reson) {
    this.reson = reson;
  }

  /**
   * Returns 0 for a record whose rate was never set, since the field is a primitive.
   */
  public int getPerfectRate() {
    return perfectRate;
  }

  public void setPerfectRate(int perfectRate) {
    this.perfectRate = perfectRate;
  }

  public String getProductName() {
      return productName;
  }

  public void setProductName(String productName) {
      this.productName = productName;
  }

  public String getBrand_producer() {
      return brand_producer;
  }

  public void setBrand_producer(String brand_producer) {
      this.brand_producer = brand_producer;
  }

  public String getProductNumber() {
      return productNumber;
  }

  public void setProductNumber(String productNumber) {
      this.productNumber = productNumber;
  }

  /**
   * Returns null if setColor_style was never called, since the field has no initializer.
   */
  public List<String> getColor_style() {
      return color_style;
  }

  public void setColor_style(List<String> color_style) {
      this.color_style = color_style;
  }

  public List<String> getSize_property() {
      return size_property;
  }

  public void setSize_property(List<String> size_property) {
      this.size_property = size_property;
  }

  public String getIsOfferSample() {
      return isOfferSample;
  }

  public void setIsOfferSample(String isOfferSample) {
      this.isOfferSample = isOfferSample;
  }

  /**
   * Returns the eagerly created sample object, so the result is non-null unless null was stored
   * through setSampleExt or the public field.
   */
  public ProductSampleDtoExt getSampleExt() {
      return sampleExt;
  }

  public void setSampleExt(ProductSampleDtoExt sampleExt) {
      this.sampleExt = sampleExt;
  }

  public String getIsTrade() {
      return isTrade;
  }

  public void setIsTrade(String isTrade) {
      this.isTrade = isTrade;
  }

  /**
   * Returns the same list the public field holds, so the getter and the public field reach one
   * object.
   */
  public List<ProductCusPropertyDtoExt> getProductCusPropertys() {
      return productCusPropertys;
  }

  /**
   * Replaces the whole list reference, so any list a caller obtained earlier is no longer attached
   * to this object.
   */
  public void setProductCusPropertys(List<ProductCusPropertyDtoExt> productCusPropertys) {
      this.productCusPropertys = productCusPropertys;
  }

  public String getSupplyRatio() {
	return supplyRatio;
  }

  public void setSupplyRatio(String supplyRatio) {
	this.supplyRatio = supplyRatio;
  }

  public String getAddress() {
      return address;
  }

  public void setAddress(String address) {
      this.address = address;
  }

  public String getLatitude() {
      return latitude;
  }

  public void setLatitude(String latitude) {
      this.latitude = latitude;
  }

  public String getLongitude() {
      return longitude;
  }

  public void setLongitude(String longitude) {
      this.longitude = longitude;
  }

  public String getPhone() {
      return phone;
  }

  public void setPhone(String phone) {
      this.phone = phone;
  }

  public String getMobile() {
      return mobile;
  }

  public void setMobile(String mobile) {
      this.mobile = mobile;
  }

  /**
   * Builds one long string by concatenation, in which null fields print as "null" and the lists
   * and sampleExt print through their own toString. companyName, address, latitude, longitude,
   * phone and mobile are not included.
   */
  @Override
    public String toString() {
        return "ProductDtoExt [id=" + id + ", producthot=" + producthot + ", sortid=" + sortid + ", memberid=" + memberid + ", title=" + title
            + ", seoTitle=" + seoTitle + ", standard=" + standard + ", model=" + model + ", price=" + price + ", prices=" + prices + ", speak=" + speak
            + ", units=" + units + ", catid=" + catid + ", scateid=" + scateid + ", scateName=" + scateName + ", catpath=" + catpath + ", kd=" + kd + ", brand="
            + brand + ", adv=" + adv + ", recommend=" + recommend + ", pic1=" + pic1 + ", pic2=" + pic2 + ", pic3=" + pic3 + ", addtime=" + addtime + ", uptime="
            + uptime + ", advaddtime=" + advaddtime + ", exptime=" + exptime + ", checked=" + checked + ", isbest=" + isbest + ", eshop=" + eshop + ", ip=" + ip
            + ", pic4=" + pic4 + ", supplymode=" + supplymode + ", producingarea=" + producingarea + ", supplyquantity=" + supplyquantity + ", includetax="
            + includetax + ", createtime=" + createtime + ", archivetime=" + archivetime + ", isdelete=" + isdelete + ", checktime=" + checktime + ", content="
            + content + ", isNew=" + isNew + ", categoryName=" + categoryName + ", inCity=" + inCity + ", perfectRate=" + perfectRate + ", changeTime="
            + changeTime + ", updateTime=" + updateTime + ", deleteTime=" + deleteTime + ", orderType=" + orderType + ", sortType=" + sortType + ", reson="
            + reson + ", companyProvince=" + companyProvince + ", windowTag=" + windowTag + ", unitsVale=" + unitsVale + ", shopType=" + shopType + ", memberCode="
            + memberCode + ", productName=" + productName + ", brand_producer=" + brand_producer + ", productNumber=" + productNumber + ", isTrade=" + isTrade
            + ", color_style=" + color_style + ", size_property=" + size_property + ", isOfferSample=" + isOfferSample + ", sampleExt=" + sampleExt
            + ", productCusPropertys=" + productCusPropertys + ", supplyRatio=" + supplyRatio + ", productPropertys="
            + productPropertys + "]";
    }
}
