/*
 * Compound view of an icon above a text label. Its look comes either from XML attributes, read
 * once in initView, or from set() at runtime. getStyleable names the ImgLabelItem attribute array
 * whose indices initView reads, and both paths rebuild the label's layout params so its distance
 * below the icon follows the space value.
 */
package com.ng.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.util.DisplayUtil;
import com.ng.foundation.widget.base.BaseCustomView;

public class ImgLabelItem extends BaseCustomView {

    private TextView labelTv;
    private ImageView imgView;

    public ImgLabelItem(Context context) {
        super(context);
    }

    public ImgLabelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_img_label_item;
    }

    @Override
    protected void initView(View view, TypedArray typedArray) {
        labelTv = (TextView) view.findViewById(R.id.view_img_label_item_label);
        imgView = (ImageView) view.findViewById(R.id.view_img_label_item_img);
        // With no attributes nothing is configured here, and the views keep the layout's defaults
        // until set() is called.
        if (typedArray != null) {
            int fontSize = typedArray.getInteger(R.styleable.ImgLabelItem_img_label_font_size, 0);
            int space = typedArray.getInteger(R.styleable.ImgLabelItem_img_label_space, 0);
            // An unset colour falls back to 0, which is fully transparent, so an XML user who
            // omits img_label_font_color gets invisible text.
            int fontColor = typedArray.getColor(R.styleable.ImgLabelItem_img_label_font_color, 0);
            String text = typedArray.getString(R.styleable.ImgLabelItem_img_label_text);
            int resouceId = typedArray.getResourceId(R.styleable.ImgLabelItem_img_label_icon, 0);
            // Icon width and height are read as plain integers and passed through
            // DisplayUtil.dip2px; unset, they give 0 to dip2px for that side.
            int iconWidth = typedArray.getInteger(R.styleable.ImgLabelItem_img_label_icon_width, 0);
            int iconHeight = typedArray.getInteger(R.styleable.ImgLabelItem_img_label_icon_height, 0);
            imgView.setImageResource(resouceId);
            LinearLayout.LayoutParams imgParams =
                    new LinearLayout.LayoutParams(
                            DisplayUtil.dip2px(getContext(), iconWidth),
                            DisplayUtil.dip2px(getContext(), iconHeight));
            imgParams.gravity = Gravity.CENTER_HORIZONTAL;
            imgView.setLayoutParams(imgParams);
            labelTv.setTextColor(fontColor);
            labelTv.setText(text);
            // setTextSize takes sp here, so a font size of 14 gives 14sp text; an unset size of 0
            // passes 0.
            labelTv.setTextSize(fontSize);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The space value becomes the label's top margin, the gap between icon and text.
            layoutParams.topMargin = DisplayUtil.dip2px(getContext(), space);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            labelTv.setLayoutParams(layoutParams);
        }
    }

    /**
     * Runtime counterpart of the XML path for icon, text, colour, size and gap; the icon's size is
     * left as it was set by initView or the layout.
     */
    public void set(int icon, String label, int color, int size, int space) {
        imgView.setImageResource(icon);
        labelTv.setText(label);
        labelTv.setTextSize(size);
        labelTv.setTextColor(color);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DisplayUtil.dip2px(getContext(), space);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        labelTv.setLayoutParams(layoutParams);
    }

    @Override
    protected int[] getStyleable() {
        return R.styleable.ImgLabelItem;
    }
}
