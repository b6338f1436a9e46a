/*
 * Shows one owner and house record and lets the user call the owner. init reads a request from the
 * launching intent, prepares two history lists and attaches a presenter, then asks it to load. The
 * presenter drives the loading, empty and error states through the view callbacks and delivers the
 * record via showData, which fills the text fields, lists and call button. Tapping call opens a
 * dialog of masked numbers; picking one runs a call use case whose result opens a remark screen
 * and dials. Subscriptions and the presenter are released in onDestroy, and a RefreshEvent
 * triggers a reload.
 */
package com.torneza.bo.newowner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torneza.adapter.newadapter.HostSimpleDelegationAdapter;
import com.torneza.adapter.newadapter.HostSimpleFollowAdapter;
import com.torneza.adapter.newadapter.SimpleItemAdapter;
import com.torneza.base.BaseRxActivity;
import com.torneza.bean.SimpleItemBean;
import com.torneza.bean.entity.HostBasicEntity;
import com.torneza.bean.entity.HostInfoEntity;
import com.torneza.bean.entity.HostNavigateEntity;
import com.torneza.bean.entity.PhoneEntity;
import com.torneza.bean.event.RefreshEvent;
import com.torneza.bo.R;
import com.torneza.dialog.ListItemDialog;
import com.torneza.model.domain.HostInfoPhoneCase;
import com.torneza.model.domain.UseCase;
import com.torneza.model.repository.Constants;
import com.torneza.model.request.HostAddFollowRequest;
import com.torneza.model.request.HostDetailRequest;
import com.torneza.model.request.HostInfoCallRequest;
import com.torneza.presenter.HostDetailPresenter;
import com.torneza.presenter.HostDetailPresenterImpl;
import com.torneza.presenter.views.HosetDetailView;
import com.torneza.rxAndroid.SimpleSingleSubscriber;
import com.torneza.rxAndroid.SimpleSubscriber;
import com.torneza.util.Tools;
import com.torneza.view.ProgressLayout;
import com.torneza.view.decoration.BottomDividerDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.subscriptions.CompositeSubscription;

/**
 * 业主详情
 */

public class NewHostDetailActivity extends BaseRxActivity implements HosetDetailView<HostInfoEntity> {
    private static final String TAG = NewHostDetailActivity.class.getSimpleName();
    /**
     * Extra key shared by navigateToHostDetailActivity when writing the request and init when
     * reading it back.
     */
    private static final String REQUEST_ENTITY = "REQUEST_ENTITY";

    @NonNull
    @Bind(R.id.host_detail_layout_progress_view)
    protected ProgressLayout progressLayout;
    @NonNull
    @Bind(R.id.host_detail_layout_location_tv)
    protected TextView houseLocationTv;
    @NonNull
    @Bind(R.id.host_detail_layout_info_tv)
    protected TextView houseInfoTv;
    @NonNull
    @Bind(R.id.host_detail_layout_house_type_tv)
    protected TextView houseTypeTv;
    @NonNull
    @Bind(R.id.host_detail_layout_area_tv)
    protected TextView houseAreaTv;
    @NonNull
    @Bind(R.id.host_detail_layout_orientation_tv)
    protected TextView houseOrientationTv;
    @NonNull
    @Bind(R.id.host_detail_layout_follow_container_Rl)
    protected RelativeLayout followContainerRl;
    @NonNull
    @Bind(R.id.host_detail_layout_follow_count)
    protected TextView followCountTv;
    @NonNull
    @Bind(R.id.host_detail_layout_follow_rv)
    protected RecyclerView followRecyclerView;
    @NonNull
    @Bind(R.id.host_detail_layout_delegation_container_Rl)
    protected RelativeLayout delegationContainerRl;
    @NonNull
    @Bind(R.id.host_detail_layout_delegation_count_tv)
    protected TextView delegationCountTv;
    @NonNull
    @Bind(R.id.host_detail_layout_delegation_rv)
    protected RecyclerView delegationRecyclerView;
    @NonNull
    @Bind(R.id.host_detail_layout_call_btn)
    protected Button callButton;
    @NonNull
    @Bind(R.id.progress_layout_root_view)
    protected FrameLayout progressBar;

    /**
     * Both ids stay null until setupHostDetail runs. The follow-history screen receives ownerId
     * and the delegation-history screen receives houseId.
     */
    private String ownerId;
    private String houseId;

