/*
 * Shares a link and image to the Sina Weibo app through its share SDK, held as one process-wide
 * instance. Callers take the instance from createWeiboAPI, call init, then sendData. sendData
 * checks the network and the installed app, then a new thread downloads the image and sends a
 * multi- or single-message request chosen by the client's supported API level. Results return
 * through handleWeiboResponse into onResponse, which shows a toast and runs the callback on
 * success.
 */
package com.android.fengshop.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import app.alvivo.BaseActivity;

import com.android.fengshop.util.ImageUtils;
import com.android.fengshop.util.ToastUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.sina.weibo.sdk.utils.Utility;
import com.sylarix.fengshop.models.U1CityShareModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/***
 * 新浪微博 分享图片和链接
 * 
 */
public class U1CityWeiboShare implements IWeiboHandler.Response {

	/**
	 * Created by the first createWeiboAPI call; later calls return it whatever context they pass.
	 */
	private static U1CityWeiboShare u1CityWeiboShare = null;
	// 新浪微博
	private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
	
	/** 微博微博分享接口实例 */
	private IWeiboShareAPI mWeiboShareAPI = null;
	private BaseActivity context;
	/**
	 * Upper bound in pixels for each side of the shared image.
	 */
	private static final int THUMB_SIZE = 150;   //分享图片的尺寸
	
	// 回调方法
	public static interface ICallBack {

		public void onComplete();

	}
	/**
	 * Run from onResponse on success and from handler after a request has been sent.
	 */
	private ICallBack callBack;
	public void setCallBack(ICallBack callBack){
		this.callBack=callBack;
	}
	
	
	
	//单例
	private U1CityWeiboShare(BaseActivity context) {
		Debug.println(".......................................U1CityWeiboShare.>");
	}
	
