/*
 * Menu entry made of an icon and a name. set fills both, and setOnSelected and setUnselected
 * toggle the icon's selected state and recolour the name, so a state-list icon can show the
 * current choice.
 */
package com.ng.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.widget.base.BaseCustomView;

public class MenuItemView extends BaseCustomView {

    private ImageView menuImg;
    private TextView menuNameTv;

    public MenuItemView(Context context) {
        super(context);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_menu_item;
    }

    @Override
    protected void initView(View view, TypedArray typedArray) {
        menuImg = (ImageView) view.findViewById(R.id.view_menu_item_menuImg);
        menuNameTv = (TextView) view.findViewById(R.id.view_menu_item_menuName);
    }

    public void set(String menuName, int menuImg) {
        menuNameTv.setText(menuName);
        this.menuImg.setImageResource(menuImg);
    }

    /**
     * The caller supplies the colour each time; the view keeps no selected colour of its own.
     */
    public void setOnSelected(int textColor) {
        menuImg.setSelected(true);
        menuNameTv.setTextColor(textColor);
    }

    public void setUnselected(int textColor) {
        menuImg.setSelected(false);
        menuNameTv.setTextColor(textColor);
    }
}
