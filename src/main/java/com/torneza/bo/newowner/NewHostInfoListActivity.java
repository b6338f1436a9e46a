/*
 * Shows a paged list of host entries that can be filtered by building and unit, and lets the user
 * call an owner from a row. A single request, started when the intent data arrives, fills
 * entityMap with every building and its units. The building popup picks a building, and that
 * building's units then feed the unit popup. Each pick writes into the shared hostInfoListRequest
 * and calls onRefresh, so every later loader run sends the current filter. Tapping a row's call
 * icon remembers the row and lists its numbers in a dialog. The index of the chosen number leads
 * back to that row's PhoneEntity for the call request.
 */
package com.torneza.bo.newowner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.HostInfoListAdapter;
import com.torneza.adapter.newadapter.HostBuildingAdapter;
import com.torneza.adapter.newadapter.HostUnitAdapter;
import com.torneza.adapter.newadapter.SimpleItemAdapter;
import com.torneza.api.NewUriUtil;
import com.torneza.async.HostInfoLoader;
import com.torneza.base.BaseListActivity;
import com.torneza.bean.SimpleItemBean;
import com.torneza.bean.entity.HostInfoEntity;
import com.torneza.bean.entity.HostNavigateEntity;
import com.torneza.bean.entity.PhoneEntity;
import com.torneza.bean.event.RefreshEvent;
import com.torneza.bean.request.HostInfoListRequest;
import com.torneza.bean.response.smart.HostInfoListResponse;
import com.torneza.bo.R;
import com.torneza.config.BaseParams;
import com.torneza.dialog.ListItemDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.domain.HostInfoBuildingCase;
import com.torneza.model.domain.HostInfoPhoneCase;
import com.torneza.model.domain.UseCase;
import com.torneza.model.entity.HostInfoBuildingEntity;
import com.torneza.model.entity.HostInfoUnitEntity;
import com.torneza.model.repository.Constants;
import com.torneza.model.request.HostAddFollowRequest;
import com.torneza.model.request.HostDetailRequest;
import com.torneza.model.request.HostInfoBuildingRequest;
import com.torneza.model.request.HostInfoCallRequest;
import com.torneza.rxAndroid.SimpleSubscriber;
import com.torneza.util.ConstantUtil;
import com.torneza.util.ParseHelper;
import com.torneza.view.popview.SmartPopViewManager;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.subscriptions.CompositeSubscription;

/**
 * 房源列表
 */
public class NewHostInfoListActivity extends BaseListActivity<HostInfoEntity, HostInfoListResponse> implements OnItemClickListener<HostInfoEntity> {
	/**
	 * Every restartLoader call uses this one id, so a new page or filter replaces the running load
	 * instead of starting a second one.
	 */
	private static final int LOAD_ID = 1;
	/**
	 * These view fields are filled by the ViewBinder and set back to null by ButterKnife.unbind in
	 * onDestroy.
	 */
	@NonNull
	@Bind(R.id.owner_info_layout_filter_ll)
	protected LinearLayout filterContainerLl;
	@NonNull
	@Bind(R.id.owner_info_layout_building_tv)
	protected TextView buildingTv;
	@NonNull
	@Bind(R.id.owner_info_layout_building_iv)
	protected ImageView buildingIv;
	@NonNull
	@Bind(R.id.owner_info_layout_unit_tv)
	protected TextView unitTv;
	@NonNull
	@Bind(R.id.owner_info_layout_unit_iv)
	protected ImageView unitIv;
	/**
	 * Created on the first building tap and reused for both popups. onUnitClick uses it without a
	 * null check; this works because unitEntities is only set from a building pick made inside
	 * this popup.
	 */
	private SmartPopViewManager smartPopViewManager;
	/**
	 * Shared query object. It is read from the intent, changed by the building and unit callbacks,
	 * and given paging values in onCreateLoader; each load sends its current state.
	 */
	private HostInfoListRequest hostInfoListRequest;
	private List<HostInfoBuildingEntity> buildingEntities;
	private List<HostInfoUnitEntity> unitEntities;
	/**
	 * Maps each building, including the leading unrestricted entry, to its units. Lookups go
	 * through the entity's equals/hashCode with the instance the building adapter hands back.
	 */
	private Map<HostInfoBuildingEntity, List<HostInfoUnitEntity>> entityMap = new HashMap<>();
	private CompositeSubscription compositeSubscription = new CompositeSubscription();
	private HostBuildingAdapter buildingAdapter;
	private HostUnitAdapter unitAdapter;
	private UseCase<HostInfoBuildingRequest, List<HostInfoBuildingEntity>> hostInfoBuildingUseCase;
	private UseCase<HostInfoCallRequest, PhoneEntity> hostInfoCallUseCase;
	private SimpleItemAdapter phoneNumberAdapter;
	private List<SimpleItemBean> phoneNumberItemBeans;
	private ListItemDialog phoneNumberDialog;
	/**
	 * The row whose call icon was tapped last. The phone dialog callback indexes its phone list,
	 * so it must stay in step with phoneNumberItemBeans.
	 */
	private HostInfoEntity currentHostEntity;
	private int greenColor;
	private int grayColor;

