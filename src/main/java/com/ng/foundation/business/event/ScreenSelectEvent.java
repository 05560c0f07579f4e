/*
 * Immutable event: id and childId identify the entry and selected gives its new state; all three
 * are set once in the constructor and have no setters.
 */
package com.ng.foundation.business.event;

import com.ng.foundation.event.NgEvent;

/**
 * 筛选条目的选中状态改变
 */
public class ScreenSelectEvent extends NgEvent {

    private int id;
    private int childId;
    private boolean selected;

    public ScreenSelectEvent(int id, int childId, boolean selected) {
        this.id = id;
        this.childId = childId;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public int getChildId() {
        return childId;
    }

    public boolean isSelected() {
        return selected;
    }
}
