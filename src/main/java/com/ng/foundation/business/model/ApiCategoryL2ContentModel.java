/*
 * Data holder for one second-level category: String id, name and mmCatImage, each with a getter
 * and setter.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 二级分类
 */
public class ApiCategoryL2ContentModel implements EntityObject {

    /**
     * id is a String, so category ids compare as text, not as numbers.
     */
    private String id;
    private String name;
    private String mmCatImage;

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

    public String getMmCatImage() {
        return mmCatImage;
    }

    public void setMmCatImage(String mmCatImage) {
        this.mmCatImage = mmCatImage;
    }
}
