/*
 * Integer and string constants: SUCCESS_CODE 1000, NO_LOGIN_CODE 1100, request codes numbered 1 to
 * 7, and five strings.
 */
package com.ng.foundation.business;

public class NgConstants {

	public static final int SUCCESS_CODE = 1000;
	
	public static final int NO_LOGIN_CODE = 1100;
	
	public static final int REQUEST_TO_INDEX = 1;
	
	public static final int REQUEST_TO_DEFAULT = 2;
	
	public static final int REQUEST_TO_LOGIN = 3;
	
	public static final int REQUEST_TO_PAY = 4;

	public static final int REQUEST_TO_FINISH = 5;
	
	public static final int REQUEST_TO_SHIPPING = 6;
	
	public static final int REQUEST_TO_SEARCH = 7;
	
	public static final String KEY_INDEX_MENU = "key_index_menu";
	
	public static final String KEY_INDEX_MENU_DATE = "key_index_menu_date";
	
	public static final String MY_ORDER_TYPE = "my_order_type";
	
	/**
	 * Starts with a dot, so appending it to a name gives a dotted host suffix: "abc" + DOMAIN is
	 * "abc.shop.example".
	 */
	public static final String DOMAIN = ".shop.example";

	public static final String DISTRIBUTOR = "distributor";

}
