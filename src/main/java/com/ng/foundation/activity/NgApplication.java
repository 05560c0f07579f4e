/*
 * Sets up process-wide services at start: the image pipeline, a shared application context, and a
 * location client whose listener republishes each fix on the event bus. The client is not started
 * here. The listener stops it after a fix, so each start yields one location event.
 */
package com.ng.foundation.activity;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.ng.foundation.event.LocationEvent;
import com.ng.foundation.util.AppContext;

import de.greenrobot.event.EventBus;

public class NgApplication extends Application{

	public LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;
	
	@Override
    public void onCreate() {
    	super.onCreate();
		ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
				.setDownsampleEnabled(true).build();
		Fresco.initialize(this);
		AppContext.setApplicationContext(getApplicationContext());

		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);

	}
	
	public class MyLocationListener implements BDLocationListener { 
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The event takes longitude first, then latitude.
			EventBus.getDefault().post(new LocationEvent(location.getLongitude(), location.getLatitude()));
			mLocationClient.stop();
		}
		
	}
 
}
