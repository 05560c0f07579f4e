/*
 * Data holder for one line of an order: ids, goods name, image, spec description, price and
 * quantity, with plain accessors.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 订单中的一件商品
 */
public class ApiOrderDetailModel implements EntityObject {

    /**
     * id is a String while orderId and goodsId are ints that read 0 until set.
     */
    private String id;
    private int orderId;
    private int goodsId;
    private String goodsName;
    private String listImage;
    private String specDesc;
    /**
     * price is a double here, unlike the String prices in ApiGoodsModel and ApiBuyCartGoodsModel,
     * so it can be summed directly but carries floating-point rounding.
     */
    private double price;
    /**
     * No line total is stored; a caller that needs one multiplies price by quantity itself.
     */
    private int quantity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getListImage() {
        return listImage;
    }

    public void setListImage(String listImage) {
        this.listImage = listImage;
    }

    public String getSpecDesc() {
        return specDesc;
    }

    public void setSpecDesc(String specDesc) {
        this.specDesc = specDesc;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
