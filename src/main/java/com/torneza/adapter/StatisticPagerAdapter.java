/*
 * Builds the pages of a ViewPager from a list of statistic items and cycles through the list so
 * that paging seems to go on without end. instantiateItem inflates a page, fills in a main figure
 * and two sub-statistics, and adds the page to the container; destroyItem removes it again. Each
 * sub-statistic has a percentage text, a progress bar and a bubble layout. Once layout gives a bar
 * its width, MyOnGlobalLayoutListener pads that bar's bubble from the left by the filled length
 * that getProgress computes. A click listener set before a page is created is attached to that
 * page.
 */
package com.torneza.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torneza.bean.StatisticItem;
import com.torneza.bo.R;
import com.torneza.util.DensityUtil;

import java.util.List;

public class StatisticPagerAdapter extends PagerAdapter {

	private List<StatisticItem> data;
	// 设置点击事件
	private View.OnClickListener onClickListener;

	public StatisticPagerAdapter(List<StatisticItem> data) {
		this.data = data;
	}
	
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public int getCount() {
		// Reports a large fixed count rather than data.size(), and instantiateItem wraps positions
		// back onto the list, so the user can keep swiping well past the list's end.
		return 1000000;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The layout is inflated with a null parent, so its own root layout parameters are
		// ignored; the MATCH_PARENT sizes passed to addView make the page fill the pager.
		View view = LayoutInflater.from(container.getContext()).inflate(
				R.layout.fragment_dynamic_main_statistic_item, null);
		container.addView(view, FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		// 主布局
		TextView tv_statistic_title = findViewById(view, R.id.tv_statistic_title);
		TextView tv_statistic_num = findViewById(view, R.id.tv_statistic_num);
		TextView tv_statistic_unit = findViewById(view, R.id.tv_statistic_unit);

		// 子布局1
		TextView tv_statistic_1_title = findViewById(view, R.id.tv_statistic_1_title);
		TextView tv_statistic_1_progress = findViewById(view, R.id.tv_statistic_1_progress);
		TextView tv_statistic_1_num = findViewById(view, R.id.tv_statistic_1_num);
		LinearLayout ll_bubble_1 = findViewById(view, R.id.ll_bubble_1);
		ProgressBar pb_statistic_1 = findViewById(view, R.id.pb_statistic_1);
		TextView tv_statistic_1_total_num =findViewById(view, R.id.tv_statistic_1_total_num);

		// 子布局2
		TextView tv_statistic_2_title = findViewById(view, R.id.tv_statistic_2_title);
		TextView tv_statistic_2_progress = findViewById(view, R.id.tv_statistic_2_progress);
		LinearLayout ll_bubble_2 = findViewById(view, R.id.ll_bubble_2);
		TextView tv_statistic_2_num =findViewById(view, R.id.tv_statistic_2_num);
		ProgressBar pb_statistic_2 = findViewById(view, R.id.pb_statistic_2);
		TextView tv_statistic_2_total_num =findViewById(view, R.id.tv_statistic_2_total_num);

		// Maps the pager position onto the list with a modulo: with 3 items, position 4 shows item
		// 1. An empty list makes the modulo throw ArithmeticException, so data must hold at least
		// one item.
		final StatisticItem item = data.get(position % data.size());
		tv_statistic_title.setText(item.statistic_title);
		tv_statistic_num.setText("" + item.statistic_num);
		tv_statistic_unit.setText(item.statistic_unit);

		tv_statistic_1_title.setText(item.statistic_1_title);
		tv_statistic_1_progress.setText(getPercent(item.statistic_1_num, item.statistic_1_total_num));
		// The bubble's offset depends on the bar's measured width, which is zero until layout
		// runs, so the offset is applied from a layout callback instead of here.
		ll_bubble_1.getViewTreeObserver().addOnGlobalLayoutListener(
				new MyOnGlobalLayoutListener(pb_statistic_1, ll_bubble_1, item.statistic_1_num, item.statistic_1_total_num));
		tv_statistic_1_num.setText("" + item.statistic_1_num);
		// Max is set before progress because ProgressBar clamps progress to the current max; in
		// the other order, a value above the default max of 100 would be cut down.
		pb_statistic_1.setMax(item.statistic_1_total_num);
		pb_statistic_1.setProgress(item.statistic_1_num);
		tv_statistic_1_total_num.setText(""+item.statistic_1_total_num);
		
		tv_statistic_2_title.setText(item.statistic_2_title);
		tv_statistic_2_progress.setText(getPercent(item.statistic_2_num, item.statistic_2_total_num));
		ll_bubble_2.getViewTreeObserver().addOnGlobalLayoutListener(
				new MyOnGlobalLayoutListener(pb_statistic_2, ll_bubble_2, item.statistic_2_num, item.statistic_2_total_num));
		tv_statistic_2_num.setText("" + item.statistic_2_num);
		pb_statistic_2.setMax(item.statistic_2_total_num);
		pb_statistic_2.setProgress(item.statistic_2_num);
		tv_statistic_2_total_num.setText(""+item.statistic_2_total_num);

		
		// 设置点击事件
		if(onClickListener != null) {
			// The page's tag carries the main title, so one shared listener can tell which
			// statistic was clicked. A page created while no listener is set gets neither the tag
			// nor click handling.
			view.setTag(item.statistic_title);
			view.setOnClickListener(onClickListener);
		}

		return view;
	}

	/**
	 * Shifts a bubble layout sideways so it lines up with the end of a progress bar's filled part,
	 * using the bar's width once it is known.
	 */
	private class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

		private ProgressBar pb;
		private LinearLayout ll;
		private int num;
		private int total;

		public MyOnGlobalLayoutListener(ProgressBar pb, LinearLayout ll, int num, int total) {
			this.pb = pb;
			this.ll = ll;
			this.num = num;
			this.total = total;
		}

		@Override
		public void onGlobalLayout() {
			// Unregisters itself first, so the padding comes from the first completed layout and
			// is not recomputed on later layout passes.
			pb.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			// The left padding is a 4 dp base, converted to pixels, plus the filled length; for
			// example, a 300 px bar at 25 of 100 adds 75 px.
			ll.setPadding(DensityUtil.dip2px(ll.getContext(), 4) + getProgress(pb.getWidth(), num, total), 0, 0, 0);
		}

	}

	private int getProgress(int progressWidth, int currentProgress, int totalProgress) {
		// Scales the bar width by the completed fraction. Multiplying as a double keeps a large
		// count times a width from overflowing int, and the cast truncates toward zero. A zero
		// total returns 0 instead of dividing by zero.
		return totalProgress == 0 ? 0 : (int) ((double) currentProgress * progressWidth / totalProgress);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page object returned by instantiateItem is the view itself, so it can be removed
		// directly; isViewFromObject relies on the same identity.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	private String getPercent(int num, int totalNum) {
		// Rounds to the nearest whole percent: 1 of 3 gives 33.33, shown as 33%.
		return Math.round(num * 100d / totalNum) + "%";
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findViewById(View view, int viewId) {
		// Generic wrapper that returns the view typed as the caller's variable without an explicit
		// cast; a wrong type fails with ClassCastException at the assignment.
		return (T) view.findViewById(viewId);
	}
}
