/*
 * Maps a category's dataType to a parser and returns the view that parser builds. Each parser is
 * created on first use and then kept in a static field, so one instance of each serves every later
 * call.
 */
package com.ng.foundation.business.parser;

import android.content.Context;
import android.view.View;

import com.ng.foundation.business.model.IndexCategory;

public class IndexViewFactory
{
    private static IndexParser cycleViewPagerParser;//轮播占位

    private static IndexParser singleGraphParser;
    /**
     * 商品
     */
    private static IndexParser goodsViewParser;

    private static IndexParser menuViewParser;

    public static View getView(Context mContext, IndexCategory category) {

        IndexParser parser = null;
        // category must be non-null, because its dataType is read before any check.
        switch (category.getDataType())
        {
            case 1:
                if (cycleViewPagerParser == null) cycleViewPagerParser = new CycleViewPagerParser();
                parser = cycleViewPagerParser;
                break;
            case 2:
                if (singleGraphParser == null) singleGraphParser = new SingleGraphParser();
                parser = singleGraphParser;
                break;
            // Type 3 has no view: no parser, and null is returned, which the home page leaves out.
            case 3:
                break;
            case 4:
            // Types 4 and 6 fall through to the same GoodsViewParser instance.
            case 6:
                // 单图+详细
                if (goodsViewParser == null) goodsViewParser = new GoodsViewParser();
                parser = goodsViewParser;
                break;
            case 5:
                if (menuViewParser == null) menuViewParser = new MenuViewParser();
                parser = menuViewParser;
                break;
            // Any unlisted type, such as 0 or 7, gets the carousel parser, the same as type 1.
            default:
                if (cycleViewPagerParser == null) cycleViewPagerParser = new CycleViewPagerParser();
                parser = cycleViewPagerParser;
                break;
        }
        // Null comes back here only for type 3, or when the chosen parser itself returns null.
        return parser == null ? null : parser.parseView(mContext, category);
    }
}
