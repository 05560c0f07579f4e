/*
 * Builds a home screen from placeholder data made in place: a looping banner of five items, a grid
 * of eight titled entry cells, and two tap areas that open the goods-detail and search screens.
 * init finds each view in the layout, fills or wires it, and registers the fragment itself as the
 * pull-to-refresh listener, so the gesture calls onRefresh. Nothing here reads the network or a
 * cache.
 */
package com.ng.foundation.business.activity.index;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.activity.BaseFragment;
import com.ng.foundation.business.activity.GoodsDetailActivity;
import com.ng.foundation.business.activity.SearchDetailActivity;
import com.ng.foundation.business.model.OpperateItemInfo;
import com.ng.foundation.entity.CycleObject;
import com.ng.foundation.entity.EntityObject;
import com.ng.foundation.widget.NgGridView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;
import com.ng.foundation.widget.cycleViewPager.CycleViewPager;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    private SwipeRefreshLayout swipeRefreshLayout;
    private CycleViewPager cycleViewPager;
    private NgGridView appsGridView;
    private LinearLayout opperateContainer;
    private LinearLayout searchLinearlayout;

    @Override
    protected int getContentView() {
        return R.layout.fragment_index;
    }

    @Override
    public void init(View view) {
        cycleViewPager = (CycleViewPager) view.findViewById(R.id.activity_main_ads);
        cycleViewPager.setCycle(true);
        cycleViewPager.setWheel(true);

        // Five banner entries, each with the same image URL and no other field set, so the banner
        // shows one picture five times.
        List<OpperateItemInfo> infos = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            OpperateItemInfo info = new OpperateItemInfo();
            info.setUrl("http://www.mall.example/contentPic/%E5%85%A8%E9%93%9C%E5%8D%95%E6%8A%8A%E6%B7%8B%E6%B5%B4%E9%BE%99%E5%A4%B4%E7%89%B9%E4%BB%B755/550c535a-5.jpg");
            infos.add(info);
        }

        // The wrapper turns each list item into the CycleObject the pager works with: the image
        // URL plus the original item as attached data, so a click handler can get back to the
        // OpperateItemInfo. The cast inside holds because every item in infos is an
        // OpperateItemInfo.
        cycleViewPager.setData(infos, new CycleViewPager.CycleWrapperListener() {
            @Override
            public CycleObject wrapper(EntityObject obj) {
                OpperateItemInfo info = (OpperateItemInfo) obj;
                CycleObject cycleObject = new CycleObject();
                cycleObject.setUrl(info.getUrl());
                cycleObject.setData(obj);
                return cycleObject;
            }
        }, new CycleViewPager.ImageCycleViewListener() {
            @Override
            public void onImageClick(CycleObject info, int position, View imageView) {

            }

        });

        // apps
        appsGridView = (NgGridView) view.findViewById(R.id.activity_main_apps);
        // Eight grid entries titled by index, from 入口0 to 入口7; only the title is set.
        List<OpperateItemInfo> appInfos = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            OpperateItemInfo info = new OpperateItemInfo();
            info.setTitle("入口" + i);
            appInfos.add(info);
        }

        appsGridView.setAdapter(new CommonAdapter<OpperateItemInfo>(getContext(), appInfos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The holder is obtained from convertView, the item layout and the position, and
                // its getConvertView is returned as the cell; per position only the name text is
                // bound, from the adapter's mDatas.
                ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.view_app_item, position);
                OpperateItemInfo info = mDatas.get(position);
                TextView tvName = viewHolder.getView(R.id.view_app_time_name);
                tvName.setText(info.getTitle());
                return viewHolder.getConvertView();
            }
        });

        // 活动运营
        opperateContainer = (LinearLayout) view.findViewById(R.id.activity_main_operate);
        // Tapping anywhere in the operations block opens GoodsDetailActivity with no extras, so
        // that screen gets no item identity from here.
        opperateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                startActivity(intent);
            }
        });

        // 搜索框
        searchLinearlayout = (LinearLayout) view.findViewById(R.id.fragment_index_search);
        // The search bar is only a tap target on this screen; it starts SearchDetailActivity with
        // an empty intent.
        searchLinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchDetailActivity.class);
                startActivity(intent);
            }
        });

        // 刷新layout
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_index_swipeRefreshLayout);
        // Four colour resource ids for the spinner, alternating light yellow and white.
        swipeRefreshLayout.setColorScheme(R.color.yellow_light1, android.R.color.white, R.color.yellow_light1, android.R.color.white);
        // Registering the fragment is what routes the pull-down gesture to onRefresh below.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {

    }
}
