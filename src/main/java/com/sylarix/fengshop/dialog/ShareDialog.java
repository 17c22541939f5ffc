/*
 * Shows a full-width share sheet at the bottom of the screen. The constructor sizes the window and
 * runs init, initView binds the cancel button and the grid, and setData fills the grid from a list
 * of CourseBean entries. Tapping an entry closes the dialog and passes the entry's media value and
 * the bean to the listener set through setOnPlatformClickListener. setData relies on initView
 * having assigned the grid first.
 */
package com.sylarix.fengshop.dialog;

import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.alvivo.BaseActivity;
import app.alvivo.R;

import com.sylarix.fengshop.models.CourseBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class ShareDialog extends BaseDialog {
	GridView gv;
	private OnSharePlatformClick mListener;

	public ShareDialog(BaseActivity context) {
		super(context, R.layout.dialog_share);
		// Bottom gravity plus a width equal to the display width make the dialog span the screen's
		// bottom edge.
		getWindow().setGravity(Gravity.BOTTOM);
		WindowManager m = getWindow().getWindowManager();
		Display d = m.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth();
		getWindow().setAttributes(p); // 设置生效
		init();
	}

	@Override
	public void initView() {
		super.initView();

		findViewById(R.id.btn_no).setOnClickListener(this);
		gv = (GridView) findViewById(R.id.gv_view);

	}

	/**
	 * Gives the grid a new adapter for the list and attaches the item listener. gv is only
	 * assigned in initView, so calling this earlier hits a null grid.
	 */
	public void setData(List<CourseBean> datas) {
		gv.setAdapter(new Adapter(datas));
		gv.setOnItemClickListener(mCKListener);
	}

	@Override
	public void setListener() {
		super.setListener();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_no:
			dismiss();
			break;

		}
	}

	/**
	 * Dismisses before reporting. The bean is fetched from the adapter by position, and no
	 * callback is made when the listener is unset or the entry is null.
	 */
	private AdapterView.OnItemClickListener mCKListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			dismiss();
			if (gv.getAdapter() instanceof Adapter) {
				Adapter adapter = (Adapter) gv.getAdapter();
				CourseBean bean = adapter.getItem(position);
				if (mListener != null && bean != null) {
					mListener.onPlatformClick(bean.getMedia(), bean);
				}
			}

		}
	};

	public void setOnPlatformClickListener(OnSharePlatformClick lis) {
		this.mListener = lis;
	}

	/**
	 * Binds each CourseBean to a grid cell that shows its function name and its icon resource. The
	 * count badge is always hidden.
	 */
	class Adapter extends BaseAdapter {

		private List<CourseBean> datas;
		private LayoutInflater inflater;

		public Adapter(List<CourseBean> datas) {
			super();
			this.datas = datas;
			inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public CourseBean getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CourseBean cb = getItem(position);
			Holder holder;
			// Recycled cells keep their Holder in the view tag, so the three findViewById lookups
			// run only once per cell.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.grid_brand_item, null);
				holder = new Holder();
				holder.imageShareView = (ImageView) convertView.findViewById(R.id.imageShareView);
				holder.iv_message_count = (TextView) convertView.findViewById(R.id.iv_message_count);
				holder.textShareView = (TextView) convertView.findViewById(R.id.textShareView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.textShareView.setText(cb.getFunctionName());
			holder.imageShareView.setImageResource(cb.getIv_pic());
			holder.iv_message_count.setVisibility(View.GONE);

			return convertView;
		}

		class Holder {
			ImageView imageShareView;
			TextView textShareView;
			TextView iv_message_count;
		}

	}

	/**
	 * Receives the tapped entry's media value together with the entry itself.
	 */
	public interface OnSharePlatformClick {
		public void onPlatformClick(SHARE_MEDIA media, CourseBean bean);
	}

}
