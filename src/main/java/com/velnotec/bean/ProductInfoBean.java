/*
 * Bundles latitude, longitude, mobile and telephone strings with one product record of the nested
 * inner ProductDtoExt type. That record in turn holds a list of ProductPropertys rows, each with a
 * category property id, a product id and a propertyName string. Both nested classes are non-static
 * inner classes, so each object needs its enclosing object first: bean, then bean.new
 * ProductDtoExt(), then product.new ProductPropertys(). Every field is stored and returned as
 * given, with no parsing or validation.
 */
package com.velnotec.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductInfoBean implements Serializable {
	/** 
	 * 产品详情页，交易联系人信息封装
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Coordinates are kept as text, so parse them before any numeric use.
	 */
	private String lat;
	private String lng;
	private String mobile;
	/**
	 * The simple name resolves to the nested ProductInfoBean.ProductDtoExt, because a member type
	 * shadows the same-named class in the package. An instance of com.velnotec.bean.ProductDtoExt
	 * cannot be assigned here.
	 */
	private ProductDtoExt productDtoExt;
	private String telephone;
	
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * Returns the nested product type, so code expecting the top-level ProductDtoExt cannot take
	 * this result without copying it field by field.
	 */
	public ProductDtoExt getProductDtoExt() {
		return productDtoExt;
	}
	/**
	 * Accepts only the nested type. The instance must be created through some ProductInfoBean, and
	 * since this setter does not check which bean encloses it, the product may point back to a
	 * different bean than the one that holds it.
	 */
	public void setProductDtoExt(ProductDtoExt productDtoExt) {
		this.productDtoExt = productDtoExt;
	}
	public String getTelephone() {
		return telephone;
	}
	
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}




