/*
 * Plain data holder describing one shop: location, branding, contact and type fields plus two
 * boolean flags. All of them are read and written through simple accessors, with no checks and no
 * derived values.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

public class ApiFlagsShipDataModel implements EntityObject {

        private String address;
        /**
         * lng and lat below are held as Strings, so callers that need numbers must parse them and
         * handle null or malformed text.
         */
        private String lng;
        private String shopLogo;
        /**
         * The accessors keep the underscore from this field name, unlike the camel-case names of
         * the other fields.
         */
        private String shop_domain;
        private String shopName;
        private String serviceHotline;
        /**
         * Boolean fields default to false, so an unset flag reads the same as an explicit false.
         */
        private boolean isSelfSale;
        private String id;
        /**
         * shopType and shopTypeName are set separately, and nothing keeps the name in step with
         * the number; shopType reads 0 when unset.
         */
        private int shopType;
        private String shopTypeName;
        private boolean isJoinSupermarket;
        private String lat;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public String getShop_domain() {
            return shop_domain;
        }

        public void setShop_domain(String shop_domain) {
            this.shop_domain = shop_domain;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getServiceHotline() {
            return serviceHotline;
        }

        public void setServiceHotline(String serviceHotline) {
            this.serviceHotline = serviceHotline;
        }

        public boolean isSelfSale() {
            return isSelfSale;
        }

        public void setIsSelfSale(boolean isSelfSale) {
            this.isSelfSale = isSelfSale;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getShopType() {
            return shopType;
        }

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }

        public String getShopTypeName() {
            return shopTypeName;
        }

        public void setShopTypeName(String shopTypeName) {
            this.shopTypeName = shopTypeName;
        }

        public boolean isJoinSupermarket() {
            return isJoinSupermarket;
        }

        public void setIsJoinSupermarket(boolean isJoinSupermarket) {
            this.isJoinSupermarket = isJoinSupermarket;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }
}
