package com.ng.foundation.business.parser;

import android.content.Context;
import android.view.View;

import com.ng.foundation.business.model.IndexCategory;

/**
 * @Description 首页resoure指令解析
 */
public interface IndexParser {
    /**
     * @Description 解析生成不同的view
     */
    View parseView(Context mContext, IndexCategory category);
}
