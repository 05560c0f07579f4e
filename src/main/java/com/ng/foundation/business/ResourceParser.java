/*
 * Turns a tapped index entry into a started screen. Link type 1 opens WebActivity with the link
 * and title. Link type 2 loads the link as a class name and starts that class with the entry and
 * its parsed parameters. Two overloads do this for IndexCategoryItem and IndexCategory. Any other
 * type, or a null entry, starts nothing.
 */
package com.ng.foundation.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ng.foundation.business.model.IndexCategory;
import com.ng.foundation.business.model.IndexCategoryItem;
import com.ng.foundation.widget.WebActivity;

public class ResourceParser {

	public static void parse(Context mContext,IndexCategoryItem item){
		if (item != null) {
			switch (item.getLinkType()) {
			case 1:
				Intent intent = new Intent(mContext, WebActivity.class);
				// NEW_TASK lets the start succeed when mContext is not an Activity, such as the
				// application context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				bundle.putString(NgBusinessConstants.LINK_URL, item.getLink());
				bundle.putString(NgBusinessConstants.TITLE, item.getTitle());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				break;
			case 2:

				Class<?> mClazz = null;
				try {
					mClazz = Class.forName(item.getLink());
				} catch (ClassNotFoundException e) {
					// An unknown class name only prints the trace. mClazz stays null and nothing
					// is started.
					e.printStackTrace();
				}
				if (mClazz != null) {
					Intent intent_activity = new Intent(mContext, mClazz);
					intent_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle_activity = new Bundle();
					bundle_activity.putSerializable(
							NgBusinessConstants.CATEGORY_ITEM, item);
					// type1=id1,type2=id2,type3=id3
					if (!TextUtils.isEmpty(item.getLinkParam())) {
						// String.split takes a regex, but , and = are literal there. For a=1,b=2,c
						// the loop maps a to 1 and b to 2 and skips c. For x=1=2 it maps x to 1
						// and drops 2. A repeated key keeps its last value.
						String[] params = item.getLinkParam().split(
								NgBusinessConstants.PARAMS_SPLIT);
						for (String s : params) {
							String[] keyVaules = s
									.split(NgBusinessConstants.PARAM_SPLIT);
							if (keyVaules.length >= 2) {
								bundle_activity.putString(keyVaules[0],
										keyVaules[1]);
							}
						}
					}

					intent_activity.putExtras(bundle_activity);
					mContext.startActivity(intent_activity);
				}
				break;
			default:
				break;

			}
		}
	}
	
	/**
	 * Same flow as the item overload, but it reads getTitleLink instead of getLink.
	 */
	public static void parse(Context mContext,IndexCategory item){
		if (item != null) {
			switch (item.getLinkType()) {
			case 1:
				Intent intent = new Intent(mContext, WebActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				bundle.putString(NgBusinessConstants.LINK_URL, item.getTitleLink());
				bundle.putString(NgBusinessConstants.TITLE, item.getTitle());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				break;
			case 2:

				Class<?> mClazz = null;
				try {
					mClazz = Class.forName(item.getTitleLink());
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				if (mClazz != null) {
					Intent intent_activity = new Intent(mContext, mClazz);
					intent_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle_activity = new Bundle();
					// 打开的页面按 IndexCategoryItem 读取 category_item
					IndexCategoryItem categoryItem = new IndexCategoryItem();
					// The fresh IndexCategoryItem holds only the link parameters; its other fields
					// keep their defaults.
					categoryItem.setLinkParam(item.getLinkParam());
					bundle_activity.putSerializable(
							NgBusinessConstants.CATEGORY_ITEM, categoryItem);
					// type1=id1,type2=id2,type3=id3
					if (!TextUtils.isEmpty(item.getLinkParam())) {
						String[] params = item.getLinkParam().split(
								NgBusinessConstants.PARAMS_SPLIT);
						for (String s : params) {
							String[] keyVaules = s
									.split(NgBusinessConstants.PARAM_SPLIT);
							if (keyVaules.length >= 2) {
								bundle_activity.putString(keyVaules[0],
										keyVaules[1]);
							}
						}
					}

					intent_activity.putExtras(bundle_activity);
					mContext.startActivity(intent_activity);
				}
				break;
			default:
				break;

			}
		}
	}
}
