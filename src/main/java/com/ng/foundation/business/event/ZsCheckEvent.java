/*
 * Event built with zs and type; the constructor does not set selectedTags, which stays null until
 * setSelectedTags is called, so readers must handle null.
 */
package com.ng.foundation.business.event;

import com.ng.foundation.event.NgEvent;

import java.util.List;

/**
 * 规格组合校验：zs 为已选规格值的乘积，selectedTags 为已选中的规格组
 */
public class ZsCheckEvent extends NgEvent {

    private int zs;
    private String type;
    private List<String> selectedTags;

    public ZsCheckEvent(int zs, String type) {
        this.zs = zs;
        this.type = type;
    }

    public int getZs() {
        return zs;
    }

    public List<String> getSelectedTags() {
        return selectedTags;
    }

    public void setSelectedTags(List<String> selectedTags) {
        this.selectedTags = selectedTags;
    }
}