	public static void navigateToHostInfoList(Activity startingActivity) {
		Intent intent = new Intent(startingActivity, NewHostInfoListActivity.class);
		startingActivity.startActivity(intent);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_ownerinfo_list_layout);
		ButterKnife.bind(this);
		grayColor = getResources().getColor(R.color.dark_gray);
		greenColor = getResources().getColor(R.color.dark_green);
	}

	@Override
	protected void initIntentData(Bundle intentExtras) {
		// The extras must hold a HostInfoListRequest under "info". The building fetch starts right
		// away because it needs that request's resblockId.
		hostInfoListRequest = (HostInfoListRequest) intentExtras.getSerializable("info");
		requestBuildingUnit();
	}

	private void requestBuildingUnit() {
		if (hostInfoBuildingUseCase == null) {
			hostInfoBuildingUseCase = HostInfoBuildingCase.createdUseCase();
		}
		compositeSubscription.add(hostInfoBuildingUseCase.subscribe(new HostInfoBuildingRequest(hostInfoListRequest.resblockId),
																		new SimpleSubscriber<List<HostInfoBuildingEntity>>() {
			@Override
			public void onNext(List<HostInfoBuildingEntity> hostInfoBuildingEntities) {
				// This entry is inserted at index 0 as the no-filter choice. Its null building id
				// clears the building filter, and its null unit list leaves the unit popup with
				// nothing to show.
				HostInfoBuildingEntity infiniteBuildingEntity = new HostInfoBuildingEntity();
				infiniteBuildingEntity.setBuildingId(null);
				infiniteBuildingEntity.setBuildingName("不限");
				infiniteBuildingEntity.setUnitEntities(null);
				hostInfoBuildingEntities.add(0, infiniteBuildingEntity);
				buildingEntities = hostInfoBuildingEntities;
				for (HostInfoBuildingEntity entity : hostInfoBuildingEntities) {
					entityMap.put(entity, entity.getUnitEntities());
				}
			}
		}));
	}

	@NonNull
	@OnClick(R.id.owner_info_layout_building_container)
	protected void onBuildingClick() {
		// Taps are ignored until the building request has delivered; after onNext the map holds at
		// least the unrestricted entry.
		if (entityMap.size() == 0) {
			return;
		}
		// The adapter is built once with the list as it was on the first tap.
		if (buildingAdapter == null) {
			buildingAdapter = new HostBuildingAdapter(this);
			buildingAdapter.setCallback(buildingAdapterCallback);
			buildingAdapter.updateItems(buildingEntities);
		}
		if (smartPopViewManager == null) {
			smartPopViewManager = SmartPopViewManager.created(this);
			smartPopViewManager.setCallback(outsideCallback);
		}
		// The arrow stays in its pressed state until a pick or an outside touch sets it back to
		// normal.
		buildingIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_gray_triangle_pressed));
		smartPopViewManager.showSmartPopView(filterContainerLl, buildingAdapter);
	}

	@NonNull
	@OnClick(R.id.owner_info_layout_unit_container)
	protected void onUnitClick() {
		// This list is null before any building is picked and after the unrestricted building is
		// chosen, so the popup opens only for a building that has units.
		if (unitEntities == null || unitEntities.size() == 0) {
			return;
		}
		if (unitAdapter == null) {
			unitAdapter = new HostUnitAdapter(this);
			unitAdapter.setCallback(unitAdapterCallback);
		}
		// The items are refreshed on every tap because the unit list changes with the chosen
		// building.
		unitAdapter.updateItems(unitEntities);
		unitIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_gray_triangle_pressed));
		smartPopViewManager.showSmartPopView(filterContainerLl, unitAdapter);
	}

	@Override
	protected void getDatas() {
		Bundle args = new Bundle();
		args.putInt("pageIndex", getPageIndex());
		getSupportLoaderManager().restartLoader(LOAD_ID, args, this);
	}

	@Override
	public Loader<HostInfoListResponse> onCreateLoader(int id, Bundle args) {
		// The offset is pageIndex times PAGE_SIZE. For example, pageIndex 2 with a page size of 10
		// gives offset 20 and limit 10; a missing pageIndex counts as 0.
		hostInfoListRequest.setOffset(args.getInt("pageIndex", 0) * ConstantUtil.PAGE_SIZE);
		hostInfoListRequest.setLimit(ConstantUtil.PAGE_SIZE);
		return new HostInfoLoader(this, NewUriUtil.getUriDisList(), BaseParams.getInstance().getBaseParams(), hostInfoListRequest);
	}

	@Override
	protected void loadFinished(int action, HostInfoListResponse response) {
		// A null response returns without calling setDatas, so the shown list stays as it was.
		if (response == null) {
			return;
		}
		// A response without data passes an empty list to setDatas.
		if (response.data == null) {
			setDatas(Collections.<HostInfoEntity>emptyList());
		} else {
			List<HostInfoEntity> items = new ArrayList<>(response.data.total);
			// Total pages are only updated when voList has rows; an empty page still reaches
			// setDatas as an empty list.
			if (response.data != null && response.data.voList != null && response.data.voList.size() > 0) {
				setTotalPages(getTotalPages(response.data.total));
				items = ParseHelper.getInstance().parseHostInfosToEntities(response.data, items);
			}
			setDatas(items);
		}
	}

	@Override
	protected BaseListAdapter<HostInfoEntity> getAdapter() {
		return new HostInfoListAdapter(this, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes the base class's item list. The community name is stored in Hawk under
		// "resblockName" before the detail screen opens.
		HostInfoEntity hostInfoEntity = getItems().get(position);
		if (hostInfoEntity != null) {
			//预存一个小区名称
			Hawk.put("resblockName", hostInfoEntity.getCommunityName());
			HostDetailRequest hostDetailRequest = new HostDetailRequest(hostInfoEntity.getOwnerId(), hostInfoEntity.getHouseId());
			NewHostDetailActivity.navigateToHostDetailActivity(this, hostDetailRequest);
		}
	}

	@Override
	public void onItemClick(int position, HostInfoEntity item, View view) {
		// Only the call icon is handled; clicks on other row views fall through.
		switch (view.getId()) {
			case R.id.host_info_item_call_iv:
				currentHostEntity = item;
				showPhoneNumber(item);
				break;
		}
	}

	private void showPhoneNumber(HostInfoEntity item) {
		// One bean is built per PhoneEntity in the same order, so a bean's index equals its
		// phone's index, which the dialog callback depends on.
		phoneNumberItemBeans = new ArrayList<>(item.getPhoneEntities().size());
		for (PhoneEntity phoneEntity : item.getPhoneEntities()) {
			SimpleItemBean bean = new SimpleItemBean(phoneEntity.getSecretPhone());
			phoneNumberItemBeans.add(bean);
		}
		if (phoneNumberAdapter == null) {
			phoneNumberAdapter = new SimpleItemAdapter(this);
			phoneNumberAdapter.setOnItemClickCallback(callback);
		}
		phoneNumberAdapter.updateItems(phoneNumberItemBeans);
		// The dialog is built once around the shared adapter; later calls only swap the adapter's
		// items.
		if (phoneNumberDialog == null) {
			phoneNumberDialog = new ListItemDialog(this, phoneNumberAdapter, "请选择手机号");
		}
		phoneNumberDialog.show();
	}

	@Nullable
	@OnClick(R.id.btn_back)
	void onBackClick() {
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent makes later getIntent calls return it instead of the launch
		// intent.
		setIntent(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// A first back press while a popup is open closes the popup and skips super, so the
		// activity stays open. Held-key repeats and presses with no popup go to the normal
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && smartPopViewManager != null && smartPopViewManager.isShowing()) {
			smartPopViewManager.hideSmartPop();
			flag = false;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private SmartPopViewManager.Callback outsideCallback = new SmartPopViewManager.Callback() {
		@Override
		public void onOutsideTouch() {
			// Both arrows are reset because either popup may have been the one open.
			buildingIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_gray_triangle_normal));
			unitIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_gray_triangle_normal));
		}
	};

	private HostBuildingAdapter.Callback buildingAdapterCallback = new HostBuildingAdapter.Callback() {
		@Override
		public void onItemClick(HostInfoBuildingEntity hostInfoBuildingEntity) {
			// Picking a building resets the unit filter. The unit list is replaced from entityMap,
			// the unit label goes back to its default text and gray color, and the unit id is
			// cleared before the reload.
			unitEntities = entityMap.get(hostInfoBuildingEntity);
			buildingTv.setText(hostInfoBuildingEntity.getBuildingName());
			unitTv.setText("单元");
			// A null building id marks the unrestricted entry, so its label stays gray; a real
			// building turns the label green.
			buildingTv.setTextColor(hostInfoBuildingEntity.getBuildingId() == null ? grayColor : greenColor);
			buildingIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_gray_triangle_normal));
			unitTv.setTextColor(grayColor);
			hostInfoListRequest.setBuildingId(hostInfoBuildingEntity.getBuildingId());
			hostInfoListRequest.setUnitId(null);
			onRefresh();
			smartPopViewManager.hideSmartPop();
		}
	};

	private HostUnitAdapter.Callback unitAdapterCallback = new HostUnitAdapter.Callback() {
		@Override
		public void onItemClick(HostInfoUnitEntity hostInfoUnitEntity) {
			unitTv.setText(hostInfoUnitEntity.getUnitName());
			// A null unit id is shown in gray like the unrestricted building; any other unit is
			// shown in green.
			unitTv.setTextColor(hostInfoUnitEntity.getUnitId() == null ? grayColor : greenColor);
			unitIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_gray_triangle_normal));
			hostInfoListRequest.setUnitId(hostInfoUnitEntity.getUnitId());
			onRefresh();
			smartPopViewManager.hideSmartPop();
		}
	};

	private SimpleItemAdapter.Callback callback = new SimpleItemAdapter.Callback() {
		@Override
		public void onItemClick(SimpleItemBean simpleItemBean) {
			phoneNumberDialog.dismiss();
			// indexOf finds the bean's position by equals, and that position selects the
			// PhoneEntity of currentHostEntity.
			int i = phoneNumberItemBeans.indexOf(simpleItemBean);
			final PhoneEntity phoneEntity = currentHostEntity.getPhoneEntities().get(i);
			if (hostInfoCallUseCase == null) {
				hostInfoCallUseCase = HostInfoPhoneCase.createdUseCase();
			}
			// The request sends the owner id, the signed phone and its status. A successful reply
			// supplies the number to dial and a call record id.
			compositeSubscription.add(hostInfoCallUseCase.subscribe(new HostInfoCallRequest(currentHostEntity.getOwnerId(),
																							phoneEntity.getSignPhone(),
																							phoneEntity.getStatus()),
																				new SimpleSubscriber<PhoneEntity>() {
																					@Override
																					public void onStart() {
																						mProgressBar.show();
																					}

																					@Override
																					public void onNext(PhoneEntity entity) {
																						mProgressBar.dismiss();
																						HostAddFollowRequest hostAddFollowRequest = new HostAddFollowRequest();
																						hostAddFollowRequest.setOwnerId(currentHostEntity.getOwnerId());
																						hostAddFollowRequest.setPhoneNumber(entity.getPhone());
																						hostAddFollowRequest.setCallId(entity.getCallRecordId());
																						// The remark screen is started before the dialer, so
																						// it sits beneath the call and is what the user
																						// returns to.
																						NewRemarkActivity.navigateToRemarkActivity(NewHostInfoListActivity.this, currentHostEntity, hostAddFollowRequest);
																						// ACTION_CALL dials straight away rather than
																						// opening the dialer UI, which requires the
																						// CALL_PHONE permission.
																						Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getPhone()));
																						startActivity(intentPhone);
																						// Stores under "navigate" that the call was started
																						// from this list.
																						Hawk.put("navigate", new HostNavigateEntity(HostNavigateEntity.HOST_INFO_LIST));
																					}

																					@Override
																					public void onError(Throwable e) {
																						super.onError(e);
																						// The base error handling runs first, then the
																						// spinner shown in onStart is dismissed.
																						mProgressBar.dismiss();
																					}
																				}
			));
		}
	};

	@Subscribe(threadMode = ThreadMode.MAIN, priority = Constants.LOW_PRIORITY)
	public void onRefreshEvent(RefreshEvent refreshEvent) {
		// Only events flagged as refresh reload the list; this handler runs on the main thread and
		// at low priority.
		if (refreshEvent.isRefresh()) {
			onRefresh();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing unsubscribes pending building and call requests so their callbacks do not touch
		// the destroyed activity.
		if (compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
			compositeSubscription.clear();
		}
		// Removing the callbacks stops the adapters from keeping this activity reachable through
		// the anonymous callback objects.
		if (buildingAdapter != null) {
			buildingAdapter.setCallback(null);
		}
		if (unitAdapter != null) {
			unitAdapter.setCallback(null);
		}
		ButterKnife.unbind(this);
	}
}
