package com.ng.foundation.business.event;

import com.ng.foundation.event.NgEvent;

/**
 * 关闭规格选择dialog
 */
public class HideSpecificationsSelectEvent extends NgEvent {
}
