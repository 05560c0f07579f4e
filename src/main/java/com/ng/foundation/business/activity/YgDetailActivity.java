/*
 * Detail page for one sale in its current period. It loads the goods and shows the image, name,
 * value, the joined, remaining and total counts and a progress bar. From here the user can open
 * the periods list, the full record list, a web description or a purchase dialog. model holds the
 * last successful reply and gates the purchase and web actions. The dialog is created on first use
 * and its maximum is refreshed after each later load. currentPeriods starts from the intent and is
 * replaced by the server's period on each load, so the periods and record screens receive the
 * loaded value.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiYgDetailModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.business.view.CommonHeaderView;
import com.ng.foundation.business.view.SelectYbDialog;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.widget.WebActivity;

import java.io.File;

/**
 * 夺宝详情页
 * 
 */
public class YgDetailActivity extends BaseActivity {
	private String yunGouSaleId;
	private int currentPeriods;

	private SimpleDraweeView img;
	private TextView tvGoodsName;
	private TextView tvPrice;
	private TextView tvTotal;
	private ProgressBar progressBar;
	private CommonHeaderView headerView;
	private TextView tvJoin;
	private TextView tvRemain;
	private Button btn;
	/**
	 * Created lazily by the buy button or after the login result, then kept; setMaxNum is called
	 * when it is created and again after each successful load.
	 */
	private SelectYbDialog dialog;
	/**
	 * Last reply that passed the check in getData; null until then.
	 */
	private ApiYgDetailModel model;
	private TextView rightBtn;
	private RelativeLayout ygRecordLayout;
	private RelativeLayout webLayout;

