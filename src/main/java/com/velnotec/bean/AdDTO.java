package com.velnotec.bean;

import java.util.List;

/**
 * An advertisement. The home page banner reads status and data (image, href) of one response;
 * the coupon screens read a list of ads, each with imgKey and url.
 */
public class AdDTO {

	private String status;
	private List<DataEntity> data;
	private String imgKey;
	private String url;

	public String getStatus() {
		return status;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public String getImgKey() {
		return imgKey;
	}

	public String getUrl() {
		return url;
	}

	public static class DataEntity {

		private String image;
		private String href;

		public String getImage() {
			return image;
		}

		public String getHref() {
			return href;
		}
	}
}
