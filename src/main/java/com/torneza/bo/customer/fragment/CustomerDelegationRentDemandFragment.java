/*
 * Collects the rent part of a customer delegation by reusing the parent's demand form and adding a
 * rent term and a check-in date, both required. getDemand(2) runs the parent's checks first, then
 * the term, then the date. finishDemand puts the result into the listener's form as rentDemand and
 * posts the whole form through delegate. The chosen check-in day is held as epoch milliseconds at
 * local midnight, with 0 meaning none has been picked. Payment options come from rentPaymentType
 * instead of buyPaymentType.
 */
package com.torneza.bo.customer.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torneza.bean.request.CustomerDelegationRequest;
import com.torneza.bean.vo.CustomerDemandForm;
import com.torneza.bean.vo.CustomerForm;
import com.torneza.bean.vo.MapItemInfoVo;
import com.torneza.bo.R;
import com.torneza.dialog.MyAlertDialog;
import com.torneza.util.DateUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CustomerDelegationRentDemandFragment extends CustomerDelegationSellDemandFragment {

    private TextView tv_rent_term;
    private TextView tv_check_in_date;

    /**
     * Midnight timestamp of the picked day in milliseconds. It stays 0 until a valid pick, and
     * getDemand rejects 0.
     */
    private long mCheckInDate;

    @Override
    protected int initLayout() {
        return R.layout.fragment_customer_delegation_rent_demand;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        tv_rent_term = (TextView) view.findViewById(R.id.tv_rent_term);
        tv_check_in_date = (TextView) view.findViewById(R.id.tv_check_in_date);
    }

    @Override
    protected void init() {
        super.init();
        tv_rent_term.setOnClickListener(this);
        tv_check_in_date.setOnClickListener(this);
        // The parent's init may have set the text to "next step" for delegateType 3. This form is
        // the last step, so the text is overridden with "finish".
        btn_finish.setText(R.string.finish);
    }

    @Override
    protected List<MapItemInfoVo> initPaymentData() {
        // The same list fills the payment dialog and maps the chosen label back to its key in
        // getDemand, so the two always match.
        return mCustomerEnum.rentPaymentType;
    }

    @Override
    public void onClick(View v) {
        // The parent handles the shared fields and the finish button. The ids handled below fall
        // into its default branch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_rent_term:
                // mCustomerEnum stays null until the option request succeeds, so a tap before then
                // does nothing.
                if (mCustomerEnum != null) {
                    setRentTerm(mCustomerEnum.tenancy);
                }
                break;

            case R.id.tv_check_in_date:
                setCheckInDate();
                break;

            default:
                break;
        }
    }

    @Override
    protected void finishDemand() {
        // 2 marks a rent demand, where the parent uses 1 for a buy demand.
        CustomerDemandForm rentDemand = getDemand(2);
        if (rentDemand != null) {
            // Only rentDemand is set here. The rest of the listener's form, including any
            // buyDemand stored by the previous step, is serialized as it stands.
            CustomerForm form = mDelegationListener.getCustomerForm();
            form.rentDemand = rentDemand;
            delegate(new CustomerDelegationRequest(JSON.toJSONString(form)));
        }
    }

    @Override
    protected CustomerDemandForm getDemand(int demandType) {
        // If the parent's checks fail, they have already shown their toast and returned null, so
        // the rent checks are skipped.
        CustomerDemandForm form = super.getDemand(demandType);
        if (form != null) {
            String rentTerm = Tools.trim(tv_rent_term.getText().toString());
            if (Tools.isEmpty(rentTerm)) {
                ToastUtil.toast(R.string.select_rent_term_prompt);
                form = null;
            } else {
                // A term text that matches no tenancy value leaves tenancy null, because
                // getKeyByValue returns null when nothing matches.
                form.tenancy = getKeyByValue(rentTerm, mCustomerEnum.tenancy);
                if (mCheckInDate == 0) {
                    ToastUtil.toast(R.string.select_check_in_date);
                    form = null;
                } else {
                    form.checkinTime = mCheckInDate;
                }
            }
        }
        return form;
    }

    private void setRentTerm(List<MapItemInfoVo> data) {
        showSimpleDialog(tv_rent_term, getString(R.string.rent_term), data);
    }

	/*
     * 入住时间 最多为离现在最近的90天
	 */

    private void setCheckInDate() {
        final DatePicker picker = new DatePicker(baseActivity);
        picker.setCalendarViewShown(false);
        Calendar today = Calendar.getInstance(Locale.CHINA);
        // Time fields are zeroed so that the lower bound is today's midnight. The positive button
        // rebuilds the pick at midnight too, so picking today gives time == minDate and passes.
        // With the current time as the bound, today's pick would fall below it.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        today.set(Calendar.MILLISECOND, 0);
        final long minDate = today.getTimeInMillis();
        picker.setMinDate(minDate);
        // Calendar.set is lenient, so the overflowing day rolls into later months. For example, 15
        // Jan + 90 becomes 15 Apr in a non-leap year.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH) + 90, 0, 0, 0);// 90天以后
        final long maxDate = today.getTimeInMillis();
        picker.setMaxDate(maxDate);
        new MyAlertDialog(baseActivity).setDialogTitle(R.string.check_in_date).setView(picker).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                int year = picker.getYear();
                int month = picker.getMonth();
                int day = picker.getDayOfMonth();
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                // The picked day is rebuilt at midnight, like the bounds, so the range check and
                // the stored value agree.
                calendar.set(year, month, day, 0, 0, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long time = calendar.getTimeInMillis();
                // An out-of-range pick returns here without dismissing the dialog or storing
                // anything.
                if (time > maxDate || time < minDate) {
                    return;
                }
                dialog.dismiss();
                mCheckInDate = time;
                // The value passed is in seconds, the stored milliseconds divided by 1000.
                tv_check_in_date.setText(DateUtil.getDateString(mCheckInDate / 1000, DateUtil.sdfyyyy_MM_dd_ch));
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
}
