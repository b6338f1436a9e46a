/*
 * Base for the list adapters in this package: rows live in its own list, not in ArrayAdapter's,
 * and count, item and id are read from that list while subclasses build each row in getView. The
 * constructor takes the shared image loader and display options from the application object and
 * keeps an optional item click listener. Helpers let a subclass hide a view on the last row, widen
 * the last row's divider, and bind a click handler that reports position and item.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.torneza.bo.MyApplication;
import com.torneza.itf.OnClickInItemListener;
import com.torneza.itf.OnItemClickListener;
import com.torneza.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<D> extends ArrayAdapter<D> {
	protected Context context;
	protected LayoutInflater mInflater;
	/**
	 * Row data read by getCount and getItem; setDatas installs the caller's list itself, so it
	 * must not be null.
	 */
	private List<D> mInfos = new ArrayList<D>();
	protected OnItemClickListener<D> onItemClickListener;
	protected ImageLoader imageLoader;
	protected DisplayImageOptions options;

	public BaseListAdapter(Context context, OnItemClickListener<D> onItemClickListener) {
		// The layout id passed here is ArrayAdapter's default; rows come from the subclass getView
		// instead.
		super(context, android.R.layout.simple_list_item_2);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.imageLoader = MyApplication.getInstance().imageLoader;
		this.options = MyApplication.getInstance().imageOptions;
		this.onItemClickListener = onItemClickListener;
	}

	public BaseListAdapter(Context context) {
		this(context, null);
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	@Override
	public D getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever rows are inserted or removed.
		return position;
	}

	public void setDatas(List<D> mInfos) {
		this.mInfos = mInfos;
		notifyDataSetChanged();
	}

	public List<D> getDatas() {
		return mInfos;
	}

	public void hideLastPositionView(int position, View v) {
		v.setVisibility(position == (getCount() - 1) ? View.GONE : View.VISIBLE);
	}

	/**
	 * 最后条目的分割线填满屏幕，其他条目的分割线通过设置左边距缩进
	 */
	public void lastPositionDividerFull(int position, View v, int margin) {
		// The divider is 0.6dp tall converted to pixels; only the left margin differs between
		// rows.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,0.6f));
		if (position == (getCount() - 1)) {
			params.setMargins(0, 0, 0, 0);
		} else {
			params.setMargins(margin, 0, 0, 0);
		}
		v.setLayoutParams(params);
	}

	public void setOnClickInItemListener(int position, D item, View view) {
		OnClickInItemListener<D> itemOnClickListener = new OnClickInItemListener<D>(position, item, onItemClickListener);
		view.setOnClickListener(itemOnClickListener);
	}
}
