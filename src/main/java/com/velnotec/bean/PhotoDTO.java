/*
 * Serializable holder of a single image key string.
 */
package com.velnotec.bean;

import java.io.Serializable;

public class PhotoDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imgKey;

	public String getImgKey() {
		return imgKey;
	}
}
