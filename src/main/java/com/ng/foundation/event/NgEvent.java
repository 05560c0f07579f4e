package com.ng.foundation.event;

/**
 * 事件的基类
 */
public class NgEvent {
}
