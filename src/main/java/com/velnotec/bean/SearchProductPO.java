/*
 * Adds nothing to ProductPO; it reuses every field and getter as is.
 */
package com.velnotec.bean;

public class SearchProductPO extends ProductPO {
}
