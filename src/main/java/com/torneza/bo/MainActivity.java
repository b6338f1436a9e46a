/*
 * Builds the bottom-tab main screen, choosing which fragments to add from the login result saved
 * in shared preferences. When useNew is set, three new-style tabs are added; otherwise a dynamic
 * tab comes first, followed by either the normal owner, customer and collection set or, when
 * positionType equals VOCATION_TYPE_JJ, a reduced owner-list and collection set. Every tab's view
 * is inflated from one shared layout and given its own text and icon. Leaving the screen takes two
 * back presses within two seconds.
 */
package com.torneza.bo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.base.BaseTabsPagerSimpleActivity;
import com.torneza.bo.collection.fragment.MainCollectionFragment;
import com.torneza.bo.customer.fragment.MainCustomerSourceFragment;
import com.torneza.bo.customer.fragment.NewMainCustomerSourceFragment;
import com.torneza.bo.dynamic.fragment.MainDynamicFragment;
import com.torneza.bo.dynamic.fragment.NewMainDynamicFragment;
import com.torneza.bo.newowner.fragment.NewMainOwnerFragment;
import com.torneza.bo.owner.fragment.JJListFragment;
import com.torneza.bo.owner.fragment.MainOwnerFragment;
import com.torneza.util.ToastUtil;

/**
 * 主页面
 */
public class MainActivity extends BaseTabsPagerSimpleActivity {

    /**
     * Position type that selects the reduced tab set in addTabs, where it is compared with the
     * saved login result's positionType.
     */
    private static final int VOCATION_TYPE_JJ = 5;

    /**
     * Time of the previous unconfirmed back press, in milliseconds; 0 means no press is pending.
     */
    private long mLastBackTime;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void addTabs() {
        // The login result must already be stored before the tabs are built; UserLoginActivity
        // saves it just before opening this activity.
        if(mSharedPreferencesFactory.getLoginResultInfo().useNew){
            newUserLogin();
        }else {
            // Each tab has its own container id. The JJ path never uses simple_fragment_3, so that
            // user type gets no customer source tab.
            addTab(initTabView(R.string.dynamic,R.drawable.icon_tab_dynamic_selector), new MainDynamicFragment(), null, R.id.simple_fragment_1);
            if (mSharedPreferencesFactory.getLoginResultInfo().positionType != VOCATION_TYPE_JJ) {
                NormalUserLogin();
            } else {
                JJUserLogin();
            }
        }

    }

    private void newUserLogin() {
        addTab(initTabView(R.string.dynamic, R.drawable.icon_tab_dynamic_selector), new NewMainDynamicFragment(), null, R.id.simple_fragment_1);
        addTab(initTabView(R.string.owner, R.drawable.icon_tab_owner_selector), new NewMainOwnerFragment(), null, R.id.simple_fragment_2);
        addTab(initTabView(R.string.customer_source, R.drawable.icon_tab_customer_selector), new NewMainCustomerSourceFragment(), null, R.id.simple_fragment_3);
    }

    /**
     * 普通用户
     */

    private void NormalUserLogin() {
        addTab(initTabView(R.string.owner, R.drawable.icon_tab_owner_selector), new MainOwnerFragment(), null, R.id.simple_fragment_2);
        addTab(initTabView(R.string.customer_source, R.drawable.icon_tab_customer_selector), new MainCustomerSourceFragment(), null, R.id.simple_fragment_3);
        addTab(initTabView(R.string.my_collection, R.drawable.icon_tab_collection_selector), new MainCollectionFragment(), null, R.id.simple_fragment_4);
    }

    private void JJUserLogin() {
        //经纪人
        addTab(initTabView(R.string.owner, R.drawable.icon_tab_owner_selector), new JJListFragment(), null, R.id.simple_fragment_2);
        addTab(initTabView(R.string.my_collection, R.drawable.icon_tab_collection_selector), new MainCollectionFragment(), null, R.id.simple_fragment_4);
    }

    /**
     * Inflates the shared bottom-tab layout and fills its text and icon from the given resource
     * ids.
     */
    private View initTabView(int tabTextID,int tabIconID) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_tab_bottom, null);
        ImageView iv_tab = (ImageView) view.findViewById(R.id.iv_tab);
        TextView tv_tab = (TextView) view.findViewById(R.id.tv_tab);
        tv_tab.setText(tabTextID);
        iv_tab.setImageResource(tabIconID);
        return view;
    }




    @Override
    public void onBackPressed() {
        long currentBackTime = System.currentTimeMillis();
        // Example: a press at t=10000 shows the toast and records 10000. A second press at 11500
        // (less than 2000 later) exits, while a press at 12500 only restarts the window.
        if (mLastBackTime == 0 || (currentBackTime - mLastBackTime) >= 2000) {
            mLastBackTime = currentBackTime;
            ToastUtil.toast(R.string.exit_app_prompt);
        } else {
            // Reset so that, if the activity stays alive, the next press again asks for
            // confirmation.
            mLastBackTime = 0;
            super.onBackPressed();
        }
    }
}