/**
 * 产品基本信息
 */
	public class ProductDtoExt implements Serializable{
		/**
		 * As an inner class, each instance carries a hidden reference to the ProductInfoBean that
		 * created it. Serializing the product therefore also writes that bean, which works because
		 * the bean is Serializable.
		 */
		private String id;
		/**
		 * Text here, while the top-level ProductDtoExt uses Integer, so copying between the two
		 * types needs a conversion that handles null and non-numeric text.
		 */
		private String sortid;
		private String memberid;
		private String companyName;//公司名称
		private String title;
		private String seoTitle;
		private String standard;
		private String model;
		private String price;
		private String prices;
		private String speak;
		private String units;
		private String unitsVale;
		private String catid;
		private String scateid;
		private String scateName; //小分类名称
		private String catpath;
		private String kd;
		private String brand;
		private String adv;
		private String recommend;
		private String pic1;
		private String pic2;
		private String pic3;
		private String addtime;
		private String uptime;
		private String checked;
		private String isbest;
		private String eshop;
		private String ip;
		private String pic4;
		private String supplymode;
		private String producingarea;
		private String supplyquantity;
		private String includetax;
		private String isdelete;
		private String content;
		private String categoryName;//中类的别名
		/**
		 * No initializer, so this list is null until setProductPropertys is called, unlike the
		 * top-level class, whose property list starts empty. It is declared as ArrayList, so only
		 * that class or a subclass can be set.
		 */
		private ArrayList<ProductPropertys> productPropertys;  //产品与属性的中间表
		//getter and setter    
		public String getUnitsVale() {
			return unitsVale;
		}
		public void setUnitsVale(String unitsVale) {
			this.unitsVale = unitsVale;
		}
		public String getCompanyName() {
			return companyName;
		}
		public void setCompanyName(String companyName) {
			this.companyName = companyName;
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
		public String getPic4() {
			return pic4;
		}
		public void setPic4(String pic4) {
			this.pic4 = pic4;
		}
		public String getAddtime() {
			return addtime;
		}
		public void setAddtime(String addtime) {
			this.addtime = addtime;
		}
		public String getAdv() {
			return adv;
		}
		public void setAdv(String adv) {
			this.adv = adv;
		}
		public String getBrand() {
			return brand;
		}
		public void setBrand(String brand) {
			this.brand = brand;
		}
		public String getCategoryName() {
			return categoryName;
		}
		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}
		public String getCatid() {
			return catid;
		}
		public void setCatid(String catid) {
			this.catid = catid;
		}
		public String getCatpath() {
			return catpath;
		}
		public void setCatpath(String catpath) {
			this.catpath = catpath;
		}
		public String getChecked() {
			return checked;
		}
		public void setChecked(String checked) {
			this.checked = checked;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getEshop() {
			return eshop;
		}
		public void setEshop(String eshop) {
			this.eshop = eshop;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getIncludetax() {
			return includetax;
		}
		public void setIncludetax(String includetax) {
			this.includetax = includetax;
		}
		public String getIp() {
			return ip;
		}
		public void setIp(String ip) {
			this.ip = ip;
		}
		public String getIsbest() {
			return isbest;
		}
		public void setIsbest(String isbest) {
			this.isbest = isbest;
		}
		public String getIsdelete() {
			return isdelete;
		}
		public void setIsdelete(String isdelete) {
			this.isdelete = isdelete;
		}
		public String getKd() {
			return kd;
		}
		public void setKd(String kd) {
			this.kd = kd;
		}
		public String getMemberid() {
			return memberid;
		}
		public void setMemberid(String memberid) {
			this.memberid = memberid;
		}
		public String getModel() {
			return model;
		}
		public void setModel(String model) {
			this.model = model;
		}
		public String getPic1() {
			return pic1;
		}
		public void setPic1(String pic1) {
			this.pic1 = pic1;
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
		public String getProducingarea() {
			return producingarea;
		}
		public void setProducingarea(String producingarea) {
			this.producingarea = producingarea;
		}
		public String getRecommend() {
			return recommend;
		}
		public void setRecommend(String recommend) {
			this.recommend = recommend;
		}
		public String getScateName() {
			return scateName;
		}
		public void setScateName(String scateName) {
			this.scateName = scateName;
		}
		public String getScateid() {
			return scateid;
		}
		public void setScateid(String scateid) {
			this.scateid = scateid;
		}
		public String getSeoTitle() {
			return seoTitle;
		}
		public void setSeoTitle(String seoTitle) {
			this.seoTitle = seoTitle;
		}
		public String getSortid() {
			return sortid;
		}
		public void setSortid(String sortid) {
			this.sortid = sortid;
		}
		public String getSpeak() {
			return speak;
		}
		public void setSpeak(String speak) {
			this.speak = speak;
		}
		public String getStandard() {
			return standard;
		}
		public void setStandard(String standard) {
			this.standard = standard;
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
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getUnits() {
			return units;
		}
		public void setUnits(String units) {
			this.units = units;
		}
		public String getUpdateTime() {
			return updateTime;
		}
		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}
		public String getUptime() {
			return uptime;
		}
		public void setUptime(String uptime) {
			this.uptime = uptime;
		}
		
		/**
		 * Returns the stored list itself, so changes made through it affect this product.
		 */
		public ArrayList<ProductPropertys> getProductPropertys() {
			return productPropertys;
		}
		public void setProductPropertys(ArrayList<ProductPropertys> productPropertys) {
			this.productPropertys = productPropertys;
		}
		/**
		 * Declared after the accessors that use it; field order in a class body does not affect
		 * those methods.
		 */
		private String updateTime;//更新时间
		
		
	/**
	 * Inner class of the nested product, so each row holds a hidden reference to its ProductDtoExt
	 * and, through that, to the bean. Serialization writes that whole chain, and a row can only be
	 * built as product.new ProductPropertys().
	 */
	public class ProductPropertys implements Serializable{  //代表一条数据  整个集合代表productPropertys
	    private String categorypropertyid;  //属性Id
        private String productid;   //产品Id
        private String propertyName;  //属性值
        //getter and setter
		public String getCategorypropertyid() {
			return categorypropertyid;
		}
		public void setCategorypropertyid(String categorypropertyid) {
			this.categorypropertyid = categorypropertyid;
		}
		public String getProductid() {
			return productid;
		}
		public void setProductid(String productid) {
			this.productid = productid;
		}
		public String getPropertyName() {
			return propertyName;
		}
		public void setPropertyName(String propertyName) {
			this.propertyName = propertyName;
		}
	}
		
	}
	
	
	
	
}
