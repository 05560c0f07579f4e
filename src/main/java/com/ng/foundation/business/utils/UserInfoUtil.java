/*
 * Keeps the logged-in user as an ApiUserModel in shared preferences under the key "user_info", and
 * judges login state by whether that object loads. The getters read the object, while
 * updateUserInfo and clearUserInfo write it. The fiterUserInfo overloads open LoginActivity for a
 * result when nothing is stored. login sends the stored account and hashed password to the server
 * again.
 */
package com.ng.foundation.business.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.activity.LoginActivity;
import com.ng.foundation.business.model.ApiUserLogin;
import com.ng.foundation.business.model.ApiUserModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.Md5;
import com.ng.foundation.util.SharedPreferenceHelper;
import com.ng.foundation.widget.AppManager;

/**
 * 用户信息帮助类
 */
public class UserInfoUtil {

    /**
     * 获取用户ID
     * @return 用户ID
     */
    public static String getBuyerId() {
        ApiUserModel userModel = SharedPreferenceHelper.getInstance().loadObj("user_info", ApiUserModel.class);
        // Returns null when no user is stored; otherwise it returns the buyer id as text.
        return userModel != null ? String.valueOf(userModel.getBuyerId()) : null;
    }

    /**
     * 获取用户信息
     * @return ApiUserModel
     */
    public static ApiUserModel getUserInfo() {
        return SharedPreferenceHelper.getInstance().loadObj("user_info", ApiUserModel.class);
    }

    /**
     * 更新用户信息
     * @param userModel 用户信息
     */
    public static void updateUserInfo(ApiUserModel userModel) {
        SharedPreferenceHelper.getInstance().saveObject("user_info", userModel);
    }

    /**
     * 未登录的情况下授权登录
     * @param mContext 上下文
     * @return true 已经登录 false 未登录
     */
    public static boolean fiterUserInfo(Activity mContext) {
        boolean isLogin = true;
        ApiUserModel userModel = SharedPreferenceHelper.getInstance().loadObj("user_info", ApiUserModel.class);
        // With no stored user the caller counts as logged out and gets false. The login outcome
        // later arrives in onActivityResult with REQUEST_TO_LOGIN.
        if (userModel == null) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivityForResult(intent, NgConstants.REQUEST_TO_LOGIN);
            isLogin = false;
        }
        return isLogin;
    }

    /**
     * 未登录的情况下授权登录
     * @param fragment 当前fragment
     * @return true 已经登录 false 未登录
     */
    public static boolean fiterUserInfo(Fragment fragment) {
        boolean isLogin = true;
        ApiUserModel userModel = SharedPreferenceHelper.getInstance().loadObj("user_info", ApiUserModel.class);
        if (userModel == null) {
            // The fragment starts the activity itself, so the result goes to the fragment's
            // onActivityResult rather than to the host activity's.
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivityForResult(intent, NgConstants.REQUEST_TO_LOGIN);
            isLogin = false;
        }
        return isLogin;
    }

    public static String getToken() {
        ApiUserModel userModel = SharedPreferenceHelper.getInstance().loadObj("user_info", ApiUserModel.class);
        // Null only when no user is stored.
        return userModel != null ? String.valueOf(userModel.getToken()) : null;
    }

    public static void login() {
        RequestParams params = new RequestParams();
        // Needs a stored user. getUserInfo is loaded once for each parameter, and the password is
        // sent as its MD5 hash.
        params.addQueryStringParameter("buyerAccount", getUserInfo().getBuyerAccount());
        params.addQueryStringParameter("password", Md5.MD5Encode(getUserInfo().getPassword()));
        ResourceUtils.getInstance(AppManager.getAppManager().currentActivity()).get("http://203.0.113.10:8030/view/buyerinfo/login", params, ApiUserLogin.class, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                ApiUserLogin userModel = (ApiUserLogin) result;
                // A response with no data is treated as a failed login, and its message appears as
                // a toast on the current activity. A response that carries data is not saved here.
                if (userModel.getData() == null) {
                    Toast.makeText(AppManager.getAppManager().currentActivity(), userModel.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 清空用户信息
     */
    public static void clearUserInfo() {
        UserInfoUtil.updateUserInfo(null);
    }
}
