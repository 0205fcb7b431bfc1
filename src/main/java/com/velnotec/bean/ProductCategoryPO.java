/*
 * Holds one product category record as plain fields, each read and written only through its own
 * getter and setter. Nothing is validated or derived from other fields, and every field keeps
 * Java's default until it is set.
 */
package com.velnotec.bean;

import java.io.Serializable;

public class ProductCategoryPO implements Serializable {

  private static final long serialVersionUID = 8136321564054263223L;
  private String            categoryNo;
  private String            categoryName;
  private int               productCount;
  /**
   * Independent of productCount: neither setter touches the other count, and both start at 0
   * rather than null.
   */
  private int               productCount2;
  private String            pinyin;
  /**
   * A String, not a boolean, so callers must compare its text; it is null until set.
   */
  private String            isLeafNode;//是否孩子节点

  public String getCategoryName() {
    return categoryName;
  }

  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  public String getCategoryNo() {
    return categoryNo;
  }

  public void setCategoryNo(String categoryNo) {
    this.categoryNo = categoryNo;
  }

  public int getProductCount() {
    return productCount;
  }

  public void setProductCount(int productCount) {
    this.productCount = productCount;
  }

  public int getProductCount2() {
    return productCount2;
  }

  public void setProductCount2(int productCount2) {
    this.productCount2 = productCount2;
  }

  public String getPinyin() {
    return pinyin;
  }

  public void setPinyin(String pinyin) {
    this.pinyin = pinyin;
  }

  public String getIsLeafNode() {
    return isLeafNode;
  }

  public void setIsLeafNode(String isLeafNode) {
    this.isLeafNode = isLeafNode;
  }

}