	//外部的初始化
	public static U1CityWeiboShare createWeiboAPI(BaseActivity context){
		
		if(u1CityWeiboShare==null){
			u1CityWeiboShare= new U1CityWeiboShare(context);
		}
		
		return u1CityWeiboShare;
	}
	
	
	/**
	 * Must run before sendData or handleWeiboResponse, since mWeiboShareAPI is null until then;
	 * each call creates a new SDK handle.
	 */
	public void init(BaseActivity context) {
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, APP_KEY); 	
	}
	
	
	//接收微博客户端请求的数据
	public void handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
		  mWeiboShareAPI.handleWeiboResponse(intent, response);
	}
	
	// -------------IWeiboHandler.Response接口的方法----------------
	@Override
	public void onResponse(BaseResponse baseResp) {
		Debug.println(".............onResponse..............>");
		// Error codes other than these three get neither a toast nor the callback.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
            if (callBack != null) {
                callBack.onComplete();
            }
           ToastUtil.showToastLong("分享成功");
            break;
        case WBConstants.ErrorCode.ERR_CANCEL:
        	ToastUtil.showToastLong("分享取消");
            break;
        case WBConstants.ErrorCode.ERR_FAIL:
        	ToastUtil.showToastLong("分享失败" + " Error Message: " + baseResp.errMsg);
            break;
		}
	}
	
	
	
	public void sendData(final U1CityShareModel data){
		
		if(!NetUtil.isNetworkConnected()){
			ToastUtil.showNotNetToast();
			return;
		}
		
		if(data == null){
			return;
		}
		
		// 初始化第三方接口实例
		mWeiboShareAPI.registerApp();
		// 检查微博客户端环境是否正常，如果未安装微博，弹出对话框询问用户下载微博客户端
		boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
		// 检查微博客户端是否支持某一个接口
		int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
		
		// With the app missing, only a download listener is registered and nothing is shared.
		if (!isInstalledWeibo) {
			
			mWeiboShareAPI.registerWeiboDownloadListener(new IWeiboDownloadListener() {
				
				@Override
				public void onCancel() {
					
				}
			});
			
		}else{   //执行分享
			Debug.println("..........targeturl..>"+data.getTargeturl()); //分享的地址
			Debug.println("..........imageurl..>"+data.getImageurl());//分享图片
			
			doShareToXlwb(data);
		}
		
		
	}
	
	private void doShareToXlwb(final U1CityShareModel data) {
		Debug.println("...............doShareToXlwb.......1...");
		// The work runs on a new thread because getImageObject downloads the image with a blocking
		// read; a WeiboShareException is caught and logged, so the share is dropped without a
		// toast or callback.
		new Thread(new Runnable() {
			public void run() {
				try {
					if (mWeiboShareAPI.checkEnvironment(true)) { // 检查微博app是否支持
						Debug.println("...............doShareToXlwb....2......");
						sendMessage(data);
						Debug.println("...............doShareToXlwb....3......");
					}
				} catch (WeiboShareException e) {
					Debug.println("...............doShareToXlwb....4.....WeiboShareException.");
					e.printStackTrace();
				}
			}
		}).start();
		
		
	}
	
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * created the singleton, and callBack runs there instead of on the share thread.
	 */
	Handler handler= new Handler(){

		@Override
		public void handleMessage(Message msg) {
		  if(callBack !=null){
			  callBack.onComplete();
		  }	
		}
		
	};
	
	
	/**
	 * 发送分享具体的数据
	 * @param data
	 */
	private void sendMessage(U1CityShareModel data) {
		Debug.println("...............sendMessage....3......");
		if (mWeiboShareAPI.isWeiboAppSupportAPI()) {  //微博客户端是否支持 SDK分享或微博客户端是否为官方版本
			int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
			Debug.println("............sendMessage......4........"+supportApi);
			if (supportApi >= 10351) {
				sendMultiMessage(data);
			} else {
				sendSingleMessage(data);
			}
			// Posted once the request is sent, whatever the user then does in Weibo.
			handler.sendEmptyMessage(0);
		} else {
		  ToastUtil.showToastLong("微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。");
		}
	}
	
	/**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     * 当{@link IWeiboShareAPI#getWeiboAppSupportAPI()} >= 10351 时，支持同时分享多条消息，
     * 目前支持文本、图片、视频、音乐和网页、音频、视频、声音等消息的组合分享。
     */
	private void sendMultiMessage(U1CityShareModel data) {
		Debug.println("...............sendMultiMessage....1......");
		// 1. 初始化微博的分享消息

		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		Debug.println("...............sendMultiMessage....12......");
		// getImageObject must run first: it fills the thumb field that the next line passes in and
		// getWebpageObj recycles.
		weiboMessage.imageObject = getImageObject(data);
		// 用户可以分享其它媒体资源（网页、音乐、视频、声音中的一种）
		 weiboMessage.mediaObject = getWebpageObj(data,thumb);  //支持带链接分享
		Debug.println("...............sendMultiMessage....13......");
		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		Debug.println("...............sendMultiMessage....14......");
		request.transaction = String.valueOf(System.currentTimeMillis());
		Debug.println("...............sendMultiMessage....15.....");
		request.multiMessage = weiboMessage;
		// 3. 发送请求消息到微博，唤起微博分享界面
		Debug.println("...............sendMultiMessage....16.....");
		mWeiboShareAPI.sendRequest(request);
	}

	/**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     * 注意：当{@link IWeiboShareAPI#getWeiboAppSupportAPI()} >= 10351 时，支持同时分享多条消息，
     * 目前支持文本、图片、视频、音乐和网页、音频、视频、声音等消息的组合分享；当低于该版本时，只支持单一消息分享，即仅仅是文本、图片、视频、音乐和网页、音频、视频、声音中的一种。
     * 
     */
	private void sendSingleMessage(U1CityShareModel data) {
		Debug.println("...............sendSingleMessage....1......");
		// 1. 初始化微博的分享消息
		WeiboMessage weiboMessage = new WeiboMessage();
		weiboMessage.mediaObject = getImageObject(data);//图片的分享
		
       // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        // 3. 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(request);

	}
	
	/**
	 * Set by getImageObject, reset to null at the start of each call, and recycled by
	 * getWebpageObj.
	 */
	private Bitmap thumb=null;
	/**
     * 创建微博图片消息对象。
     * 
     * @return 微博图片消息对象。
     */
    private ImageObject getImageObject(U1CityShareModel data) {
        ImageObject imageObject = new ImageObject();
        URL targetImgUrl=null;
        thumb=null;
        try {
			targetImgUrl= new URL(data.getImageurl());
			// decodeStream returns null when the downloaded bytes are not an image.
			thumb=BitmapFactory.decodeStream(targetImgUrl.openStream());
			if(thumb == null){  //不是图片
				return imageObject;
			}
			// A side over 150 scales the image to a 150 by 150 square without keeping the aspect
			// ratio, so 600x300 becomes 150x150; the scaled copy is recycled after encoding while
			// the original stays in thumb.
			if(thumb.getHeight()> THUMB_SIZE || thumb.getWidth() > THUMB_SIZE){
				Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb,THUMB_SIZE, THUMB_SIZE, true);
				imageObject.setImageObject(ImageUtils.Bytes2Bimap(bmpToByteArray(thumbBmp, true)));
				Debug.println("..22222."+"getHeight....>"+thumb.getHeight()+"...getWidth....>"+thumb.getWidth());
			}else{
				// No recycling here because getWebpageObj still needs thumb.
				imageObject.setImageObject(ImageUtils.Bytes2Bimap(bmpToByteArray(thumb, false)));
				Debug.println(".3333."+"getHeight....>"+thumb.getHeight()+"...getWidth....>"+thumb.getWidth());
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        // On a malformed URL, a read failure or data that is no image, the object is returned with
        // no image set and thumb is null.
        return imageObject;
    }
    
    private WebpageObject getWebpageObj(U1CityShareModel data,Bitmap thumb) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = data.getTitle();
        mediaObject.description = data.getSummary();
        
        mediaObject.actionUrl = data.getTargeturl();
        mediaObject.defaultText = data.getTitle();
        
        // The bitmap is recycled right after being set as the thumbnail, so it cannot be drawn or
        // reused afterwards.
        if(thumb !=null ){
    	  mediaObject.setThumbImage(thumb);  //设置缩略图
	      thumb.recycle(); //回收bitmap
        }
        return mediaObject;
    }
	
   private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect; recycling waits until after
        // compress has read the pixels.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        
        byte[] result = output.toByteArray();
        try {
        	// Logs the size in whole kilobytes by integer division, so 3500 bytes prints 3.
        	Debug.println("..........Bitmap.size.............."+result.length/1024);
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return result;
    }
	
	
}
