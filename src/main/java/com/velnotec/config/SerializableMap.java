/*
 * Wraps a map from shopping-cart entries to their detail lists in an object that implements
 * Serializable, so it can be passed where a Serializable is required.
 */
package com.velnotec.config;

import com.velnotec.bean.ShoppingCartListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class SerializableMap implements Serializable {

    /**
     * Null until setMap is called; getMap returns the same reference that was set.
     */
    private Map<ShoppingCartListBean.DataEntity,ArrayList<ShoppingCartListBean.DataEntity.DetailListEntity>> map;

    public SerializableMap() {
    }

    public Map<ShoppingCartListBean.DataEntity,ArrayList<ShoppingCartListBean.DataEntity.DetailListEntity>> getMap() {
        return map;
    }

    public void setMap(Map<ShoppingCartListBean.DataEntity,ArrayList<ShoppingCartListBean.DataEntity.DetailListEntity>> map) {
        this.map = map;
    }
}
