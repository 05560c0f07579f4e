package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 默认发票
 */
public class ApiInvoiceModel implements EntityObject {
}
