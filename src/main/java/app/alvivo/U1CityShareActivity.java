/*
 * Base activity for screens that share content. handleShare opens a ShareDialog that lists Sina
 * Weibo. Picking it creates a Weibo share helper, sends the model, and on completion reports the
 * share through SubmitShareInfo with platform id 1. Replies from the Weibo app arrive through
 * onNewIntent and are passed to the helper held in weiboShare, so that field must still point to
 * the same helper when the reply comes back.
 */
package app.alvivo;

import android.content.Intent;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.common.U1CityWeiboShare;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.dialog.ShareDialog;
import com.sylarix.fengshop.models.CourseBean;
import com.sylarix.fengshop.models.U1CityShareModel;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享父类：弹出分享平台，分享完成后提交分享记录
 */
public abstract class U1CityShareActivity extends BaseActivity {

	/**
	 * Platform id the server records for shares to Sina Weibo.
	 */
	private static final int PLATFORM_SINA = 1;
	/**
	 * Kept in a field so onNewIntent can route the Weibo reply to it. Each share replaces it with
	 * a fresh helper.
	 */
	private U1CityWeiboShare weiboShare;

	/**
	 * isTaoBaoAuth: 淘宝授权商店分享（分享流程相同）
	 */
	public void handleShare(final U1CityShareModel data, boolean isTaoBaoAuth) {
		List<CourseBean> platforms = new ArrayList<CourseBean>();
		platforms.add(new CourseBean("新浪微博", R.drawable.ic_share_sinamicroblog, SHARE_MEDIA.SINA));
		ShareDialog dialog = new ShareDialog(this);
		dialog.setData(platforms);
		dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
			@Override
			public void onPlatformClick(SHARE_MEDIA media, CourseBean bean) {
				shareToWeibo(data);
			}
		});
		dialog.show();
	}

	private void shareToWeibo(final U1CityShareModel data) {
		weiboShare = U1CityWeiboShare.createWeiboAPI(this);
		weiboShare.init(this);
		weiboShare.setCallBack(new U1CityWeiboShare.ICallBack() {
			// The flag belongs to this callback instance, so each share submits at most one record
			// even if onComplete fires twice.
			private boolean submitted = false;

			@Override
			public void onComplete() {
				// 发送成功与微博回调都会回到这里，只提交一次
				if (!submitted) {
					submitted = true;
					submitShareInfo(data, PLATFORM_SINA);
				}
			}
		});
		weiboShare.sendData(data);
	}

	private void submitShareInfo(U1CityShareModel data, int platformId) {
		// The server's reply is ignored on both success and failure.
		TaoXiaoDianApi.getInstance(this).SubmitShareInfo(Constants.cust.getUserId(), platformId,
				data.getShareId(), data.getShareType(), Constants.cust.getBusinessId(),
				new HttpCallBack(this) {
					@Override
					public void onSuccess(JSONObject response) {
					}

					@Override
					public void onFailure(VolleyError error) {
					}
				});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The field is null before any share starts, so intents that arrive earlier are not
		// forwarded.
		if (weiboShare != null) {
			weiboShare.handleWeiboResponse(intent, weiboShare);
		}
	}
}
