/*
 * Shows the user page: a row of four order-status shortcuts, menu items for further user screens,
 * a settings entry, and the signed-in user's avatar, account, points and coin balance. Loading
 * goes through initData, which calls UserInfoUtil.fiterUserInfo and only when that returns true
 * fills the header from UserInfoUtil.getUserInfo and calls getData for the coin count. The
 * fragment listens on EventBus for FragmentChangeEvent to reload when it becomes the current tab.
 * Its onActivityResult reacts to the login request either by reloading or by posting
 * ReturnIndexEvent, which sends the main activity back to the home tab.
 */
package com.ng.foundation.business.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseFragment;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.activity.MyDemandActivity;
import com.ng.foundation.business.activity.MyOrderActivity;
import com.ng.foundation.business.activity.MyYgActivity;
import com.ng.foundation.business.activity.SettingActivity;
import com.ng.foundation.business.event.ReturnIndexEvent;
import com.ng.foundation.business.model.ApiYgNumModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.business.view.MineItemTable;
import com.ng.foundation.business.view.MineItemView;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.event.FragmentChangeEvent;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.widget.ImgLabelItem;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class MineFragment extends BaseFragment {

    private LinearLayout settingLayout;
    private MineItemTable mineItemTable;
    private MineItemView myOrderItem;
    private TextView tvUsername;
    private TextView tvJfNum;
    private TextView tvYgNum;
    private SimpleDraweeView imgView;

    @Override
    protected int getContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init(View view) {

        myOrderItem = (MineItemView) view.findViewById(R.id.fragment_mine_item_my_order);
        myOrderItem.setAdapter(new MineItemView.MineItemAdapter(getContext()) {
            // The three arrays are read by the same position, so each must keep at least as many
            // entries as count() returns, which is 4.
            private String[] menuNames = new String[]{"待付款","待发货","待收货","待评价"};
            // Maps a cell position to the order type sent to MyOrderActivity: position 0 sends 1,
            // position 3 sends 4.
            private Integer[] mPos = new Integer[]{1,2,3,4};
            private int[] menuIcons = new int[]{R.drawable.icon_wait_pay,R.drawable.icon_wait_send,R.drawable.icon_wait_recevie,R.drawable.icon_wait_evaluation};
            @Override
            public int getContentView() {
                return R.layout.view_adapter_mine_item_my_order;
            }

            @Override
            public int count() {
                return 4;
            }

            @Override
            public void initView(final int position, View mView) {
                // position is final, so this listener reads the value it had when the cell was set
                // up.
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                        Bundle bundle = new Bundle();
                        // Example: tapping the third cell, position 2, puts my_order_type = 3 in
                        // the extras.
                        bundle.putInt("my_order_type",mPos[position]);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                TextView titleView = (TextView) mView.findViewById(R.id.view_adapter_mine_item_my_order_title);
                ImageView imgView = (ImageView) mView.findViewById(R.id.view_adapter_mine_item_my_order_img);
                titleView.setText(menuNames[position]);
                imgView.setImageResource(menuIcons[position]);
            }
        });
        // A click on the item itself, rather than on one of its cells, opens MyOrderActivity with
        // no order type extra.
        myOrderItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到订单界面
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                startActivity(intent);
            }
        });
        mineItemTable = (MineItemTable) view.findViewById(R.id.fragment_mine_item_table);
        // 我的云购
        mineItemTable.reset();
        ImgLabelItem yyygItem = new ImgLabelItem(getContext());
        yyygItem.set(R.drawable.icon_my_yg, "我的云购", Color.BLACK, 12, 10);
        yyygItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyYgActivity.class);
                // These launches use request code 2, so when they return onActivityResult runs
                // fiterUserInfo again.
                startActivityForResult(intent, 2);
            }
        });
        mineItemTable.addMenu(yyygItem);

        ImgLabelItem myDemandItem = new ImgLabelItem(getContext());
        myDemandItem.set(R.drawable.icon_my_demand, "我的需求", Color.BLACK, 12, 10);
        myDemandItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyDemandActivity.class);
                startActivityForResult(intent, 2);
            }
        });
        mineItemTable.addMenu(myDemandItem);

        settingLayout = (LinearLayout) view.findViewById(R.id.fragment_mine_setting_layout);
        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivityForResult(intent, 2);
            }
        });
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists; the guard prevents a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tvUsername = (TextView) view.findViewById(R.id.fragment_mine_username);
        imgView = (SimpleDraweeView) view.findViewById(R.id.fragment_mine_imgView);

        tvYgNum = (TextView) view.findViewById(R.id.fragment_mine_ygb);
        tvJfNum = (TextView) view.findViewById(R.id.fragment_mine_yf);

        // Called last so that every TextView and the image view above are already assigned.
        initData();
    }

    public void initData() {
        // Everything below depends on this returning true; otherwise no view is changed and no
        // request is made.
        if (UserInfoUtil.fiterUserInfo(MineFragment.this)) {
            NgImageLoader.displayImage(UserInfoUtil.getUserInfo().getAvatar(), imgView);
            tvUsername.setText(UserInfoUtil.getUserInfo().getBuyerAccount());
            tvJfNum.setText("积分："+ UserInfoUtil.getUserInfo().getPoint());

            getData();
        }
    }

    private void getData() {
        RequestParams requestParams = new RequestParams();
        // The session token from UserInfoUtil goes in the Token header of the request.
        requestParams.addHeader("Token", UserInfoUtil.getToken());
        ResourceUtils.getInstance(MineFragment.this).get("http://203.0.113.10:8030/after/buyerinfo/getyungoucoin",
                requestParams, ApiYgNumModel.class, new HttpListener() {
                    @Override
                    public void onResult(BaseModel result) {
                        // The result is cast to ApiYgNumModel, the response type passed to get
                        // above. A code equal to SUCCESS_CODE shows the coin count; any other code
                        // shows the message from the response in a toast.
                        ApiYgNumModel model = (ApiYgNumModel) result;
                        if (model.getCode() == NgConstants.SUCCESS_CODE) {
                            tvYgNum.setText("云购币:" + model.getData() + "个");
                        } else {
                            Toast.makeText(getActivity(), model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void fragmentChangeEventHandle(FragmentChangeEvent event) {
        // Only an event naming this instance as the current fragment triggers a reload, so
        // switching to other tabs does nothing here.
        if (event != null && event.getCurrentFragment() == this) {
            if (UserInfoUtil.fiterUserInfo(MineFragment.this)) {
                initData();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Example: the login screen returns RESULT_CANCELED for REQUEST_TO_LOGIN, so
        // ReturnIndexEvent is posted and MainFrameActivity calls change(0); with RESULT_OK the
        // second branch reloads the user data. Any other request code skips both branches.
        if (resultCode != Activity.RESULT_OK && requestCode == NgConstants.REQUEST_TO_LOGIN) {
            EventBus.getDefault().post(new ReturnIndexEvent());
        } else if (requestCode == NgConstants.REQUEST_TO_LOGIN) {
            // 登录成功后加载用户信息
            initData();
        }

        // 重新校验用户信息
        if (requestCode == 2) {
            // The return value is not used; the call only repeats the user check after the
            // MyYgActivity, MyDemandActivity or SettingActivity screen closes.
            UserInfoUtil.fiterUserInfo(MineFragment.this);
        }
    }
}
