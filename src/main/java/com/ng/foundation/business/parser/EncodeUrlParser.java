/*
 * Routes a scanned code string to a screen. parseUrl tries four patterns in order. A shop detail
 * url opens FlagsShipActivity with its first number, and a goods detail url opens
 * GoodsDetailActivity with its first number. Either shop domain form is cut down to its subdomain
 * and handed to parseFlagship, which looks the shop up and opens a page chosen by its shop type.
 * Anything else shows a toast, and an empty or null string does nothing.
 */
package com.ng.foundation.business.parser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.activity.DistributorActivity;
import com.ng.foundation.business.activity.FlagsShipActivity;
import com.ng.foundation.business.activity.GoodsDetailActivity;
import com.ng.foundation.business.model.ApiDomainModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EncodeUrlParser {
    private final static String TAG = "EncodeUrlParser";
    /**
     * Each detail pattern captures three numbers, but only group 1 is read; for
     * .../shop/detail-12-3-4.html the id is "12".
     */
    private final static String PATTERN_SHOP_ID = ".*/shop/detail-([0-9]+)-([0-9]+)-([0-9]+).html";
    private final static String PATTERN_GOODS_ID = ".*/goods/detail-([0-9]+)-([0-9]+)-([0-9]+).html";
    private final static String PATTERN_SHOP_DOMAIN_COM = ".*\\.shopmall\\.example";
    private final static String PATTERN_SHOP_DOMAIN_CN = ".*\\.shopmall-cn\\.example";
    /**
     * Patterns are tried in order and the first match wins, so a url that matches both a detail
     * pattern and a domain pattern is handled as a detail url.
     */
    public static void parseUrl(final Context mContext, String url){
        if(!TextUtils.isEmpty(url)) {
            Pattern pattern = Pattern.compile(PATTERN_SHOP_ID);
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {

                String id = matcher.group(1);

                //跳转到
                Intent intent = new Intent(mContext, FlagsShipActivity.class);
                Bundle bundle = new Bundle();
                // The shop id goes under key "id", while the goods branch below uses "goodsId".
                bundle.putString("id", id);
                intent.putExtras(bundle);

                mContext.startActivity(intent);
            } else if ((matcher = Pattern.compile(PATTERN_GOODS_ID).matcher(url)).find()) {
                String id = matcher.group(1);
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", id);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else if (Pattern.compile(PATTERN_SHOP_DOMAIN_COM).matcher(url).find()) {
                String domain;
                // With any scheme or none, "https://abc.shopmall.example" and "abc.shopmall.example"
                // give "abc".
                if (url.contains("://")) {
                    domain = url.substring(url.indexOf("://") + "://".length(), url.length() - "shopmall.example".length() - 1);
                } else {
                    domain = url.substring(0, url.length() - "shopmall.example".length() - 1);
                }
                parseFlagship(mContext, domain);
                Log.e(TAG, domain);
            } else if (Pattern.compile(PATTERN_SHOP_DOMAIN_CN).matcher(url).find()) {
                String domain;
                if (url.contains("://")) {
                    domain = url.substring(url.indexOf("://") + "://".length(), url.length() - "shopmall-cn.example".length() - 1);
                } else {
                    domain = url.substring(0, url.length() - "shopmall-cn.example".length() - 1);
                }
                parseFlagship(mContext, domain);
                Log.e(TAG, domain);
            } else {
                //无效的二维码信息
                Toast.makeText(mContext, "无效的二维码信息:" + url, Toast.LENGTH_SHORT).show();
            }
        }
    }


    private static void parseFlagship(final Context mContext, String domain){
        RequestParams requestParams = new RequestParams();
        String url = "http://203.0.113.10:8030/view/shop/getshopbydomain/"+ domain;
        //获取业务数据
        ResourceUtils.getInstance(mContext).get(url, requestParams, ApiDomainModel.class, new HttpListener() {

            @Override
            public void onResult(BaseModel result)
            {
                ApiDomainModel model = (ApiDomainModel)result;
                // Navigates only when the result is non-null, its code equals
                // NgConstants.SUCCESS_CODE and data is present. A failure code with a model shows
                // its msg, and a null result does nothing.
                if(model != null && model.getCode() == NgConstants.SUCCESS_CODE && model.getData() != null){
                    Intent intent = null;
                    // Shop type 0 opens DistributorActivity and type 2 opens FlagsShipActivity.
                    // These are separate ifs, so for any other type intent stays null and the
                    // method returns without a message.
                    if(model.getData().getShopType() == 0){
                        intent = new Intent(mContext, DistributorActivity.class);
                    }
                    if(model.getData().getShopType() == 2){
                        intent = new Intent(mContext, FlagsShipActivity.class);
                    }
                    // 其他店铺类型没有对应的页面
                    if(intent == null){
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // Passes the shop id returned by the server under "id", the same key the
                    // shop-detail branch of parseUrl uses.
                    bundle.putString("id", model.getData().getId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }else if(model != null){
                    Toast.makeText(mContext, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
