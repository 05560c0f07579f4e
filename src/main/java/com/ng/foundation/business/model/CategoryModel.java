/*
 * A category label set once through the constructor with its id and name; it has no getters or
 * setters.
 */
package com.ng.foundation.business.model;

/**
 * 分类标签：编号和名称
 */
public class CategoryModel {

    private int id;
    private String name;

    public CategoryModel(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
