/*
 * Plain data holder for one shop's profile: name, domain, logo, signs, description, address,
 * contact line, type number and name, and two boolean flags. Each field has a simple getter and
 * setter.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

public class ApiShopDataModel implements EntityObject {

    private String shopName;
    /**
     * companyAddress is a single free-text String, and no parsing into parts happens here.
     */
    private String companyAddress;
    /**
     * Named shopDomain in camel case, whereas ApiFlagsShipDataModel uses shop_domain for its
     * matching field.
     */
    private String shopDomain;
    private String shopLogo;
    private String shopSigns;
    private String shopDesc;
    /**
     * id is a String, unlike the int ids in ApiSkuModel, so matching it against those needs a
     * conversion.
     */
    private String id;
    /**
     * shopType is an int and shopTypeName is a separate String, and nothing ties the name to the
     * number; shopType reads 0 when unset.
     */
    private int shopType;
    /**
     * Both boolean flags default to false when never set, so an unset flag looks the same as an
     * explicit false.
     */
    private boolean isSelfSale;
    private String shopTypeName;
    private boolean isJoinSuperMarket;
    private String serviceHotline;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopDomain() {
        return shopDomain;
    }

    public void setShopDomain(String shopDomain) {
        this.shopDomain = shopDomain;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public boolean isSelfSale() {
        return isSelfSale;
    }

    public void setIsSelfSale(boolean isSelfSale) {
        this.isSelfSale = isSelfSale;
    }

    public boolean isJoinSuperMarket() {
        return isJoinSuperMarket;
    }

    public void setIsJoinSuperMarket(boolean isJoinSuperMarket) {
        this.isJoinSuperMarket = isJoinSuperMarket;
    }

    public String getServiceHotline() {
        return serviceHotline;
    }

    public void setServiceHotline(String serviceHotline) {
        this.serviceHotline = serviceHotline;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopSigns() {
        return shopSigns;
    }

    public void setShopSigns(String shopSigns) {
        this.shopSigns = shopSigns;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public String getShopTypeName() {
        return shopTypeName;
    }

    public void setShopTypeName(String shopTypeName) {
        this.shopTypeName = shopTypeName;
    }

}
