/*
 * Holds server endpoint URLs as string constants, with no logic and no requests sent from here.
 * Nearly all are built by prefixing BASE_URL, so changing it retargets every such endpoint at
 * once.
 */
package com.ng.foundation.business;

public class Api {

	/**
	 * Ends with a slash, so each path below is appended without a leading one.
	 */
	public static final String BASE_URL = "http://203.0.113.10:8030/";

	/**
	 * A trailing slash on a path means a value concatenated onto it becomes the next path segment.
	 * For example, appending 5 gives .../gethomedata/5.
	 */
	public static final String API_INDEX = BASE_URL + "view/main/gethomedata/";

	// 供货商登录
	public static final String API_BUYER_LOGIN = BASE_URL + "view/buyerinfo/login";
	//供货商发送短信
	public static final String API_BUYER_REGISTER_SENDMSG = BASE_URL + "view/buyerinfo/sendmsg";
	//供货商 注册/修改密码
	public static final String API_BUYER_REGISTER_STEP_3 = BASE_URL + "view/buyerinfo/registerstep3";
	// 修改密码
	public static final String API_BUYER_FORGET_PASS_STEP_3 = BASE_URL + "view/buyerinfo/modifypwd3";
	//获取最新版本
	public static final String API_CHECK_VERSION = BASE_URL + "view/main/getlastappversion/";
	
	/**
	 * These four have no trailing slash, so a directly appended value would merge into the last
	 * segment instead of forming a new one.
	 */
	public static final String API_GET_CATEGORY_LEVEL_1 = BASE_URL + "view/mmcat/findmmcats";
	public static final String API_GET_CATEGORY_LEVEL_2 = BASE_URL + "view/mmcat/findtwommcats";
	public static final String API_SEARCH_GOODS_CATEGORY = BASE_URL + "view/goods/list";
	public static final String API_SEARCH_GOODS = BASE_URL + "view/goods/search";
	//获取服务站列表信息
	public static final String API_FIND_DIRECT_MARKET = BASE_URL + "view/shop/findnearbydirectmarketer/";
	/**
	 * Holds the same path string as API_FIND_DIRECT_MARKET, so both constants reach one endpoint.
	 */
	public static final String API_NEARBY_SERVICE_DOT = BASE_URL + "view/shop/findnearbydirectmarketer/";
	public static final String API_REGION_SERVICE_DOT = BASE_URL + "view/shop/findserviceshopbyregionid/";
	/**
	 * Like the other shop paths here, it ends with a slash so a segment can be appended directly.
	 */
	public static final String API_GET_FLAGS_SHIP_LIST = BASE_URL + "view/shop/list/";
	public static final String API_GET_SHOP_ID_BY_DOMAIN = BASE_URL + "view/shop/getshopbydomain/";
	public static final String API_GET_SHOP_INFO = BASE_URL + "view/shop/home/";
	
	/**
	 * Points to a page path rather than a view/ or after/ path, but it is still built on BASE_URL.
	 */
	public static final String API_ABOUT_URL = BASE_URL + "page/aboutus.html";
	/**
	 * The only URL not built from BASE_URL, so changing BASE_URL leaves it unchanged.
	 */
	public static final String API_KUAIDI_100 = "http://m.kuaidi100.com/index_all.html";
	
	// 获取订单列表
	public static final String API_GET_ORDER_LIST = BASE_URL + "after/order/orderlist";
	// 取消订单
	public static final String API_CANCLE_ORDER = BASE_URL + "after/order/cancel";
	//确认收货
	public static final String API_CONFIRM_RECEIVING = BASE_URL + "after/order/confirmreceiving";
	// 保存订单评价
	public static final String API_ORDER_REVIEW_SAVE = BASE_URL + "after/order/reviewsave";
	// 发布商品评论
	public static final String API_PUBLISH_GOODS_REVIEW = BASE_URL + "after/order/publishgoodsreview";
	// 购物车
	public static final String API_ADD_TO_CART = BASE_URL + "after/cart/addtocart";
	// 更新购物车商品数量
	public static final String API_UPDATE_CART = BASE_URL + "after/cart/updatecart";
	// 获取购物车列表
	public static final String API_GET_SHOPPING_CART_LIST = BASE_URL + "after/cart/cartlist";
	//删除购物车
	public static final String API_DELETE_CART = BASE_URL + "after/cart/deletecart";
	
	// 商品详情页
	public static final String API_GOODS_DETAIL = BASE_URL + "view/goods/detail";
	
	// 详情描述图
	public static final String API_GOODS_DETAIL_DESC = BASE_URL + "view/goods/detaildesc";
	
	/**
	 * Has no trailing slash, like the goods detail paths above it.
	 */
	public static final String API_GET_SHOP_GOODS = BASE_URL + "view/goods/shopgoodsdata";
	
	// 获取商品评价信息
	public static final String API_GET_GOODS_REVIEW = BASE_URL + "view/goods/getgoodsreview";
	
