/*
 * A filter unit with a tappable title and a grid of child categories taken from an
 * ApiShopCatModel. Units built with the same group id coordinate through ScreenSelectEvent on the
 * EventBus. Tapping a title toggles it and turns off every other title in that group. set must run
 * before the view is attached, because it creates the title subscriber that onAttachedToWindow
 * registers.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.business.adapter.SceenUnitViewAdapter;
import com.ng.foundation.business.event.ScreenSelectEvent;
import com.ng.foundation.business.model.ApiShopCatChildModel;
import com.ng.foundation.business.model.ApiShopCatModel;
import com.ng.foundation.util.Guid;
import com.ng.foundation.widget.base.BaseCustomView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class CategoryFilterUnitView<T> extends BaseCustomView {
	
	private TextView tvTitle;
	private GridView gridView;
	private RelativeLayout txLayout;
	/**
	 * Tells this unit apart from other units that share the same group id in posted events.
	 */
	private int mChildId;
	private SceenUnitViewAdapter adapter;
	private ApiShopCatModel mModel;
	private TitleListener titleListener;
	
	public CategoryFilterUnitView(Context context) {
		super(context);
	}

	public CategoryFilterUnitView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getContentView() {
		return R.layout.business_view_category_filter_unit;
	}

	@Override
	protected void initView(View view, TypedArray typedArray) {
		gridView = (GridView) view.findViewById(R.id.business_view_category_filter_unit_gridView);
		tvTitle = (TextView) view.findViewById(R.id.business_view_category_filter_unit_title);
		txLayout =  (RelativeLayout) view.findViewById(R.id.business_adapter_category_view_filter_unit_bg);
		mChildId = Guid.generateRandomId();
	}
	
	public void set(String title, ApiShopCatModel model, final int id, int columns
			,final SceenUnitViewAdapter.OnSelectListener<T> mOnSelectListener){
		mModel  = model;
		tvTitle.setText(title);
		gridView.setNumColumns(columns);
		// The adapter is built over the model's children with the group id. Its selection callback
		// is passed on to the caller's listener, which may be null.
		adapter = new SceenUnitViewAdapter<T>(mContext, model.getChilds(), id);
		adapter.setOnSelectListener(new SceenUnitViewAdapter.OnSelectListener<T>() {
			@Override
			public void onSelect( TextView tvShow, T obj ) {
				if(mOnSelectListener != null){
					mOnSelectListener.onSelect(tvShow, obj);
				}
			}
		});
		 // 子事件处理：显示时（面板打开）注册
		titleListener = new TitleListener(id);
     txLayout.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick( View v ) {
			 // Posts the inverse of the current activated state, so a second tap on an active
			 // title sends false and clears it. The subscriber, not this click, changes the look.
			 EventBus.getDefault().post(new ScreenSelectEvent(id, mChildId, !v.isActivated()));
		}
     });
     gridView.setAdapter(adapter);
	}
	
	
	
	/**
	 * 标题的订阅者；公开的类，事件总线在别的包里用反射调用它
	 */
	public class TitleListener {
		private final int id;

		TitleListener(int id) {
			this.id = id;
		}

		@Subscribe(threadMode = ThreadMode.MainThread)
		public void screenSelectEventHandle(ScreenSelectEvent event){
			if(id == event.getId()){
				if(event.getChildId() == mChildId){
					txLayout.setActivated(event.isSelected());
					if(event.isSelected()){
						tvTitle.setTextColor(Color.WHITE);
					}else{
						tvTitle.setTextColor(Color.BLACK);
					}
				}else{
					// Another unit in the same group was tapped, so this title is reset whatever
					// that unit chose.
					txLayout.setActivated(false);
					tvTitle.setTextColor(Color.BLACK);
				}
			}
		}
	}

	/**
	 * 标题只在面板打开时（点它的时候）需要事件
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// titleListener is null when set has not run yet, and then no title subscriber is
		// registered on this attach.
		if (titleListener != null) {
			EventBus.getDefault().register(titleListener);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (titleListener != null) {
			EventBus.getDefault().unregister(titleListener);
		}
	}

     public void clearListeners(){
    	 adapter.clearListener();
     }

     public T getSelected(){
    	 T obj = null;
    	 // An active title means the whole parent category is chosen, returned as a new child
    	 // model that copies its id and name.
    	 if(txLayout.isActivated()){
    		 ApiShopCatChildModel model = new ApiShopCatChildModel();
    		 model.setId(mModel.getId());
    		 model.setName(mModel.getName());
    		 obj = (T) model;
    	 }else{
    		 // Both branches cast to T unchecked, so T must fit both ApiShopCatChildModel and the
    		 // adapter's items.
    		 obj = (T) adapter.getSelected();
    	 }    	
    	 return obj;
     }

}
