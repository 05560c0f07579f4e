/*
 * A region picker with four grids for the province, city, district and street levels, each backed
 * by its own list of ApiRegionUnit. The view subscribes to the EventBus while it is being built.
 * When an ApiRegionChangeEvent arrives on the main thread, it refills one grid, picked by the
 * event's region type. It unsubscribes when detached from the window, and no click handling is set
 * here.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.business.event.ApiRegionChangeEvent;
import com.ng.foundation.business.model.ApiRegionUnit;
import com.ng.foundation.widget.NgGridView;
import com.ng.foundation.widget.base.BaseCustomView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class AreaView extends BaseCustomView {
	
	 /**
	  * One grid per level, each paired with the list of the same level below.
	  */
	 private NgGridView proviceGridView;
	 private NgGridView cityGridView;
	 private NgGridView countryGridView;
	 private NgGridView streetGridView;
	 
	 /**
	  * The lists are created once in initView and given to the adapters. regionChange refills them
	  * in place and never reassigns these fields.
	  */
	 private List<ApiRegionUnit> provinceRegions;
	 private List<ApiRegionUnit> cityRegions;
	 private List<ApiRegionUnit> countryRegions;
	 private List<ApiRegionUnit> streetRegions;

	public AreaView(Context context) {
		super(context);
	}

	public AreaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getContentView() {
		return R.layout.view_area_choose;
	}

	@Override
	protected void initView(View view, TypedArray typedArray) {
        // This registration pairs with the unregister in onDetachedFromWindow, so region events
        // reach the view from inflation onward.
        EventBus.getDefault().register(this);
        provinceRegions = new ArrayList<ApiRegionUnit>();
        cityRegions = new ArrayList<ApiRegionUnit>();
        countryRegions = new ArrayList<ApiRegionUnit>();
        streetRegions = new ArrayList<ApiRegionUnit>();
         proviceGridView = (NgGridView) view.findViewById(R.id.view_area_gridView_province);
         // Each adapter binds the business_adapter_region layout and shows only the region name.
         // The four adapters differ only in the list they read.
         proviceGridView.setAdapter(new CommonAdapter<ApiRegionUnit>(mContext, provinceRegions){
			@Override
			public View getView( int position, View convertView, ViewGroup parent ) {
				ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.business_adapter_region, position);
				TextView tvRegionName = (TextView) viewHolder.getView(R.id.business_adapter_region_name);
				tvRegionName.setText(mDatas.get(position).getRegionName());
				return viewHolder.getConvertView();
			}
        });
         cityGridView = (NgGridView) view.findViewById(R.id.view_area_gridView_city);
         cityGridView.setAdapter(new CommonAdapter<ApiRegionUnit>(mContext, cityRegions){
			@Override
			public View getView( int position, View convertView, ViewGroup parent ) {
				ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.business_adapter_region, position);
				TextView tvRegionName = (TextView) viewHolder.getView(R.id.business_adapter_region_name);
				tvRegionName.setText(mDatas.get(position).getRegionName());
				return viewHolder.getConvertView();
			}
        });
         countryGridView = (NgGridView) view.findViewById(R.id.view_area_gridView_country);
         countryGridView.setAdapter(new CommonAdapter<ApiRegionUnit>(mContext, countryRegions){
			@Override
			public View getView( int position, View convertView, ViewGroup parent ) {
				ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.business_adapter_region, position);
				TextView tvRegionName = (TextView) viewHolder.getView(R.id.business_adapter_region_name);
				tvRegionName.setText(mDatas.get(position).getRegionName());
				return viewHolder.getConvertView();
			}
        });
         streetGridView = (NgGridView) view.findViewById(R.id.view_area_gridView_street);
         streetGridView.setAdapter(new CommonAdapter<ApiRegionUnit>(mContext, streetRegions){
			@Override
			public View getView( int position, View convertView, ViewGroup parent ) {
				ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, 
						R.layout.business_adapter_region, position);
				TextView tvRegionName = (TextView) viewHolder.getView(R.id.business_adapter_region_name);
				tvRegionName.setText(mDatas.get(position).getRegionName());
				return viewHolder.getConvertView();
			}
        });
	}
	
	// 0 省, 1 市, 2 区县, 3 街道
	@Subscribe(threadMode = ThreadMode.MainThread)
    public void regionChange(ApiRegionChangeEvent event){
		// A null event is ignored, and a region type outside 0 to 3 matches no case and changes
		// nothing.
		if(event != null){
			switch (event.getRegionType()) {
			case 0:
				// The list is cleared and refilled rather than replaced, so the adapter built on
				// it in initView sees the new units before notifyDataSetChanged redraws the grid.
				// A null unit list makes addAll throw.
				provinceRegions.clear();
				provinceRegions.addAll(event.getUnits());
				((BaseAdapter) proviceGridView.getAdapter()).notifyDataSetChanged();
				break;
			case 1:
				cityRegions.clear();
				cityRegions.addAll(event.getUnits());
				((BaseAdapter) cityGridView.getAdapter()).notifyDataSetChanged();
				break;
			case 2:
				countryRegions.clear();
				countryRegions.addAll(event.getUnits());
				((BaseAdapter) countryGridView.getAdapter()).notifyDataSetChanged();
				break;
			case 3:
				streetRegions.clear();
				streetRegions.addAll(event.getUnits());
				((BaseAdapter) streetGridView.getAdapter()).notifyDataSetChanged();
				break;
			}
		}
    }

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		 // Pairs with the registration in initView, so the bus stops delivering region events once
		 // the view leaves the window.
		 EventBus.getDefault().unregister(this);
	}
}
