/*
 * Checkout payload extending BaseModel that holds a default delivery address, a default invoice
 * and one ApiBuyCartShopModel per shop in carts.
 */
package com.ng.foundation.business.model;

import java.util.List;

public class ApiBuyNowContentModel extends BaseModel{

    private ApiAddressModel defaultAddress;

    private ApiInvoiceModel defaultInvoice;

    /**
     * carts is null until setCarts is called, and the getter returns the same list object, not a
     * copy.
     */
    private List<ApiBuyCartShopModel> carts;

    public List<ApiBuyCartShopModel> getCarts() {
        return carts;
    }

    public void setCarts(List<ApiBuyCartShopModel> carts) {
        this.carts = carts;
    }

    public ApiAddressModel getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(ApiAddressModel defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public ApiInvoiceModel getDefaultInvoice() {
        return defaultInvoice;
    }

    public void setDefaultInvoice(ApiInvoiceModel defaultInvoice) {
        this.defaultInvoice = defaultInvoice;
    }
}
