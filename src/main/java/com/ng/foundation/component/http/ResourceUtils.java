/*
 * Runs HTTP calls on a shared background pool and hands parsed models back on the main thread. get
 * and post both go through send: request builds the URL and reads the body, FastJsonUtil maps it
 * onto the given BaseModel subclass, and the outcome is posted to the main looper. A failure goes
 * to failureListener with null, or else to a short toast. Each getInstance call builds a fresh
 * object.
 */
package com.ng.foundation.component.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.util.FastJsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 接口请求：在后台线程中请求，把返回的 JSON 转成对象后在主线程中回调
 */
public class ResourceUtils {

    private static final String TAG = "ResourceUtils";
    /** 服务器地址，系统属性 ng.server 设置时替换成它 */
    private static final String[] SERVER_ORIGINS = {"http://203.0.113.10:8030/", "http://203.0.113.1:8030/"};

    /**
     * Static, so all instances share it; a cached pool reuses idle threads and adds new ones, so
     * requests do not wait on each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper so callbacks may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    private ResourceUtils(Context context) {
        this.context = context;
    }

    public static ResourceUtils getInstance(Context context) {
        return new ResourceUtils(context);
    }

    /**
     * getActivity is null for a detached fragment; send then skips the toast because it checks
     * context for null.
     */
    public static ResourceUtils getInstance(Fragment fragment) {
        return new ResourceUtils(fragment.getActivity());
    }

    /**
     * @return 地址，代码中的服务器地址换成系统属性 ng.server 设置的地址
     */
    public static String resolveUrl(String url) {
        // Only the first origin in array order that prefixes url is swapped; with ng.server set to
        // "S/" and url being the first origin followed by "api/x", the result is "S/api/x". Each
        // origin ends in a slash, so ng.server should end in one too.
        String server = System.getProperty("ng.server");
        if (server != null) {
            for (String origin : SERVER_ORIGINS) {
                if (url.startsWith(origin)) {
                    return server + url.substring(origin.length());
                }
            }
        }
        return url;
    }

    public void get(String url, RequestParams params, Class<? extends BaseModel> clazz, HttpListener listener) {
        get(url, params, clazz, listener, null);
    }

    /**
     * @param failureListener 请求失败时回调，结果为 null
     */
    public void get(String url, RequestParams params, Class<? extends BaseModel> clazz, HttpListener listener, HttpListener failureListener) {
        send("GET", url, params, clazz, listener, failureListener);
    }

    public void post(String url, RequestParams params, Class<? extends BaseModel> clazz, HttpListener listener) {
        // No failure listener here, so a failed post shows the toast, or nothing when there is no
        // context.
        send("POST", url, params, clazz, listener, null);
    }

    private void send(final String method, final String url, final RequestParams params, final Class<? extends BaseModel> clazz,
                      final HttpListener listener, final HttpListener failureListener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays null if the request or parse throws, or if the parser returns null; the
                // exception is only logged.
                BaseModel result = null;
                try {
                    result = FastJsonUtil.toObject(request(method, url, params), clazz);
                } catch (Exception e) {
                    Log.e(TAG, method + " " + url, e);
                }
                final BaseModel model = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // At most one branch runs: the success listener, else the failure listener
                        // with null, else a toast when there is a context.
                        if (model != null) {
                            listener.onResult(model);
                        } else if (failureListener != null) {
                            failureListener.onResult(null);
                        } else if (context != null) {
                            Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private static String request(String method, String url, RequestParams params) throws IOException {
        // Null params give an empty query and no headers; the query goes onto the URL for GET and
        // into the body for POST.
        String query = params == null ? "" : params.getQueryString();
        String address = resolveUrl(url);
        if ("GET".equals(method) && query.length() > 0) {
            // For example url ".../list?a=1" with query "b=2" gives ".../list?a=1&b=2", while
            // ".../list" gives ".../list?b=2".
            address += (address.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // 15 seconds each; a timeout throws IOException, which send turns into the failure
            // path.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method);
            if (params != null) {
                for (String[] header : params.getHeaders()) {
                    connection.setRequestProperty(header[0], header[1]);
                }
            }
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200, including other 2xx codes, is treated as failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Collects all bytes before decoding them as UTF-8, so a multi-byte character split
            // across 4096-byte reads stays intact.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
