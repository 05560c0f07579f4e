package com.ng.foundation.business.model;

/**
 * 发送短信验证码的返回
 */
public class ApiGetMessage extends BaseModel {
}
