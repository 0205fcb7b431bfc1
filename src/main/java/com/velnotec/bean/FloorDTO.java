package com.velnotec.bean;

import java.util.List;

/**
 * A floor of a venue. isHtml true: its items open their own url; false: they open the floor.
 */
public class FloorDTO {

	private String floorId;
	private String name;
	private boolean isHtml;
	private List<FloorItemDTO> floorItems;

	public String getFloorId() {
		return floorId;
	}

	public String getName() {
		return name;
	}

	public boolean isHtml() {
		return isHtml;
	}

	public List<FloorItemDTO> getFloorItems() {
		return floorItems;
	}
}
