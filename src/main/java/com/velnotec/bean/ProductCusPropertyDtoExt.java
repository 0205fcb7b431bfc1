/*
 * Serializable class holding only its version id and no data.
 */
package com.velnotec.bean;

import java.io.Serializable;

public class ProductCusPropertyDtoExt implements Serializable {

	private static final long serialVersionUID = 1L;
}
