/*
 * Shows a chat-like thread of consultation messages between the current user's agent side and a
 * business, and posts new messages to it. GetConsultMessageList loads pages of pageSize messages
 * into listData. Adapter renders that list, choosing a right or left bubble layout for each
 * message by its belong value. CommitConsultMessageInfo sends the typed text and, on success,
 * appends a local copy to listData instead of reloading. Both paths scroll the list to its end and
 * call viewHandler to switch between the list and the empty layout, and leaving by either back
 * path sets result code 1.
 */
package app.alvivo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.Debug;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.common.NetUtil;
import com.android.fengshop.util.ImageManager;
import com.android.fengshop.util.StringUtils;
import com.android.fengshop.util.ToastUtil;
import com.android.fengshop.widget.PullToRefreshBase;
import com.android.fengshop.widget.PullToRefreshListView;
import com.android.fengshop.widget.RoundedImageView;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.jsonanalyis.BaseAnalysis;
import com.sylarix.fengshop.jsonanalyis.ConsultMessageAnalysis;
import com.sylarix.fengshop.models.ConsultMessageInfomodel;
import com.sylarix.fengshop.models.CustomerModel;
import com.umeng.analytics.MobclickAgent;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 留言咨询
 */
public class ConsultMessageActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String TAG = "ConsultMessageActivity";
	private int pageIndex = 1;
	private int total = 0;
	private static final int pageSize = 20;

	private View data_none;
	private TextView textNoneData;
	private Adapter adapter;
	private PullToRefreshListView list_view;
	private List<ConsultMessageInfomodel> listData = Collections
			.synchronizedList(new ArrayList<ConsultMessageInfomodel>());

	/**
	 * Stays 0 within this class and is copied into locally added messages as their shop id.
	 */
	public int businessId = 0;
	/**
	 * Avatar URLs read from Constants.cust in initView. userPic is shown for "agent" messages and
	 * businessPic for all others.
	 */
	public String businessPic = "";
	public String userPic = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_consultmessage,
				R.layout.title_default);
	}

	/**
	 * Reads both avatar URLs once from the shared customer, so later changes to the customer are
	 * not reflected in the rows.
	 */
	public void initView() {
		CustomerModel customer = Constants.cust;
		userPic = customer.getLogourl();
		businessPic = customer.getBusinessLogo();

		((TextView) findViewById(R.id.tv_title)).setText("留言咨询");
		findViewById(R.id.ibt_back).setOnClickListener(mCKListener);
		data_none = findViewById(R.id.data_none_layout);
		textNoneData = (TextView) findViewById(R.id.textNoneData);
		textNoneData.setText("暂无数据");
		list_view = (PullToRefreshListView) findViewById(R.id.list_view);
		findViewById(R.id.btn_send).setOnClickListener(mCKListener);
	}

	public void initData() {
		// Without a network, nothing is loaded and only the empty view is shown.
		adapter = new Adapter(ConsultMessageActivity.this, listData);
		list_view.setAdapter(adapter);
		if (NetUtil.isNetworkConnected()) {
			GetConsultMessageList(true);
		} else {
			ToastUtil.showNotNetToast();
			viewHandler();
		}
	}

	public void setListener() {
		list_view
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils
								.formatDateTime(
										ConsultMessageActivity.this,
										System.currentTimeMillis(),
										DateUtils.FORMAT_SHOW_TIME
												| DateUtils.FORMAT_SHOW_DATE
												| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						pageIndex = 1;
						GetConsultMessageList(true);
					}
				});

		list_view.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// With total 30 and pageIndex 1, 20 < 30, so page 2 is loaded; at page 2, 40 >=
				// 30, so paging stops. No footer is added on this screen.
				if (total > 0) {
					if (pageIndex * pageSize < total) {
						pageIndex++;
						GetConsultMessageList(false);
					}
				}
			}
		});
	}

	/**
	 * Sends the user and business ids as strings along with the current pageIndex. isDropDown true
	 * means the returned page replaces the list.
	 */
	private void GetConsultMessageList(final boolean isDropDown) {
		final CustomerModel customer = Constants.cust;
		TaoXiaoDianApi
				.getInstance(this)
				.getBeeConsultMessageList(
						customer.getUserId() + "",
						customer.getBusinessId() + "",
						pageIndex,
						pageSize,
						new HttpCallBack(this) {

							@Override
							public void onSuccess(JSONObject result) {
								Debug.e(TAG, "getBeeConsultMessageList:"
										+ result.toString());
								ConsultMessageAnalysis analysis = new ConsultMessageAnalysis(
										result);
								if (analysis.success()) {
									total = analysis.getRecordCount();
									if (analysis.getDatas() != null) {
										// Old rows are cleared only when a refresh returns at
										// least one message, so an empty or missing result leaves
										// the current thread on screen.
										if (analysis.getDatas().size() > 0) {
											if (isDropDown) {
												listData.clear();
											}
										}
										listData.addAll(analysis.getDatas());
									}
									if (listData.size() > 0) {
										list_view.requestLayout();
										adapter.notifyDataSetChanged();
									}
									viewHandler();
									list_view.onRefreshComplete();
									// Selecting index listData.size() moves the list to its last
									// row, keeping the newest messages in view.
									list_view.getRefreshableView()
											.setSelection(listData.size());
								}
							}

							@Override
							public void onFailure(VolleyError error) {
								ToastUtil.showNotNetToast();
								list_view.onRefreshComplete();
								// Rolls back the page increment of a failed load-more, so the same
								// page is requested next time.
								if (!isDropDown) {
									pageIndex--;
								}
							}
						});
	}

	/**
	 * Posts content for the current user and business. On success the message is added locally
	 * instead of reloading, so its timestamp comes from the device clock and not from the server.
	 */
	private void CommitConsultMessageInfo(final String content) {
		final CustomerModel customer = Constants.cust;
		TaoXiaoDianApi
				.getInstance(this)
				.commitBeeConsultMessageInfo(
						customer.getUserId() + "",
						customer.getBusinessId() + "",
						content,
						new HttpCallBack(this) {

							@Override
							public void onSuccess(JSONObject result) {
								Debug.e(TAG, "commitBeeConsultMessageInfo:"
										+ result.toString());
								BaseAnalysis analysis = new BaseAnalysis(result);
								if (analysis.success()) {
									ConsultMessageInfomodel model = new ConsultMessageInfomodel();
									model.setAgentId(customer.getUserId());
									// "agent" makes Adapter draw the message on the right with
									// userPic, matching server messages that carry the same belong
									// value.
									model.setBelong("agent");
									model.setContent(content);

									java.text.SimpleDateFormat time = new java.text.SimpleDateFormat(
											"yyyy年MM月dd日   HH:mm:ss");
									java.sql.Date curDate = new java.sql.Date(
											System.currentTimeMillis());

									model.setCreated(time.format(curDate));
									model.setTmallShopId(businessId);
									listData.add(model);
									if (listData.size() > 0) {
										list_view.requestLayout();
										adapter.notifyDataSetChanged();
										list_view
												.getRefreshableView()
												.setSelection(listData.size());
									}
									viewHandler();
									// Closes any open refresh indicator. After a successful send
									// the input box is then cleared and the soft keyboard is
									// toggled with HIDE_NOT_ALWAYS.
									list_view.onRefreshComplete();

									((EditText) findViewById(R.id.et_content))
											.setText("");
									((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
											.toggleSoftInput(0,
													InputMethodManager.HIDE_NOT_ALWAYS);
								}
							}

							@Override
							public void onFailure(VolleyError error) {
								ToastUtil.showNotNetToast();
							}
						});
	}

	/**
	 * Renders listData directly. getView inflates a fresh row on each call and never reuses
	 * convertView, and the layout depends on each message's side.
	 */
	class Adapter extends BaseAdapter {
		private LayoutInflater inflater;

		private List<ConsultMessageInfomodel> messages;

		public Adapter(Context context, List<ConsultMessageInfomodel> msgs) {
			inflater = LayoutInflater.from(context);
			messages = msgs;
		}

		class Holder {
			RoundedImageView riv_avatar;
			TextView tv_content;
			TextView tv_created;
		}

		public int getCount() {
			return messages.size();
		}

		public ConsultMessageInfomodel getItem(int position) {
			return messages.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		public View getView(int position, View convertView, ViewGroup parent) {
			ConsultMessageInfomodel m = getItem(position);
			View view;
			// 代理商回复
			if (m.geBelong().equals("agent")) {
				view = inflater.inflate(
						R.layout.list_consultmessage_item_right, null);
			} else {// 蜂小店回复
				view = inflater.inflate(
						R.layout.list_consultmessage_item_left, null);
			}

			Holder holder = new Holder();
			holder.riv_avatar = (RoundedImageView) view
					.findViewById(R.id.riv_avatar);
			holder.tv_created = (TextView) view
					.findViewById(R.id.tv_created);
			holder.tv_content = (TextView) view
					.findViewById(R.id.tv_content);
			view.setTag(holder);

			if (m.geBelong().equals("agent")) {
				ImageManager.getInstance().show(holder.riv_avatar,
						userPic);
			} else {
				ImageManager.getInstance().show(holder.riv_avatar,
						businessPic);
			}

			holder.tv_created.setText(m.geCreated());
			holder.tv_content.setText(m.getContent());
			return view;
		}
	}

	private void viewHandler() {
		if (listData.size() == 0) {
			data_none.setVisibility(View.VISIBLE);
			list_view.setVisibility(View.GONE);
		} else {
			data_none.setVisibility(View.GONE);
			list_view.setVisibility(View.VISIBLE);
		}
	}

	private View.OnClickListener mCKListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Empty input is refused with a prompt, and no request is sent.
			case R.id.btn_send:
				EditText et_content = (EditText) findViewById(R.id.et_content);
				String content = et_content.getText().toString();
				if (!StringUtils.isEmpty(content)) {
					CommitConsultMessageInfo(content);
				} else {
					ToastUtil.showToast("请输入留言");
				}
				break;
			case R.id.ibt_back:
				Intent intent = new Intent();
				// Result code 1 is Activity.RESULT_FIRST_USER, not RESULT_OK, and the intent
				// carries no extras.
				setResult(1, intent);
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				break;
			}
		}
	};

	/** 手机返回按钮事件 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key behaves like the title-bar back button, including result code 1. Repeats
		// from a held key are ignored.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			setResult(1, intent);
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return false;
	}

	/**
	 * Clicks on this screen go to mCKListener, which initView sets on the buttons, so this
	 * interface method does nothing.
	 */
	@Override
	public void onClick(View v) {
	}

	public void onResume() {
		super.onResume();
		// Umeng session tracking, paired with the call in onPause below.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
