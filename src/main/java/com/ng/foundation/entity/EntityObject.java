package com.ng.foundation.entity;

import java.io.Serializable;

/**
 * 数据对象的标记接口
 */
public interface EntityObject extends Serializable {
}
