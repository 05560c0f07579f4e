/*
 * Plain data holder for one freight setting: an area id string, two int counts and two double
 * amounts, each passed through its accessors unchanged.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

public class ApiFreightCalcSetting implements EntityObject {

        /**
         * areaIds is one String, and this class does not split it into separate ids.
         */
        private String areaIds;
        private int start;
        /**
         * postage and postageplus are doubles, so sums of them carry binary floating-point
         * rounding; both read 0.0 when never set.
         */
        private double postage;
        private int plus;
        private double postageplus;

        public String getAreaIds() {
            return areaIds;
        }

        public void setAreaIds(String areaIds) {
            this.areaIds = areaIds;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public double getPostage() {
            return postage;
        }

        public void setPostage(double postage) {
            this.postage = postage;
        }

        public int getPlus() {
            return plus;
        }

        public void setPlus(int plus) {
            this.plus = plus;
        }

        public double getPostageplus() {
            return postageplus;
        }

        public void setPostageplus(double postageplus) {
            this.postageplus = postageplus;
        }
}
