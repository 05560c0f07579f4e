/*
 * Event that carries a single menu id, fixed by its constructor.
 */
package com.ng.foundation.event;

/**
 * FilterView 的面板换成 id 对应菜单的内容
 */
public class FilterChangeViewEvent extends NgEvent {

    private int id;

    public FilterChangeViewEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
