/*
 * Runs the first step of setting up a delegation for a house: it shows the house and owner details
 * passed in, lets the user pick a delegation type and a contact phone from list dialogs or type an
 * extra number, then asks the server whether the delegation may be added. The HostInfoEntity
 * arrives in the launching Intent and fills the labels and the phone list. addDelegationRequest is
 * shared state that the setup methods, the input row and both picks write into. The two adapter
 * callbacks keep the checked item and the request in step with each choice. When the server
 * permits it, onNextClick passes the request, plus the converted orientation and appointment-time
 * lists, to DelegationSetup2Activity.
 */
package com.torneza.bo.newowner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torneza.adapter.newadapter.HostDelegationPhoneAdapter;
import com.torneza.adapter.newadapter.HostDelegationTypeAdapter;
import com.torneza.base.BaseRxActivity;
import com.torneza.bean.HostDelegationPhoneBean;
import com.torneza.bean.HostDelegationTypeBean;
import com.torneza.bean.entity.HostInfoEntity;
import com.torneza.bean.entity.KeyValueEntity;
import com.torneza.bean.entity.PhoneEntity;
import com.torneza.bo.R;
import com.torneza.dialog.ListItemDialog;
import com.torneza.dialog.MyAlertDialog;
import com.torneza.model.domain.HostCheckAddDelegationUseCase;
import com.torneza.model.domain.UseCase;
import com.torneza.model.exception.WebServiceException;
import com.torneza.model.request.HostAddDelegationJson;
import com.torneza.model.request.HostCheckAddDelegationRequest;
import com.torneza.model.response.HostCheckAddDelegationResponse;
import com.torneza.rxAndroid.SimpleSubscriber;
import com.torneza.util.ToastUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the item-click listener for both the type adapter and the phone adapter, and the two
 * onClick overloads are told apart by their parameter type.
 */
@SuppressWarnings("unused")
public class DelegationSetup1Activity extends BaseRxActivity implements HostDelegationTypeAdapter.onItemClickListener, HostDelegationPhoneAdapter.onItemClickListener {

    private static final String ENTITY = "ENTITY";

    /**
     * The entity is read back in initView with getSerializableExtra under the same ENTITY key, and
     * its getters are called there without a null check.
     */
    public static void navigateToHostDelegation(Activity startingActivity, HostInfoEntity hostInfoEntity) {
        Intent intent = new Intent(startingActivity, DelegationSetup1Activity.class);
        intent.putExtra(ENTITY, hostInfoEntity);
        startingActivity.startActivity(intent);
    }

    @Nullable
    @Bind(R.id.host_delegation_layout_type_tv)
    protected TextView delegationTypeTv;
    @Nullable
    @Bind(R.id.host_delegation_layout_premises_tv)
    protected TextView premisesTv;
    @Nullable
    @Bind(R.id.host_delegation_layout_building_tv)
    protected TextView buildingTv;
    @Nullable
    @Bind(R.id.host_delegation_layout_unit_tv)
    protected TextView unitTv;
    @Nullable
    @Bind(R.id.host_delegation_layout_floor_tv)
    protected TextView floorTv;
    @Nullable
    @Bind(R.id.host_delegation_layout_tablet_tv)
    protected TextView tabletTv;
    @Nullable
    @Bind(R.id.host_delegation_layout_name_tv)
    protected TextView hostNameTv;
    @Nullable
    @Bind(R.id.host_delegation_layout_contact_tv)
    protected TextView contactTv;
    @Nullable
    @Bind(R.id.host_delegation_layout_add_contact_ll)
    protected LinearLayout addContactLl;
    @Nullable
    @Bind(R.id.host_delegation_layout_contact_input_rl)
    protected RelativeLayout addContactRl;
    @Nullable
    @Bind(R.id.host_delegation_layout_phone_et)
    protected EditText addContactEt;
    @Nullable
    @Bind(R.id.host_delegation_layout_phone_rl)
    protected RelativeLayout contactRl;
    /**
     * Bound with findRequiredView, unlike the views above, so it is not null after binding and the
     * subscriber in onNextClick can show and hide it directly.
     */
    @NonNull
    @Bind(R.id.progress_layout_root_view)
    protected FrameLayout progressBar;

    /**
     * Set once in initView from the launching Intent, then read by initData, by onNextClick and
     * when navigating to step two.
     */
    private HostInfoEntity hostInfoEntity;

