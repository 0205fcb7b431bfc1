/*
 * Serializable node in a category tree: each node has a number, name, parent number, display order
 * and flags, and childNodes holds its children.
 */
package com.velnotec.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryLightBean implements Serializable {

    /**
     * Fixed so that earlier serialized forms stay readable.
     */
    private static final long serialVersionUID = 1L;


    

    private String categoryNo;


    private String categoryName;


    private String parentCategoryNo;


    private int displayOrder;


    /**
     * Because the accessors are isPhysical and setPhysical, a bean-based mapper sees the property
     * "physical", while a field-based one sees "isPhysical". The same holds for isTopNode.
     */
    private boolean isPhysical;


    /**
     * A String, unlike the boolean flags, so its value is kept as given.
     */
    private String isLeafNode;


    private boolean isTopNode;

    /**
     * Null by default; callers must check before iterating.
     */
    private List<CategoryLightBean> childNodes;

    public String getCategoryNo() {
        return categoryNo;
    }

    public void setCategoryNo(String categoryNo) {
        this.categoryNo = categoryNo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }


    public String getParentCategoryNo() {
        return parentCategoryNo;
    }

    public void setParentCategoryNo(String parentCategoryNo) {
        this.parentCategoryNo = parentCategoryNo;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public boolean isPhysical() {
        return isPhysical;
    }

    public void setPhysical(boolean isPhysical) {
        this.isPhysical = isPhysical;
    }

    public String getIsLeafNode() {
        return isLeafNode;
    }

    public void setIsLeafNode(String isLeafNode) {
        this.isLeafNode = isLeafNode;
    }

    public boolean isTopNode() {
        return isTopNode;
    }

    public void setTopNode(boolean isTopNode) {
        this.isTopNode = isTopNode;
    }

    public List<CategoryLightBean> getChildNodes() {
        return childNodes;
    }

    public void setChildNodes(List<CategoryLightBean> childNodes) {
        this.childNodes = childNodes;
    }

    

}
