/*
 * Shows one spec group as a row of selectable tags inside the specifications dialog, and keeps
 * each tag's state in a TagModel stored as the tag view's tag. A click on a normal tag deselects
 * the group's other tags, marks this tag selected and posts a SivOnSelectEvent. That event is
 * keyed by the GUID held as the container's tag, so the dialog can keep one zs per group. The
 * dialog answers with a ZsCheckEvent. Each group not named in the event's selected set then
 * rechecks every tag against the SKU list from initSkus, marking it normal or disabled.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.business.event.SivOnSelectEvent;
import com.ng.foundation.business.event.ZsCheckEvent;
import com.ng.foundation.business.model.ApiSkuModel;
import com.ng.foundation.business.model.ApiSpecConfigModelV;
import com.ng.foundation.util.DisplayUtil;
import com.ng.foundation.util.Guid;
import com.ng.foundation.util.NumberUtil;
import com.ng.foundation.widget.FlowLayout;
import com.ng.foundation.widget.base.BaseCustomView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class SpecificationsItemView extends BaseCustomView {
    private FlowLayout container;
    private TextView pvTv;
    /**
     * SKUs that this group checks its tags against; set by initSkus.
     */
    private List<ApiSkuModel> skus;

    public SpecificationsItemView(Context context) {
        super(context);
    }

    public SpecificationsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_specifications_item;
    }

    @Override
    protected void initView(View view, TypedArray typedArray) {
        pvTv = (TextView) view.findViewById(R.id.view_specifications_item_pv);
        container = (FlowLayout) view.findViewById(R.id.view_specifications_item_container);
        // A fresh GUID per group identifies it both in SivOnSelectEvent and in ZsCheckEvent's
        // selected tags, so groups built from the same data stay apart.
        container.setTag(Guid.generateGUID());
    }

    /**
     * The group hears ZsCheckEvent only while its dialog shows: the dialog's taps are what post it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void setPn(String pn) {
        pvTv.setText(pn);
    }

    public void initSkus(List<ApiSkuModel> mModels) {
        skus = mModels;
    }

    /**
     * State of one tag, held as its TextView's tag. The flag decides whether a click does anything
     * and which background the tag shows.
     */
    public class TagModel {
        public TagModel(ApiSpecConfigModelV mModel, int mFlag) {
            this.model = mModel;
            this.flag = mFlag; //1代表正常，2代表选中，3代表不可用
        }

        public ApiSpecConfigModelV model; //数据源
        public int flag; //标志
    }

    /**
     * Each tag starts normal (flag 1) with the plain background. The zs of pv is read when the tag
     * is picked and again in parseSku.
     */
    public void addItem(final ApiSpecConfigModelV pv) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = DisplayUtil.dip2px(mContext, 5);
        final TextView tv = new TextView(mContext);
        tv.setBackgroundResource(R.drawable.radius_rectangle);
        tv.setText(pv.getVn());
        tv.setTextSize(14);
        tv.setTextColor(Color.BLACK);
        tv.setLayoutParams(params);
        tv.setPadding(DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5));
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TagModel tagModel = (TagModel) tv.getTag();
                // Only a normal tag reacts. A click on a selected (2) or disabled (3) tag does
                // nothing, so a pick is replaced only by picking another tag in the group.
                if (tagModel.flag == 1) {
                    container.clearSelectState();
                    // Any previously selected tag in this group goes back to normal, which keeps
                    // at most one selected tag per group.
                    for (int i = 0; i < container.getChildCount(); i++) {
                        TextView other = (TextView) container.getChildAt(i);
                        if (((TagModel) other.getTag()).flag == 2) {
                            ((TagModel) other.getTag()).flag = 1;
                            setNormal(other);
                        }
                    }
                    // Sends the group GUID and this tag's zs to the dialog, which stores one zs
                    // per group GUID and so replaces this group's earlier pick.
                    SivOnSelectEvent sivOnSelectEvent = new SivOnSelectEvent(String.valueOf(container.getTag()), pv.getZs());
                    EventBus.getDefault().post(sivOnSelectEvent);
                    tv.setBackgroundResource(R.drawable.yellow_radius_rectangle);
                    tv.setPadding(DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5));
                    tv.setTextColor(0xfffe4a00);
                    // The flag changes on the same TagModel object the view already holds, so
                    // setTag reassigns the same reference.
                    tagModel.flag = 2;
                    tv.setTag(tagModel);
                }
            }
        });

        tv.setTag(new TagModel(pv, 1));
        container.addView(tv);
    }

    /**
     * Subscribed on the main thread because the handler changes tag views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void zsCheckEventHandle(ZsCheckEvent event) {
        if (event != null) {
            List<String> generatedTags = event.getSelectedTags();
            // A group that already has a pick is named in the selected tags and keeps its tags as
            // they are; only unpicked groups are rechecked.
            if (generatedTags != null && generatedTags.size() > 0) {

                for (String tag : generatedTags) {
                    if (String.valueOf(container.getTag()).equals(tag)) {
                        //说明不需要计算
                        return;
                    }
                }
            }
            //解析标签
            if (container.getAllLabels() != null && container.getAllLabels().size() > 0) {
                for (List<View> views : container.getAllLabels()) {
                    if (views != null && views.size() > 0) {
                        for (View view : views) {
                            TextView tv = (TextView) view;
                            parseSku(tv, event.getZs());
                        }
                    }
                }
            }

        }
    }

    /**
     * Gives a tag the look of a normal (1) tag, as addItem does.
     */
    private void setNormal(TextView tv) {
        tv.setBackgroundResource(R.drawable.radius_rectangle);
        tv.setPadding(DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5));
        tv.setTextColor(Color.BLACK);
    }

    /**
     * Decides whether tag tv can still combine with the picks made so far. selfZs is the picked
     * product times this tag's zs; picks giving 3 and a tag with zs 5 give 15. The tag stays
     * enabled as soon as one SKU's zs passes NumberUtil.isDivisibleBy against 15.
     */
    private void parseSku(TextView tv, int zs) {
        //取出zs值
        TagModel tagModel = (TagModel) tv.getTag();
        if (skus != null) {
            int selfZs = zs * tagModel.model.getZs();
            for (ApiSkuModel model : skus) {
                if (NumberUtil.isDivisibleBy(model.getZs(), selfZs)) {
                    tagModel.flag = 1;
                    // A tag disabled by an earlier check looks normal again.
                    setNormal(tv);
                    tv.setTag(tagModel);
                    return;
                }
            }
            // No SKU passed, so the tag is disabled: flag 3 makes its clicks ignored, and it gets
            // the disabled background.
            tagModel.flag = 3;
            tv.setBackgroundResource(R.drawable.disable_radius_rectangle);
            tv.setPadding(DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5));
            tv.setTextColor(Color.BLACK);
            tv.setTag(tagModel);
        } else {
            tagModel.flag = 2;
        }
    }
}
