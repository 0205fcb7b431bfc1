/*
 * Read-only venue data: a name, a photo, a description link and a list of floors. has_floor is its
 * own flag and is not derived from whether floors is null or empty.
 */
package com.velnotec.bean;

import java.util.List;

public class VenueDTO {

	private String name;
	private PhotoDTO photo;
	private String descriptionURL;
	private boolean has_floor;
	private List<FloorDTO> floors;

	public String getName() {
		return name;
	}

	public PhotoDTO getPhoto() {
		return photo;
	}

	public String getDescriptionURL() {
		return descriptionURL;
	}

	public boolean isHas_floor() {
		return has_floor;
	}

	public List<FloorDTO> getFloors() {
		return floors;
	}
}
