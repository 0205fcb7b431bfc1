package com.velnotec.bean;

/**
 * A deal as the deal lists read it: the fields of CouponDTO.
 */
public class FavorableDTO extends CouponDTO {
}
