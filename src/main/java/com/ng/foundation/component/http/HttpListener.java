/*
 * Callback taking the parsed response model; ResourceUtils passes null to failure listeners.
 */
package com.ng.foundation.component.http;

import com.ng.foundation.business.model.BaseModel;

/**
 * 请求结果的回调，在主线程中调用
 */
public interface HttpListener<T extends BaseModel> {
    void onResult(T model);
}
