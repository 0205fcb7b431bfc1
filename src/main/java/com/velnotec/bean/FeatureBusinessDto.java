/*
 * Serializable holder for a feature's name and its picture string.
 */
package com.velnotec.bean;

import java.io.Serializable;

public class FeatureBusinessDto implements Serializable {

	/**
	 * The explicit id keeps older serialized forms readable after edits.
	 */
	private static final long serialVersionUID = 1L;

	private String featureName;

	private String imagepicture;

	public String getFeatureName() {
		return featureName;
	}

	public String getImagepicture() {
		return imagepicture;
	}
}
