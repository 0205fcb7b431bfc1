/*
 * Declares a public class with no fields, methods or declared constructors.
 */
package com.velnotec.bean;

public class SearchResultProductByShopIdDTO {
}
