/*
 * Search input screen. It fills the keyword box from the param_search_key extra and reads
 * param_search_type into type. When the keyboard's search or enter action fires, type 1 returns
 * the keyword to the caller through setResult and closes. Any other type opens
 * SearchDetailActivity with the keyword for a result. Returning from that screen shows the soft
 * keyboard on the keyword field again.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.util.ScreenUtil;

public class SearchActivity extends BaseActivity {

	private EditText keywordEt;
	private TextView searchTv;
	private LinearLayout backBtn;
	private int searchType;
	/**
	 * Caller-supplied mode: 1 means hand the keyword back instead of opening the detail screen.
	 */
	private int type;

	@Override
	public void init() {
		keywordEt = (EditText) findViewById(R.id.activity_search_keyword);
		keywordEt
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Returning true marks the action as handled. Only search, IME_NULL (the
						// enter key) and send are consumed; other actions fall through to default
						// handling.
						boolean flag = true;
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| actionId == EditorInfo.IME_NULL) {
							if (type == 1) {
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putString("param_search_key",
										keywordEt.getText().toString());
								intent.putExtras(bundle);
								setResult(RESULT_OK, intent);
								finish();
							} else {
								Intent intent;
								if (searchType == 0) {
									intent = new Intent(SearchActivity.this,
											SearchDetailActivity.class);
								} else {
									intent = new Intent(SearchActivity.this,
											SearchDetailActivity.class);
								}
								Bundle bundle = new Bundle();
								bundle.putString("param_search_key",
										keywordEt.getText().toString());
								intent.putExtras(bundle);

								// The keyword travels under the same param_search_key name that
								// this screen itself reads.
								startActivityForResult(intent, 2);
							}
						} else if (actionId == EditorInfo.IME_ACTION_SEND) {
							SearchActivity.this.finish();
						} else {
							flag = false;
						}
						return flag;
					}
				});
		// Moves the cursor to the end of the text. The same is done again after the extras fill
		// the box, because setting the text moves the cursor back.
		keywordEt.setSelection(keywordEt.length());
		TextView typeBtn = (TextView) findViewById(R.id.activity_search_typeBtn);
		if (getIntent() != null && getIntent().getExtras() != null) {
			type = getIntent().getExtras().getInt("param_search_type");
			String key = getIntent().getExtras().getString(
					"param_search_key");
			keywordEt.setText(key);
			keywordEt.setSelection(keywordEt.getText().length());
		}
		backBtn = (LinearLayout) findViewById(R.id.activity_search_back);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every returning result, so the user can type a new search right away.
		ScreenUtil.forceShowSoftInput(this, keywordEt);
	}

	@Override
	public int getResourceId() {
		return R.layout.activity_search;
	}

}
