package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 服务网点
 */
public class ApiServiceDotUnit implements EntityObject {
}
