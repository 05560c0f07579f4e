/*
 * Product filter panel with a typed price range, price-range chips, brand chips and one chip group
 * per spec. Data arrives over EventBus: ScreenFilterEvent fills the chip lists and
 * PriceScopeChangeEvent, posted when a price chip is toggled, copies the range into the two price
 * fields. The confirm button validates the range, gathers price, brand and spec choices into a
 * SearchGoodsEvent and posts it inside a FilterHidePanelEvent. Registration happens in initView
 * and again on attach if missing; detach and clearListeners unregister it.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ng.foundation.R;
import com.ng.foundation.business.adapter.SceenUnitViewAdapter;
import com.ng.foundation.business.event.PriceScopeChangeEvent;
import com.ng.foundation.business.event.ScreenFilterEvent;
import com.ng.foundation.business.event.SearchGoodsEvent;
import com.ng.foundation.business.model.ApiBrandModel;
import com.ng.foundation.business.model.ApiSpecModel;
import com.ng.foundation.business.model.ApiSpecVModel;
import com.ng.foundation.event.FilterHidePanelEvent;
import com.ng.foundation.util.ScreenUtil;
import com.ng.foundation.widget.NgGridView;
import com.ng.foundation.widget.base.BaseCustomView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品筛选面板视图
 */
public class ScreenView extends BaseCustomView {

    private GridView priceScopeGridView;
    private GridView brandGridView;
    private LinearLayout specContainer;
    private Button sureBtn;
    /**
     * Same list instance handed to the price adapter; the event handler clears and refills it in
     * place so the adapter sees the change after notifyDataSetChanged.
     */
    private List<String> priceScopes;

    /**
     * Shared with brandAdapter in the same way as priceScopes.
     */
    private List<ApiBrandModel> brands;
    private SceenUnitViewAdapter brandAdapter;

    private EditText etStartPrice;
    private EditText etEndPrice;
    private SceenUnitViewAdapter priceScopeAdapter;

    public ScreenView(Context context) {
        super(context);
    }

