/*
 * Declares only a serial version id, so instances carry no data.
 */
package com.velnotec.bean;

import java.io.Serializable;

public class ProductSampleDtoExt implements Serializable {

	private static final long serialVersionUID = 1L;
}
