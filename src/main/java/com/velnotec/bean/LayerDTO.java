/*
 * A named layer and the list of shops it contains.
 */
package com.velnotec.bean;

import java.util.List;

public class LayerDTO {

	private String name;
	private List<ShopDO> shops;

	public String getName() {
		return name;
	}

	public List<ShopDO> getShops() {
		return shops;
	}
}
