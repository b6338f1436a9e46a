package com.torneza.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.bo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: BaseTabsPagerSimpleActivity
 * @Description: 底部标签栏切换页面的Activity基类，每个标签的Fragment放在各自的容器里，切换时只显示当前容器
 */
public abstract class BaseTabsPagerSimpleActivity extends BaseActivity {

    private static final String STATE_CURRENT_INDEX = "currentIndex";

    protected LinearLayout mTabBar;
    protected int currentIndex = -1;

    private List<View> mTabViews = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private List<Integer> mContainerIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        mTabBar = (LinearLayout) findViewByIdExt(R.id.tabs);

        addTabs();

        setCurrentTab(savedInstanceState == null ? 0 : savedInstanceState.getInt(STATE_CURRENT_INDEX, 0));
    }

    /**
     * 设置布局，布局中需要有标签栏 R.id.tabs 和每个标签的容器
     */
    protected abstract void setContentView();

    protected abstract void addTabs();

    /**
     * 按调用顺序添加标签：tabView 放入标签栏，fragment 第一次选中时才放入 containerId
     */
    protected void addTab(View tabView, Fragment fragment, Bundle bundle, int containerId) {
        final int index = mTabViews.size();
        // 页面重建时 FragmentManager 已恢复了原来的 Fragment，沿用它而不是再加一个
        Fragment restored = getSupportFragmentManager().findFragmentByTag(getTabTag(index));
        if (restored != null) {
            fragment = restored;
        } else if (bundle != null) {
            fragment.setArguments(bundle);
        }

        mTabBar.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(index);
            }
        });

        mTabViews.add(tabView);
        mFragments.add(fragment);
        mContainerIds.add(containerId);
        findViewById(containerId).setVisibility(View.GONE);
    }

    /**
     * 选中第 index 个标签：标签置为选中状态，显示其容器和 Fragment，隐藏其他的
     */
    protected void setCurrentTab(int index) {
        if (index == currentIndex) {
            return;
        }
        currentIndex = index;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < mTabViews.size(); i++) {
            Fragment fragment = mFragments.get(i);
            View container = findViewById(mContainerIds.get(i));
            if (i == index) {
                mTabViews.get(i).setSelected(true);
                container.setVisibility(View.VISIBLE);
                if (!fragment.isAdded()) {
                    transaction.add(mContainerIds.get(i), fragment, getTabTag(i));
                } else {
                    transaction.show(fragment);
                }
            } else {
                mTabViews.get(i).setSelected(false);
                container.setVisibility(View.GONE);
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commit();
    }

    private String getTabTag(int index) {
        return "tab" + index;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT_INDEX, currentIndex);
        super.onSaveInstanceState(outState);
    }
}
