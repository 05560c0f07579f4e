/*
 * Lets the owner switch a list item between the selected and unselected states.
 */
package com.ng.foundation.listener;

/**
 * 可选中的条目
 */
public interface SelectAware {

    void setOnSelected();

    void setUnSelect();
}
