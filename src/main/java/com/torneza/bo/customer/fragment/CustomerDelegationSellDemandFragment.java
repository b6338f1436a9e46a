/*
 * Shows and validates a customer's purchase demand: location, price, area and room ranges,
 * payment, decoration, orientation and a remark. Once valid, the demand either moves on to the
 * rent step or is posted with the whole customer form. onCreate starts a request for the option
 * lists, and until onPostResult stores a successful result, the option dialogs do nothing. The
 * host activity must implement CustomerDelegationListener, which holds the CustomerForm shared
 * across steps. Subclasses such as the rent fragment override initLayout, initViews, init,
 * initPaymentData, getDemand and finishDemand. Chosen options are shown as their val labels and
 * turned back into keys by matching those labels against the option lists.
 */
package com.torneza.bo.customer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torneza.api.NewUriUtil;
import com.torneza.async.BaseResponseTask;
import com.torneza.async.CustomerEnumTask;
import com.torneza.base.BaseFragment;
import com.torneza.bean.request.CustomerDelegationRequest;
import com.torneza.bean.response.CustomerEnumResponse;
import com.torneza.bean.vo.BaseResponseVo;
import com.torneza.bean.vo.BizcircleInfoVo;
import com.torneza.bean.vo.CustomerDemandForm;
import com.torneza.bean.vo.CustomerEnumInfoVo;
import com.torneza.bean.vo.CustomerForm;
import com.torneza.bean.vo.DistrictInfoVo;
import com.torneza.bean.vo.MapItemInfoVo;
import com.torneza.bo.R;
import com.torneza.bo.customer.SetLocationActivity;
import com.torneza.bo.customer.presenter.CustomerDelegationListener;
import com.torneza.dialog.MutiListDialog;
import com.torneza.dialog.SimpleListDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.itf.OnPostResultListener;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomerDelegationSellDemandFragment extends BaseFragment implements OnPostResultListener<CustomerEnumResponse> {

    /**
     * Remark limit, measured as Tools.getChineseLength of the trimmed text divided by 2. The
     * counter shows it and getDemand enforces it.
     */
    private static final int TOTAL_NUM = 200;
    /**
     * The root view is cached so that later onCreateView calls return the same view, with its
     * typed input, instead of inflating a new one.
     */
    private View view;
    private TextView tv_location;
    private TextView tv_payment;
    private TextView tv_fitment;
    private TextView tv_orientation;
    private TextView tv_num;

    private EditText et_min_price;
    private EditText et_max_price;
    private EditText et_min_area;
    private EditText et_max_area;
    private EditText et_min_room;
    private EditText et_max_room;
    private EditText et_remark;
    protected Button btn_finish;

    private CustomerEnumTask mCustomerEnumTask;

    /**
     * Option lists from the server. This stays null until a successful response and is read by the
     * dialogs and by getDemand.
     */
    protected CustomerEnumInfoVo mCustomerEnum;

    /**
     * The host activity, cast in onAttach. A host that does not implement the interface throws
     * ClassCastException there.
     */
    protected CustomerDelegationListener mDelegationListener;

    private BaseResponseTask mDelegateTask;

    /**
     * mBizcircleData and mDistrictInfo are set only from the location screen's result. getDemand
     * needs both to be non-null.
     */
    private List<BizcircleInfoVo> mBizcircleData;
    private DistrictInfoVo mDistrictInfo;//城区单位


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mDelegationListener = (CustomerDelegationListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The option request runs once per fragment instance, before any view exists, so its
        // result may arrive after the view is shown.
        mCustomerEnumTask = new CustomerEnumTask(this);
        mCustomerEnumTask.execute(NewUriUtil.getUriCustomerEnum());
    }

    @Override
    public void onDestroy() {
        // Both tasks are cancelled so that a pending result is not delivered to a destroyed
        // fragment.
        if (mCustomerEnumTask != null) {
            mCustomerEnumTask.cancel(true);
        }

        if (mDelegateTask != null) {
            mDelegateTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates the layout and wires it up. Later calls reuse the cached view
        // and detach it from its old parent, because a View with a parent cannot be added to a new
        // container.
        if (view == null) {
            view = inflater.inflate(initLayout(), container, false);
            initViews(view);
            init();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    /**
     * Hook for subclasses. Any layout returned here must contain every id looked up in initViews.
     */
    protected int initLayout() {
        return R.layout.fragment_customer_delegation_sell_demand;
    }

    protected void initViews(View view) {
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        tv_payment = (TextView) view.findViewById(R.id.tv_payment);
        tv_fitment = (TextView) view.findViewById(R.id.tv_fitment);
        tv_orientation = (TextView) view.findViewById(R.id.tv_orientation);
        et_min_price = (EditText) view.findViewById(R.id.et_min_price);
        et_max_price = (EditText) view.findViewById(R.id.et_max_price);
        et_min_area = (EditText) view.findViewById(R.id.et_min_area);
        et_max_area = (EditText) view.findViewById(R.id.et_max_area);
        et_min_room = (EditText) view.findViewById(R.id.et_min_room);
        et_max_room = (EditText) view.findViewById(R.id.et_max_room);
        et_remark = (EditText) view.findViewById(R.id.et_remark);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        btn_finish = (Button) view.findViewById(R.id.btn_finish);
    }

    protected void init() {
        // With delegateType 3, finishDemand moves on to the rent step instead of submitting, so
        // the button reads "next step".
        if (mDelegationListener.getCustomerForm().delegateType == 3) {
            btn_finish.setText(R.string.next_step);
        } else {
            btn_finish.setText(R.string.finish);
        }

        tv_location.setOnClickListener(this);
        tv_payment.setOnClickListener(this);
        tv_fitment.setOnClickListener(this);
        tv_orientation.setOnClickListener(this);
        btn_finish.setOnClickListener(this);

        et_remark.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the same measure as getDemand, with integer division. For
                // example, a getChineseLength of 7 shows "3/200".
                tv_num.setText(Tools.getChineseLength(Tools.trim(et_remark.getText().toString())) / 2 + "/" + TOTAL_NUM);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                finishDemand();
                break;

            case R.id.tv_location:
                setLocation();
                break;

            case R.id.tv_payment:
                // Each option dialog is ignored until the option lists have loaded.
                if (mCustomerEnum != null) {
                    setPayment(initPaymentData());
                }
                break;

            case R.id.tv_fitment:
                if (mCustomerEnum != null) {
                    setFitment(mCustomerEnum.decorationType);
                }
                break;

            case R.id.tv_orientation:
                if (mCustomerEnum != null) {
                    setOrientation(mCustomerEnum.orientation);
                }
                break;

            default:
                break;
        }
    }

    protected void finishDemand() {
        // 1 marks a buy demand; the rent subclass passes 2.
        CustomerDemandForm buyDemand = getDemand(1);
        if (buyDemand != null) {
            CustomerForm form = mDelegationListener.getCustomerForm();
            form.buyDemand = buyDemand;
            // The form is stored back before branching, so the rent step can read the buy demand
            // from the listener.
            mDelegationListener.setCustomerForm(form);
            if (form.delegateType == 3) {
                mDelegationListener.goToRentDemand();
            } else {
                delegate(new CustomerDelegationRequest(JSON.toJSONString(form)));
            }
        }
    }

    protected void delegate(CustomerDelegationRequest request) {
        mProgressBar.show();
        // The progress bar stays up until the callback runs. A null result only hides it and
        // leaves the screen open.
        mDelegateTask = new BaseResponseTask(request, new OnPostResultListener<BaseResponseVo>() {

            @Override
            public void onPostResult(BaseResponseVo result) {
                mProgressBar.dismiss();
                if (result != null) {
                    // errno 0 is success, and success closes the host activity. Any other value
                    // shows the server's error text.
                    if (result.errno == 0) {
                        baseActivity.finish();
                    } else {
                        ToastUtil.toast(Tools.trim(result.error));
                    }
                }
            }
        });
        mDelegateTask.execute(NewUriUtil.getUriCustomerDelegation());
    }


    /**
     * Fields are checked in a fixed order, and the first failure shows its toast and returns null.
     * Location, price, area, room and payment are required; decoration, orientation and remark are
     * optional. A non-null form means every required check passed.
     */
    protected CustomerDemandForm getDemand(int demandType) {
        CustomerDemandForm demand = new CustomerDemandForm();
        demand.demandType = demandType;
        // The location check wraps all the others, so a missing location reaches the toast in the
        // final else before any other field is read.
        if (mDistrictInfo != null && mBizcircleData != null) {
            demand.districtId = mDistrictInfo.id;
            // Business-area ids keep the order of the list returned by the location screen.
            demand.businessArea = new ArrayList<Integer>();
            for (int i = 0; i < mBizcircleData.size(); i++) {
                demand.businessArea.add(mBizcircleData.get(i).id);
            }

            String minPrice = Tools.trim(et_min_price.getText().toString());
            if (Tools.isEmpty(minPrice)) {
                ToastUtil.toast(R.string.input_min_price_prompt);
                demand = null;
            } else {
                String maxPrice = Tools.trim(et_max_price.getText().toString());
                if (Tools.isEmpty(maxPrice)) {
                    ToastUtil.toast(R.string.input_max_price_prompt);
                    demand = null;
                } else {
                    // Ranges are compared as numbers, and equal ends pass. For example, min "500"
                    // and max "300" fails because 500 > 300. The trimmed strings, not the parsed
                    // numbers, are what get stored.
                    if (Long.valueOf(minPrice) > Long.valueOf(maxPrice)) {
                        ToastUtil.toast(R.string.price_input_error);
                        demand = null;
                    } else {
                        demand.minPrice = minPrice;
                        demand.maxPrice = maxPrice;
                        String minArea = Tools.trim(et_min_area.getText().toString());
                        if (Tools.isEmpty(minArea)) {
                            ToastUtil.toast(R.string.input_min_area_prompt);
                            demand = null;
                        } else {
                            String maxArea = Tools.trim(et_max_area.getText().toString());
                            if (Tools.isEmpty(maxArea)) {
                                ToastUtil.toast(R.string.input_max_area_prompt);
                                demand = null;
                            } else {
                                if (Long.valueOf(minArea) > Long.valueOf(maxArea)) {
                                    ToastUtil.toast(R.string.area_input_error);
                                    demand = null;
                                } else {
                                    demand.minArea = minArea;
                                    demand.maxArea = maxArea;

                                    String minRoom = Tools.trim(et_min_room.getText().toString());
                                    if (Tools.isEmpty(minRoom)) {
                                        ToastUtil.toast(R.string.input_min_room_prompt);
                                        demand = null;
                                    } else {
                                        String maxRoom = Tools.trim(et_max_room.getText().toString());
                                        if (Tools.isEmpty(maxRoom)) {
                                            ToastUtil.toast(R.string.input_max_room_prompt);
                                            demand = null;
                                        } else {
                                            if (Long.valueOf(minRoom) > Long.valueOf(maxRoom)) {
                                                ToastUtil.toast(R.string.room_input_error);
                                                demand = null;
                                            } else {
                                                demand.minRoom = minRoom;
                                                demand.maxRoom = maxRoom;
                                                String payment = Tools.trim(tv_payment.getText().toString());
                                                if (Tools.isEmpty(payment)) {
                                                    ToastUtil.toast(R.string.select_payment_prompt);
                                                    demand = null;
                                                } else {
                                                    List<MapItemInfoVo> paymentData = initPaymentData();
                                                    // The shown label is mapped back to its key through
                                                    // the same list the dialog displayed.
                                                    demand.paymentType = getKeyByValue(payment, paymentData);
                                                    String fitment = Tools.trim(tv_fitment.getText().toString());
                                                    if (!Tools.isEmpty(fitment)) {
                                                        // Decoration and orientation become lists of keys.
                                                        // With nothing chosen they are left unset.
                                                        demand.decoration = initIDs(fitment, mCustomerEnum.decorationType);
                                                    }
                                                    String orientation = Tools.trim(tv_orientation.getText().toString());
                                                    if (!Tools.isEmpty(orientation)) {
                                                        demand.orientation = initIDs(orientation, mCustomerEnum.orientation);
                                                    }
                                                    String remark = Tools.trim(et_remark.getText().toString());
                                                    if (!Tools.isEmpty(remark)) {
                                                        // This uses the same measure as the counter. A
                                                        // getChineseLength of 401 gives 200 and passes,
                                                        // while 402 gives 201 and fails.
                                                        if (Tools.getChineseLength(Tools.trim(remark)) / 2 > TOTAL_NUM) {
                                                            ToastUtil.toast(R.string.remark_input_error);
                                                            demand = null;
                                                        } else {
                                                            demand.remark = remark;
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            ToastUtil.toast(R.string.select_location_prompt);
            demand = null;
        }
        return demand;
    }

    /**
     * Linear search by label. It returns the key of the first entry whose val equals value, or
     * null when none does. The data list must be non-null.
     */
    protected String getKeyByValue(String value, List<MapItemInfoVo> data) {
        for (int i = 0; i < data.size(); i++) {
            MapItemInfoVo info = data.get(i);
            if (value.equals(info.val)) {
                return info.key;
            }
        }
        return null;
    }

    /**
     * The comma-joined text is split back into labels, and the keys of every option whose val is
     * among them are collected. Keys come in the order of the option list, not the text. For
     * example, text "S,N" with options [N,S] gives [key of N, key of S].
     */
    private List<String> initIDs(String info, List<MapItemInfoVo> data) {
        List<String> infos = new ArrayList<String>();
        infos.addAll(Arrays.asList(info.split(",")));
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < data.size(); i++) {
            MapItemInfoVo tag = data.get(i);
            if (infos.contains(tag.val)) {
                ids.add(tag.key);
            }
        }
        return ids;
    }

    protected List<MapItemInfoVo> initPaymentData() {
        return mCustomerEnum.buyPaymentType;
    }

    private void setLocation() {
        Bundle bundle = new Bundle();
        // The current selection, which may be null, is passed to the location screen. Request code
        // 2 is the one onActivityResult handles.
        bundle.putSerializable("group", mDistrictInfo);
        bundle.putSerializable("child", (Serializable) mBizcircleData);
        goToOthersForResult(SetLocationActivity.class, bundle, 2);
    }

    private void setPayment(List<MapItemInfoVo> data) {
        showSimpleDialog(tv_payment, getString(R.string.payment), data);
    }


    /**
     * Shows the labels as a single-choice list with the current text preselected, and a pick
     * writes the label into tv_item. With null data, nothing is shown.
     */
    protected void showSimpleDialog(final TextView tv_item, String title, List<MapItemInfoVo> data) {
        if (data != null) {
            List<String> items = new ArrayList<String>();
            for (int i = 0; i < data.size(); i++) {
                items.add(data.get(i).val);
            }

            SimpleListDialog dialog = new SimpleListDialog(baseActivity, title, items, Tools.trim(tv_item.getText().toString()), new OnItemClickListener<String>() {

                @Override
                public void onItemClick(int position, String item, View v) {
                    tv_item.setText(Tools.trim(item));
                }
            });
            dialog.show();
        }
    }

    private void setFitment(List<MapItemInfoVo> data) {
        showMutiDialog(tv_fitment, getString(R.string.fitment), data);
    }

    private void showMutiDialog(final TextView tv_item, String title, List<MapItemInfoVo> data) {
        if (data != null) {
            // The current choices are recovered by splitting the displayed text at commas, the
            // same format initIDs reads.
            String item = Tools.trim(tv_item.getText().toString());
            List<String> currentItem = new ArrayList<String>();
            if (!Tools.isEmpty(item)) {
                currentItem.addAll(Arrays.asList(item.split(",")));
            }
            MutiListDialog dialog = new MutiListDialog(baseActivity, title, data, currentItem, new OnItemClickListener<List<String>>() {

                @Override
                public void onItemClick(int position, List<String> item, View v) {
                    // The text set here is what showMutiDialog and initIDs later split at commas.
                    tv_item.setText(Tools.stringListToString(item));
                }
            });
            dialog.show();
        }
    }

    private void setOrientation(List<MapItemInfoVo> data) {
        showMutiDialog(tv_orientation, getString(R.string.orientation), data);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        switch (requestCode) {
            case 2:
                // Only result code 2 with a bundle is accepted. Any other result keeps the
                // previous location.
                if (resultCode == 2 && data != null) {
                    mDistrictInfo = (DistrictInfoVo) data.getSerializable("group");
                    mBizcircleData = (List<BizcircleInfoVo>) data.getSerializable("child");
                    // The label is built as district, a dash, then the business areas joined by
                    // commas. For example, district A with areas X and Y gives "A-X,Y", and an
                    // empty area list gives "A-".
                    StringBuffer sb = new StringBuffer();
                    sb.append(Tools.trim(mDistrictInfo.name));
                    sb.append("-");
                    for (int i = 0; i < mBizcircleData.size(); i++) {
                        sb.append(Tools.trim(mBizcircleData.get(i).name));
                        if (i != mBizcircleData.size() - 1) {
                            sb.append(",");
                        }
                    }
                    tv_location.setText(sb.toString());
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onPostResult(CustomerEnumResponse result) {
        // A failed or empty response leaves mCustomerEnum unchanged. With no lists the dialogs
        // stay inert, and getDemand then stops at the empty payment field.
        if (result != null && result.errno == 0 && result.data != null) {
            mCustomerEnum = result.data;
        }
    }

}
