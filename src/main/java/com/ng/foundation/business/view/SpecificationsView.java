/*
 * Lists a goods item's properties, one row per property name with its values joined by commas. It
 * receives the goods through an ApiGoodsDetailEvent on the main thread. It then replaces the list
 * adapter with one that reads that event's props. It stays on the bus from initView until it is
 * detached, and it joins again if it is attached once more.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.business.event.ApiGoodsDetailEvent;
import com.ng.foundation.business.model.ApiPvModel;
import com.ng.foundation.widget.base.BaseCustomView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class SpecificationsView extends BaseCustomView {

    private ListView listView;

    public SpecificationsView(Context context) {
        super(context);
    }

    public SpecificationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_specifications;
    }

    @Override
    protected void initView(View view, TypedArray typedArray) {
        // Registered on init, as the goods may arrive before the view is attached; it leaves the
        // bus when detached.
        EventBus.getDefault().register(this);
        listView = (ListView) view.findViewById(R.id.view_specifications_listview);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void apiGoodsDetailEventHandle(final ApiGoodsDetailEvent event) {
        // Goods that are null, have id 0 or carry no props leave the list and its current adapter
        // unchanged.
        if (event.getGoods() != null && event.getGoods().getId() != 0 && event.getGoods().getProps() != null && event.getGoods().getProps().size() > 0) {
            listView.setAdapter(new CommonAdapter<ApiPvModel>(getContext(), event.getGoods().getProps()) {
                @Override
                public View getView(int i, View view, ViewGroup viewGroup) {
                    // Each row reads, by its position, the props list of the event captured when
                    // this adapter was built.
                    ApiPvModel model = event.getGoods().getProps().get(i);

                    // ViewHolder.get is given the recycled view and the row layout, and the row's
                    // views come from the holder it returns.
                    ViewHolder viewHolder = ViewHolder.get(SpecificationsView.this.getContext(), view,
                            viewGroup, R.layout.business_adapter_view_specifications_item, i);
                    TextView key = viewHolder.getView(R.id.business_adapter_view_specifications_item_key);
                    key.setText(model.getPn());
                    TextView value = viewHolder.getView(R.id.business_adapter_view_specifications_item_value);
                    // Each name is appended with a trailing comma, and the last comma is then cut
                    // off. For example, "Red" and "Blue" give "Red,Blue", and an empty list gives
                    // "".
                    StringBuffer values = new StringBuffer();
                    for (String valueName : model.getVn()) {
                        values.append(valueName + ",");
                    }
                    value.setText(values.length() > 0 ? values.substring(0, values.length() - 1) : "");
                    return viewHolder.getConvertView();
                }
            });
        }
    }

    /**
     * Off the bus while detached (its screen closed), on it again if attached once more.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
