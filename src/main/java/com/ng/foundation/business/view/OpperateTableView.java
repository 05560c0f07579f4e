/*
 * Builds an operations block: a header row plus a table of item units laid out in rows whose width
 * is a fixed number of column slots. initView first binds the row holder and the header view from
 * the inflated layout. initData then fills the header and walks the category's items, placing each
 * into the current horizontal row until its column spans overflow the category's column count,
 * then starting a new row. A click on a unit is forwarded to whichever listener is set at the
 * moment of the click.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ng.foundation.R;
import com.ng.foundation.business.ResourceParser;
import com.ng.foundation.business.model.IndexCategory;
import com.ng.foundation.business.model.IndexCategoryItem;
import com.ng.foundation.business.model.IndexGoodsModel;
import com.ng.foundation.util.DisplayUtil;
import com.ng.foundation.util.FastJsonUtil;
import com.ng.foundation.widget.base.BaseCustomView;

/**
 * 描述运营位布局，包括运营位标题以及多个条目
 */
public class OpperateTableView extends BaseCustomView {

    /**
     * Vertical holder for the horizontal rows and the 1px grey lines between them; initData only
     * appends to it, so calling it twice stacks a second table under the first.
     */
    private LinearLayout tableContainer ;

    /**
     * Header view; initData gives it the category title, title URL and an optional click handler.
     */
    private OpperateItemView opperateItemView ;

    public OpperateTableView(Context context) {
        super(context);
    }

    public OpperateTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_opperate_table;
    }

    @Override
    protected void initView(View view, TypedArray attrs) {
        tableContainer = (LinearLayout) view.findViewById(R.id.view_opperate_table_container);
        opperateItemView = (OpperateItemView) view.findViewById(R.id.view_opperate_item);
    }

    public void setOnOpperateItemUnitClickListener(
            OnOpperateItemUnitClickListener onOpperateItemUnit) {
        mOnOpperateItemUnitClickListener = onOpperateItemUnit;
    }

    /**
     * Read inside each unit's click handler rather than captured, so it can be set before or after
     * initData; while null, unit clicks do nothing.
     */
    private OnOpperateItemUnitClickListener mOnOpperateItemUnitClickListener;

    public void initData(final IndexCategory info) {
        // The header gets a handler only when the title link is non-empty; otherwise null is
        // passed and the header has no click action.
        View.OnClickListener onClickListener = null;
        if (!TextUtils.isEmpty(info.getTitleLink())) {
            onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ResourceParser.parse(mContext, info);
                        }
                    };
        }
        opperateItemView.set(info.getTitle(), info.getTitleUrl(), onClickListener);

        // With no items only the header is filled and no row is added to the table.
        if (info.getData() == null || info.getData().size() <= 0) {
            // 如果没有数据直接返回
            return;
        }
        // Running sum of column spans in the current row, e.g. with 4 columns and spans 2, 2, 3:
        // offset goes 2, 4, then 7 > 4 opens a new row and resets to 3.
        int offset = 0;
        LinearLayout.LayoutParams splitLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                1);
        LinearLayout.LayoutParams rowLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The first row is added before the loop, so a category whose items are all skipped still
        // leaves one empty row.
        LinearLayout currentContainer = new LinearLayout(getContext());
        currentContainer.setOrientation(LinearLayout.HORIZONTAL);
        currentContainer.setLayoutParams(rowLineParams);
        tableContainer.addView(currentContainer);
        for (final IndexCategoryItem iteminfo : info.getData()) {
            // 超过100%的忽略
            if (iteminfo.getColSpan() > info.getColumn()) {
                // An item wider than the whole table is dropped and does not advance offset.
                continue;
            }

            // 处理占位逻辑
            offset += iteminfo.getColSpan();
            // 如果超出一行,换行
            if (offset > info.getColumn()) {
                // Overflow case: a full-width 1px horizontal line goes below the finished row,
                // then a fresh horizontal row becomes the target for this and later items.
                LinearLayout line = new LinearLayout(getContext());
                line.setBackgroundColor(0xFFD5D5D5);
                line.setLayoutParams(splitLineParams);
                tableContainer.addView(line);
                currentContainer = new LinearLayout(getContext());
                currentContainer.setOrientation(LinearLayout.HORIZONTAL);
                currentContainer.setLayoutParams(rowLineParams);
                tableContainer.addView(currentContainer);
                // The new row holds only this item so far.
                offset = iteminfo.getColSpan();
            } else if (offset <= info.getColumn()) {
                // Fitting case: a 1px vertical line is placed before the unit, including before
                // the first unit of the first row, while units that open a new row get none.
                LinearLayout linVer = new LinearLayout(getContext());
                LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                linVer.setLayoutParams(linParams);
                linVer.setBackgroundColor(0xFFD5D5D5);
                currentContainer.addView(linVer);
            }

            OpperateItemUnit unit = new OpperateItemUnit(getContext());

            // The listener field is checked on each click, so a missing listener makes the click a
            // no-op.
            unit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnOpperateItemUnitClickListener != null) {
                        mOnOpperateItemUnitClickListener.onClick(iteminfo);
                    }
                }
            });
            // Width 0 with weight equal to the span shares the row in proportion to spans, e.g.
            // spans 1 and 3 take a quarter and three quarters; the height is the item's ad height
            // converted from dp to pixels.
            LinearLayout.LayoutParams unitParams = new LinearLayout.LayoutParams(0,
                    DisplayUtil.dip2px(getContext(), iteminfo.getAdHeight()));
            unitParams.weight = iteminfo.getColSpan();
            unit.setLayoutParams(unitParams);
            switch (info.getDataType()) {
                // For data type 6 the item's extra parameter is parsed as JSON into a goods model,
                // whose goods name becomes the title and the subtitle is left empty.
                case 6:// 商品
                    IndexGoodsModel goodsModel = FastJsonUtil.toObject(
                            iteminfo.getOtherParam(), IndexGoodsModel.class);
                    unit.set(goodsModel.getGoodsName(), "", iteminfo.getContent());
                    break;
                default:
                    unit.set(iteminfo.getTitle(), iteminfo.getSubTitle(),
                            iteminfo.getContent());
                    break;
            }
            currentContainer.addView(unit);
        }
    }

    /**
     * Receives the model of the clicked unit.
     */
    public interface OnOpperateItemUnitClickListener {
        void onClick(IndexCategoryItem iteminfo) ;
    }
}
