/*
 * A top-level shop category with its id, name and child categories, forming a two-level tree with
 * ApiShopCatChildModel.
 */
package com.ng.foundation.business.model;

import java.util.List;
import com.ng.foundation.entity.EntityObject;

/**
 * 店铺分类及其子分类
 */
public class ApiShopCatModel implements EntityObject {

    private String id;
    private String name;
    private List<ApiShopCatChildModel> childs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 原始类型的 List：调用方按各自的类型参数使用，元素是 ApiShopCatChildModel
     */
    public List getChilds() {
        return childs;
    }

    /**
     * Stores the given list reference itself; getChilds returns that same instance, so later
     * changes to the list show through.
     */
    public void setChilds(List<ApiShopCatChildModel> childs) {
        this.childs = childs;
    }
}
