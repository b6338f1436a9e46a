/*
 * Hosts a customer delegation flow in a single fragment container, starting with the basic info
 * fragment. Fragments reach the activity through CustomerDelegationListener. Through it they read
 * the customer passed in the intent, store and fetch a shared CustomerForm, and ask to switch to
 * the sell or rent demand page.
 */
package com.torneza.bo.customer;

import android.os.Bundle;
import android.view.View;

import com.torneza.base.BaseActivity;
import com.torneza.bean.vo.CustomerForm;
import com.torneza.bean.vo.CustomerInfoVo;
import com.torneza.bo.R;
import com.torneza.bo.customer.fragment.CustomerDelegationBasicInfoFragment;
import com.torneza.bo.customer.fragment.CustomerDelegationRentDemandFragment;
import com.torneza.bo.customer.fragment.CustomerDelegationSellDemandFragment;
import com.torneza.bo.customer.presenter.CustomerDelegationListener;
import com.torneza.itf.IntentListener;

/**
 * 
 * 委托主页
 * 
 */
public class CustomerDelegationActivity extends BaseActivity implements
		CustomerDelegationListener {

	private CustomerInfoVo mCustomerInfo;

	private CustomerDelegationSellDemandFragment mSellDemandFragment;

	private CustomerDelegationRentDemandFragment mRentDemandFragment;

	/**
	 * Null until a fragment calls setCustomerForm; later fragments read the same instance back.
	 */
	private CustomerForm mCustomerForm;

	@Override
	protected void initIntentData(Bundle bundle) {
		mCustomerInfo = (CustomerInfoVo) bundle.getSerializable("info");
	}

	/**
	 * Packs the customer under "info", the key initIntentData reads, so callers don't need to know
	 * that key.
	 */
	public static void goToCustomerDelegation(IntentListener intentListener,
			CustomerInfoVo customerInfo) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", customerInfo);
		intentListener.goToOthers(CustomerDelegationActivity.class, bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_delegation);
		replaceFragment(R.id.simple_fragment,
				new CustomerDelegationBasicInfoFragment(), false);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// The on-screen back arrow behaves like the system back key.
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public CustomerInfoVo getCustomerInfo() {
		return mCustomerInfo;
	}

	@Override
	public void setCustomerForm(CustomerForm customerForm) {
		this.mCustomerForm = customerForm;
	}

	@Override
	public CustomerForm getCustomerForm() {
		return mCustomerForm;
	}

	@Override
	public void goToSellDemand() {
		// The fragment is created on first use and reused afterwards, so moving to this page again
		// shows the same instance.
		if (mSellDemandFragment == null) {
			mSellDemandFragment = new CustomerDelegationSellDemandFragment();
		}
		replaceFragment(R.id.simple_fragment, mSellDemandFragment, true);
	}

	@Override
	public void goToRentDemand() {
		// The rent demand page is created lazily and reused in the same way as the sell demand
		// page.
		if (mRentDemandFragment == null) {
			mRentDemandFragment = new CustomerDelegationRentDemandFragment();
		}
		replaceFragment(R.id.simple_fragment, mRentDemandFragment, true);
	}
}
