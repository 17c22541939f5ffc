/*
 * Wraps the grid's adapter so that header views come first and footer views come last, each as a
 * full-width row, with the data cells in between. RowAdapter maps every grid position to a header,
 * a data item, a footer or an empty Filler cell. The remaining columns of header and footer rows
 * are padded with Fillers. Each header or footer view is placed in a FrameLayout that measures
 * itself to the grid's inner width, so it spans the whole row rather than one column.
 */
package com.android.fengshop.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/** A grid with full-width header and footer rows. */
public class HeadableGridView extends GridView {

	private List<View> headers = new ArrayList<View>();
	private List<View> footers = new ArrayList<View>();

	public HeadableGridView(Context context) {
		super(context);
	}

	public HeadableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View v) {
		headers.add(fullWidth(v));
	}

	public void addFooterView(View v) {
		footers.add(fullWidth(v));
	}

	/**
	 * Ignores the width the cell offers and takes the grid's measured width minus its horizontal
	 * padding, never below 0. For example, a 720px grid with 16px padding on each side gives
	 * 688px. The height follows the wrapped view.
	 */
	private View fullWidth(View v) {
		FrameLayout row = new FrameLayout(getContext()) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				int width = Math.max(0, HeadableGridView.this.getMeasuredWidth() - HeadableGridView.this.getPaddingLeft()
						- HeadableGridView.this.getPaddingRight());
				super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		};
		row.addView(v);
		return row;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Null passes through unwrapped; otherwise the grid only ever sees the RowAdapter.
		super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
	}

	/** An empty cell as tall as the first cell of its row (a grid row takes its last cell's height). */
	private static class Filler extends View {
		private final int column;

		Filler(Context context, int column) {
			super(context);
			this.column = column;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			ViewGroup grid = (ViewGroup) getParent();
			// indexOfChild(this) - column is the child index of the first cell in this row. With
			// no parent, or no child at that index, the filler's height is 0.
			View first = grid == null ? null : grid.getChildAt(grid.indexOfChild(this) - column);
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), first == null ? 0 : first.getMeasuredHeight());
		}
	}

	private class RowAdapter extends BaseAdapter {
		private final ListAdapter adapter;

		RowAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		private int columns() {
			// Clamped to at least 1 so the divisions and remainders below never use zero or a
			// negative column count.
			return Math.max(1, getNumColumns());
		}

		private int dataCells() {
			int n = adapter.getCount();
			// Rounds the item count up to whole rows: 7 items in 3 columns give 9 cells, and the
			// last two of those are Fillers.
			return (n + columns() - 1) / columns() * columns();
		}

		@Override
		public int getCount() {
			// With 1 header, 1 footer, 3 columns and 7 items: (1 + 1) × 3 + 9 = 15 positions.
			return (headers.size() + footers.size()) * columns() + dataCells();
		}

		/** The wrapped adapter's position, or -1 for header, footer and filler cells. */
		private int dataPosition(int position) {
			// Skips the header cells. Positions in the padding after the last item, or in the
			// footer rows, fall outside 0..count-1 and return -1.
			int p = position - headers.size() * columns();
			return p >= 0 && p < adapter.getCount() ? p : -1;
		}

		/** The header or footer row for a row's first cell, else null. */
		private View fixedRow(int position) {
			if (position % columns() != 0) {
				return null;
			}
			int row = position / columns();
			if (row < headers.size()) {
				return headers.get(row);
			}
			// After the header rows and data rows, the remaining row indexes count footers. In the
			// example above, position 12 is row 4, and 4 - (1 + 3) = 0 selects the first footer.
			// Positions 1, 2, 10, 11, 13 and 14 are not a row's first cell, so they return null.
			row -= headers.size() + dataCells() / columns();
			return row >= 0 ? footers.get(row) : null;
		}

		@Override
		public Object getItem(int position) {
			int p = dataPosition(position);
			return p < 0 ? null : adapter.getItem(p);
		}

		@Override
		public long getItemId(int position) {
			int p = dataPosition(position);
			return p < 0 ? -1 : adapter.getItemId(p);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			// False because header, footer and filler cells are disabled; isEnabled decides this
			// per position.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int p = dataPosition(position);
			return p >= 0 && adapter.isEnabled(p);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			int p = dataPosition(position);
			if (p >= 0) {
				return adapter.getItemViewType(p);
			}
			// This is AdapterView's header/footer type, which the grid does not recycle. As a
			// result, wrapped rows and Fillers are never handed back as convertView for data
			// cells.
			return ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int p = dataPosition(position);
			if (p >= 0) {
				return adapter.getView(p, convertView, parent);
			}
			View row = fixedRow(position);
			// Fillers are made anew on each layout, so each is measured against its row.
			return row != null ? row : new Filler(parent.getContext(), position % columns());
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers are attached to the wrapped adapter, so its data changes reach the grid
			// directly.
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}
	}
}
