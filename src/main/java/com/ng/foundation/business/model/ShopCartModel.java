package com.ng.foundation.business.model;

import com.ng.foundation.entity.EntityObject;

/**
 * 购物车Model
 */
public class ShopCartModel implements EntityObject{
}
