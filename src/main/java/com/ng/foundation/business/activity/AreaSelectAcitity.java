/*
 * Lets the user walk down a region tree and returns the chosen region to the caller. Each instance
 * loads the children of the region id in its extras and lists them. Tapping a region with isLeaf 0
 * opens another instance of this activity for that region with REQUEST_REGION_ID. Tapping any
 * other region, or long-pressing any row, returns its id and name path with RESULT_OK and
 * finishes. onActivityResult passes a child's result straight up, so a choice made several levels
 * down unwinds through every instance to the original caller.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgBusinessConstants;
import com.ng.foundation.business.model.ApiRegionModel;
import com.ng.foundation.business.model.ApiRegionUnit;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.view.CommonHeaderView;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectAcitity extends BaseActivity{
    private ListView listView;
    private CommonHeaderView headerView;
    private BaseAdapter regionAdapter;
    /**
     * Backing list shared with the adapter; getData's callback replaces its contents and then
     * refreshes the adapter.
     */
    private List<ApiRegionUnit> regionUnits;
    @Override
    public void init() {
        regionUnits = new ArrayList<>();
        listView = (ListView) findViewById(R.id.activity_area_select_listView);
        regionAdapter = new CommonAdapter<ApiRegionUnit>(this, regionUnits) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.business_adapter_region, position);
                TextView tvRegionName = (TextView) viewHolder.getView(R.id.business_adapter_region_name);
                tvRegionName.setText(mDatas.get(position).getRegionName());
                convertView = viewHolder.getConvertView();
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A region with isLeaf 0 opens a child instance that lists the regions
                        // under its id and uses its name as the title; any other value ends the
                        // selection here.
                        if (mDatas.get(position).getIsLeaf() == 0){
                            Intent intent = new Intent(AreaSelectAcitity.this,AreaSelectAcitity.class);
                            Bundle bundle = new Bundle();
                            // The numeric id is turned into a string by concatenating it with "",
                            // because the extras are read back with getString.
                            bundle.putString("param_region_id",mDatas.get(position).getId()+"");
                            bundle.putString("param_region_name",mDatas.get(position).getRegionName());
                            intent.putExtras(bundle);
                            startActivityForResult(intent,NgBusinessConstants.REQUEST_REGION_ID);
                        }else{
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The result carries the region's name path and id as strings, the
                            // same keys the long-press path and onActivityResult forward.
                            bundle.putString("param_region_name_path",mDatas.get(position).getNamePath());
                            bundle.putString("param_region_id",mDatas.get(position).getId()+"");
                            intent.putExtras(bundle);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }
                });
                // Long-press returns the row even when it has children, so an intermediate region
                // can be chosen without going deeper.
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("param_region_name_path",mDatas.get(position).getNamePath());
                        bundle.putString("param_region_id",mDatas.get(position).getId()+"");
                        intent.putExtras(bundle);
                        setResult(RESULT_OK,intent);
                        finish();
                        return true;
                    }
                });
                return convertView;
            }
        };
        listView.setAdapter(regionAdapter);
        headerView = (CommonHeaderView) findViewById(R.id.business_activity_area_select_header);
        // With no extras, no request is made and the list stays empty.
        if (null != getIntent() && null != getIntent().getExtras()) {
            final String regionId = getIntent().getExtras().getString("param_region_id");
            String regionName = getIntent().getExtras().getString("param_region_name");
            // An empty name keeps the header's default title.
            if (!TextUtils.isEmpty(regionName)) {
                headerView.setTitle(regionName);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getData(regionId);
                }
            }).start();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful child selection is forwarded; if the child was closed without one,
        // this instance stays open at its level.
        if (requestCode == NgBusinessConstants.REQUEST_REGION_ID && resultCode == RESULT_OK){
            setResult(RESULT_OK,data);
            finish();
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.business_activity_area_select;
    }

    private void getData(String parentId) {
        String url = "http://203.0.113.1:8030/view/region/getregionbypid/" + parentId;
        RequestParams requestParams = new RequestParams();
        ResourceUtils.getInstance(this).get(url, requestParams, ApiRegionModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                ApiRegionModel regionModel = (ApiRegionModel) result;
                // A null, missing or empty response leaves the current list as it was instead of
                // clearing it.
                if (null != regionModel && null != regionModel.getData() && regionModel.getData().size()>0) {
                    regionUnits.clear();
                    regionUnits.addAll(regionModel.getData());
                    regionAdapter.notifyDataSetChanged();
                }
            }
        },new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                // This second listener closes the screen whenever ResourceUtils invokes it; no
                // result is set, so the previous level receives RESULT_CANCELED and stays open.
                finish();
            }
        });
    }
}
