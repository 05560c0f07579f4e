/*
 * Shows today's flash-sale goods in a paged list, with a countdown that updates every second above
 * it. init builds the row adapter and the load-more listener, then requests page 1. Each
 * successful, non-empty response appends rows and reschedules a one-second task on a single-thread
 * scheduler. That task posts generateLiveTime to the UI thread, using the begin and end times of
 * the first item in that response. onDestroy shuts the scheduler down, and getData's callback
 * checks for that before it touches the countdown.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiFlashSaleDataModel;
import com.ng.foundation.business.model.ApiFlashSaleModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.view.CommonHeaderView;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.util.TimeUtil;
import com.ng.foundation.widget.NgLoadMoreListView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class FlashSaleActivity extends BaseActivity {

    private CommonHeaderView headerView;
    private NgLoadMoreListView listView;
    private BaseAdapter adapter;
    private List<ApiFlashSaleDataModel> datas;
    private TextView liveTime;
    /**
     * Starts at 1, so a load-more for page 1 is allowed before any response; each response
     * replaces it with the server's page count.
     */
    private int totalPage = 1;
    /**
     * startTime and endTime come from the first item of the latest non-empty page and are read by
     * the countdown task on every tick.
     */
    private long startTime;
    private long endTime;
    /**
     * One thread is enough because only one countdown task is kept alive, through future.
     */
    private ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
    private ScheduledFuture<?> future;
    private TextView nothingTv;

    @Override
    public void init() {
        headerView = (CommonHeaderView) findViewById(R.id.business_activity_flash_sale_header);

        liveTime = (TextView) findViewById(R.id.business_activity_flash_sale_time);

        listView = (NgLoadMoreListView) findViewById(R.id.business_activity_flash_sale_listview);
        listView.setOnLoadMoreListener(new NgLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int pageNum) {
                if (totalPage >= pageNum) {
                    getData(pageNum);
                }
            }
        });
        datas = new ArrayList<>();
        adapter = new CommonAdapter<ApiFlashSaleDataModel>(this, datas) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = ViewHolder.get(FlashSaleActivity.this, convertView, parent,
                        R.layout.business_adapter_flash_sale, position);
                final ApiFlashSaleDataModel data = mDatas.get(position);
                //img
                SimpleDraweeView img = (SimpleDraweeView) viewHolder.getView(R.id.business_adapter_flash_sale_img);
                NgImageLoader.displayImage(data.getListImage(), img);
                //name
                TextView goodsNameTv = (TextView) viewHolder.getView(R.id.business_adapter_flash_sale_goods_name);
                goodsNameTv.setText(data.getGoodsName());
                //flash price
                TextView flashPriceTv = (TextView) viewHolder.getView(R.id.business_adapter_flash_sale_flash_price);
                flashPriceTv.setText(data.getFlashSalePrice());
                //market price
                TextView marketPriceTv = (TextView) viewHolder.getView(R.id.business_adapter_flash_sale_market_price);
                // Draws the market price struck through, next to the flash price.
                marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                marketPriceTv.setText(data.getMarketPrice());

                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent  = new Intent(FlashSaleActivity.this, GoodsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", data.getGoodsId());
                        // The goods id and the entrance flag "0" are passed to the detail screen.
                        bundle.putString("param_goods_enttrance", "0");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                return viewHolder.getConvertView();
            }
        };
        listView.setAdapter(adapter);

        nothingTv = (TextView) findViewById(R.id.business_activity_flash_sale_nothing);

        getData(1);

    }

    @Override
    public int getResourceId() {
        return R.layout.business_activity_flash_sale;
    }

    private void getData(final int page) {
        RequestParams requestParams = new RequestParams();
        // Paging is sent as query parameters here, with pages of 10.
        requestParams.addQueryStringParameter("pageNum", String.valueOf(page));
        requestParams.addQueryStringParameter("pageSize", "10");
        String url = "http://203.0.113.10:8030/view/flashSale/todyflashsalegoods-list";
        ResourceUtils.getInstance(this).get(url, requestParams, ApiFlashSaleModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                ApiFlashSaleModel model = (ApiFlashSaleModel) result;
                // a closed screen's scheduler is shut down and takes no countdown
                if (scheduledExecutorService.isShutdown()) {
                    return;
                }
                // totalPage is updated before the success check, so even a failed or empty
                // response changes how far load-more may go.
                totalPage = model.getTotalPages();

                // A failed or empty response adds no rows and leaves the running countdown as it
                // is.
                if (model.getCode() == NgConstants.SUCCESS_CODE && model.getData() != null && model.getData().size() > 0) {
                    startTime = model.getData().get(0).getActivityBeginTime();
                    endTime = model.getData().get(0).getActivityEndTime();
                    // The earlier countdown is cancelled so that only one task ticks. Every later
                    // page with data starts a new one.
                    if (future != null) {
                        future.cancel(true);
                    }
                    // With an initial delay of 0, the text appears at once and then refreshes
                    // every second. Views are changed only on the UI thread, so each tick posts
                    // its work there.
                    future = scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                        @Override
                        public void run() {
                            FlashSaleActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    generateLiveTime(startTime, endTime);
                                }
                            });
                        }
                    }, 0, 1, TimeUnit.SECONDS);
                    // Page 1 replaces the rows; later pages append.
                    if (page == 1) {
                        datas.clear();
                    }
                    datas.addAll(model.getData());
                    adapter.notifyDataSetChanged();
                    listView.addPage();
                }
                // The empty notice depends on the whole list, so a failed later page keeps earlier
                // rows on screen without the notice.
                nothingTv.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Before the start, it counts down to the start; between start and end, it counts down to the
     * end; after the end, it sets an empty string. Indexes 0 to 3 of TimeUtil.generateTime's
     * result are printed in order as the four units, each padded by addZero.
     */
    private void generateLiveTime(long startTime, long endTime) {
        String timeTip = "";
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // A current time equal to startTime still counts as before the start.
        if (currentTime <= startTime) {
            long gapTIme = startTime - currentTime;
            long[] times = TimeUtil.generateTime(gapTIme);
            timeTip = "距离活动开始剩余:" + addZero(times[0]) + "天" + addZero(times[1]) + "小时" + addZero(times[2]) + "分钟" + addZero(times[3]) + "秒";
        } else if (currentTime <= endTime) {
            long gapTIme = endTime - currentTime;
            long[] times = TimeUtil.generateTime(gapTIme);
            timeTip = "距离活动结束剩余:" + addZero(times[0]) + "天" + addZero(times[1]) + "小时" + addZero(times[2]) + "分钟" + addZero(times[3])
                    + "秒";
        }
        liveTime.setText(timeTip);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow stops and interrupts the ticking task. A scheduler that has been shut down
        // rejects new tasks, which is why getData's callback checks isShutdown first.
        scheduledExecutorService.shutdownNow();
        super.onDestroy();
    }

    /**
     * Pads to two digits. Example: 7 gives "07" and 12 gives "12".
     */
    public String addZero(long time) {
        return time < 10 ? "0" + time : String.valueOf(time);
    }
}
