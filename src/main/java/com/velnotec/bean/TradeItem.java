/*
 * Declares an empty class with no fields or methods.
 */
package com.velnotec.bean;

public class TradeItem {
}