    /**
     * The dialog and its adapter are created on the first call tap and reused afterwards.
     */
    private ListItemDialog phoneNumberDialog;
    private SimpleItemAdapter phoneNumberAdapter;
    /**
     * Rebuilt on every call tap in the same order as phoneEntities, so position i in this list
     * matches entity i there; the item callback relies on that.
     */
    private List<SimpleItemBean> phoneNumberItemBeans;

    /**
     * Null until a record loads. showPhoneNumber returns early while it is null.
     */
    private List<PhoneEntity> phoneEntities;
    private HostInfoEntity currentHostEntity;
    private HostBasicEntity hostBasicEntity;

    private HostSimpleFollowAdapter hostFollowAdapter;
    private HostSimpleDelegationAdapter delegationAdapter;

    private HostDetailRequest hostDetailRequest;

    private HostDetailPresenter<HostInfoEntity> hostDetailPresenter;
    private UseCase<HostInfoCallRequest, PhoneEntity> hostDetailCallUseCase;
    /**
     * Holds the phone-call subscriptions so onDestroy can cancel any still running.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Passes a null request. init then reads back null and hands it to the presenter unchanged.
     */
    public static void navigateToHostDetailActivity(Activity startingActivity) {
        navigateToHostDetailActivity(startingActivity, null);
    }

    public static void navigateToHostDetailActivity(Activity startingActivity, HostDetailRequest hostDetailRequest) {
        Intent intent = new Intent(startingActivity, NewHostDetailActivity.class);
        // The request is stored as a Serializable extra, matching the getSerializableExtra cast in
        // init.
        intent.putExtra(REQUEST_ENTITY, hostDetailRequest);
        startingActivity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_host_detail_layout;
    }

    /**
     * The order matters. Adapters must exist before a loaded record reaches setupHostDetail, and
     * the presenter must be attached before loadData calls it.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        hostDetailRequest = (HostDetailRequest) getIntent().getSerializableExtra(REQUEST_ENTITY);
        initView();
        initPresenter();
        loadData();
    }

    private void initView() {
        setupFollowAdapter();
        setupDelegationAdapter();
    }

    private void setupFollowAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        hostFollowAdapter = new HostSimpleFollowAdapter(this);
        followRecyclerView.setLayoutManager(linearLayoutManager);
        followRecyclerView.setAdapter(hostFollowAdapter);
        followRecyclerView.addItemDecoration(new BottomDividerDecoration(this, R.dimen.material_4dp));
    }

    private void setupDelegationAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        delegationAdapter = new HostSimpleDelegationAdapter(this);
        delegationRecyclerView.setLayoutManager(linearLayoutManager);
        delegationRecyclerView.setAdapter(delegationAdapter);
        delegationRecyclerView.addItemDecoration(new BottomDividerDecoration(this, R.dimen.material_4dp));
    }

    private void initPresenter() {
        hostDetailPresenter = HostDetailPresenterImpl.createdPresenter();
        hostDetailPresenter.attachView(this);
    }

    private void loadData() {
        hostDetailPresenter.loadData(hostDetailRequest);
    }

    /**
     * Caches the record and its ids for the click handlers, then renders it. For example, with two
     * phone entries the header shows the first entry's secret phone; with a null or empty list it
     * shows an empty string.
     */
    private void setupHostDetail(HostInfoEntity hostInfoEntity) {
        currentHostEntity = hostInfoEntity;

        ownerId = hostInfoEntity.getOwnerId();
        houseId = hostInfoEntity.getHouseId();

        phoneEntities = hostInfoEntity.getPhoneEntities();

        String secretPhone = "";

        if (phoneEntities != null && phoneEntities.size() > 0) {
            secretPhone = hostInfoEntity.getPhoneEntities().get(0).getSecretPhone();
        }

        // This summary is passed as "info" to both history screens.
        hostBasicEntity = new HostBasicEntity(hostInfoEntity.getLocationString(), hostInfoEntity.getOwnerName(), secretPhone);

        houseLocationTv.setText(hostInfoEntity.getLocationString());
        // Four spaces separate the trimmed owner name from the masked number.
        houseInfoTv.setText(Tools.trim(hostInfoEntity.getOwnerName()) + "    " + secretPhone);
        houseTypeTv.setText(hostInfoEntity.getRoomTypeString());
        houseAreaTv.setText(hostInfoEntity.getHouseArea());
        houseOrientationTv.setText(hostInfoEntity.getOrientationString());

        // A count of zero or less hides the whole follow block. Otherwise the header shows the
        // count and the adapter gets the history entries.
        if (hostInfoEntity.getFollowCount() > 0) {
            followContainerRl.setVisibility(View.VISIBLE);
            followCountTv.setText(String.format("历史跟进（%s次）", hostInfoEntity.getFollowCount()));
            hostFollowAdapter.updateItems(hostInfoEntity.getFollowHistoryEntities());
        } else {
            followContainerRl.setVisibility(View.GONE);
        }

        if (hostInfoEntity.getDelegateCount() > 0) {
            delegationContainerRl.setVisibility(View.VISIBLE);
            delegationCountTv.setText(String.format("历史委托（%s次）", hostInfoEntity.getDelegateCount()));
            delegationAdapter.updateItems(hostInfoEntity.getDelegateHistoryEntities());
        } else {
            delegationContainerRl.setVisibility(View.GONE);
        }

        updateCallButtonStatus(hostInfoEntity.getCallType());
    }

