/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.velnotec.bean;

public class AppProducteCategoryDTO {
}
