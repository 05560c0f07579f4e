/*
 * Shows paged goods results for a keyword, optionally limited to a category, with a sort menu and
 * a filter menu above the list. init reads the intent extras, picks the endpoint and header from
 * the type extra, wires the list, adapter and menus, and loads page 1. getData builds its query
 * from the fields the handlers share (input text, sort, price, brand, attribute, category) and
 * appends each returned page to models. The first non-empty option lists in a response are cached
 * and posted as ScreenFilterEvents. A SearchGoodsEvent or a new keyword from the search screen
 * clears the list and reloads from page 1, and the load-more listener fetches later pages while
 * they are within totalPage.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.event.ScreenFilterEvent;
import com.ng.foundation.business.event.SearchGoodsEvent;
import com.ng.foundation.business.model.ApiBrandModel;
import com.ng.foundation.business.model.ApiGoodsSearchModel;
import com.ng.foundation.business.model.ApiSearchGoodsModel;
import com.ng.foundation.business.model.ApiSpecModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.view.CommonHeaderView;
import com.ng.foundation.business.view.ComprehensiveView;
import com.ng.foundation.business.view.ScreenView;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.event.FilterHidePanelEvent;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.widget.FilterView;
import com.ng.foundation.widget.NgLoadMoreListView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SearchDetailActivity extends BaseActivity {

    private CommonHeaderView headerView;

    private LinearLayout searchBtn;
    private EditText etInput;
    private NgLoadMoreListView listView;
    private RelativeLayout nothingLayout;
    private BaseAdapter adapter;
    /**
     * Backing list shared with the adapter; getData appends every page to it, and both reset paths
     * clear it before reloading page 1.
     */
    private List<ApiSearchGoodsModel> models;
    /**
     * Cached filter options, null until a response supplies them; getData posts each list only
     * while its cache is null, so they are sent once per keyword until onActivityResult resets
     * them.
     */
    private List<String> priceScopes;
    private List<ApiBrandModel> brands;
    private List<ApiSpecModel> allProps;
    /**
     * Total pages from the last response; it stays 0 until a page arrives, so load-more requests
     * nothing before then.
     */
    private int totalPage;
    private final int pageSize = 20;
    private String keyword;
    /**
     * Sort and filter values sent by getData; a null or empty value leaves its parameter out of
     * the query.
     */
    private String sortKey;
    private String sortType;
    private String priceScope;
    private String brandId;
    private String attrId;
    private String mmCatId;
    private LinearLayout headerView1;
    /**
     * Stays 0 when the type extra is missing or not a number; only 1 switches to the list endpoint
     * and the common header.
     */
    private int mType;

    private FilterView filterView;
    private ScreenView mScreenView;

    private String mUrl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the search screen opened from etInput with REQUEST_TO_SEARCH returns here, and only
        // a RESULT_OK reply with a non-empty key causes a reload.
        if (resultCode == RESULT_OK && requestCode == NgConstants.REQUEST_TO_SEARCH) {
            if (data != null && data.getExtras() != null) {
                keyword = data.getExtras().getString("param_search_key");
                if (!TextUtils.isEmpty(keyword)) {
                    etInput.setText(keyword);
                    // the new keyword's results bring their own filters
                    priceScopes = null;
                    brands = null;
                    allProps = null;
                    priceScope = null;
                    brandId = null;
                    attrId = null;
                    // Both the data and the list view's paging state are cleared so the new
                    // keyword's page 1 replaces the old results instead of being appended.
                    models.clear();
                    listView.clear();
                    getData(1);
                }
            }
        }
    }

    @Override
    public void init() {
        // Default endpoint for keyword search; type 1 replaces it below before any request is
        // made.
        mUrl = "http://203.0.113.1:8030/view/goods/search";

        headerView = (CommonHeaderView) findViewById(R.id.activity_search_detail_header);
        headerView1 = (LinearLayout) findViewById(R.id.activity_search_detail_header_1);

        if (getIntent() != null && getIntent().getExtras() != null) {
            String type = getIntent().getExtras().getString("param_search_type");
            if (!TextUtils.isEmpty(type)) {
                try {
                    // A value that fails to parse is ignored, leaving mType at 0 and the search
                    // header shown.
                    mType = Integer.valueOf(type);
                } catch (Exception e) {

                }
            }
            // Sent as mmCatId with every request while it is non-empty.
            mmCatId = getIntent().getExtras().getString("param_category_id");
            if (mType == 1) {
                mUrl = "http://203.0.113.1:8030/view/goods/list";
                headerView.setVisibility(View.VISIBLE);
                headerView1.setVisibility(View.GONE);
            } else {
                headerView1.setVisibility(View.VISIBLE);
                headerView.setVisibility(View.GONE);
            }
        }

        // The check keeps the activity from registering twice; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        searchBtn = (LinearLayout) findViewById(R.id.activity_detail_search_back);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        models = new ArrayList<ApiSearchGoodsModel>();
        listView = (NgLoadMoreListView) findViewById(R.id.activity_detail_search_listView);
        listView.setOnLoadMoreListener(new NgLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int pager) {
                // Example: with totalPage 3, pages 2 and 3 are fetched and a request for page 4 is
                // ignored.
                if (pager <= totalPage) {
                    getData(pager);
                }
            }
        });

        adapter = new CommonAdapter<ApiSearchGoodsModel>(this, models) {
            @Override
            public View getView(final int position, View view, ViewGroup parent) {
                final ViewHolder viewHolder = ViewHolder.get(SearchDetailActivity.this, view, parent,
                        R.layout.adapter_view_search_detail, position);
                // mDatas is the models list handed to the adapter.
                final ApiSearchGoodsModel model = mDatas.get(position);

                SimpleDraweeView imgView = (SimpleDraweeView) viewHolder.getView(R.id.business_adapter_view_search_detail_img);
                NgImageLoader.displayImage(model.getListImage(), imgView);

                TextView goodDesc = (TextView) viewHolder.getView(R.id.business_adapter_view_search_detail_desc);
                goodDesc.setText(model.getGoodsName());

                try {
                    // Formats the market price with two decimals, e.g. 12.5 becomes 12.50; the
                    // sale price is shown as returned.
                    DecimalFormat df = new DecimalFormat("######0.00");
                    TextView tvPrice = (TextView) viewHolder.getView(R.id.business_adapter_view_search_detail_price);
                    tvPrice.setText("￥" + model.getPrice());

                    TextView tvMarketPrice = (TextView) viewHolder.getView(R.id.business_adapter_view_search_detail_market_price);
                    // Double.valueOf throws on a value it can't parse; the catch then skips the
                    // market price and its strike-through, leaving the sale price already set.
                    Double marketPrice = Double.valueOf(model.getMarketPrice());
                    tvMarketPrice.setText("￥" + df.format(marketPrice));
                    //中间上一根横线
                    tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } catch (Exception e) {

                }

                // The listener is set again on every bind and captures this position's model, so a
                // recycled row opens the goods it now shows.
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", String.valueOf(model.getId()));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                return viewHolder.getConvertView();
            }
        };
        listView.setAdapter(adapter);

        etInput = (EditText) findViewById(R.id.activity_search_detail_input);
        etInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In type 1 the input opens the search screen with the current text and waits for
                // a new keyword; in other modes it just closes this screen.
                if (mType == 1) {
                    Intent intent = new Intent(SearchDetailActivity.this, SearchActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("param_search_type", mType);
                    bundle.putString("param_search_key", etInput.getText().toString());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, NgConstants.REQUEST_TO_SEARCH);
                } else {
                    finish();
                }

            }
        });

        // getData reads the query from etInput, not from keyword, so the extra takes effect only
        // by being put into the input here.
        if (getIntent() != null && getIntent().getExtras() != null) {
            keyword = getIntent().getExtras().getString("param_search_key");
            etInput.setText(keyword);
        }

        // Two menus are built: a sort panel with id 1 and a ScreenView with id 2; the ScreenView
        // is kept so it can receive the filter option lists and have its listeners cleared on
        // destroy.
        filterView = (FilterView) findViewById(R.id.activity_search_detail_filterView);
        List<FilterView.FilterMenu> menus = new ArrayList<FilterView.FilterMenu>();
        FilterView.FilterMenu menu = new FilterView.FilterMenu();
        menu.id = 1;
        menu.menuName = "综合排序";
        menu.width = 500;
        menu.view = new ComprehensiveView(this);
        menus.add(menu);

        FilterView.FilterMenu screenMenu = new FilterView.FilterMenu();
        screenMenu.id = 2;
        screenMenu.menuName = "筛选";
        screenMenu.width = 100;
        mScreenView = new ScreenView(this);
        screenMenu.view = mScreenView;
        menus.add(screenMenu);

        filterView.initMenu(menus);
        EventBus.getDefault().post(new FilterHidePanelEvent(true, "", 1));

        nothingLayout = (RelativeLayout) findViewById(R.id.activity_search_detail_nothing);

        // Loads page 1 after every view and field that getData reads has been set up.
        getData(1);
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_search_detail;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void selectGoodsEventHandle(SearchGoodsEvent event) {
        if (event != null) {
            // An event with a sort key or sort type changes only the sort fields. Any other event
            // is treated as a full filter choice: every filter field is replaced, and an empty one
            // becomes "" so getData omits it. Example: an event with only a price scope clears a
            // brand chosen earlier.
            boolean sortFlag = false;

            if (!TextUtils.isEmpty(event.getSortKey())) {
                sortKey = event.getSortKey();
                sortFlag = true;
            }
            if (!TextUtils.isEmpty(event.getSortType())) {
                sortType = event.getSortType();
                sortFlag = true;
            }

            if (!sortFlag) {
                if (!TextUtils.isEmpty(event.getPriceScope())) {
                    priceScope = event.getPriceScope();
                } else {
                    priceScope = "";
                }
                if (!TextUtils.isEmpty(event.getBrandId())) {
                    brandId = event.getBrandId();
                } else {
                    brandId = "";
                }

                if (!TextUtils.isEmpty(event.getAttrId())) {
                    attrId = event.getAttrId();
                } else {
                    attrId = "";
                }
            }

        }
        // This runs even for a null event: the list and its paging state are reset and page 1 is
        // requested from a new thread.
        listView.clear();
        models.clear();
        adapter.notifyDataSetChanged();
        new Thread(new Runnable() {
            @Override
            public void run() {
                getData(1);
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the filter panel is showing, the first Back press posts a FilterHidePanelEvent and
        // is consumed; otherwise Back behaves normally.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (filterView.isShow()) {
                EventBus.getDefault().post(new FilterHidePanelEvent());
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    private void getData(final int page) {
        RequestParams params = new RequestParams();
        // The keyword always comes from the input text, so it reflects both init and
        // onActivityResult.
        params.addQueryStringParameter("keyword", etInput.getText().toString());
        if (!TextUtils.isEmpty(priceScope)) {
            params.addQueryStringParameter("priceScope", priceScope);
        }
        if (!TextUtils.isEmpty(sortKey)) {
            params.addQueryStringParameter("sortKey", sortKey);
        }
        if (!TextUtils.isEmpty(sortType)) {
            params.addQueryStringParameter("sortType", sortType);
        }
        if (!TextUtils.isEmpty(brandId)) {
            params.addQueryStringParameter("brandId", brandId);
        }
        if (!TextUtils.isEmpty(attrId)) {
            params.addQueryStringParameter("attrId", attrId);
        }
        if (!TextUtils.isEmpty(mmCatId)) {
            params.addQueryStringParameter("mmCatId", mmCatId);
        }

        // pageNum starts at 1; pageSize stays fixed at 20.
        params.addQueryStringParameter("pageSize", String.valueOf(pageSize));
        params.addQueryStringParameter("pageNum", String.valueOf(page));

        ResourceUtils.getInstance(this).get(mUrl, params, ApiGoodsSearchModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel baseModel) {
                ApiGoodsSearchModel model = (ApiGoodsSearchModel) baseModel;
                if (model.getCode() == NgConstants.SUCCESS_CODE) {
                    // A page counts as non-empty when either goodsResult or result holds items. If
                    // both do, both are appended and totalPage ends up taken from result, since it
                    // is assigned last.
                    if ((model.getData() != null && ((model.getData().getGoodsResult() != null && model.getData().getGoodsResult().getData() != null && model.getData().getGoodsResult().getData().size() > 0) ||
                            (model.getData().getResult() != null && model.getData().getResult().getData() != null && model.getData().getResult().getData().size() > 0)))) {

                        if (model.getData().getGoodsResult() != null && model.getData().getGoodsResult().getData() != null && model.getData().getGoodsResult().getData().size() > 0) {
                            models.addAll(model.getData().getGoodsResult().getData());
                            totalPage = model.getData().getGoodsResult().getTotalPages();
                        }
                        if (model.getData().getResult() != null && model.getData().getResult().getData() != null && model.getData().getResult().getData().size() > 0) {
                            models.addAll(model.getData().getResult().getData());
                            totalPage = model.getData().getResult().getTotalPages();
                        }

                        adapter.notifyDataSetChanged();
                        nothingLayout.setVisibility(View.GONE);
                        // Reached only after a page with items.
                        listView.addPage();
                    } else {
                        // An empty response, even for a later page, shows the empty layout but
                        // leaves rows already loaded in models.
                        nothingLayout.setVisibility(View.VISIBLE);
                    }
                    // Filter options are still read from a page with no goods, as long as data
                    // itself is present.
                    if (model.getData() == null) {
                        return;
                    }
                    // Event codes 0, 1 and 2 carry price scopes, brands and properties; each is
                    // posted only for a non-empty list while its cache is null.
                    if (model.getData().getPriceScopes() != null && model.getData().getPriceScopes().size() > 0
                            && priceScopes == null) {
                        priceScopes = model.getData().getPriceScopes();

                        EventBus.getDefault().post(new ScreenFilterEvent(0, model.getData().getPriceScopes()));
                    }
                    if (model.getData().getBrands() != null && model.getData().getBrands().size() > 0
                            && brands == null) {
                        brands = model.getData().getBrands();

                        EventBus.getDefault().post(new ScreenFilterEvent(1, model.getData().getBrands()));
                    }
                    if (model.getData().getAllProps() != null && model.getData().getAllProps().size() > 0
                            && allProps == null) {
                        allProps = model.getData().getAllProps();

                        EventBus.getDefault().post(new ScreenFilterEvent(2, model.getData().getAllProps()));
                    }
                } else {
                    nothingLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init and clears the listeners held by the filter menu
        // view.
        EventBus.getDefault().unregister(this);
        mScreenView.clearListeners();
    }
}
