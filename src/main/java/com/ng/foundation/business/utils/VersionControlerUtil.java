/*
 * Asks the server for the latest app version, with the installed version code in the URL path. It
 * then either opens UpdateInfoDialog with the returned data or, when asked to, tells the user the
 * app is already current.
 */
package com.ng.foundation.business.utils;

import android.content.Context;
import android.widget.Toast;

import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiVersionModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.view.UpdateInfoDialog;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.PhoneUtil;

/**
 * 版本控制工具类
 */
public class VersionControlerUtil {

    /**
     * 检查版本
     * @param isHint true 已是最新版本时提示 false 不提示
     */
    public static void checkVersion(final Context mContext, final boolean isHint) {
        // The installed version code is appended as the last path segment, so the query is made
        // relative to this build.
        String url = "http://203.0.113.10:8030/view/main/getlastappversion/" + PhoneUtil.getVersionCode(mContext);
        ResourceUtils.getInstance(mContext).get(url, null, ApiVersionModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                final ApiVersionModel versionModel = (ApiVersionModel) result;
                // An update is offered only when the response has the success code and also
                // carries data.
                if (versionModel.getCode() == NgConstants.SUCCESS_CODE && versionModel.getData() != null) {
                    UpdateInfoDialog mDialog = new UpdateInfoDialog(mContext);
                    mDialog.setData(versionModel.getData());
                    mDialog.show();
                } else {
                    // Any other code or missing data ends here. The "already latest" toast appears
                    // only when isHint is true, so a call with false shows nothing.
                    if (isHint) {
                        Toast.makeText(mContext, "已经是最新版本了", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

}
