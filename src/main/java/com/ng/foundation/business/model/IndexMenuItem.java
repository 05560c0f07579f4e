/*
 * The whole home page payload: a list of IndexCategory blocks, each holding its own
 * IndexCategoryItem entries, plus the last update time kept as the raw string.
 */
package com.ng.foundation.business.model;

import java.util.List;
import com.ng.foundation.entity.EntityObject;

/**
 * 首页数据：各区块及最后更新时间
 */
public class IndexMenuItem implements EntityObject {

    private String lastUpdateTime;
    private List<IndexCategory> data;

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public List<IndexCategory> getData() {
        return data;
    }

    public void setData(List<IndexCategory> data) {
        this.data = data;
    }
}
