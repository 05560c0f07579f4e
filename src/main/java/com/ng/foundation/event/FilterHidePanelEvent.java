/*
 * Event describing how the filter panel should close. The constructor fixes the three display
 * fields. menuId and a follow-up event can be set afterwards.
 */
package com.ng.foundation.event;

/**
 * 关闭 FilterView 的下拉面板：menuId 的菜单显示 showTxt（空时不变），selected 时为选中色；
 * 面板收起后再发出 event
 */
public class FilterHidePanelEvent extends NgEvent {

    private boolean selected;
    private String showTxt;
    private int menuId;
    /**
     * Follow-up event to deliver after the panel closes; it is null unless setEvent is called.
     */
    private NgEvent event;

    public FilterHidePanelEvent() {
    }

    public FilterHidePanelEvent(boolean selected, String showTxt, int menuId) {
        this.selected = selected;
        this.showTxt = showTxt;
        this.menuId = menuId;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getShowTxt() {
        return showTxt;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public NgEvent getEvent() {
        return event;
    }

    public void setEvent(NgEvent event) {
        this.event = event;
    }
}
