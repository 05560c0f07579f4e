/*
 * Builds a fixed grid of three rows by four cells, each 90dp high and separated by one-pixel
 * lines, and fills the cells one at a time with views supplied by the caller. initView tags each
 * cell with the prefix plus its index from 0 to 11 in reading order. addMenu looks up the next
 * cell by that tag, and the index field counts how many cells have been filled. reset() sets the
 * counter back to 0, so the next addMenu calls overwrite cells from the first one again.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ng.foundation.R;
import com.ng.foundation.util.DisplayUtil;
import com.ng.foundation.widget.base.BaseCustomView;

public class MineItemTable extends BaseCustomView {

    private LinearLayout tableContainer;

    private final String prefiex = "MineItemTable_";

    /**
     * Index of the next cell addMenu will fill.
     */
    private int index = 0;


    public MineItemTable(Context context) {
        super(context);
    }

    public MineItemTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_mine_item_table;
    }

    @Override
    protected void initView(View view, TypedArray typedArray) {
        tableContainer = (LinearLayout) view.findViewById(R.id.view_mine_item_table_container);
        //three row
        for (int i = 0; i < 3; i++) {
            // One horizontal line goes above each row, and one more after the loop, so the three
            // rows get four lines.
            tableContainer.addView(generateLine(0));
            LinearLayout row = generateHorContainer();
            //four column
            for (int j = 0; j < 4; j++) {
                // The 90dp params from generateHorContainer are replaced below: width 0 with
                // weight 1 gives four equal-width columns that fill the row's height.
                LinearLayout column = generateHorContainer();
                // For example, row 1, column 2 gets the tag MineItemTable_6.
                column.setTag(prefiex + (i * 4 + j));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                column.setLayoutParams(params);
                row.addView(column);
                // A vertical divider follows every column, including the last, so each row holds
                // four dividers.
                row.addView(generateLine(1));
            }
            tableContainer.addView(row);
        }
        tableContainer.addView(generateLine(0));
    }

    private LinearLayout generateLine(int flag) {
        LinearLayout line = new LinearLayout(mContext);
        line.setBackgroundColor(Color.parseColor("#E0E5DA"));
        LinearLayout.LayoutParams params;
        if (flag == 1) {
            // Flag 1 makes a vertical line one pixel wide; any other flag makes a horizontal line
            // one pixel tall. Both sizes are in pixels, not dp.
            params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        }
        line.setLayoutParams(params);
        return line;
    }

    private LinearLayout generateHorContainer() {
        LinearLayout container = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 90));
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(params);
        return container;
    }

    public void reset() {
        index = 0;
    }

    /**
     * Only tags 0 to 11 exist, so this should be called at most twelve times after construction or
     * after each reset.
     */
    public void addMenu(View view) {
        String tag = prefiex + index;
        LinearLayout container = (LinearLayout) findViewWithTag(tag);
        // Clearing the cell first means a cell refilled after reset holds only the new view.
        container.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        container.addView(view);
        index++;
    }

}
