/*
 * Loads a network image into a Fresco view after resolving its address through ResourceUtils.
 */
package com.ng.foundation.util;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ng.foundation.component.http.ResourceUtils;

/**
 * 用 Fresco 加载网络图片，地址为空时不加载
 */
public class NgImageLoader {

    public static void displayImage(String url, SimpleDraweeView view) {
        // A null or empty address leaves the view's current image unchanged.
        if (!TextUtils.isEmpty(url)) {
            view.setImageURI(Uri.parse(ResourceUtils.resolveUrl(url)));
        }
    }
}
