/*
 * Common base for the app's fragments. The five-argument onCreateView inflates the layout and runs
 * initView, initData and setListener in that order. An optional broadcast receiver is tied to
 * onStart and onDestroy, and loading indicators fall back to a parent fragment or the host
 * activity. Login checks read the shared customer in Constants, and the startActivity overloads
 * add a slide transition and can close the host activity.
 */
package com.sylarix.fengshop.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.alvivo.BaseActivity;
import app.alvivo.MainActivity;
import app.alvivo.R;

import com.android.fengshop.common.Constants;

public abstract class U1CityFragment extends Fragment implements
		View.OnClickListener, MainActivity.ICallBack {

	protected static final String TAG = U1CityFragment.class.getName();
	/**
	 * Load states kept in state; this class only initializes it to STATE_NONE.
	 */
	protected static final int STATE_NONE = 0;
	protected static final int STATE_REFRESH = 1;
	protected static final int STATE_LOADMORE = 2;
	protected static final int STATE_LOADING = 3;
	protected static final int STATE_LOADDB = 4;
	protected int state = STATE_NONE;
	/**
	 * Set only when startLoading delegates upward, so a later stopLoading also reaches that
	 * parent.
	 */
	private U1CityFragment parentFragment;
	private ProgressBar pb_loading;
	private BroadcastReceiver broadcastReceiver;
	private IntentFilter intentFilter;
	private boolean shouldRegister = false;
	
	protected View view;

	/**
	 * view is assigned before init runs, so findViewById works inside initView. pb_loading is
	 * looked up only when hasTitle is true; otherwise startLoading delegates elsewhere.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			int resource, boolean attachToRoot,boolean hasTitle) {
		view = inflater.inflate(resource, container, false);
		if(hasTitle){
			pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
		}
		init();
		return view;
	}
	
	/**
	 * must be set before onStart for the receiver to be registered
	 * @param intentFilter
	 */
	public void setIntentFilter(IntentFilter intentFilter) {
		this.intentFilter = intentFilter;
		shouldRegister = true;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		registerBroadCast();
	}
	
	@Override
	public void onDestroy() {
		unRegisterBroadCast();
		super.onDestroy();
	}
	
	/**
	 * Does nothing when no receiver was registered.
	 */
	private void unRegisterBroadCast() {
		if (broadcastReceiver != null) {
			getActivity().unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
	}

	private void registerBroadCast() {
		// onStart runs on every return to the foreground, but the null check keeps a single
		// receiver registered until onDestroy. Nothing is registered unless setIntentFilter was
		// called.
		if (broadcastReceiver == null && shouldRegister) {
			broadcastReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					onReceiveBroadCast(context, intent);
				}
			};
			getActivity().registerReceiver(broadcastReceiver, intentFilter);
		}
	}
	
	public void onReceiveBroadCast(Context context, Intent intent){};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Tries its own progress bar first, then a parent U1CityFragment, then a BaseActivity host;
	 * the first match handles it.
	 */
	public void startLoading() {
		if (pb_loading != null) {
			if (pb_loading.getVisibility() == View.GONE) {
				pb_loading.setVisibility(View.VISIBLE);
			}
		} else if (getParentFragment() != null
				&& getParentFragment() instanceof U1CityFragment) {
			parentFragment = (U1CityFragment) getParentFragment();
			if (parentFragment != null) {
				parentFragment.startLoading();
			}
		} else if (getActivity() != null
				&& getActivity() instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) getActivity();
			activity.startLoading();
		}
	}

	/**
	 * Hides its own bar and also forwards to the parent remembered by startLoading, or else to a
	 * BaseActivity host. The host's indicator is therefore stopped even when this fragment has its
	 * own bar.
	 */
	public void stopLoading() {
		if (pb_loading != null) {
			if (pb_loading.getVisibility() == View.VISIBLE) {
				pb_loading.setVisibility(View.GONE);
			}
		}
		if (parentFragment != null) {
			parentFragment.stopLoading();
		} else if (getActivity() != null
				&& getActivity() instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) getActivity();
			activity.stopLoading();
		}
	}

	/**
	 * Returns null until onCreateView has inflated the layout.
	 */
	public View findViewById(int id) {
		if (view != null) {
			return view.findViewById(id);
		} else {
			return null;
		}
	}

	/**
	 * True only when a customer is loaded and its expert id is non-zero.
	 */
	protected boolean isExpertShop() {
		return Constants.cust != null
				&& Constants.cust.getExpertId() != 0;
	}

	public void init() {
		initView();
		initData();
		setListener();
	}

	public void initView() {
	}

	public void initData() {
	}

	public void setListener() {
	}

	public void finish(boolean animation) {
		getActivity().finish();
	};
	
	// 判断客户是否登录
	public boolean loginState() {
		// When no customer is cached, one is loaded through GetCustomer. It counts as logged in
		// only with a non-empty shop id and business id and a non-zero user id. A customer that is
		// already cached counts as logged in without these checks.
		boolean loggedIn = false;

		if (Constants.cust == null) {
			
			Constants.GetCustomer(getActivity());
				
			if (Constants.cust != null && !Constants.cust.getShopId().equals("")
					&& Constants.cust.getUserId() != 0 && !Constants.cust.getBusinessId().equals("")) {
				loggedIn = true;
			}
		} else {
			loggedIn = true;
		}
		return loggedIn;
	}
	
	/**
	 * Starts the activity, optionally finishes the host, then applies the left-push transition;
	 * startActivityForResult below follows the same order.
	 */
	public void startActivity(Intent intent,boolean isFinish) {
        super.startActivity(intent);
        if(isFinish){
        	getActivity().finish();
        }
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void startActivityForResult(Intent intent, int reqCode,boolean isFinish) {
        super.startActivityForResult(intent, reqCode);
        if(isFinish){
        	getActivity().finish();
        }
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
	
}
