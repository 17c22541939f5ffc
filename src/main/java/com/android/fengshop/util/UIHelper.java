/*
 * Builds and starts intents for the app's detail screens. Product, article and notice details all
 * open U1CityWebViewNewActivity with a RequestParamsModel under the catalog extra. Its loadType of
 * 1, 2 or 3 selects the content, and the StringConstantUtils request codes are used when a result
 * is wanted. StartADDetail turns a home-page ad into one of those calls or a plain web page, while
 * startGoodsCatalogDetails opens a product from a fragment. The screen-size helpers read the
 * display metrics in pixels.
 */
package com.android.fengshop.util;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;

import app.alvivo.BaseActivity;
import app.alvivo.H5DetailActivity;
import app.alvivo.U1CityWebViewActivity;
import app.alvivo.U1CityWebViewNewActivity;

import com.sylarix.fengshop.fragment.U1CityFragment;
import com.sylarix.fengshop.models.ArticleInfoModel;
import com.sylarix.fengshop.models.BaseModel;
import com.sylarix.fengshop.models.RequestParamsModel;

/**
 * 应用程序UI工具包：封装UI相关的一些操作
 */
@SuppressWarnings("all")
public class UIHelper {

	/**
	 * 获取屏幕宽度
	 * 
	 * @param activity
	 * @return
	 */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @param activity
	 * @return
	 */
	public static int getScreenHeight(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	public static final String PARAMS = "params";

	/**
	 * 商品详情
	 * 
	 * @param activity
	 * @param id
	 * @param isTaoBaoAuth
	 */
	public static void StartProductDetail(BaseActivity activity, int id, boolean isTaoBaoAuth, boolean isRESULT) {
		Intent intent = new Intent();
		RequestParamsModel params = new RequestParamsModel();
		intent.setClass(activity, U1CityWebViewNewActivity.class);
		params.setLoadType(1);
		params.setId(id + "");
		// setIsTaoBaoAuth is called only when the flag is true; otherwise the model keeps its
		// default value.
		if (isTaoBaoAuth) {
			params.setIsTaoBaoAuth(1);
		}
		intent.putExtra("catalog", params);
		// With isRESULT the screen starts with request code 6 (PRODUCT_DETAIL_RESULT) for the
		// caller to match; otherwise no result is requested.
		if (isRESULT) {
			activity.startActivityForResult(intent, StringConstantUtils.PRODUCT_DETAIL_RESULT, false);
		} else {
			activity.startActivity(intent, false);
		}

	}

	/**
	 * 看看详情
	 * 
	 * @param activity
	 * @param articleInfo
	 * @param isTaoBaoAuth
	 */
	public static void StartArticleDetail(BaseActivity activity, ArticleInfoModel articleInfo, boolean isTaoBaoAuth, boolean isRESULT) {
		Intent intent = new Intent();
		RequestParamsModel params = new RequestParamsModel();
		intent.setClass(activity, U1CityWebViewNewActivity.class);
		params.setLoadType(2);
		// articleInfo must not be null, because its getters are called directly for the id, title,
		// summary and picture URL.
		params.setId(articleInfo.getArticleId() + "");
		params.setTitleString(articleInfo.getTitle());
		params.setSummary(articleInfo.getSummary());
		params.setPicUrl(articleInfo.getPicurl());
		if (isTaoBaoAuth) {
			params.setIsTaoBaoAuth(1);
		}
		intent.putExtra("catalog", params);
		if (isRESULT) {
			activity.startActivityForResult(intent, StringConstantUtils.ARTICLE_DETAIL_RESULT, false);
		} else {
			activity.startActivity(intent, false);
		}
	}

	/**
	 * 消息详情
	 * 
	 * @param activity
	 * @param model
	 * @param isTaoBaoAuth
	 */
	public static void StartNoticeDetail(BaseActivity activity, BaseModel model, boolean isTaoBaoAuth, boolean isRESULT) {
		Intent intent = new Intent();
		RequestParamsModel params = new RequestParamsModel();
		intent.setClass(activity, U1CityWebViewNewActivity.class);
		params.setLoadType(3);
		// StartADDetail sets this id from the ad's URL field before calling here.
		params.setId(model.getId() + "");
		params.setTitleString(model.getTitle());
		params.setPicUrl(model.getPicUrl());
		if (isTaoBaoAuth) {
			params.setIsTaoBaoAuth(1);
		}
		intent.putExtra("catalog", params);
		if (isRESULT) {
			activity.startActivityForResult(intent, StringConstantUtils.NOTICE_DETAIL_RESULT, false);
		} else {
			activity.startActivity(intent, false);
		}
	}

	/**
	 * 首页广告详情
	 */
	public static void StartADDetail(BaseActivity activity, BaseModel forwordModel, boolean isTaoBaoAuth) {
		// For types 1, 2 and 5 the URL field carries a numeric id read with Integer.parseInt, so a
		// non-numeric value throws NumberFormatException and an empty one opens nothing. Example:
		// type 2 with url "123" opens product 123 without requesting a result.
		int type = forwordModel.getType();
		// 看看
		if (type == 1) {
			if (!StringUtils.isEmpty(forwordModel.getUrl())) {
				ArticleInfoModel articleInfoModel = new ArticleInfoModel();
				articleInfoModel.setArticleId(Integer.parseInt(forwordModel.getUrl()));
				articleInfoModel.setTitile(forwordModel.getTitle());
				// The ad has no summary, so its title is reused as the article summary.
				articleInfoModel.setSummary(forwordModel.getTitle());
				articleInfoModel.setPicurl(forwordModel.getPicUrl());
				StartArticleDetail(activity, articleInfoModel, isTaoBaoAuth, false);
			}
		} else if (type == 2) {
			// 商品
			if (!StringUtils.isEmpty(forwordModel.getUrl())) {

				StartProductDetail(activity, Integer.parseInt(forwordModel.getUrl()), isTaoBaoAuth, false);
			}
		} else if (type == 3) {
			// 链接地址
			if (!StringUtils.isEmpty(forwordModel.getUrl())) {

				Intent intent = new Intent();
				intent.setClass(activity, H5DetailActivity.class);
				// Type 3 treats the URL as a web address and opens it in H5DetailActivity with
				// type "2" and the ad's title.
				intent.putExtra("type", "2");
				intent.putExtra("title", forwordModel.getTitle());
				intent.putExtra("url", forwordModel.getUrl());
				activity.startActivity(intent, false);
			}
		} else if (type == 4) {
			// 不在此处理
		} else if (type == 5) {
			// 消息
			if (!StringUtils.isEmpty(forwordModel.getUrl())) {
				// This overwrites the caller's model id before passing the model on.
				forwordModel.setId(Integer.parseInt(forwordModel.getUrl()));
				StartNoticeDetail(activity, forwordModel, isTaoBaoAuth, false);
			}
		}
	}

	// 开启自定载入页面的详情
	public static void startGoodsCatalogDetails(U1CityFragment fragment, BaseModel detail) {
		// A null detail opens nothing. Unlike StartProductDetail, this targets
		// U1CityWebViewActivity and never requests a result or sets the Taobao flag.
		if (detail != null) {
			Intent intent = new Intent();
			RequestParamsModel model = new RequestParamsModel();
			model.setLoadType(1);
			model.setId(detail.getId() + "");
			intent.putExtra("catalog", model);
			intent.setClass(fragment.getActivity(), U1CityWebViewActivity.class);
			fragment.startActivity(intent, false);
		}
	}
}
