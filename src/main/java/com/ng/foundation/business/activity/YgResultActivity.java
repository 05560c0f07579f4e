/*
 * Shows the outcome of one period of a sale. The sale id, the period shown and the latest period
 * come from the intent extras, and getData fetches that period's detail and fills the views. When
 * the answer has a win record, the winner's details appear and three link rows become visible.
 * Without one, the rows are hidden and a one-second countdown starts on the scheduler.
 * generateLiveTime posts each display step to the UI thread and, once time is used up, cancels the
 * countdown and calls getData again, which may start a new countdown. remainingTime, future and
 * refetchAtZero are shared by the HTTP callback and the scheduler thread under the activity lock,
 * and onDestroy shuts the scheduler so later callbacks skip the countdown.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiYgDetailModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.view.CommonHeaderView;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.util.TimeUtil;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class YgResultActivity extends BaseActivity {

    /**
     * One thread, so ticks never run at the same time as each other. getData's callback reads its
     * shutdown state to tell whether the screen is still open.
     */
    private ScheduledExecutorService scheduledExecutorService = null;

    private SimpleDraweeView goodsImg;
    private SimpleDraweeView memberImg;
    private TextView tvUsername;

    private TextView tvArea;
    private TextView tvResultTime;
    private TextView tvStartTime;
    private TextView tvResultCode;
    private TextView tvTotalMan;

    /**
     * These three stay null when the intent has no extras, and String.valueOf then puts the text
     * "null" into every bundle built below.
     */
    private String yunGouSaleId;
    private String periods;
    private String maxPeriods;

    private CommonHeaderView headerView;

    private TextView rightBtn;

    /**
     * Milliseconds left before the draw, taken from getLotteryTimes and lowered by 1000 on each
     * displayed tick.
     */
    long remainingTime;

    /**
     * Handle of the running countdown. It is cancelled before a new one is scheduled and when the
     * time reaches zero.
     */
    private ScheduledFuture<?> future;
    private RelativeLayout totalCodeLayout;
    private RelativeLayout calculateLayout;
    private RelativeLayout allBuyLayout;

    private Button buyingBtn;

    /**
     * Makes sure the refetch at zero fires only once per countdown. A countdown that starts at
     * zero or reaches it with the flag down raises it again, so its next tick refetches.
     */
    private boolean refetchAtZero = true;

    /**
     * The scheduler exists before init runs, so getData's callback can always check isShutdown on
     * it.
     */
    public YgResultActivity() {
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
    }

    /**
     * Views must be bound before getData is called at the end, because its callback writes into
     * them.
     */
    @Override
    public void init() {
        if (null != getIntent() && null != getIntent().getExtras()) {
            yunGouSaleId = getIntent().getExtras().getString("param_yg_sale_id");
            periods = getIntent().getExtras().getString("param_yg_period");
            maxPeriods = getIntent().getExtras().getString("param_yg_max_period");
        }

        goodsImg = (SimpleDraweeView) findViewById(R.id.business_activity_yg_result_goods_img);
        memberImg = (SimpleDraweeView) findViewById(R.id.business_activity_yg_result_member_img);
        tvUsername = (TextView) findViewById(R.id.business_activity_yg_result_username);
        tvArea = (TextView) findViewById(R.id.business_activity_yg_result_area);
        tvResultTime = (TextView) findViewById(R.id.business_activity_yg_result_result_time);
        tvStartTime = (TextView) findViewById(R.id.business_activity_yg_result_start_time);
        tvResultCode = (TextView) findViewById(R.id.business_activity_yg_result_result_code);
        tvTotalMan = (TextView) findViewById(R.id.business_activity_yg_result_total_man);

        totalCodeLayout = (RelativeLayout) findViewById(R.id.business_activity_yg_result_total_code_layout);
        // The three link rows all pass the period on screen and the sale id. They are only shown
        // once a win record exists.
        totalCodeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YgResultActivity.this, YgCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("param_yg_period", String.valueOf(periods));
                bundle.putString("param_yg_sale_id", String.valueOf(yunGouSaleId));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        calculateLayout = (RelativeLayout) findViewById(R.id.business_activity_yg_result_calculate_layout);
        calculateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YgResultActivity.this, YgCalculateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("param_yg_period", String.valueOf(periods));
                bundle.putString("param_yg_sale_id", String.valueOf(yunGouSaleId));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        allBuyLayout = (RelativeLayout) findViewById(R.id.business_activity_yg_result_all_buy_layout);
        allBuyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YgResultActivity.this, AllYgRecordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("param_yg_period", String.valueOf(periods));
                bundle.putString("param_yg_sale_id", String.valueOf(yunGouSaleId));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        buyingBtn = (Button) findViewById(R.id.business_activity_yg_result_go_buying);
        buyingBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });

        headerView = (CommonHeaderView) findViewById(R.id.business_activity_yg_result_header);

        // Built in code and aligned to the right and centred vertically, which assumes the header
        // lays out custom views in a RelativeLayout. Its text is the period number, filled in when
        // the detail arrives.
        rightBtn = new TextView(this);
        rightBtn.setBackgroundResource(R.drawable.icon_more_tip);
        rightBtn.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        rightBtn.setLayoutParams(params);
        rightBtn.setGravity(Gravity.CENTER);
        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YgResultActivity.this, YgPeriodsActivity.class);
                Bundle bundle = new Bundle();
                // The period list opens from the latest period, not from the one on screen.
                bundle.putString("param_yg_period", String.valueOf(maxPeriods));
                bundle.putString("param_yg_sale_id", String.valueOf(yunGouSaleId));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The label and the target below use maxPeriods, so this button always points to the
        // latest period.
        buyingBtn.setText("第" + maxPeriods + "云(正在进行中...)");

        // A view keeps one click listener, so this one replaces the empty listener set earlier.
        buyingBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YgResultActivity.this, YgDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("param_yg_period", String.valueOf(maxPeriods));
                bundle.putString("param_yg_sale_id", String.valueOf(yunGouSaleId));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Cleared first so the header holds only this button.
        headerView.clearCustomView();
        headerView.addCustomView(rightBtn);

        getData();
    }

    @Override
    public int getResourceId() {
        return R.layout.business_activity_yg_result;
    }

    /**
     * The URL path is the sale id, then the period. It is called from init, and from a fresh
     * thread when a countdown runs out.
     */
    private void getData() {
        String url = "http://203.0.113.10:8030/view/yungou/detail/" + yunGouSaleId + File.separator
                + periods;

        ResourceUtils.getInstance(YgResultActivity.this).get(url, null,
                ApiYgDetailModel.class, new HttpListener() {

                    @Override
                    public void onResult(BaseModel model) {
                        final ApiYgDetailModel result = (ApiYgDetailModel) model;
                        // a closed screen's scheduler is shut down and takes no countdown
                        if (scheduledExecutorService.isShutdown()) {
                            return;
                        }

                        // Views change only on the success code; any other answer leaves the
                        // screen as it was.
                        if (null != result && result.getCode() == NgConstants.SUCCESS_CODE) {

                            if (!TextUtils.isEmpty(result.getData().getYunGouGoods().getMainImage())) {
                                NgImageLoader.displayImage(
                                        result.getData().getYunGouGoods().getMainImage(), goodsImg);
                            }

                            tvStartTime.setText("开始时间："
                                    + TimeUtil.generateTime(result.getData().getYunGouGoods()
                                    .getStartTime(), "yyyy-MM-dd HH:mm:ss"));
                            // Html.fromHtml renders the font tag, so the count shows in red.
                            tvTotalMan.setText(Html.fromHtml("本云总共参与<font color='red'> "
                                    + result.getData().getYunGouGoods().getTotalCount()
                                    + "</font> 人次"));

                            rightBtn.setText("第" + result.getData().getYunGouGoods().getPeriods() + "云");


                            // A win record means the draw is settled; otherwise the screen shows
                            // the pending state and counts down.
                            if (null != result.getData().getWinRecord()) {
                                if (!TextUtils.isEmpty(result.getData().getWinRecord().getAvatar())) {
                                    NgImageLoader.displayImage(
                                            result.getData().getWinRecord().getAvatar(), memberImg);
                                }

                                tvUsername.setText(result.getData().getWinRecord().getWinAccount());
                                tvArea.setText(result.getData().getWinRecord().getRequestRegion());
                                tvResultTime.setText("揭晓时间："
                                        + result.getData().getWinRecord().getLotteryTimeTamp());
                                tvResultCode.setText("幸运云购码：" + result.getData().getWinRecord().getLotteryNumber());

                                calculateLayout.setVisibility(View.VISIBLE);
                                totalCodeLayout.setVisibility(View.VISIBLE);
                                allBuyLayout.setVisibility(View.VISIBLE);
                            } else {
                                tvResultTime.setText("揭晓时间："
                                        + result.getData().getYunGouGoods().getLotteryTime());
                                tvResultCode.setText(Html.fromHtml("幸运云购码：<font color='red'>等待开奖</font>"));

                                calculateLayout.setVisibility(View.GONE);
                                totalCodeLayout.setVisibility(View.GONE);
                                allBuyLayout.setVisibility(View.GONE);

                                // Stops any earlier countdown so that two never tick at once after
                                // a refetch.
                                if (null != future) {
                                    future.cancel(true);
                                }
                                // The first tick runs right away and then every second after. Each
                                // tick reads remainingTime and future under the activity lock, so it
                                // waits until both are set.
                                synchronized (YgResultActivity.this) {
                                    remainingTime = result.getData().getYunGouGoods().getLotteryTimes();
                                    // Initial delay 0, so the first step is shown at once.
                                    future = scheduledExecutorService.scheduleAtFixedRate(
                                            new Runnable() {
                                                public void run() {
                                                    generateLiveTime();
                                                }
                                            }, 0, 1, TimeUnit.SECONDS);
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Runs on the scheduler thread. Synchronized so that the check of refetchAtZero and the cancel happen
     * as a single step.
     */
    private synchronized void generateLiveTime() {
        // At zero or below, the countdown stops and the detail is refetched. The server is then
        // expected to return a win record; if it does not, a new countdown starts, which raises
        // refetchAtZero again at zero and refetches on its next tick, a second later.
        if (remainingTime <= 0) {
            // Worked case: remainingTime 3000 shows 3, 2 and 1 seconds on three ticks and falls to
            // 0. The fourth tick finds the flag up, lowers it, cancels and refetches.
            if(refetchAtZero) {
                refetchAtZero = false;
                // Cancelling with interrupt targets the task running this very call.
                future.cancel(true);

                // The refetch runs on its own thread, outside the scheduler task that was just
                // cancelled with interruption.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }).start();
            } else {
                // Reached only when a new countdown starts at zero with the flag down. Raising it
                // here makes the next tick refetch.
                refetchAtZero = true;
            }
        } else {
            // remainingTime is both changed and shown inside the UI runnable. Because posting is
            // asynchronous, a tick can read a value that is up to one step old.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Indexes 2 and 3 of the array from TimeUtil are shown as minutes and seconds,
                    // each padded to two digits.
                    long[] times = TimeUtil.generateTime(remainingTime);
                    tvResultTime.setText(Html.fromHtml("揭晓时间：<font color='red'>" + addZero(times[2]) + "分"
                            + addZero(times[3]) + "秒</font>"));
                    // The step is taken on the UI thread after display, so the shown value is the
                    // one before the decrement.
                    remainingTime -= 1000;
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        // shutdownNow stops the ticks and marks the scheduler shut down. A detail that arrives
        // after this then starts no countdown.
        scheduledExecutorService.shutdownNow();
        super.onDestroy();
    }

    /**
     * Pads to two digits: 5 gives "05", and 12 stays "12".
     */
    public String addZero(long v) {
        return v < 10 ? "0" + v : String.valueOf(v);
    }
}
