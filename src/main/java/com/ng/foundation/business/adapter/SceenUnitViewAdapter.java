/*
 * Adapter for a group of filter cells that act as single-choice options. Tapping a cell posts a
 * ScreenSelectEvent, and each cell's UnitListener subscriber on EventBus reacts by lighting the
 * tapped cell and clearing the rest of the same group. Events are tagged with the group id given
 * to the constructor and a cell key of childId + position, where childId is random per adapter.
 * Chosen items are kept in selecteds under those keys and read back by getSelected. Subscribers
 * are tracked per cell view in mListeners, and clearListener unregisters all of them.
 */
package com.ng.foundation.business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.business.event.ScreenSelectEvent;
import com.ng.foundation.util.Guid;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceenUnitViewAdapter<T> extends CommonAdapter<T> {

    private OnSelectListener onSelectListener;
    /**
     * The key is childId + position. An unchosen cell maps to null rather than being removed, and
     * getSelected skips those entries.
     */
    private Map<Integer, T> selecteds;
    private OnSelectedListener onSelectedListener;
    private int childId;
    /**
     * Group id carried by ScreenSelectEvent; cell subscribers ignore events from other groups.
     */
    private int id;
    /** 每个格子一个订阅者：格子重用时换掉它原来的订阅者 */
    private Map<View, Object> mListeners = new HashMap<View, Object>();
    private T selectedObj = null;

    public interface OnSelectListener<T> {
        public void onSelect(TextView textView, T item);
    }

    public interface OnSelectedListener<T> {
        public void onSelect(T item, boolean isSelected);
    }

    public SceenUnitViewAdapter(Context context, List<T> mDatas, int id) {
        super(context, mDatas);
        selecteds = new HashMap<>();
        this.id = id;
        // Random per adapter, so this adapter's cell keys differ from another adapter's. For
        // example, childId 5000 gives position 3 the key 5003.
        childId = Guid.generateRandomId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,
                R.layout.business_adapter_screen_view_filter_unit, position);

        final RelativeLayout txtLayout = (RelativeLayout) viewHolder.getView(R.id.business_adapter_screen_view_filter_unit_bg);
        final TextView txtTv = (TextView) viewHolder.getView(R.id.business_adapter_screen_view_filter_unit_txt);

        final T data = mDatas.get(position);

        final Object listener = new UnitListener(txtLayout, txtTv, position);

        // A recycled cell view still has its previous subscriber registered. Swapping and
        // unregistering it leaves one live subscriber per view, so binding again does not add
        // another.
        Object oldListener = mListeners.put(txtLayout, listener);
        if (oldListener != null) {
            EventBus.getDefault().unregister(oldListener);
        }
        EventBus.getDefault().register(listener);

        if (onSelectListener != null) {
            // Lets the caller set up the text for the bound item each time the cell is bound.
            onSelectListener.onSelect(txtTv, mDatas.get(position));
        }

        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectedListener != null) {
                    // The state passed on is the opposite of the tapped view's current activated
                    // state.
                    onSelectedListener.onSelect(mDatas.get(position), !view.isActivated());
                }

                if (!view.isActivated()){
                    // Only the map and the event are updated here; the visual change comes from
                    // the subscriber that handles the posted event.
                    selecteds.put(childId + position, data);
                }else{
                    selecteds.put(childId + position, null);
                }

                EventBus.getDefault().post(new ScreenSelectEvent(id, childId + position, !view.isActivated()));
            }
        });

        return viewHolder.getConvertView();
    }

    /**
     * 一个格子的订阅者；公开的类，事件总线在别的包里用反射调用它
     */
    public class UnitListener {
        private final RelativeLayout txtLayout;
        private final TextView txtTv;
        private final int position;

        UnitListener(RelativeLayout txtLayout, TextView txtTv, int position) {
            this.txtLayout = txtLayout;
            this.txtTv = txtTv;
            this.position = position;
        }

        @Subscribe(threadMode = ThreadMode.MainThread)
        public void screenSelectEventHandle(ScreenSelectEvent pEvent) {
            if (id == pEvent.getId()) {
                if (pEvent.getChildId() == childId + position) {
                    // The tapped cell takes the posted state, so tapping an active cell turns it
                    // off and sets its text to black.
                    txtLayout.setActivated(pEvent.isSelected());
                    if (pEvent.isSelected()) {
                        txtTv.setTextColor(Color.WHITE);
                    } else {
                        txtTv.setTextColor(Color.BLACK);
                    }
                } else {
                    // Every other cell in the group is cleared, which makes the group
                    // single-choice.
                    txtLayout.setActivated(false);
                    txtTv.setTextColor(Color.BLACK);
                    selecteds.put(childId + position, null);
                }
            }
        }
    }

    public void clearListener() {
        // Unregisters every tracked subscriber and forgets their views, so later events reach none
        // of these cells.
        for (Object listener : mListeners.values()) {
            EventBus.getDefault().unregister(listener);
        }
        mListeners.clear();
    }

    public void setOnSelectListener(OnSelectListener mOnSelectListener) {
        this.onSelectListener = mOnSelectListener;
    }

    public void setOnSelectedListener(OnSelectedListener mOnSelectedListener) {
        this.onSelectedListener = mOnSelectedListener;
    }

    public T getSelected(){
        // Returns the first non-null entry that HashMap iteration reaches, in unspecified order;
        // null means nothing is chosen.
        for(Integer key : selecteds.keySet()){
            T value = selecteds.get(key);
            if( value != null){
                return value;
            }
        }

        return null;
    }
}
