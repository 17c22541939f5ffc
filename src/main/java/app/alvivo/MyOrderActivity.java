/*
 * Lists the user's orders page by page in a pull-to-refresh list, with an empty-state layout when
 * there are none. initData binds OrderAdapter to the shared datas list and loads page 1; a
 * pull-down resets pageIndex to 1 and replaces the list, while reaching the last item advances
 * pageIndex and appends. Both paths go through getDatas, whose callback updates totalCount,
 * notifies the adapter, toggles the empty view and ends the refresh animation. Tapping an order
 * sends it as a serialized extra to MyOrderDetailsActivity together with type.
 */
package app.alvivo;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.fengshop.common.Constants;
import com.android.fengshop.common.Debug;
import com.android.fengshop.common.HttpCallBack;
import com.android.fengshop.util.ToastUtil;
import com.android.fengshop.widget.PullToRefreshBase;
import com.android.fengshop.widget.PullToRefreshListView;
import com.android.u1city.shop.api.TaoXiaoDianApi;
import com.android.volley.VolleyError;
import com.sylarix.fengshop.adapter.OrderAdapter;
import com.sylarix.fengshop.jsonanalyis.BaseAnalysis;
import com.sylarix.fengshop.jsonanalyis.OrderAnalysis;
import com.sylarix.fengshop.models.OrderModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class MyOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener
{

	private static final String TAG = "MyOrderActivity";

	/**
	 * Only used by the load-more test below as the assumed number of orders per page; the request
	 * itself is sent just the page index.
	 */
	public static final int PAGE_SIZE = 20;
	/**
	 * Intent extra key that MyOrderDetailsActivity reads back with getSerializableExtra.
	 */
	public static final String ORDER_DETAILS = "order_details";

	private Button btn_goto;
	private View data_none_layout;
	private PullToRefreshListView lv_datas;
	private OrderAdapter adapter;
	private int type = 1;
	/**
	 * Total order count from the last successful response, used to decide whether another page
	 * exists.
	 */
	private int totalCount;
	/**
	 * 1-based page number of the most recently requested page.
	 */
	private int pageIndex = 1;
	/**
	 * The adapter is given this same list instance, so clear and addAll here appear on screen
	 * after notifyDataSetChanged.
	 */
	private List<OrderModel> datas = Collections.synchronizedList(new ArrayList<OrderModel>());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_order, R.layout.title_default);
	}

	public void initView() {
		// Overwrites the initial 1; with no "type" extra the value becomes 0, and it is passed to
		// the adapter and the details screen.
		type = getIntent().getIntExtra("type", 0);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		btn_goto = (Button) findViewById(R.id.btn_goto);
		btn_goto.setOnClickListener(mCKListener);

		btn_goto.setVisibility(View.VISIBLE);
		btn_goto.setText("去逛逛");

		TextView tv_notdata = (TextView) findViewById(R.id.textNoneData);
		data_none_layout = findViewById(R.id.data_none_layout);

		ImageView image_nogoods = (ImageView) findViewById(R.id.image_nogoods);
		image_nogoods.setOnClickListener(mCKListener);
		image_nogoods.setImageResource(R.drawable.ic_notepad);

		tv_title.setText("我的订单");
		tv_notdata.setText("您还没有任何订单哦~");
		findViewById(R.id.ibt_back).setOnClickListener(mCKListener);
		lv_datas = (PullToRefreshListView) findViewById(R.id.lv_datas);

	}

	@Override
	public void initData() {
		adapter = new OrderAdapter(this, datas, type, onCKListener);
		lv_datas.setAdapter(adapter);
		getDatas(true);
	}

	/**
	 * Shows the empty layout when datas is empty and hides it otherwise; it only switches between
	 * VISIBLE and GONE, so a layout left INVISIBLE is not changed.
	 */
	private void viewHandler() {
		if (datas.size() > 0) {
			if (data_none_layout.getVisibility() == View.VISIBLE) {
				data_none_layout.setVisibility(View.GONE);
			}
		} else {
			if (data_none_layout.getVisibility() == View.GONE) {
				data_none_layout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * isDropDown true replaces the list with the response, false appends it as the next page;
	 * nothing is requested unless loginState() is true.
	 */
	private void getDatas(final boolean isDropDown) {
		if (loginState()) {

			TaoXiaoDianApi.getInstance(this).getBeeOrderList(Constants.cust.getUserId(), pageIndex, new HttpCallBack(this) {

				@Override
				public void onSuccess(JSONObject jo) {
					Debug.e(TAG, "getBeeOrderList:" + jo.toString());
					OrderAnalysis analysis = new OrderAnalysis(jo);
					if (analysis.success()) {
						totalCount = analysis.getTotalCount();
						if (isDropDown) {
							datas.clear();
							datas.addAll(analysis.getDatas());
						} else {
							datas.addAll(analysis.getDatas());
						}
						adapter.notifyDataSetChanged();
						Debug.println("...............getOrderDetail............>");
					}
					// Runs even when the response reports failure, so the empty view and the
					// refresh spinner still settle.
					viewHandler();
					lv_datas.onRefreshComplete();
				}

				@Override
				public void onFailure(VolleyError error) {
					// Undoes the increment from onLastItemVisible so the same page is asked for
					// again: a failed load of page 3 sets pageIndex back to 2, and the next scroll
					// to the end requests 3 again.
					if (!isDropDown) {
						pageIndex--;
					}
					viewHandler();
					lv_datas.onRefreshComplete();
				}
			});
		}
	}

	private View.OnClickListener mCKListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.image_nogoods:
				getDatas(true);
				break;
			case R.id.btn_goto:
				MyOrderActivity.this.finishAnimation();
				// The screen closes first and the broadcast with action "action_order_goto" is
				// left for any registered receiver to act on.
				sendBroadcast(new Intent().setAction("action_order_goto"));
				break;
			case R.id.ibt_back:
				MyOrderActivity.this.finishAnimation();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void setListener() {
		lv_datas.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(MyOrderActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Reset before the request so the pull-down always fetches the first page, which
				// getDatas(true) then puts in place of the list.
				pageIndex = 1;
				getDatas(true);
			}
		});

		lv_datas.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Loads another page only while pages loaded so far cover fewer than totalCount:
				// with totalCount 45, page 2 gives 40 < 45 and loads page 3, then 60 >= 45 stops.
				if (pageIndex * PAGE_SIZE < totalCount) {
					pageIndex += 1;
					getDatas(false);
				}
			}
		});
		lv_datas.setOnItemClickListener(this);

	}

	private View.OnClickListener onCKListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			OrderModel info = (OrderModel) v.getTag();
		}
	};

	private void addBusiness(String businessId, String businessCode) {
		TaoXiaoDianApi.getInstance(this).addBusiness(Constants.cust.getUserId(), businessId, businessCode, 1, new HttpCallBack(this) {

			@Override
			public void onSuccess(JSONObject jo) {
				BaseAnalysis baseAnalysis = new BaseAnalysis(jo);
				if (baseAnalysis.success()) {
					ToastUtil.showToast("关注品牌成功！");
					getDatas(true);
				}
			}

			@Override
			public void onFailure(VolleyError error) {
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Debug.e(TAG, "mItemCKListener:");
		if (datas.size() > 0) {
			// position 0 is the pull-to-refresh header
			OrderModel info = datas.get(position - 1);
			// A null entry is skipped without opening anything.
			if (info != null) {
				Intent i = new Intent(this, MyOrderDetailsActivity.class);
				i.putExtra(MyOrderActivity.ORDER_DETAILS, info).putExtra("type", type);
				startActivity(i, false);
			}
		}
	}
}
