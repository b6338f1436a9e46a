/*
 * Wraps a paging view with a row of dot indicators and an optional caption, and keeps the dots in
 * step with the shown page. setPagerAdapter is given the number of real pages. It builds one
 * PointView per page, attaches the adapter, registers this view as the page listener and moves to
 * position size * 10000 + index. After that, onPageSelected maps raw pager positions back to real
 * pages with modulo size, then updates index and the selected dot.
 */
package com.torneza.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.bo.R;
import com.torneza.util.Tools;

public class PagerBrowser extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private MyViewPager pager; /*滑动控件*/
    private ViewGroup viewGroup; /*焦点容器*/
    private PointView[] points; /*焦点数组*/

    /**
     * Real page number, set directly by setPagerIndex or as position % size by onPageSelected.
     */
    private int index; /*当前页下标*/
    /**
     * Number of real pages; onPageSelected takes the pager position modulo this value.
     */
    private int size; /*页面总数*/
    private TextView tv_pager_prompt; /*页面显示标题*/

    public PagerBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PagerBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerBrowser(Context context) {
        super(context);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.view_pager_browser, this);

        pager = (MyViewPager) findViewById(R.id.pager);
        viewGroup = (ViewGroup) findViewById(R.id.viewGroup);
        tv_pager_prompt = (TextView) findViewById(R.id.tv_pager_prompt);

        pager.setWrapContent(true);
    }

    /**
     * 设置需要显示页面的下标
     */
    public void setPagerIndex(int index) {
        this.index = index;

        if (size > 1) {
            // E.g. size 3 and index 2 give position 30002, and 30002 % 3 = 2 maps back to the same
            // page; with size 0 or 1 the pager is not moved.
            pager.setCurrentItem(size * 10000 + this.index);
        }
    }

    /**
     * 将当前页显示成上一页
     */
    public void setLastPage() {
        // Moves the raw position back by one without animation; e.g. with size 3, position 30000
        // becomes 29999, which maps to page 2.
        pager.setCurrentItem(pager.getCurrentItem() - 1, false);
    }

    /**
     * 将当前页显示成下一页
     */
    public void setNextPage() {
        // Moves the raw position forward by one without animation; modulo size wraps from the last
        // page to page 0.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
    }

    /**
     * @param prompt 显示当前页提示语
     */
    public void setPagerPrompt(String prompt) {
        // A prompt that Tools.isEmpty accepts hides the caption with GONE, so it takes no space;
        // any other prompt is trimmed before it is shown.
        if (Tools.isEmpty(prompt)) {
            tv_pager_prompt.setVisibility(GONE);
        } else {
            tv_pager_prompt.setVisibility(VISIBLE);
            tv_pager_prompt.setText(Tools.trim(prompt));
        }
    }

    /**
     * @param isVisible 设置焦点是否显示出来
     */
    public void setPointVisible(boolean isVisible) {
        viewGroup.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * 返回当前位置
     */
    public int getPagerIndex() {
        return index;
    }

    /**
     * 返回滑动控件
     */
    public ViewPager getViewPager() {
        return pager;
    }

    /**
     * 设置VIEWPAGER适配器
     */
    public void setPagerAdapter(PagerAdapter adapter, int size) {
        this.size = size;

        // A null adapter or a size below 1 leaves the dots, the adapter and the listener as they
        // were, even though size has already been stored.
        if (adapter != null && size > 0) {
            // Removes the dots from an earlier call before the new set is built.
            viewGroup.removeAllViews();

            points = new PointView[size];
            for (int i = 0; i < size; i++) {
                points[i] = new PointView(getContext());
                // The index stored by an earlier setPagerIndex picks the selected dot; if it falls
                // outside 0..size-1, no dot is selected.
                if (i == index) {
                    points[i].setSelected(true);
                } else {
                    points[i].setSelected(false);
                }
                viewGroup.addView(points[i]);
            }

            pager.setAdapter(adapter);
            pager.addOnPageChangeListener(this);

            // start far into the item range so paging can wrap in both directions
            if (size > 1) {
                pager.setCurrentItem(size * 10000 + this.index);
            }
        }
    }

    /**
     * ViewPager page change listener
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // E.g. position 30004 with size 3 gives page 1, and only the dot for that page stays
        // selected.
        this.index = position % size;
        for (int i = 0; i < size; i++) {
            if (i == this.index) {
                points[i].setSelected(true);
            } else {
                points[i].setSelected(false);
            }
        }
    }
}
