/*
 * Groups an enterprise's business time, coordinate string, photo list and GuangEnterpriseDTO; all
 * fields are read-only here and null until filled.
 */
package com.velnotec.bean;

import java.util.List;

public class EnterpriseDTO {

	private String businessTime;
	private String coordinate;
	private List<PhotoDTO> photos;
	private GuangEnterpriseDTO guangEnterprise;

	public String getBusinessTime() {
		return businessTime;
	}

	public String getCoordinate() {
		return coordinate;
	}

	public List<PhotoDTO> getPhotos() {
		return photos;
	}

	public GuangEnterpriseDTO getGuangEnterprise() {
		return guangEnterprise;
	}
}
