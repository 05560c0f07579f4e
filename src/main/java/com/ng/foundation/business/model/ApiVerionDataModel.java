/*
 * Latest app version info: the version name, an HTML change note, the install package address and
 * whether the update is forced.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 最新版本
 */
public class ApiVerionDataModel implements EntityObject {

    private String versionName;
    private String desc;//更新说明（HTML）
    private String upgradeUrl;//安装包地址
    /**
     * A primitive boolean, so a missing value reads as false and the update counts as optional.
     */
    private boolean isForceUpdate;//强制升级

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(boolean isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }
}
