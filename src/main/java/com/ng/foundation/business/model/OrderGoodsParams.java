/*
 * Per-item input for placing an order: which cart entry or SKU, how many, and the chosen shipping
 * method.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 具体下单操作 - 论商品
 */
public class OrderGoodsParams implements EntityObject {

    /**
     * 购物车id（立即购买时为 SKU 的 id）
     */
    private String id;
    /**
     * An int with no range check here; it defaults to 0 if never set.
     */
    private int quantity;
    /**
     * 运送方式
     */
    private int shippingTypeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getShippingTypeId() {
        return shippingTypeId;
    }

    public void setShippingTypeId(int shippingTypeId) {
        this.shippingTypeId = shippingTypeId;
    }
}
