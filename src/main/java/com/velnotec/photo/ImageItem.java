package com.velnotec.photo;

import android.graphics.Bitmap;

/**
 * A picture chosen for upload: its file path and the scaled bitmap shown in the picture strip.
 */
public class ImageItem {

	public String imagePath;
	private Bitmap bitmap;

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