	@Override
	public void init() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			yunGouSaleId = getIntent().getExtras().getString("param_yg_sale_id");
			// Integer.valueOf needs the period extra as a decimal integer string; a missing or
			// malformed value throws NumberFormatException here.
			currentPeriods = Integer.valueOf(getIntent().getExtras().getString("param_yg_period"));
		}

		img = (SimpleDraweeView) findViewById(R.id.business_activity_yg_detail_img);
		tvGoodsName = (TextView) findViewById(R.id.business_activity_yg_detail_goodsName);
		tvPrice = (TextView) findViewById(R.id.business_activity_yg_detail_price);
		progressBar = (ProgressBar) findViewById(R.id.business_activity_yg_detail_progress);

		tvJoin = (TextView) findViewById(R.id.business_activity_yg_detail_join);
		tvTotal = (TextView) findViewById(R.id.business_activity_yg_detail_total);
		tvRemain = (TextView) findViewById(R.id.business_activity_yg_detail_remain);
		btn = (Button) findViewById(R.id.business_activity_yg_detail_btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When fiterUserInfo returns false, nothing else happens in this click.
				if (UserInfoUtil.fiterUserInfo(YgDetailActivity.this)) {
					if (model != null) {
						// model is set only by a load that brought the goods (see onResult)
						if (model.getData().getYunGouGoods().getRemainCount() < 1) {
							Toast.makeText(YgDetailActivity.this, "剩余次数小于1", Toast.LENGTH_SHORT).show();
							return;
						} else {
							// The remaining count is checked on every click; below 1, a toast is
							// shown and no dialog opens.
							if (dialog == null) {
								dialog = new SelectYbDialog(YgDetailActivity.this);
								dialog.setMaxNum(model.getData().getYunGouGoods().getRemainCount(), yunGouSaleId);
							}
							dialog.show();
						}
					}
				}
			}
		});

		headerView = (CommonHeaderView) findViewById(R.id.business_activity_yg_detail_header);
		// The header's right-side control is a plain TextView built in code; once data loads, its
		// text shows the period label.
		rightBtn = new TextView(this);
		rightBtn.setBackgroundResource(R.drawable.icon_more_tip);
		rightBtn.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightBtn.setLayoutParams(layoutParams);
		rightBtn.setGravity(Gravity.CENTER);
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// currentPeriods is passed as a string; YgPeriodsActivity parses it back and lists
				// periods from it down to 1.
				Intent intent = new Intent(YgDetailActivity.this, YgPeriodsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("param_yg_period", String.valueOf(currentPeriods));
				bundle.putString("param_yg_sale_id", String.valueOf(yunGouSaleId));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		headerView.addCustomView(rightBtn);

		ygRecordLayout = (RelativeLayout) findViewById(R.id.business_activity_yg_detail_all_record_layout);
		ygRecordLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the same two extra keys as the periods screen, carrying the loaded period
				// and the sale id.
				Intent intent = new Intent(YgDetailActivity.this, AllYgRecordActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("param_yg_period", String.valueOf(currentPeriods));
				bundle.putString("param_yg_sale_id", String.valueOf(yunGouSaleId));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		webLayout = (RelativeLayout) findViewById(R.id.business_activity_yg_detail_web_layout);
		webLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// details are not available until the goods data has loaded
				if (model == null || model.getData() == null || model.getData().getYunGouGoods() == null) {
					return;
				}
				Intent intent = new Intent(YgDetailActivity.this, WebActivity.class);
				Bundle bundle = new Bundle();
				// The goods id from the loaded model becomes the id query parameter of the
				// description link.
				String url = "http://203.0.113.10:8030/view/goods/detaildesc" + "?id=" + model.getData().getYunGouGoods().getGoodsId();;
				bundle.putString("title", "商品详情");
				bundle.putString("link_url", url);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// getData is called after every view and listener is set up, since its callback writes to
		// them.
		getData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// REQUEST_TO_LOGIN (the login that the button asks for) reopens the purchase dialog with the
		// same remaining-count check as the button.
		if (resultCode == RESULT_OK && requestCode == NgConstants.REQUEST_TO_LOGIN && model != null) {
			// Same check as the buy button: with no remaining count, only the toast is shown.
			if (model.getData().getYunGouGoods().getRemainCount() < 1) {
				Toast.makeText(this, "剩余次数小于1", Toast.LENGTH_SHORT).show();
				return;
			} else {
				if (dialog == null) {
					dialog = new SelectYbDialog(YgDetailActivity.this);
					dialog.setMaxNum(model.getData().getYunGouGoods().getRemainCount(), yunGouSaleId);
				}
				dialog.show();
			}

		}
		// REQUEST_TO_PAY means a payment succeeded, so the detail is reloaded to show the new
		// counts.
		if (resultCode == RESULT_OK && requestCode == NgConstants.REQUEST_TO_PAY) {
			getData();
			Toast.makeText(YgDetailActivity.this, "支付成功！请到个人中心查看购买记录！", Toast.LENGTH_SHORT).show();;
		}
	}

	@Override
	public int getResourceId() {
		return R.layout.business_activity_yg_detail;
	}

	private void getData() {
		// The path uses currentPeriods, so a reload after payment asks for the period from the
		// last successful load.
		String url = "http://203.0.113.10:8030/view/yungou/detail/" + yunGouSaleId + File.separator + currentPeriods;
		ResourceUtils.getInstance(this).get(url, null, ApiYgDetailModel.class, new HttpListener() {

			@Override
			public void onResult(BaseModel result) {
				// model is assigned only after the check, so a failed reply keeps the last good
				// model (or none).
				ApiYgDetailModel loaded = (ApiYgDetailModel) result;
				if (loaded != null && loaded.getCode() == NgConstants.SUCCESS_CODE && loaded.getData() != null && loaded.getData().getYunGouGoods() != null) {
					model = loaded;
					NgImageLoader.displayImage(model.getData().getYunGouGoods().getMainImage(), img);
					tvGoodsName.setText("(第" + model.getData().getYunGouGoods().getCurrentPeriods() + "云)" + model.getData().getYunGouGoods().getGoodsName());
					tvPrice.setText("价值：￥" + model.getData().getYunGouGoods().getTotalCount());
					// Sold percentage by integer division: total 200 and remaining 50 give (200 −
					// 50) × 100 / 200 = 75; multiplying before dividing keeps small fractions from
					// truncating to zero first.
					progressBar.setProgress((model.getData().getYunGouGoods().getTotalCount() - model.getData().getYunGouGoods().getRemainCount()) * 100
							/ model.getData().getYunGouGoods().getTotalCount());
					rightBtn.setText("第" + model.getData().getYunGouGoods().getCurrentPeriods() + "云");
					// Joined count is total minus remaining, the same figure the progress bar
					// uses.
					tvJoin.setText(String.valueOf(model.getData().getYunGouGoods().getTotalCount() - model.getData().getYunGouGoods().getRemainCount()));
					tvRemain.setText(String.valueOf(model.getData().getYunGouGoods().getRemainCount()));
					tvTotal.setText(String.valueOf(model.getData().getYunGouGoods().getTotalCount()));
					// Stored so the header, record and reload paths use the server's period
					// instead of the intent's.
					currentPeriods = model.getData().getYunGouGoods().getCurrentPeriods();
					// An existing dialog gets the new remaining count; a dialog not yet created
					// gets it when it is created.
					if (dialog != null) {
						dialog.setMaxNum(model.getData().getYunGouGoods().getRemainCount(), yunGouSaleId);
					}
				}
			}

		});

	}
}
