/*
 * Shows one menu entry with an icon, a title and a description, plus a container of equal-width
 * item views. initView reads the three values from XML attributes in the styleable that
 * getStyleable returns and passes them to set, which callers can also use later. setAdapter
 * rebuilds the container from a MineItemAdapter. For each position it inflates the adapter's
 * layout, lets the adapter bind it, and adds the result with equal weight.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.widget.base.BaseCustomView;

public class MineItemView extends BaseCustomView {

    private LinearLayout menuContainer;
    private ImageView iconImg;
    private TextView titleTv;
    private TextView descTv;

    public MineItemView(Context context) {
        super(context);
    }

    public MineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_mine_item;
    }

    @Override
    protected void initView(View view, TypedArray typedArray) {
        menuContainer = (LinearLayout) view.findViewById(R.id.view_mine_item_menu_container);
        iconImg = (ImageView) view.findViewById(R.id.view_mine_item_icon);
        titleTv = (TextView) view.findViewById(R.id.view_mine_item_title);
        descTv = (TextView) view.findViewById(R.id.view_mine_item_desc);
        String title = typedArray.getString(R.styleable.MineItemView_mine_item_title);
        String desc = typedArray.getString(R.styleable.MineItemView_mine_item_desc);
        // A missing icon attribute yields resource id 0, and missing title or description
        // attributes yield null.
        int icon = typedArray.getResourceId(R.styleable.MineItemView_mine_item_icon, 0);
        set(icon, title, desc);
    }


    public void set(int iconImg, String title, String desc) {
        this.iconImg.setImageResource(iconImg);
        this.titleTv.setText(title);
        this.descTv.setText(desc);
    }

    private void addItem(View view) {
        // Width 0 with weight 1 gives every item an equal share of the width, so four items get a
        // quarter each.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        menuContainer.addView(view);
    }

    @Override
    protected int[] getStyleable() {
        return R.styleable.MineItemView;
    }

    /**
     * A subclass supplies the item count, the layout id and the binding for each position;
     * setAdapter drives these calls.
     */
    public abstract static class MineItemAdapter {
        protected LayoutInflater inflater;

        public MineItemAdapter(Context mContext) {
            inflater = LayoutInflater.from(mContext);
        }

        View getView(int position) {
            // With a null root, the attachToRoot flag has no effect, so the inflated view carries
            // no parent layout params until addItem sets them.
            View mView = inflater.inflate(getContentView(), null, true);
            initView(position, mView);
            return mView;
        }

        public abstract int count();

        public abstract int getContentView();

        public abstract void initView(int position, View view);
    }

    public void setAdapter(MineItemAdapter adapter) {
        // Clearing first means each setAdapter call replaces the previous items instead of
        // appending to them.
        menuContainer.removeAllViews();
        // count() is called again on every pass of the loop.
        for (int i = 0; i < adapter.count(); i++) {
            View view = adapter.getView(i);
            addItem(view);
        }
    }
}
