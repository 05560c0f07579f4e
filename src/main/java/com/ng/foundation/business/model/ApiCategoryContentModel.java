/*
 * One category entry with a display name, an image string in mmCatImage and an int id. The id
 * defaults to 0 if never set, so 0 cannot be told apart from a missing id.
 */
package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

public class ApiCategoryContentModel implements EntityObject{

    private String name;

    private String mmCatImage;

    private int id;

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