    /**
     * 0 gives a green, clickable button, 1 a red, clickable one, and 2 a gray one that ignores
     * taps. Any other value leaves the background and clickability as they were.
     */
    private void updateCallButtonStatus(int callStatus) {
        switch (callStatus) {
            case 0:
                callButton.setBackgroundResource(R.drawable.btn_green_selector);
                callButton.setClickable(true);
                break;
            case 1:
                callButton.setBackgroundResource(R.drawable.btn_red_selector);
                callButton.setClickable(true);
                break;
            case 2:
                callButton.setBackgroundResource(R.color.gray);
                callButton.setClickable(false);
                break;
        }
    }

    /**
     * Opens the delegation flow with the cached record, which is null if nothing has loaded yet.
     * It then stores HOST_DETAIL under the Hawk key "navigate".
     */
    @Nullable
    @OnClick(R.id.host_detail_layout_delegation_ll)
    void onDelegationClick() {
        DelegationSetup1Activity.navigateToHostDelegation(this, currentHostEntity);
        Hawk.put("navigate", new HostNavigateEntity(HostNavigateEntity.HOST_DETAIL));
    }

    @Nullable
    @OnClick(R.id.host_detail_layout_call_btn)
    void onCallClick() {
        showPhoneNumber();
    }

    private void showPhoneNumber() {
        // Phone list is only available once the detail has been loaded
        if (phoneEntities == null) {
            return;
        }

        // Sized to the number of phones. Each bean carries only the masked number shown in the
        // dialog.
        phoneNumberItemBeans = new ArrayList<>(phoneEntities.size());

        for (PhoneEntity phoneEntity : phoneEntities) {
            SimpleItemBean bean = new SimpleItemBean(phoneEntity.getSecretPhone());
            phoneNumberItemBeans.add(bean);
        }

        if (phoneNumberAdapter == null) {
            phoneNumberAdapter = new SimpleItemAdapter(this);
            phoneNumberAdapter.setOnItemClickCallback(callback);
        }

        // The dialog wraps this same adapter, so updating its items here also refreshes an already
        // built dialog.
        phoneNumberAdapter.updateItems(phoneNumberItemBeans);

        if (phoneNumberDialog == null) {
            phoneNumberDialog = new ListItemDialog(this, phoneNumberAdapter, "请选择手机号");
        }

        phoneNumberDialog.show();
    }

    @Nullable
    @OnClick(R.id.host_detail_layout_follow_click_iv)
    void onFollowListClick() {
        Intent intent = new Intent(this, NewFollowHistoryListActivity.class);
        // Both history screens read the summary under "info" and an id under "id", packed in a
        // bundle under "intentData".
        Bundle bundle = new Bundle(2);
        bundle.putSerializable("info", hostBasicEntity);
        bundle.putString("id", ownerId);
        intent.putExtra("intentData", bundle);
        startActivity(intent);
    }

    @Nullable
    @OnClick(R.id.host_detail_layout_delegation_click_iv)
    void onDelegationListClick() {
        Intent intent = new Intent(this, NewDelegationHistoryListActivity.class);
        Bundle bundle = new Bundle(2);
        bundle.putSerializable("info", hostBasicEntity);
        bundle.putString("id", houseId);
        intent.putExtra("intentData", bundle);
        startActivity(intent);
    }

