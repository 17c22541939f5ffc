/*
 * Shared keys for broadcasts and intent extras, plus request codes that tell detail screens apart
 * when they are started for a result.
 */
package com.android.fengshop.util;

/**
 * @Description 常量字符串静态类
 */
public class StringConstantUtils {

    /**添加供货商/铺货成功时发起的广播事件*/
    public static final String ACTION_ADD_BRAND_SUCCESS = "action_add_brand_success";

    public static final String ACTION_ORDER_GOTO = "action_order_goto";

    public static final String EXTRA_HAS_JOIN_BRAND = "extra_has_join_brand";
    /**刷新商品列表*/
    public static final String ACTION_REFRESH_PRODUCT_FRAGMENT = "action_refresh_product_fragment";
    
    public static final String EXTRA_BUSINESS_ID = "extra_business_id";
    
    /**
     * UIHelper passes these codes to startActivityForResult: 4 for notice, 5 for article and 6 for
     * product detail.
     */
    public static final int NOTICE_DETAIL_RESULT = 4;
    
    public static final int ARTICLE_DETAIL_RESULT =5;
    
    public static final int PRODUCT_DETAIL_RESULT = 6;
    

}