    /**
     * Created on the first Next tap and reused for later taps.
     */
    private UseCase<HostCheckAddDelegationRequest, HostCheckAddDelegationResponse> checkAddDelegationUseCase;

    private HostDelegationPhoneAdapter hostDelegationPhoneAdapter;
    private HostDelegationTypeAdapter hostDelegationTypeAdapter;

    /**
     * Each dialog is built on first use with its adapter and then kept, so later opens reuse the
     * same dialog.
     */
    private ListItemDialog hostDelegationPhoneDialog;
    private ListItemDialog hostDelegationTypeDialog;

    /**
     * Hold the beans last picked in each dialog and stay null until the user picks one, even
     * though initView already shows the first phone.
     */
    private HostDelegationPhoneBean currentPhoneBean;
    private HostDelegationTypeBean currentTypeBean;

    /**
     * Filled once by initView with one bean per phone of the host, and handed to the phone adapter
     * on every dialog open.
     */
    private List<HostDelegationPhoneBean> hostDelegationPhoneBeans = new ArrayList<>();

    /**
     * Holds the type choices that initData builds, one for each of SALE_TYPE, RECENT_TYPE and
     * ALL_TYPE.
     */
    private List<HostDelegationTypeBean> mockTypeBeanList;

    /**
     * Built up across this screen and then passed on to the next step. initData sets the house id
     * and owner name, initView or a phone pick sets phone1, the input row sets phone2, and a type
     * pick sets the delegation type.
     */
    private HostAddDelegationJson addDelegationRequest = new HostAddDelegationJson();



    @Override
    protected int getLayoutId() {
        return R.layout.host_delegation_setup_first_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must run first because it reads hostInfoEntity from the Intent, and initData
        // then uses that entity for the house id and owner name.
        initView();
        initData();
    }

