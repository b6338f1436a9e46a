/*
 * Second step of an owner delegation form: it collects house type, floor area, orientation, sale
 * and/or rent price, viewing time and a special-listing flag. navigateToHostDelegation passes the
 * partly filled request and two option lists as intent extras; init reads them through initView,
 * then initData. Dialogs are created lazily on first click, and their callbacks store the choices
 * in fields: houseTypeBean, orientationEntities, currentTimeBean and currentSourceBean.
 * onSaveClick validates those fields and the text inputs, copies them into the shared request
 * object, and hands it to addDelegation. addDelegation submits the request and opens the third
 * step on success.
 */
package com.torneza.bo.newowner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torneza.adapter.newadapter.SimpleItemAdapter;
import com.torneza.base.BaseRxActivity;
import com.torneza.bean.HostDelegationTypeBean;
import com.torneza.bean.HouseTypeBean;
import com.torneza.bean.SimpleItemBean;
import com.torneza.bean.entity.HostInfoEntity;
import com.torneza.bean.entity.KeyValueEntity;
import com.torneza.bo.R;
import com.torneza.dialog.HouseTypeWheelDialog;
import com.torneza.dialog.ListItemDialog;
import com.torneza.dialog.OrientationDialog;
import com.torneza.model.domain.HostAddDelegationUseCase;
import com.torneza.model.domain.UseCase;
import com.torneza.model.entity.HostAddDelegationEntity;
import com.torneza.model.request.HostAddDelegationJson;
import com.torneza.model.request.HostAddDelegationRequest;
import com.torneza.rxAndroid.SimpleSubscriber;
import com.torneza.util.Filter;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DelegationSetup2Activity extends BaseRxActivity {

    /**
     * Extra keys shared by navigateToHostDelegation (writer) and initView/initData (readers); the
     * two sides must use the same keys.
     */
    private static final String ENTITY = "ENTITY";
    private static final String REQUEST = "REQUEST";
    private static final String ORIENTATIONSES = "orientationses";
    private static final String APPOINTMENTTIMES = "appointmentTimes";
    /**
     * Label of the "yes" option in the special-listing list; selecting it reveals the reason field
     * and sets the flag to "1" on save.
     */
    private static final String YES = "是";

    /**
     * The lists are cast to Serializable for putExtra, so the runtime list implementations must be
     * serializable or the cast throws; initData casts them back to List.
     */
    public static void navigateToHostDelegation(Activity startingActivity, HostInfoEntity hostDelegationEntity,
                                                HostAddDelegationJson addDelegationRequest,
                                                List<KeyValueEntity> orientationSes,
                                                List<KeyValueEntity> appointTimes) {
        final Intent intent = new Intent(startingActivity, DelegationSetup2Activity.class);
        intent.putExtra(ENTITY, hostDelegationEntity);
        intent.putExtra(REQUEST, addDelegationRequest);
        intent.putExtra(ORIENTATIONSES, (Serializable) orientationSes);
        intent.putExtra(APPOINTMENTTIMES, (Serializable) appointTimes);
        startingActivity.startActivity(intent);
    }

    @NonNull
    @Bind(R.id.host_delegation_layout_building_type_tv)
    protected TextView buildingTypeTv;

    @NonNull
    @Bind(R.id.host_delegation_layout_area_et)
    protected EditText areaEt;

    @NonNull
    @Bind(R.id.host_delegation_layout_orientation_tv)
    protected TextView orientationTv;

    @NonNull
    @Bind(R.id.host_delegation_layout_sale_ll)
    protected LinearLayout saleContainerLl;

    @NonNull
    @Bind(R.id.host_delegation_layout_sale_et)
    protected EditText saleEt;

    @NonNull
    @Bind(R.id.host_delegation_layout_recent_ll)
    protected LinearLayout recentContainerLl;

    @NonNull
    @Bind(R.id.host_delegation_layout_recent_et)
    protected EditText recentEt;

    @NonNull
    @Bind(R.id.host_delegation_layout_time_tv)
    protected TextView timeTv;

    @NonNull
    @Bind(R.id.host_delegation_layout_special_ll)
    protected LinearLayout specialLl;

    @NonNull
    @Bind(R.id.host_delegation_layout_special_tv)
    protected TextView specialTv;

    @NonNull
    @Bind(R.id.host_delegation_layout_special_et)
    protected EditText specialEt;

    @NonNull
    @Bind(R.id.progress_layout_root_view)
    protected FrameLayout progressBar;


    private HostInfoEntity hostInfoEntity;

    private HouseTypeWheelDialog wheelDialog;

    private OrientationDialog orientationDialog;

    private ListItemDialog watchTimeDialog;

    private ListItemDialog sourceTimeDialog;

    private List<KeyValueEntity> orientationSes;
    private List<KeyValueEntity> appointTimes;
    /**
     * Null until the orientation dialog reports a selection; save refuses to continue while it is
     * null or empty.
     */
    private List<KeyValueEntity> orientationEntities;
    /**
     * Filled from appointTimes in initData. The callback finds entries by indexOf, so these are
     * the same objects handed to the adapter.
     */
    private List<SimpleItemBean> timeItemBeans = new ArrayList<>();
    /**
     * Always holds exactly two entries after initData: the preselected "no" option first, then
     * YES.
     */
    private List<SimpleItemBean> sourceItemBeans = new ArrayList<>(2);
    private SimpleItemBean currentTimeBean;
    private SimpleItemBean currentSourceBean;
    /**
     * Null until the wheel dialog's callback fires; save stops at the first check while it is
     * null.
     */
    private HouseTypeBean houseTypeBean;
    private SimpleItemAdapter timeItemAdapter;
    private SimpleItemAdapter sourceItemAdapter;
    /**
     * Closes the viewing-time dialog, moves the checked mark from the previous choice to the new
     * one, and shows the new label. It relies on currentTimeBean being an element of
     * timeItemBeans, since its index is used directly.
     */
    private SimpleItemAdapter.Callback timeCallback = new SimpleItemAdapter.Callback() {
        @Override
        public void onItemClick(SimpleItemBean entity) {
            if (watchTimeDialog != null && watchTimeDialog.isShowing()) {
                watchTimeDialog.dismiss();
            }

            if (currentTimeBean != null) {
                timeItemBeans.get(timeItemBeans.indexOf(currentTimeBean)).setChecked(false);
            }
            if (timeItemBeans.contains(entity)) {
                timeItemBeans.get(timeItemBeans.indexOf(entity)).setChecked(true);
            }

            timeTv.setText(entity.getString());
            currentTimeBean = entity;
        }
    };

    /**
     * Same single-choice handling for the special-listing list. In addition, specialEt is shown
     * only when the chosen label equals YES, and hidden otherwise.
     */
    private SimpleItemAdapter.Callback sourceCallback = new SimpleItemAdapter.Callback() {
        @Override
        public void onItemClick(SimpleItemBean entity) {
            if (sourceTimeDialog != null && sourceTimeDialog.isShowing()) {
                sourceTimeDialog.dismiss();
            }

            if (currentSourceBean != null) {
                sourceItemBeans.get(sourceItemBeans.indexOf(currentSourceBean)).setChecked(false);
            }
            if (sourceItemBeans.contains(entity)) {
                sourceItemBeans.get(sourceItemBeans.indexOf(entity)).setChecked(true);
            }

            specialTv.setText(entity.getString());
            if (entity.getString().equals(YES)) {
                specialEt.setVisibility(View.VISIBLE);
            } else {
                specialEt.setVisibility(View.GONE);
            }
            currentSourceBean = entity;
        }
    };

    private HostAddDelegationJson addDelegationRequest;
    /**
     * Created on first submit and reused for later submits.
     */
    private UseCase<HostAddDelegationRequest, List<HostAddDelegationEntity>> addDelegationService;

    @Override
    protected int getLayoutId() {
        return R.layout.host_delegation_setup_second_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must run first because it reads REQUEST and sets visibilities; initData then
        // builds the option lists used by the click handlers.
        initView();
        initData();
    }

    private void initView() {
        hostInfoEntity = (HostInfoEntity) getIntent().getSerializableExtra(ENTITY);
        addDelegationRequest = (HostAddDelegationJson) getIntent().getSerializableExtra(REQUEST);
        // SALE_TYPE hides the special-listing row and the rent row; RECENT_TYPE hides the sale
        // row. Any other type leaves both price rows visible, so save then requires both prices.
        switch (addDelegationRequest.getDelType()) {
            case HostDelegationTypeBean.SALE_TYPE:
                specialLl.setVisibility(View.GONE);
                recentContainerLl.setVisibility(View.GONE);
                break;
            case HostDelegationTypeBean.RECENT_TYPE:
                saleContainerLl.setVisibility(View.GONE);
                break;
        }
        // Area input is limited by the project's area filter plus a 10-character cap; the cap also
        // keeps the later Integer.parseInt within int range.
        areaEt.setFilters(new InputFilter[]{new Filter(Filter.TYPE_AREA), new InputFilter.LengthFilter(10)});
        // Price filters are installed only on rows that the type switch left visible.
        if (saleContainerLl.getVisibility() == View.VISIBLE) {
            saleEt.setFilters(new InputFilter[]{new Filter(Filter.TYPE_SELL), new InputFilter.LengthFilter(10)});
        }

        if (recentContainerLl.getVisibility() == View.VISIBLE) {
            recentEt.setFilters(new InputFilter[]{new Filter(Filter.TYPE_RENT), new InputFilter.LengthFilter(10)});
        }
    }

    private void initData() {
        // Unchecked casts back from the serialized extras. appointTimes is iterated immediately,
        // so the caller must supply a non-null list.
        orientationSes = (List<KeyValueEntity>) getIntent().getSerializableExtra(ORIENTATIONSES);
        appointTimes = (List<KeyValueEntity>) getIntent().getSerializableExtra(APPOINTMENTTIMES);
        for (KeyValueEntity entity : appointTimes) {
            timeItemBeans.add(new SimpleItemBean(entity.getValue()));
        }
        // The "no" option starts selected and checked, so currentSourceBean is never null and the
        // special flag defaults to "0".
        currentSourceBean = new SimpleItemBean("否");
        currentSourceBean.setChecked(true);
        sourceItemBeans.add(currentSourceBean);
        sourceItemBeans.add(new SimpleItemBean(YES));
    }

    @Nullable
    @OnClick(R.id.host_delegation_layout_building_type_rl)
    void onBuildingTypeClick() {
        closeInputMethod();
        // The wheel dialog is built once with an empty HouseTypeBean and reused, so it keeps the
        // user's previous position between openings.
        if (wheelDialog == null) {
            wheelDialog = new HouseTypeWheelDialog(DelegationSetup2Activity.this, new HouseTypeBean(), houseTypeCallback);
        }
        wheelDialog.show();
    }

    @Nullable
    @OnClick(R.id.host_delegation_layout_orientation_rl)
    void onOrientationClick() {
        closeInputMethod();
        if (orientationDialog == null) {
            orientationDialog = new OrientationDialog(this, orientationCallback, orientationSes);
        }
        orientationDialog.show();
    }

    @Nullable
    @OnClick(R.id.host_delegation_layout_time_rl)
    void onTimeClick() {
        // The adapter is created once, but updateItems runs on every open so the check marks
        // reflect the latest selection. Unlike the first two handlers, this one does not hide the
        // keyboard.
        if (timeItemAdapter == null) {
            timeItemAdapter = new SimpleItemAdapter(this);
            timeItemAdapter.setOnItemClickCallback(timeCallback);
        }
        timeItemAdapter.updateItems(timeItemBeans);
        if (watchTimeDialog == null) {
            watchTimeDialog = new ListItemDialog(this, timeItemAdapter, "看房时间");
        }
        watchTimeDialog.show();
    }

    @Nullable
    @OnClick(R.id.host_delegation_layout_special_rl)
    void onSpecialClick() {
        if (sourceItemAdapter == null) {
            sourceItemAdapter = new SimpleItemAdapter(this);
            sourceItemAdapter.setOnItemClickCallback(sourceCallback);
        }
        sourceItemAdapter.updateItems(sourceItemBeans);
        if (sourceTimeDialog == null) {
            sourceTimeDialog = new ListItemDialog(this, sourceItemAdapter, "特殊房源");
        }
        sourceTimeDialog.show();
    }

    @Nullable
    @OnClick(R.id.host_delegation_layout_save_button)
    void onSaveClick() {
        // Checks run in a fixed order: house type, area, orientation, sale price, rent price,
        // viewing time. The first missing value shows a toast and stops. Values that passed are
        // already written into addDelegationRequest, so they stay there after a failed save.
        closeInputMethod();
        if (houseTypeBean == null) {
            ToastUtil.toast("请选择户型");
        } else {
            // The four room counts arrive as strings from the wheel dialog and are parsed to ints
            // for the request.
            addDelegationRequest.setBedroomAmount(Integer.parseInt(houseTypeBean.getRoomString()));
            addDelegationRequest.setParlorAmount(Integer.parseInt(houseTypeBean.getLivingString()));
            addDelegationRequest.setCookroomAmount(Integer.parseInt(houseTypeBean.getKitchenString()));
            addDelegationRequest.setToiletAmount(Integer.parseInt(houseTypeBean.getToiletString()));
            if (Tools.isEmpty(areaEt.getText().toString())) {
                ToastUtil.toast("请输入面积");
            } else {
                addDelegationRequest.setBuildSize(Integer.parseInt(areaEt.getText().toString()));
                if (orientationEntities == null || orientationEntities.size() == 0) {
                    ToastUtil.toast("请选择朝向");
                } else {
                    // Orientation keys, not display values, are sent. For example, entities
                    // (k1,"East"),(k2,"South") give the array ["k1","k2"].
                    String[] orientationstring = new String[orientationEntities.size()];
                    for (int i = 0; i < orientationEntities.size(); i++) {
                        orientationstring[i] = orientationEntities.get(i).getKey();
                    }
                    addDelegationRequest.setOrientation(orientationstring);
                    // Prices are sent as the raw text of the field, not parsed; each is required
                    // only when its row is visible.
                    if (saleContainerLl.getVisibility() == View.VISIBLE) {
                        if (Tools.isEmpty(saleEt.getText().toString())) {
                            ToastUtil.toast("请输入售价");
                            return;
                        } else {
                            addDelegationRequest.setSellPrice(saleEt.getText().toString());
                        }
                    }

                    if (recentContainerLl.getVisibility() == View.VISIBLE) {
                        if (Tools.isEmpty(recentEt.getText().toString())) {
                            ToastUtil.toast("请输入租价");
                            return;
                        } else {
                            addDelegationRequest.setRentPrice(recentEt.getText().toString());
                        }
                    }

                    if (saleContainerLl.getVisibility() == View.VISIBLE && recentContainerLl.getVisibility() == View.VISIBLE) {
                        if (Tools.isEmpty(saleEt.getText().toString())) {
                            ToastUtil.toast("请输入售价");
                            return;
                        } else {
                            addDelegationRequest.setSellPrice(saleEt.getText().toString());
                        }

                        if (Tools.isEmpty(recentEt.getText().toString())) {
                            ToastUtil.toast("请输入租价");
                            return;
                        } else {
                            addDelegationRequest.setRentPrice(recentEt.getText().toString());
                        }
                    }

                    if (currentTimeBean == null) {
                        ToastUtil.toast("请填写看房时间");
                    } else {
                        // Maps the displayed label back to its key by matching values. If several
                        // entries share the label the last one wins; if none match, approTime is
                        // left unchanged.
                        for (KeyValueEntity entity : appointTimes) {
                            if (currentTimeBean.getString().equals(entity.getValue())) {
                                addDelegationRequest.setApproTime(entity.getKey());
                            }
                        }
                        // The special flag and reason are sent only when the special row is
                        // visible (not SALE_TYPE). The reason text is sent as is, even when the
                        // field is hidden because "no" is chosen.
                        if (specialLl.getVisibility() == View.VISIBLE) {
                            addDelegationRequest.setIsSpecialDel(currentSourceBean.getString().equals(YES) ? "1" : "0");
                            addDelegationRequest.setSpecialDelReason(specialEt.getText().toString());
                        } else {
                            addDelegationRequest.setIsSpecialDel("0");
                        }

                        addDelegation();
                    }
                }

            }
        }
    }

    /**
     * Submits the filled request. The progress overlay shows on start and is hidden on both result
     * and error; a result opens step three with the response list and no transition animation.
     * This activity is not finished, so back returns here.
     */
    private void addDelegation() {
        if (addDelegationService == null) {
            addDelegationService = HostAddDelegationUseCase.createdUseCase();
        }
        addDelegationService.subscribe(new HostAddDelegationRequest(addDelegationRequest),
                new SimpleSubscriber<List<HostAddDelegationEntity>>() {
                    @Override
                    public void onStart() {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<HostAddDelegationEntity> hostAddDelegationEntity) {
                        progressBar.setVisibility(View.GONE);
                        DelegationSetup3Activity.navigateToHostDelegation(DelegationSetup2Activity.this, hostAddDelegationEntity);
                        overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling still runs before the overlay is
                        // hidden.
                        super.onError(e);
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Shows the choice as counts joined with the room, living, kitchen and toilet characters. It
     * then stores a new HouseTypeBean built from the four strings rather than keeping the dialog's
     * instance.
     */
    private HouseTypeWheelDialog.Callback houseTypeCallback = new HouseTypeWheelDialog.Callback() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onSelected(HouseTypeBean houseTypeBean) {
            buildingTypeTv.setText(houseTypeBean.getRoomString() + "室" + houseTypeBean.getLivingString() + "厅"
                    + houseTypeBean.getKitchenString() + "厨" + houseTypeBean.getToiletString() + "卫");
            DelegationSetup2Activity.this.houseTypeBean = new HouseTypeBean(houseTypeBean.getRoomString(),
                    houseTypeBean.getLivingString(), houseTypeBean.getKitchenString(), houseTypeBean.getToiletString());
        }
    };


    @Nullable
    @OnClick(R.id.host_delegation_layout_back_button)
    void onBackClick() {
        exit();
    }

    /**
     * Joins the selected display values with commas, with no trailing comma; for example, "East"
     * and "South" give "East,South". It stores a copy of the list, and an empty selection yields
     * empty text and an empty list, which save rejects.
     */
    private OrientationDialog.Callback orientationCallback = new OrientationDialog.Callback() {
        @Override
        public void onSelected(List<KeyValueEntity> entities) {
            StringBuilder stringBuilder = new StringBuilder(entities.size());
            for (int i = 0; i < entities.size(); i++) {
                if (i == entities.size() - 1) {
                    stringBuilder.append(entities.get(i).getValue());
                } else {
                    stringBuilder.append(entities.get(i).getValue()).append(",");
                }
            }
            orientationTv.setText(stringBuilder.toString());
            orientationEntities = new ArrayList<>(entities);
        }
    };


    /**
     * Hides the soft keyboard for whichever view has focus so it does not cover the dialog about
     * to open; with no focused view nothing happens.
     */
    private void closeInputMethod() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void exit() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The adapters' callbacks are anonymous inner objects that reference this activity, so
        // they are cleared before destruction so the adapters stop holding it.
        if (timeItemAdapter != null) {
            timeItemAdapter.setOnItemClickCallback(null);
        }

        if (sourceItemAdapter != null) {
            sourceItemAdapter.setOnItemClickCallback(null);
        }
        super.onDestroy();
    }
}