    @Nullable
    @OnClick(R.id.host_detail_layout_back_btn)
    void onBackClick() {
        exit();
    }

    /**
     * Shared by the empty and error states; tapping retry asks the presenter to load again with
     * the same request.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadData();
        }
    };

    /**
     * Dismisses the dialog, then maps the tapped bean back to its PhoneEntity by position. indexOf
     * finds the position through SimpleItemBean.equals.
     */
    private SimpleItemAdapter.Callback callback = new SimpleItemAdapter.Callback() {
        @Override
        public void onItemClick(SimpleItemBean simpleItemBean) {
            phoneNumberDialog.dismiss();

            int i = phoneNumberItemBeans.indexOf(simpleItemBean);
            final PhoneEntity phoneEntity = phoneEntities.get(i);

            if (hostDetailCallUseCase == null) {
                hostDetailCallUseCase = HostInfoPhoneCase.createdUseCase();
            }

            // The request uses the sign phone and status of the chosen entry. Adding the
            // subscription lets onDestroy cancel it.
            compositeSubscription.add(hostDetailCallUseCase
                    .subscribe(new HostInfoCallRequest(ownerId, phoneEntity.getSignPhone(), phoneEntity.getStatus()),
                            new SimpleSubscriber<PhoneEntity>() {
                                @Override
                                public void onStart() {
                                    progressBar.setVisibility(View.VISIBLE);
                                }

                                // On success the overlay is hidden and a follow request is built
                                // from the real number and call record id. The remark screen is
                                // opened, then the dialer is started with ACTION_CALL, which needs
                                // the CALL_PHONE permission, and the Hawk "navigate" key is set.
                                @Override
                                public void onNext(PhoneEntity phoneEntity) {
                                    progressBar.setVisibility(View.GONE);
                                    HostAddFollowRequest hostAddFollowRequest = new HostAddFollowRequest();
                                    hostAddFollowRequest.setOwnerId(ownerId);
                                    hostAddFollowRequest.setPhoneNumber(phoneEntity.getPhone());
                                    hostAddFollowRequest.setCallId(phoneEntity.getCallRecordId());
                                    NewRemarkActivity.navigateToRemarkActivity(NewHostDetailActivity.this,
                                            currentHostEntity, hostAddFollowRequest);
                                    Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneEntity.getPhone()));
                                    startActivity(intentPhone);
                                    Hawk.put("navigate", new HostNavigateEntity(HostNavigateEntity.HOST_DETAIL));
                                }

                                // The base subscriber handles the error first; hiding the overlay
                                // here keeps the spinner from staying up.
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    progressBar.setVisibility(View.GONE);
                                }
                            }));
        }
    };

    @Override
    protected void exit() {
        finish();
    }

    // HosetDetailView implementation

    @Override
    public void showData(Single<HostInfoEntity> data) {
        // setupHostDetail runs only in onSuccess, so the view fields stay unchanged when the
        // Single fails.
        data.subscribe(new SimpleSingleSubscriber<HostInfoEntity>() {
            @Override
            public void onSuccess(HostInfoEntity hostInfoEntity) {
                setupHostDetail(hostInfoEntity);
            }
        });
    }

    @Override
    public void showLoading() {
        progressLayout.showLoading();
    }

    @Override
    public void showContent() {
        progressLayout.showContent();
    }

    @Override
    public void showNone() {
        // The empty, network-error and failed states all offer retry through retryListener.
        progressLayout.showNone(retryListener);
    }

    @Override
    public void showNetError() {
        progressLayout.showNetError(retryListener);
    }

    @Override
    public void showFailed() {
        progressLayout.showFailed(retryListener);
    }

    @Override
    public void showProgressbar() {
        // Shows the overlay spinner that the call use case later hides in onNext or onError.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces what getIntent returns. hostDetailRequest is read solely in init, so later
        // reloads keep the earlier request.
        setIntent(intent);
    }

    /**
     * Delivered on the main thread with high priority. It reloads only when the event's refresh
     * flag is true.
     */
    @Subscribe(priority = Constants.HIGH_PRIORITY, threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent refreshEvent) {
        if (refreshEvent.isRefresh()) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending call requests before the presenter is detached and the activity is torn
        // down.
        if (compositeSubscription.hasSubscriptions()) {
            compositeSubscription.clear();
        }

        hostDetailPresenter.detachView();
        super.onDestroy();
    }
}