    private void initView() {
        hostInfoEntity = (HostInfoEntity) getIntent().getSerializableExtra(ENTITY);
        premisesTv.setText(hostInfoEntity.getCommunityName());
        buildingTv.setText(hostInfoEntity.getBuildingName());
        unitTv.setText(hostInfoEntity.getUnitName());
        floorTv.setText(hostInfoEntity.getFloorString());
        tabletTv.setText(hostInfoEntity.getHouseName());
        hostNameTv.setText(hostInfoEntity.getOwnerName());
        // With at least one phone, the first one is shown and its sign phone becomes the default
        // phone1, and each phone becomes a bean in list order. With no phones, the phone row is
        // hidden and phone1 stays unset.
        if (hostInfoEntity.getPhoneEntities()!= null && hostInfoEntity.getPhoneEntities().size() > 0) {
            contactRl.setVisibility(View.VISIBLE);
            contactTv.setText(hostInfoEntity.getPhoneEntities().get(0).getSecretPhone());
            for (PhoneEntity phoneEntity : hostInfoEntity.getPhoneEntities()) {
                HostDelegationPhoneBean hostDelegationPhoneBean = new HostDelegationPhoneBean(phoneEntity.getSecretPhone(), phoneEntity.getSignPhone(), phoneEntity.getStatus(),phoneEntity.getPhone(),phoneEntity.getShield(),phoneEntity.getShieldReason());
                hostDelegationPhoneBeans.add(hostDelegationPhoneBean);
            }
            addDelegationRequest.setOwnerMobilePhone1(hostInfoEntity.getPhoneEntities().get(0).getSignPhone());
        } else {
            contactRl.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // The capacity of 3 matches the three options added below, and the list keeps their
        // insertion order.
        mockTypeBeanList = new ArrayList<>(3);
        HostDelegationTypeBean typeBean1 = new HostDelegationTypeBean("出售", HostDelegationTypeBean.SALE_TYPE);
        HostDelegationTypeBean typeBean2 = new HostDelegationTypeBean("出租", HostDelegationTypeBean.RECENT_TYPE);
        HostDelegationTypeBean typeBean3 = new HostDelegationTypeBean("租售", HostDelegationTypeBean.ALL_TYPE);
        mockTypeBeanList.add(typeBean1);
        mockTypeBeanList.add(typeBean2);
        mockTypeBeanList.add(typeBean3);
        addDelegationRequest.setStandardHouseId(hostInfoEntity.getHouseId());
        addDelegationRequest.setOwnerName(hostInfoEntity.getOwnerName());
    }

    @Nullable
    @OnClick(R.id.host_delegation_layout_type_rl)
    void onTypeSelectClick() {
        // The adapter and dialog are created on the first tap only. updateItems runs on every tap
        // so the dialog reflects the checked flags that onClick sets.
        if (hostDelegationTypeAdapter == null) {
            hostDelegationTypeAdapter = new HostDelegationTypeAdapter(this);
            hostDelegationTypeAdapter.setOnItemClickListener(this);
        }
        hostDelegationTypeAdapter.updateItems(mockTypeBeanList);
        if (hostDelegationTypeDialog == null) {
            hostDelegationTypeDialog = new ListItemDialog(this, hostDelegationTypeAdapter, "选择委托类型");
        }
        hostDelegationTypeDialog.show();
    }

    @Nullable
    @OnClick(R.id.host_delegation_layout_phone_rl)
    void onPhoneSelectClick() {
        // Same lazy set-up as the type dialog, listing the phone beans that initView collected.
        if (hostDelegationPhoneAdapter == null) {
            hostDelegationPhoneAdapter = new HostDelegationPhoneAdapter(this);
            hostDelegationPhoneAdapter.setOnItemClickListener(this);
        }
        hostDelegationPhoneAdapter.updateItems(hostDelegationPhoneBeans);
        if (hostDelegationPhoneDialog == null) {
            hostDelegationPhoneDialog = new ListItemDialog(this, hostDelegationPhoneAdapter, "选择联系方式");
        }
        hostDelegationPhoneDialog.show();
    }

    @Nullable
    @OnClick(R.id.host_delegation_layout_phone_close)
    void onCloseClick() {
        // Close and add-contact toggle the same pair of views so that either the add-contact link
        // or the input row is visible, and onNextClick reads that visibility.
        addContactRl.setVisibility(View.GONE);
        addContactLl.setVisibility(View.VISIBLE);
    }

    @Nullable
    @OnClick(R.id.host_delegation_layout_add_contact_ll)
    void onAddContactClick() {
        addContactLl.setVisibility(View.GONE);
        addContactRl.setVisibility(View.VISIBLE);
    }


    @Nullable
    @OnClick(R.id.host_delegation_layout_next_button)
    void onNextClick() {
        // The type is the only required choice. Without a pick, the delegation type on the request
        // was never set, and the check below reads it with getDelType().toString().
        if (currentTypeBean == null) {
            ToastUtil.toast("请选择委托类型");
            return;
        }

        // The typed number counts only while the input row is visible and the text is non-empty.
        // Otherwise phone2 is left as it was.
        if (addContactRl.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(addContactEt.getText().toString())) {
                addDelegationRequest.setOwnerMobilePhone2(addContactEt.getText().toString());
            }
        }
        if (checkAddDelegationUseCase == null) {
            checkAddDelegationUseCase = HostCheckAddDelegationUseCase.createdUseCase();
        }
        // The check is keyed by the delegation type id and the house id. The progress layout is
        // shown in onStart and hidden again after onNext or onError.
        checkAddDelegationUseCase.subscribe(new HostCheckAddDelegationRequest(addDelegationRequest.getDelType().toString(), hostInfoEntity.getHouseId()), new SimpleSubscriber<HostCheckAddDelegationResponse>() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(HostCheckAddDelegationResponse response) {
                HostCheckAddDelegationResponse.Data data = response.getData();
                // Moving on needs a data block whose hasPermit and hasHolder are both true. Any
                // other answer shows a dialog with the data's reason, or with the response's
                // reason when data is null.
                if (data != null && data.hasPermit && response.getData().hasHolder) {
                    HostCheckAddDelegationResponse.Data.Params params = data.getParams();
                    // keyValueEntity serves only as the object that newInstance is called on for
                    // each entry. Each result is filled with the server entry's key and value, so
                    // the lists follow the server order and size: for example, three orientations
                    // give three entries.
                    KeyValueEntity keyValueEntity = new KeyValueEntity();
                    List<KeyValueEntity> orientationses = new ArrayList<>(params.getOrientationses().size());
                    List<KeyValueEntity> appointmentTimes = new ArrayList<>(params.getAppointmentTimes().size());
                    for (HostCheckAddDelegationResponse.Data.Params.Orientation orientation : params.getOrientationses()) {
                        KeyValueEntity newEntity = keyValueEntity.newInstance();
                        newEntity.setKey(orientation.key);
                        newEntity.setValue(orientation.value);
                        orientationses.add(newEntity);
                    }

                    for (HostCheckAddDelegationResponse.Data.Params.AppointmentTime appointmentTime : params.getAppointmentTimes()) {
                        KeyValueEntity newEntity = keyValueEntity.newInstance();
                        newEntity.setKey(appointmentTime.key);
                        newEntity.setValue(appointmentTime.value);
                        appointmentTimes.add(newEntity);
                    }
                    DelegationSetup2Activity.navigateToHostDelegation(DelegationSetup1Activity.this, hostInfoEntity, addDelegationRequest, orientationses, appointmentTimes);
                } else {
                    new MyAlertDialog(DelegationSetup1Activity.this).setMessage(data != null ? data.reason : response.reason).setPositiveButton("确定", null).show();
                }
                // Reached on both branches, so the progress layout is hidden whether the user
                // moves on or sees the dialog.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                // After the base handling, only WebServiceException messages reach the user as a
                // toast. Other errors just hide the progress layout.
                super.onError(e);
                progressBar.setVisibility(View.GONE);
                if (e instanceof WebServiceException) {
                    ToastUtil.toast(e.getMessage());
                }
            }
        });
    }

    @Nullable
    @OnClick(R.id.host_delegation_layout_back_button)
    void onBackClick() {
        exit();
    }


    @Override
    public void onClick(HostDelegationTypeBean typeBean) {
        // Picking an item closes the dialog first. Items are found with contains and indexOf, so
        // matching goes through the bean's equals.
        if (hostDelegationTypeDialog != null && hostDelegationTypeDialog.isShowing()) {
            hostDelegationTypeDialog.dismiss();
        }
        if (mockTypeBeanList.contains(typeBean)) {
            mockTypeBeanList.get(mockTypeBeanList.indexOf(typeBean)).setChecked(true);
        }
        // Example: with SALE_TYPE checked and RECENT_TYPE picked, RECENT_TYPE is checked above and
        // SALE_TYPE is unchecked here. Picking SALE_TYPE while it is current skips this step, so
        // it stays checked.
        if (currentTypeBean != null && !currentTypeBean.equals(typeBean)) {
            mockTypeBeanList.get(mockTypeBeanList.indexOf(currentTypeBean)).setChecked(false);
        }
        currentTypeBean = typeBean;
        delegationTypeTv.setText(currentTypeBean.getTypeString());
        // The type id stored here is what onNextClick sends to the check and what the next step
        // receives in the request.
        addDelegationRequest.setDelType(currentTypeBean.getTypeId());
    }


    /**
     * Marks the chosen phone checked and unchecks the previous one. phone1 then becomes the chosen
     * bean's sign phone.
     */
    @Override
    public void onClick(HostDelegationPhoneBean phoneBean) {
        if (hostDelegationPhoneDialog != null && hostDelegationPhoneDialog.isShowing()) {
            hostDelegationPhoneDialog.dismiss();
        }
        if (hostDelegationPhoneBeans.contains(phoneBean)) {
            hostDelegationPhoneBeans.get(hostDelegationPhoneBeans.indexOf(phoneBean)).setChecked(true);
        }
        // Picking the current phone again skips the uncheck, so it stays checked.
        if (currentPhoneBean != null && !currentPhoneBean.equals(phoneBean)) {
            hostDelegationPhoneBeans.get(hostDelegationPhoneBeans.indexOf(currentPhoneBean)).setChecked(false);
        }
        currentPhoneBean = phoneBean;
        // The label shows the bean's secret phone while the request gets its sign phone, the same
        // split that initView uses for the first phone.
        contactTv.setText(currentPhoneBean.getSecretPhone());
        addDelegationRequest.setOwnerMobilePhone1(currentPhoneBean.getSignPhone());
    }


    @Override
    protected void exit() {
        // Reached from the back button and simply finishes this screen, with no result set for the
        // caller.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaching the listeners drops the adapters' references to this activity before teardown.
        // Either adapter is still null if its dialog was never opened.
        if (hostDelegationTypeAdapter != null) {
            hostDelegationTypeAdapter.setOnItemClickListener(null);
        }

        if (hostDelegationPhoneAdapter != null) {
            hostDelegationPhoneAdapter.setOnItemClickListener(null);
        }
        super.onDestroy();
    }
}