	// 获取专区商品
	public static final String API_GET_FLASH_SALE_LIST = BASE_URL + "view/flashSale/todyflashsalegoods-list";
	
	// 获取超市商品
	public static final String API_GET_SUPER_MARKET = BASE_URL + "view/supermarket/index";
	
	// 获取物流配送方式信息
	public static final String API_GET_SHIPPING_TYPE = BASE_URL + "view/config/getShippingTypeEnum";
	
	// 获取用户地址
	public static final String API_GET_DELIVERY_ADDRESS = BASE_URL + "after/buyerinfo/getdeliveryaddress";
	
	// 新增用户地址
	public static final String API_ADD_DELIVERY_ADDRESS = BASE_URL + "after/buyerinfo/addaddress";
	
	// 删除用户地址
	public static final String API_DELETE_DELIVERY_ADDRESS = BASE_URL + "after/buyerinfo/deleteaddress";
	
	//更新用户信息
	public static final String API_UPDATE_USER_INFO = BASE_URL + "after/buyerinfo/updatebuyer";
	
	// 求购列表
	public static final String API_REQARTICLE_LIST = BASE_URL + "view/reqarticle/reqlist";
	// 求购分类
	public static final String API_REQARTICLE_LIST_CATEGORY = BASE_URL + "view/reqarticle/reqcataloglist/1";
	// 求购详情
	public static final String API_REQARTICLE_DETAIL = BASE_URL + "view/reqarticle/reqdetail/";
	// 求购回复列表
	public static final String API_GET_REPLY_LIST = BASE_URL + "after/reqarticle/replylist/";
	// 发布回复
	public static final String API_POST_DEMANCENTER_REPLY = BASE_URL + "after/reqarticle/reply-save";
	//加入求购中心 保存求购信息
	public static final String API_SAVE_PUBLISH_REQARTICLE = BASE_URL + "after/reqarticle/publish-save";
	//删除 我加入的求购信息
	public static final String API_DEL_PUBLISH_REQARTICLE = BASE_URL + "after/reqarticle/publish-delete/";
	
	// 通过regionId查询地址
	public static final String API_REGION = BASE_URL + "view/region/getregionbypid/";
	
	// 通过订单id查询物流信息
	public static final String API_GET_ORDER_SHIPMENT = BASE_URL + "after/order/orderShipment";
	
	//保存收货地址
	public static final String API_SAVE_DELIVERY_ADDRESS = BASE_URL + "after/yungou/savedeliveryaddress/";
	
	//获取 用户参与
	public static final String API_GET_MYINE_REQARIICLE_LIST = BASE_URL + "after/reqarticle/publishlist";
	//提交订单
	public static final String API_GENERATE_ORDER = BASE_URL + "after/order/createorder";
	//确认订单
	public static final String API_ORDER_CONFIRM = BASE_URL + "after/order/confirm";
	//立即购买
	public static final String API_BUY_NOW = BASE_URL + "after/order/buynow";
	
	// 去付款
	public static final String API_TO_PAY = BASE_URL + "after/order/topay";
	// 获取云购币
	public static final String API_GET_YG_NUM = BASE_URL + "after/buyerinfo/getyungoucoin";
	// 获取TN号
	public static final String API_GET_TN = BASE_URL + "after/order/subpay";
	
	// 获取首页最新资讯列表 
	public static final String API_GET_LATEST_NEWS = BASE_URL + "view/cms/lastnews-list";
	
	// 获取最新资讯详情
	public static final String API_GET_LATEST_NEWS_DETAIL = BASE_URL + "view/cms/cmsdetail/";
	
	// 云购获取列表
	public static final String API_GET_YG_LIST = BASE_URL + "view/yungou/goodslist/";
	
	// 云购商品详情
	public static final String API_GET_YG_GOODS_DETAIL = BASE_URL + "view/yungou/detail/";
	
	// 云购商品分类
	public static final String API_GET_YG_CATEGORY = BASE_URL + "view/yungou/goodscatlist";
	
	// 获取云购商品购买记录
	public static final String API_GET_YG_BUY_RECORD = BASE_URL + "view/yungou/buyrecord/list/";
	
	//生成云购
	public static final String API_GENERATOR_YG_ORDER  = BASE_URL + "after/yungou/createyungouorder/";
	
	//我的云购记录 中奖记录数
	public static final String API_GET_MY_YG_RECORD = BASE_URL + "after/yungou/buyrecordlist";
	
	//记录详情
	public static final String API_GET_MY_YG_RECORD_DETAIL= BASE_URL + "after/yungou/buyrecord/detail/";
	
	// 中奖记录列表
	public static final String API_GET_WIN_RECORD_LIST = BASE_URL + "after/yungou/winrecordlist";
	
	//查看 中奖记录详情 
	public static final String API_GET_YG_CALCULATE_DETAIL= BASE_URL + "view/yungou/getcalculatedetail/";
	
	//获取中奖信息 
	public static final String API_GET_YG_WIN_CODE= BASE_URL + "view/yungou/getwinrecordnumbers/";
}
