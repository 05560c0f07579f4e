/*
 * Caches a row's child views. get inflates a new row and stores the holder in the row's tag when
 * the list has no view to recycle; otherwise it returns the holder already in the recycled row's
 * tag. getView looks each id up once and remembers it.
 */
package com.ng.foundation.widget.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表行的 ViewHolder：缓存行中的控件，保存在行的 tag 中
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflated against parent without attaching, so the row gets the parent's layout params
        // while the list adds the row itself.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Only rows created by this class carry a ViewHolder tag, so any other convertView would
        // fail this cast.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // An id that is not found stores null, so it is searched for again on the next call.
            views.put(viewId, view);
        }
        return (T) view;
    }
}