    public ScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_screen;
    }

    @Override
    protected void initView(View view, TypedArray attrs) {
        // Registers at inflation time so chip data posted before the view is attached is still
        // received.
        EventBus.getDefault().register(this);

        etStartPrice = (EditText) view.findViewById(R.id.business_view_screen_price_start);
        etStartPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Only an Enter key-down hides the keyboard and is consumed; anything else returns
                // false so the field's default handling runs.
                boolean handle = false;
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {// 修改回车键功能
                    ScreenUtil.hideSoftInput(mContext,etStartPrice);
                    handle = true;
                }
                return handle;
            }
        });

        etEndPrice = (EditText) view.findViewById(R.id.business_view_screen_price_end);
        etEndPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Same Enter handling as the start-price field.
                boolean handle = false;
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {// 修改回车键功能
                        ScreenUtil.hideSoftInput(mContext,etEndPrice);
                        handle = true;
                }
                return handle;
            }
        });

        sureBtn = (Button) view.findViewById(R.id.business_view_screen_sure);
        sureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both bounds must be given before they are compared; a bound that is no number
                // (e.g. a lone ".") is a wrong range too.
                boolean wrongScope;
                try {
                    // Only when both fields are filled are they compared as doubles, e.g. 200 and
                    // 100 is rejected while 100 and 200 passes.
                    wrongScope = !TextUtils.isEmpty(etStartPrice.getText()) && !TextUtils.isEmpty(etEndPrice.getText())
                            && Double.valueOf(etStartPrice.getText().toString()) > Double.valueOf(etEndPrice.getText().toString());
                } catch (NumberFormatException e) {
                    wrongScope = true;
                }
                if (wrongScope) {// ,价格范围有错误
                    Toast.makeText(mContext, "\u91d1\u989d\u8303\u56f4\u8f93\u5165\u6709\u8bef", Toast.LENGTH_SHORT).show();
                    // This early return also skips hiding the keyboard below.
                    return;
                } else {

                    // A lone upper bound gets a start of 0, so start empty and end 100 becomes the
                    // range "0,100".
                    if (TextUtils.isEmpty(etStartPrice.getText()) && !TextUtils.isEmpty(etEndPrice.getText())) {
                        etStartPrice.setText(String.valueOf(0));
                    }

                    SearchGoodsEvent event = new SearchGoodsEvent();
                    // The range is sent as "start,end" and an empty side stays empty, e.g. only
                    // start 50 gives "50,".
                    if (!TextUtils.isEmpty(etStartPrice.getText()) || !TextUtils.isEmpty(etEndPrice.getText())) {
                        String priceScope = etStartPrice.getText() + "," + etEndPrice.getText();
                        event.setPriceScope(priceScope);
                    }


                    // The brand adapter returns its current selection, which is null when no brand
                    // chip is chosen.
                    ApiBrandModel brand = (ApiBrandModel) brandAdapter.getSelected();

                    if (brand != null) {
                        event.setBrandId(brand.getId());
                    }

                    StringBuffer buffer = new StringBuffer();
                    // Every child of the spec container is assumed to be a ScreenFilterUnitView,
                    // which holds while only the spec event handler fills it.
                    for (int i = 0; i < specContainer.getChildCount(); i++) {
                        ScreenFilterUnitView unitView = (ScreenFilterUnitView) specContainer.getChildAt(i);
                        ApiSpecVModel vModel = (ApiSpecVModel) unitView.getSelected();
                        if (vModel != null) {
                            // Each chosen spec adds "valueId,valueName_", so picks 12/Red and
                            // 34/XL build "12,Red_34,XL_".
                            buffer.append(vModel.getValueId() + "," + vModel.getValueName() + "_");
                        }
                    }

                    if (buffer.length() > 0) {
                        // Drops the trailing underscore, leaving "12,Red_34,XL" in the example.
                        event.setAttrId(buffer.substring(0, buffer.length() - 1));
                    }


                    FilterHidePanelEvent filterHidePanelEvent = null;
                    // With at least one condition the three-argument constructor is used;
                    // otherwise the default one is used with menu id 2 set afterwards, and both
                    // carry the search event.
                    if (!TextUtils.isEmpty(event.getPriceScope()) || !TextUtils.isEmpty(event.getBrandId()) || !TextUtils.isEmpty(event.getAttrId())) {// 有筛选条件
                        filterHidePanelEvent = new FilterHidePanelEvent(true, "", 2);
                        filterHidePanelEvent.setEvent(event);
                    } else {
                        filterHidePanelEvent = new FilterHidePanelEvent();
                        filterHidePanelEvent.setEvent(event);
                        filterHidePanelEvent.setMenuId(2);
                    }
                    EventBus.getDefault().post(filterHidePanelEvent);
                }
                ScreenUtil.hideSoftInput(mContext,etStartPrice);
                ScreenUtil.hideSoftInput(mContext,etEndPrice);
            }
        });

        priceScopeGridView = (GridView) findViewById(R.id.view_screen_priceScope);
        priceScopes = new ArrayList<>();
        priceScopeAdapter = new SceenUnitViewAdapter<>(mContext, priceScopes, 1);
        // Price chips are plain strings shown as they are.
        priceScopeAdapter.setOnSelectListener(new SceenUnitViewAdapter.OnSelectListener<String>() {
            @Override
            public void onSelect(TextView tvShow, String obj) {
                tvShow.setText(obj);
            }
        });
        priceScopeAdapter.setOnSelectedListener(new SceenUnitViewAdapter.OnSelectedListener<String>() {
            @Override
            public void onSelect(String obj,boolean isSelect) {
                // A second tap on the same chip deselects it and posts a default range event, the
                // same as choosing all.
                if (!isSelect) {// 同一项第二次点击  和全部一样效果
                    EventBus.getDefault().post(new PriceScopeChangeEvent());
                }else if (obj != null) {
                    try {
                        // A chip such as "100-200" posts the range 100 to 200; a label without two
                        // integer parts throws and falls back to the default range event.
                        String[] prices = obj.split("-");
                        EventBus.getDefault().post(new PriceScopeChangeEvent(Integer.valueOf(prices[0]), Integer.valueOf(prices[1])));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new PriceScopeChangeEvent());
                    }
                }
            }
        });

        priceScopeGridView.setAdapter(priceScopeAdapter);

        // Kept so the brand block can be made visible once brand data arrives.
        brandLayout = (LinearLayout) findViewById(R.id.view_screen_brand_layout);
        brands = new ArrayList<>();
        brandAdapter = new SceenUnitViewAdapter<>(mContext, brands, 2);
        brandAdapter.setOnSelectListener(new SceenUnitViewAdapter.OnSelectListener<ApiBrandModel>() {
            @Override
            public void onSelect(TextView tvShow, ApiBrandModel obj) {
                // Brand chips show the brand name.
                tvShow.setText(obj.getBrandName());
            }
        });
        brandGridView = (NgGridView) findViewById(R.id.view_screen_brand);
        brandGridView.setAdapter(brandAdapter);

        specContainer = (LinearLayout) findViewById(R.id.view_screen_spec_container);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void priceScopseChangeEventHandle(PriceScopeChangeEvent event) {
        if (event != null) {
            // A bound of 0 is shown as an empty field rather than "0".
            etStartPrice.setText(event.getStartPrice() == 0 ? "" : String.valueOf(event.getStartPrice()));
            etEndPrice.setText(event.getEndPrice() == 0 ? "" : String.valueOf(event.getEndPrice()));
        }
    }


    private LinearLayout brandLayout;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void screenFilterEventHandle(ScreenFilterEvent event) {
        if (event != null) {
            // Type 0 replaces the price chips, type 1 shows and replaces the brands, type 2
            // rebuilds the spec groups; any other type is ignored.
            switch (event.getType()) {
                case 0:// 金额范围
                    priceScopes.clear();
                    priceScopes.addAll(event.getDatas());
                    priceScopeAdapter.notifyDataSetChanged();
                    break;
                case 1:// 品牌
                    brandLayout.setVisibility(VISIBLE);
                    brands.clear();
                    brands.addAll(event.getDatas());
                    brandAdapter.notifyDataSetChanged();
                    break;
                case 2:// 规格

                    specContainer.setVisibility(View.VISIBLE);
                    // Earlier spec groups are removed first, so each event replaces rather than
                    // adds to them.
                    specContainer.removeAllViews();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    for (int i = 0; i < event.getDatas().size(); i++) {
                        ApiSpecModel specModel = (ApiSpecModel) event.getDatas().get(i);
                        ScreenFilterUnitView unitView = new ScreenFilterUnitView(mContext);
                        // Each spec group gets adapter id i + 3 and four columns, and its chips
                        // show the value name.
                        unitView.set(specModel.getPropName(), specModel.getValues(), i + 3, 4, new SceenUnitViewAdapter.OnSelectListener<ApiSpecVModel>() {
                            @Override
                            public void onSelect(TextView tvShow, ApiSpecVModel obj) {
                                tvShow.setText(obj.getValueName());
                            }
                        });
                        unitView.setLayoutParams(params);
                        specContainer.addView(unitView);
                    }

                    break;
            }
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after a detach, with the check avoiding a second registration after
        // initView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters from the bus and clears the listeners of both chip adapters and of every spec
     * group.
     */
    public void clearListeners() {
        EventBus.getDefault().unregister(this);
        priceScopeAdapter.clearListener();
        brandAdapter.clearListener();
        if (specContainer != null && specContainer.getChildCount() > 0) {
            for (int i = 0; i < specContainer.getChildCount(); i++) {
                ScreenFilterUnitView unitView = (ScreenFilterUnitView) specContainer.getChildAt(i);
                unitView.clearListeners();
            }
        }
    }
}
