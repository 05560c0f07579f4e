/*
 * Shows the current buyer's cart as one ShopCartItem view per shop inside a container, keeps a
 * running total and count of the selected goods, and sends the selected cart lines to an
 * order-confirm request. getData fetches the cart list and rebuilds the container. Selection
 * changes arrive as AllSelectEvent posts on EventBus, and handleAllSelectEvent turns them into the
 * price label, the settle-button count and the state of the all-select checkbox. The fragment
 * registers with EventBus in init and unregisters in onDestroyView, and every handler runs on the
 * main thread. Returning with RESULT_OK from the confirm screen (request code 2) or from login
 * reloads the cart.
 */
package com.ng.foundation.business.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseFragment;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.activity.SureOrderActivity;
import com.ng.foundation.business.event.AllSelectEvent;
import com.ng.foundation.business.event.ReturnIndexEvent;
import com.ng.foundation.business.event.ShopCartDelEvent;
import com.ng.foundation.business.model.ApiBuyCartGoodsModel;
import com.ng.foundation.business.model.ApiBuyCartShopModel;
import com.ng.foundation.business.model.ApiBuyNowModel;
import com.ng.foundation.business.model.ApiShoppingCartModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.business.view.ShopCartItem;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.event.FragmentChangeEvent;
import com.ng.foundation.util.DisplayUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCartFragment extends BaseFragment {

    private Button settleMentBtn;
    private LinearLayout container;
    private LinearLayout cbLayout;
    private CheckBox cb;
    private TextView tvPrice;
    private RelativeLayout headerLayout;

    private RelativeLayout nothingLayout;

    /**
     * Goods summed by the last handleAllSelectEvent. It is cleared at the start of every such
     * event, so it never accumulates across events. The settle button does not read it and
     * collects its own list through getSelectedModels.
     */
    private List<ApiBuyCartGoodsModel> totalModels = new ArrayList<ApiBuyCartGoodsModel>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_shopping_cart_;
    }

    @Override
    protected void init(View view) {
        // 获取购物车为空时显示的布局
        nothingLayout = (RelativeLayout) view.findViewById(R.id.fragment_shopping_cart_nothing);

        // 注册EventBus事件
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check keeps a repeated init from registering this subscriber twice,
            // which EventBus rejects; onDestroyView undoes this registration.
            EventBus.getDefault().register(this);
        }
        // 结算按钮
        settleMentBtn = (Button) view.findViewById(R.id.fragment_shopping_cart_settlement);
        settleMentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is read live from the shop views rather than from totalModels.
                List<ApiBuyCartGoodsModel> models = getSelectedModels();
                if (models.size() <= 0) {
                    Toast.makeText(getActivity(), "请选择商品", Toast.LENGTH_SHORT).show();
                } else {

                    // 获取已选中可结算的商品信息
                    RequestParams params = new RequestParams();
                    params.addQueryStringParameter("buyerId", UserInfoUtil.getBuyerId());
                    params.addHeader("Token", UserInfoUtil.getToken());

                    // cartIds and quantitys are built in the same loop, so the n-th id and the
                    // n-th quantity belong to the same cart line.
                    StringBuffer cartIds = new StringBuffer();
                    StringBuffer quantitys = new StringBuffer();
                    for (ApiBuyCartGoodsModel model : models) {

                        cartIds.append(model.getCartId() + ",");
                        quantitys.append(model.getQuantity() + ",");
                    }

                    // Each append ends with a comma, so dropping the last character turns
                    // quantities 2 and 1 into "2,1" and ids 11 and 12 into "11,12". models is
                    // non-empty here, so each buffer holds at least one comma and substring never
                    // gets a negative end.
                    params.addQueryStringParameter("quantitys", quantitys.substring(0, quantitys.length() - 1));
                    params.addQueryStringParameter("cartIds", cartIds.substring(0, cartIds.length() - 1));

                    ResourceUtils.getInstance(getActivity()).get("http://203.0.113.10:8030/after/order/confirm", params, ApiBuyNowModel.class, new HttpListener() {
                        @Override
                        public void onResult(BaseModel result) {
                            // Only a success code opens the confirm screen; any other code shows
                            // the server message instead.
                            if (NgConstants.SUCCESS_CODE == result.getCode()) {
                                ApiBuyNowModel apiBuyNowModel = (ApiBuyNowModel) result;
                                // 进入到确认订单页面
                                Intent intent = new Intent(getActivity(), SureOrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("param_buy_now_model", apiBuyNowModel.getData());
                                intent.putExtras(bundle);
                                // Request code 2 is matched in onActivityResult, where a RESULT_OK
                                // return reloads the cart.
                                startActivityForResult(intent, 2);
                            } else {
                                Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new HttpListener() {
                        @Override
                        public void onResult(BaseModel result) {
                        }
                    });
                }
            }
        });
        // 主区域的容器
        container = (LinearLayout) view.findViewById(R.id.fragment_shopping_cart_container);
        //移除购物车里的全部商品，将数据用api请求
        container.removeAllViews();
        // 全选布局框的容器
        cbLayout = (LinearLayout) view.findViewById(R.id.fragment_shopping_cart_cb_layout);
        cbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The layout click toggles the box by hand and then posts the same event as a
                // direct checkbox click, so both paths end in handleAllSelectEvent.
                cb.setChecked(!cb.isChecked());
                EventBus.getDefault().post(new AllSelectEvent(true, cb.isChecked(), 0, 0));
            }
        });
        cb = (CheckBox) view.findViewById(R.id.fragment_shopping_cart_cb);
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A direct click has already flipped the checkbox, so only its new state is
                // posted.
                EventBus.getDefault().post(new AllSelectEvent(true, cb.isChecked(), 0, 0));
            }
        });

        tvPrice = (TextView) view.findViewById(R.id.fragment_shopping_cart_price);

        // 头部布局
        headerLayout = (RelativeLayout) view.findViewById(R.id.fragment_shopping_cart_header);
        // The cart loads only when fiterUserInfo(this) returns true.
        if (UserInfoUtil.fiterUserInfo(this)) {
            // 获取购物车内容
            getData();
        }
    }

    public void hideHeader() {
        // GONE removes the header from layout, so it takes no space; nothing else in the layout
        // changes.
        this.headerLayout.setVisibility(View.GONE);
    }

    /**
     * 显示隐藏page事件监听
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void fragmentChangeEventHandle(FragmentChangeEvent pEvent) {
        if (null == pEvent) {
            return;
        }
        // The event fires on any fragment switch; only a switch to this fragment resets the totals
        // and reloads.
        if (pEvent.getCurrentFragment() != this) {
            return;
        }

        // The display is reset first so the old total does not show while the new cart is loading.
        cb.setChecked(false);
        tvPrice.setText("\uffe5" + "0.0");
        settleMentBtn.setText("结算(0)");

        if (UserInfoUtil.fiterUserInfo(this)) {
            // 获取购物车内容
            getData();
        }
    }

    /**
     * 删除购物车商品
     *
     * @param pEvent 删除购物车商品事件对象
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleShopCartDeleteEvent(ShopCartDelEvent pEvent) {
        if (pEvent == null) {
            return;
        }

        ShopCartItem item;
        // 倒序遍历，移除子视图时不会跳过后一个
        for (int i = container.getChildCount() - 1; i >= 0; --i) {
            item = (ShopCartItem) container.getChildAt(i);
            // Shop views whose goods list is null or empty are removed; shops that still hold
            // goods stay.
            if (item.getGoodsModels() == null || item.getGoodsModels().size() <= 0) {
                container.removeView(item);
            }
        }

        // Once the last shop is removed, the empty-cart layout appears.
        if (container.getChildCount() <= 0) {
            nothingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 全选购物车商品
     *
     * @param pEvent 全选购物车商品事件对象
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleAllSelectEvent(AllSelectEvent pEvent) {

        // The list is rebuilt from scratch on every event, so the totals always match the current
        // views.
        totalModels.clear();
        double totalPrice = 0; // 商品总计

        if (pEvent == null || pEvent.isAllSelected()) {
            // 全部取消或全选
            if (pEvent.isSourceSelected()) {
                // For whole-cart events, a select adds every good of every shop. A deselect leaves
                // totalModels empty, which gives ￥0.00 and 结算(0).
                ShopCartItem shopCartItem = null;
                for (int i = 0; i < container.getChildCount(); i++) {
                    shopCartItem = (ShopCartItem) container.getChildAt(i);
                    totalModels.addAll(shopCartItem.getGoodsModels());
                }
            }
        } else {
            // 单个商品或商户操作
            boolean isSelected = false;
            // allSelected is set true as soon as any shop is unselected, and isSelected becomes
            // true only if that never happened by the last shop. Example: with three shops and the
            // second unselected, allSelected is set at i=1, so at i=2 isSelected stays false and
            // the box unchecks. An empty container also leaves it false.
            boolean allSelected = false;
            for (int i = 0; i < container.getChildCount(); ++i) {

                ShopCartItem shopCartItem = (ShopCartItem) container.getChildAt(i);

                // 判定商品当前是否选中，根据条件对数据进行分别处理
                boolean curIsSelected;
                // A shop-level event (skuId 0) for this shop uses the state carried by the event
                // and that shop's full goods list. Every other shop reports the selection of its
                // own children.
                if (shopCartItem.getShopId() == pEvent.getShopId() && pEvent.getSkuId() == 0) {
                    // 获取当前push事件对应的商户ID的checkBox选中或非选中状态
                    curIsSelected = pEvent.isSourceSelected();

                    // 根据商户勾选状态添加商品到结算列表
                    if (pEvent.isSourceSelected()) {
                        totalModels.addAll(shopCartItem.getGoodsModels());
                    }
                } else {
                    // 获取当前商户下商品的选中状态
                    curIsSelected = shopCartItem.isChildrenSelected();
                    totalModels.addAll(shopCartItem.getSelectedGoods());
                }

                if (!curIsSelected) {
                    allSelected = true;
                }
                // 遍历到最后一个商户且全部选中时，勾选全选框
                if (!allSelected && i == container.getChildCount() - 1) {
                    isSelected = true;
                }
            }
            cb.setChecked(isSelected);
        }

        // 遍历被选中的商品集合，计算结算的商品价格总计
        for (ApiBuyCartGoodsModel goodsModel : totalModels) {
            // Example: goods at 12.5 x 2 and 3.0 x 1 add up to 28.0.
            totalPrice += Double.valueOf(goodsModel.getPrice()) * goodsModel.getQuantity();
        }

        // 格式价格数字
        DecimalFormat df = new DecimalFormat("######0.00");
        tvPrice.setText("\uffe5" + df.format(totalPrice));
        // The count is of goods lines, not of summed quantities, so the example above gives 结算(2).
        settleMentBtn.setText("结算(" + totalModels.size() + ")");
    }

    /**
     * 多种请求码的返回处理
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 请求码3未成功返回时，通知回到首页
        if (Activity.RESULT_OK != resultCode &&
                NgConstants.REQUEST_TO_LOGIN == requestCode) {
            EventBus.getDefault().post(new ReturnIndexEvent());
        }

        // 确认订单界面成功返回、登录成功后刷新购物车
        if ((requestCode == 2 || requestCode == NgConstants.REQUEST_TO_LOGIN) &&
                resultCode == Activity.RESULT_OK) {
            getData();
        }
    }

    /**
     * 获取选中的商品实体集合
     *
     * @return 返回选择的商品对象集合
     */
    public List<ApiBuyCartGoodsModel> getSelectedModels() {
        // Each shop view is asked for its selected goods in container order; an empty cart returns
        // an empty list, not null.
        List<ApiBuyCartGoodsModel> models = new ArrayList<ApiBuyCartGoodsModel>();
        ShopCartItem shopCartItem;
        for (int i = 0; i < container.getChildCount(); ++i) {
            shopCartItem = (ShopCartItem) container.getChildAt(i);
            models.addAll(shopCartItem.getSelectedGoods());
        }

        return models;
    }

    /**
     * view销毁时注销EventBus事件
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void getData() {
        if (this.container != null) {
            // Old shop views are dropped before the request, so the container stays empty until
            // the response arrives.
            this.container.removeAllViews();
            // 商品重建后都未选中
            cb.setChecked(false);
            tvPrice.setText("\uffe5" + "0.0");
            settleMentBtn.setText("结算(0)");
            RequestParams params = new RequestParams();
            params.addHeader("Token", UserInfoUtil.getToken());
            // Only a result listener is given. On success with data, one ShopCartItem per shop is
            // added in response order.
            ResourceUtils.getInstance(this).get("http://203.0.113.10:8030/after/cart/cartlist", params, ApiShoppingCartModel.class, new HttpListener() {
                @Override
                public void onResult(BaseModel result) {
                    ApiShoppingCartModel model = (ApiShoppingCartModel) result;
                    if (model.getCode() == NgConstants.SUCCESS_CODE) {
                        if (model.getData() != null && model.getData() != null && model.getData().size() > 0) {
                            int i = 0;
                            ShopCartItem shopCartItem;
                            LinearLayout.LayoutParams layoutParams;
                            for (ApiBuyCartShopModel shopModel : model.getData()) {
                                shopCartItem = new ShopCartItem(getActivity());
                                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Every shop after the first gets a 10dp top margin, while the
                                // first sits flush with the top of the container.
                                if (i != 0) {
                                    layoutParams.topMargin = DisplayUtil.dip2px(getContext(), 10);
                                }
                                ++i;
                                shopCartItem.setLayoutParams(layoutParams);
                                shopCartItem.set(shopModel);
                                container.addView(shopCartItem);
                            }

                            // The empty-cart layout is hidden only when at least one shop was
                            // added; an empty list or a failure code shows it.
                            nothingLayout.setVisibility(View.GONE);
                        } else {
                            nothingLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        nothingLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
