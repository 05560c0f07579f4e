/*
 * Event with no data; only its class tells a handler what happened.
 */
package com.ng.foundation.business.event;

import com.ng.foundation.event.NgEvent;

public class ReturnIndexEvent extends NgEvent{
    public ReturnIndexEvent(){
        super();
    }
}
