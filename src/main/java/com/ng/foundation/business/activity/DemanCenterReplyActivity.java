/*
 * Collects a reply to one demand article, identified by the "id" extra, and posts it when the
 * keyboard's enter or search action fires. An AtomicBoolean gate allows one post at a time. The
 * editor listener takes the gate, and postData gives it back after an empty-input warning or once
 * the server answers. A successful reply closes the screen; any other code shows the server's
 * message and keeps the typed text so it can be sent again.
 */
package com.ng.foundation.business.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.entity.EntityObject;

import java.util.concurrent.atomic.AtomicBoolean;

public class DemanCenterReplyActivity extends BaseActivity implements EntityObject {
    private EditText replyEt;
    private String id;
    /**
     * True means a post may start; compareAndSet(true, false) lets a single action through, so two
     * quick presses of enter send one request.
     */
    private AtomicBoolean flag = new AtomicBoolean(true);
    @Override
    public void init() {
        if (null != getIntent() && null != getIntent().getExtras()) {
            id = getIntent().getExtras().getString("id");
        }
        replyEt = (EditText) findViewById(R.id.business_activity_demancenter_reply_et);
        replyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers a hardware enter key; returning true consumes the action even
                // when a post is already running.
                if (actionId == EditorInfo.IME_NULL|| actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (flag.compareAndSet(true, false)) {
                        postData();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void postData(){
        if (TextUtils.isEmpty(replyEt.getText())) {
            Toast.makeText(DemanCenterReplyActivity.this, "回复内容不能为空!", Toast.LENGTH_SHORT).show();
            // The gate is reopened here because no request was sent.
            flag.set(true);
        }else {
            RequestParams requestParams = new RequestParams();
            // The user token goes in a header, while the article id and reply text travel as query
            // parameters even though the request is a POST.
            requestParams.addHeader("Token", UserInfoUtil.getToken());
            requestParams.addQueryStringParameter("reqArticleId", id);
            requestParams.addQueryStringParameter("comments",replyEt.getText().toString());

            ResourceUtils.getInstance(this).post("http://203.0.113.1:8030/after/reqarticle/reply-save", requestParams, BaseModel.class, new HttpListener() {
                @Override
                public void onResult(BaseModel result) {
                    if (result.getCode() == NgConstants.SUCCESS_CODE) {
                        finish();
                    } else {
                        Toast.makeText(DemanCenterReplyActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    // Reset after either outcome so that a failed reply can be resent.
                    flag.set(true);
                }
            });
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.business_activity_demancenter_reply;
    }
}
