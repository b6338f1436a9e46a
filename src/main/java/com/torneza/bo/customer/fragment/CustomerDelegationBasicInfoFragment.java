/*
 * First step of a customer delegation form. It collects name, sex, up to two extra phone numbers,
 * delegation type, optional tags and a one-to-three star willingness, then asks the server to
 * check the delegation before moving on. The host activity must implement
 * CustomerDelegationListener: it supplies the customer in onAttach, and after a successful check
 * it receives the built CustomerForm and the call to move to the next step. Tags are fetched on
 * creation and cached in mCustomerTags. Adding a tag from the tag dialog triggers a fresh fetch
 * that reopens the dialog. Running tasks are cancelled in onDestroy.
 */
package com.torneza.bo.customer.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torneza.api.NewUriUtil;
import com.torneza.async.BaseResponseTask;
import com.torneza.async.CustomerTagsTask;
import com.torneza.base.BaseFragment;
import com.torneza.bean.request.CustomerAddTagsRequest;
import com.torneza.bean.request.CustomerCheckDelegationRequest;
import com.torneza.bean.response.CustomerTagsResponse;
import com.torneza.bean.vo.BaseResponseVo;
import com.torneza.bean.vo.CheckAddForm;
import com.torneza.bean.vo.CustomerForm;
import com.torneza.bean.vo.CustomerInfoVo;
import com.torneza.bean.vo.MapItemInfoVo;
import com.torneza.bean.vo.PhoneForm;
import com.torneza.bo.R;
import com.torneza.bo.customer.presenter.CustomerDelegationListener;
import com.torneza.dialog.CustomerTagsDialog;
import com.torneza.dialog.MyAlertDialog;
import com.torneza.dialog.SimpleListDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.itf.OnPostResultListener;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomerDelegationBasicInfoFragment extends BaseFragment implements OnPostResultListener<BaseResponseVo> {

    private EditText et_name;
    private EditText et_home_number;
    private EditText et_work_number;
    private ImageView iv_delete_home;
    private ImageView iv_delete_work;
    private RadioButton rb_man;
    private TextView tv_phone_number;
    private TextView tv_add_contact;
    private TextView tv_delegation_type;
    private TextView tv_delegation_label;
    private ImageView iv_star_1;
    private ImageView iv_star_2;
    private ImageView iv_star_3;
    private LinearLayout ll_home_number;
    private LinearLayout ll_work_number;
    private LinearLayout ll_add_contact;
    private Button btn_next_step;
    private View view;

    /**
     * Loaded once, when the class is initialised, from a resource array. A chosen entry's position
     * plus one becomes CustomerForm.delegateType.
     */
    private static final String[] DELEGATION_TYPES = UIUtils.getStringArray(R.array.delegation_type);
    /**
     * Kept in on-screen order so setStars can light the first n entries.
     */
    private List<ImageView> stars = new ArrayList<>();

    private CustomerInfoVo mCustomerInfo;
    /**
     * Null until a fetch returns a non-empty map, or until the label control is clicked, which
     * replaces null with an empty list. getCustomerForm maps chosen tag names back to their keys
     * through this list.
     */
    private List<MapItemInfoVo> mCustomerTags;
    /**
     * Zero means no rating was chosen, and getCustomerForm rejects it. A click sets it to 1, 2 or
     * 3.
     */
    private int mStarNum;

    private CustomerTagsTask mCustomerTagsTask;
    private BaseResponseTask mBaseResponseTask;

    private CustomerDelegationListener mDelegationListener;
    private CustomerForm mCustomerForm;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // CustomerDelegationListener.
        mDelegationListener = (CustomerDelegationListener) activity;
        mCustomerInfo = mDelegationListener.getCustomerInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing false only caches the tags and does not open the dialog.
        mCustomerTagsTask = new CustomerTagsTask(new CustomerTagsListener(false));
        mCustomerTagsTask.execute(NewUriUtil.getUriCustomerTags());
    }

    @Override
    public void onDestroy() {
        if (mCustomerTagsTask != null) {
            mCustomerTagsTask.cancel(true);
        }
        if (mBaseResponseTask != null) {
            mBaseResponseTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later onCreateView reuses the same widgets
        // and their typed input. A view can have only one parent, so the else branch detaches it
        // from the previous container before it is returned again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_customer_delegation_basic_info, container, false);
            initView(view);
            init();
        }
        else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initView(View view) {
        et_name = (EditText) view.findViewById(R.id.et_name);
        et_home_number = (EditText) view.findViewById(R.id.et_home_number);
        et_work_number = (EditText) view.findViewById(R.id.et_work_number);
        rb_man = (RadioButton) view.findViewById(R.id.rb_man);
        tv_phone_number = (TextView) view.findViewById(R.id.tv_phone_number);
        tv_add_contact = (TextView) view.findViewById(R.id.tv_add_contact);
        tv_delegation_type = (TextView) view.findViewById(R.id.tv_delegation_type);
        tv_delegation_label = (TextView) view.findViewById(R.id.tv_delegation_label);
        ll_home_number = (LinearLayout) view.findViewById(R.id.ll_home_number);
        ll_work_number = (LinearLayout) view.findViewById(R.id.ll_work_number);
        ll_add_contact = (LinearLayout) view.findViewById(R.id.ll_add_contact);
        iv_delete_home = (ImageView) view.findViewById(R.id.iv_delete_home);
        iv_delete_work = (ImageView) view.findViewById(R.id.iv_delete_work);
        iv_star_1 = (ImageView) view.findViewById(R.id.iv_star_1);
        iv_star_2 = (ImageView) view.findViewById(R.id.iv_star_2);
        iv_star_3 = (ImageView) view.findViewById(R.id.iv_star_3);
        btn_next_step = (Button) view.findViewById(R.id.btn_next_step);
        // initView runs only on the first inflation, so the list holds exactly these three stars.
        stars.add(iv_star_1);
        stars.add(iv_star_2);
        stars.add(iv_star_3);
    }

    private void init() {
        et_name.setText(Tools.trim(mCustomerInfo.name));
        // Defaults to male. getCustomerForm maps checked to sex 1 and anything else to 2.
        rb_man.setChecked(true);
        tv_phone_number.setText(Tools.trim(mCustomerInfo.phone));
        tv_add_contact.setOnClickListener(this);
        tv_delegation_type.setOnClickListener(this);
        tv_delegation_label.setOnClickListener(this);
        iv_delete_home.setOnClickListener(this);
        iv_delete_work.setOnClickListener(this);
        iv_star_1.setOnClickListener(this);
        iv_star_2.setOnClickListener(this);
        iv_star_3.setOnClickListener(this);
        btn_next_step.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_home:
                deleteContact(ll_home_number);
                break;
            case R.id.iv_delete_work:
                deleteContact(ll_work_number);
                break;
            case R.id.tv_add_contact:
                addContact();
                break;
            case R.id.tv_delegation_type:
                setDelegationType(Tools.trim(tv_delegation_type.getText().toString()));
                break;
            case R.id.tv_delegation_label:
                if (mCustomerTags == null) {
                    mCustomerTags = new ArrayList<>();
                }
                setCustomerTags(mCustomerTags);
                break;
            case R.id.iv_star_1:
                mStarNum = 1;
                setStars(mStarNum);
                break;
            case R.id.iv_star_2:
                mStarNum = 2;
                setStars(mStarNum);
                break;
            case R.id.iv_star_3:
                mStarNum = 3;
                setStars(mStarNum);
                break;
            case R.id.btn_next_step:
                goToNext();
                break;
        }
    }

    /**
     * getCustomerForm returns null after showing a toast for the first invalid field, and then no
     * request is sent. The form is kept in mCustomerForm because onPostResult hands it to the
     * listener. The check request carries only the delegation type, as a string, and the phones.
     */
    private void goToNext() {
        mCustomerForm = getCustomerForm();
        if (mCustomerForm != null) {
            mProgressBar.show();
            mBaseResponseTask = new BaseResponseTask(new CustomerCheckDelegationRequest(JSON.toJSONString(
                    new CheckAddForm(mCustomerForm.delegateType + "", mCustomerForm.phones))), this);
            mBaseResponseTask.execute(NewUriUtil.getUriCustomerCheckDelegation());
        }
    }

    private CustomerForm getCustomerForm() {
        CustomerForm form = new CustomerForm();
        form.name = Tools.trim(et_name.getText().toString());
        if (Tools.isEmpty(form.name)) {
            ToastUtil.toast(R.string.name_not_null);
            return null;
        }
        form.sex = rb_man.isChecked() ? 1 : 2;

        List<PhoneForm> phones = new ArrayList<>();
        // The first phone is always added as type 1, using mCustomerInfo.phoneSign rather than the
        // displayed number. Home is type 2 and work is type 3, and each is added only while its
        // row is visible.
        phones.add(new PhoneForm(1, mCustomerInfo.phoneSign));
        if (ll_home_number.getVisibility() == View.VISIBLE) {
            String homeNumber = Tools.trim(et_home_number.getText().toString());
            if (Tools.isEmpty(homeNumber)) {
                ToastUtil.toast(R.string.home_number_not_null);
                return null;
            }
            phones.add(new PhoneForm(2, homeNumber));
        }
        if (ll_work_number.getVisibility() == View.VISIBLE) {
            String workNumber = Tools.trim(et_work_number.getText().toString());
            if (Tools.isEmpty(workNumber)) {
                ToastUtil.toast(R.string.work_number_not_null);
                return null;
            }
            phones.add(new PhoneForm(3, workNumber));
        }
        form.phones = phones;

        String delegation = Tools.trim(tv_delegation_type.getText().toString());
        if (Tools.isEmpty(delegation)) {
            ToastUtil.toast(R.string.select_delegation_type_prompt);
            return null;
        }

        // The type comes from the text's position in DELEGATION_TYPES. For example, the second
        // entry gives 2. The text is set only from the dialog built over this same array.
        form.delegateType = Arrays.asList(DELEGATION_TYPES).indexOf(delegation) + 1;

        // The label text is split on commas. Each cached tag whose val is among the names adds its
        // key, so a name with no matching cached tag is dropped.
        String label = Tools.trim(tv_delegation_label.getText().toString());
        if (!Tools.isEmpty(label)) {
            List<String> labels = new ArrayList<>();
            labels.addAll(Arrays.asList(label.split(",")));
            List<String> labelIDs = new ArrayList<>();
            for (int i = 0; i < mCustomerTags.size(); i++) {
                MapItemInfoVo tag = mCustomerTags.get(i);
                if (labels.contains(tag.val)) {
                    labelIDs.add(tag.key);
                }
            }
            form.tags = labelIDs;
        }

        if (mStarNum == 0) {
            ToastUtil.toast(R.string.select_will_prompt);
            return null;
        }
        else {
            // Type 1 stores the rating as buy willingness and type 2 as rent willingness. Any
            // other type stores it in both; for example, type 3 with two stars sets both to 2.
            if (form.delegateType == 1) { // 求购
                form.buyWilling = mStarNum;
            }
            else if (form.delegateType == 2) { // 求租
                form.rentWilling = mStarNum;
            }
            else { // 求租购
                form.buyWilling = mStarNum;
                form.rentWilling = mStarNum;
            }
        }
        return form;
    }

    /**
     * Shows the home row first, then the work row. Once both are visible, the add link is hidden.
     * Starting with both hidden, the first tap shows home, and the second shows work and hides the
     * link.
     */
    private void addContact() {
        if (ll_home_number.getVisibility() == View.GONE) {
            ll_home_number.setVisibility(View.VISIBLE);
        }
        else if (ll_work_number.getVisibility() == View.GONE) {
            ll_work_number.setVisibility(View.VISIBLE);
        }
        if (ll_home_number.getVisibility() == View.VISIBLE && ll_work_number.getVisibility() == View.VISIBLE) {
            ll_add_contact.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding a row leaves out its number, because getCustomerForm reads only visible rows. The
     * typed text stays in the EditText and reappears if the row is added again. The add link is
     * shown again because at least one slot is now free.
     */
    private void deleteContact(LinearLayout ll_contact) {
        ll_contact.setVisibility(View.GONE);
        if (ll_add_contact.getVisibility() == View.GONE) {
            ll_add_contact.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the current text along with the options. The picked item replaces the type text.
     */
    private void setDelegationType(String delegationType) {
        new SimpleListDialog(baseActivity, getString(R.string.delegation_type), Arrays.asList(DELEGATION_TYPES),
                delegationType, new OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(int position, String item, View v) {
                        tv_delegation_type.setText(Tools.trim(item));
                    }
                }).show();
    }

    /**
     * Asks for a new tag name. Non-empty input closes this dialog and sends the name with the
     * customer id to the add-tag endpoint.
     */
    private void addCustomerLabel() {
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.view_input_edit, null);
        final EditText et_remark = (EditText) view.findViewById(R.id.et_remark);

        MyAlertDialog dialog = new MyAlertDialog(baseActivity);
        dialog.setDialogTitle(R.string.prompt);
        dialog.setView(view);
        dialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String remark = Tools.trim(et_remark.getText().toString());
                if (Tools.isEmpty(remark)) {
                    ToastUtil.toast(R.string.input_label_prompt);
                }
                else {
                    dialog.dismiss();
                    CustomerAddTagsRequest request = new CustomerAddTagsRequest();
                    request.tag = remark;
                    request.customerId = mCustomerInfo.id;
                    mProgressBar.show();
                    // On success the progress bar stays up, because the CustomerTagsListener(true)
                    // fetch dismisses it and reopens the tag dialog with the refreshed list. On
                    // failure the error is shown and the dialog reopens from the cached tags.
                    mBaseResponseTask = new BaseResponseTask(request, new OnPostResultListener<BaseResponseVo>() {

                        @Override
                        public void onPostResult(BaseResponseVo result) {
                            if (result != null) {
                                if (result.errno == 0) {
                                    mCustomerTagsTask = new CustomerTagsTask(new CustomerTagsListener(true));
                                    mCustomerTagsTask.execute(NewUriUtil.getUriCustomerTags());
                                }
                                else {
                                    mProgressBar.dismiss();
                                    ToastUtil.toast(Tools.trim(result.error));

                                    if (mCustomerTags != null && !mCustomerTags.isEmpty()) {
                                        showCustomerTagsDialog(mCustomerTags);
                                    }
                                }
                            } else {
                                mProgressBar.dismiss();
                            }
                        }

                    });
                    mBaseResponseTask.execute(NewUriUtil.getUriAddCustomerTags());
                }
            }
        });
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    /**
     * Lights stars below starNum and dims the rest. For example, starNum 2 turns positions 0 and 1
     * on and position 2 off.
     */
    private void setStars(int starNum) {
        for (int i = 0; i < stars.size(); i++) {
            if (i < starNum) {
                stars.get(i).setImageResource(R.drawable.icon_star_on);
            }
            else {
                stars.get(i).setImageResource(R.drawable.icon_star_off);
            }
        }
    }

    /**
     * A non-null list opens the dialog from the cache. A null list starts a fetch with false,
     * which caches the tags without opening the dialog.
     */
    private void setCustomerTags(List<MapItemInfoVo> data) {
        if (data != null) {
            showCustomerTagsDialog(mCustomerTags);
        }
        else {
            mCustomerTagsTask = new CustomerTagsTask(new CustomerTagsListener(false));
            mCustomerTagsTask.execute(NewUriUtil.getUriCustomerTags());
        }
    }

    private void showCustomerTagsDialog(List<MapItemInfoVo> data) {
        // The current label is split on commas so the dialog receives the names already chosen.
        String label = Tools.trim(tv_delegation_label.getText().toString());
        List<String> currentItem = new ArrayList<>();
        if (!Tools.isEmpty(label)) {
            currentItem.addAll(Arrays.asList(label.split(",")));
        }
        CustomerTagsDialog dialog = new CustomerTagsDialog(baseActivity, data, currentItem,
                new OnItemClickListener<List<String>>() {

                    @Override
                    public void onItemClick(int position, List<String> item, View v) {
                        // Position 0 writes the picked names into the label. Any other position
                        // opens addCustomerLabel to create a new tag.
                        if (position == 0) {
                            tv_delegation_label.setText(Tools.stringListToString(item));
                        }
                        else {
                            addCustomerLabel();
                        }
                    }
                });
        dialog.show();
    }

    /**
     * Receives only the delegation check response, because the add-tag request uses its own
     * listener. On success the form goes to the host: type 2 leads to the rent demand step and
     * every other type to the sell demand step. A null result only dismisses the progress bar.
     */
    @Override
    public void onPostResult(BaseResponseVo result) {
        mProgressBar.dismiss();
        if (result != null) {
            if (result.errno == 0) {
                mDelegationListener.setCustomerForm(mCustomerForm);
                if (mCustomerForm.delegateType == 2) {
                    mDelegationListener.goToRentDemand();
                }
                else {
                    mDelegationListener.goToSellDemand();
                }
            }
            else {
                ToastUtil.toast(Tools.trim(result.error));
            }
        }
    }

    /**
     * Handles every tag fetch. It dismisses the progress bar if it is showing and replaces the
     * cache only with a non-empty map, so an empty or failed response keeps the earlier tags.
     * isShowDialog decides whether the tag dialog opens afterwards.
     */
    private class CustomerTagsListener implements OnPostResultListener<CustomerTagsResponse> {

        private boolean isShowDialog;

        public CustomerTagsListener(boolean isShowDialog) {
            this.isShowDialog = isShowDialog;
        }

        @Override
        public void onPostResult(CustomerTagsResponse result) {
            if (mProgressBar != null && mProgressBar.isShowing()) {
                mProgressBar.dismiss();
            }

            if (result != null && result.data != null && result.data.customMap != null
                    && !result.data.customMap.isEmpty()) {
                mCustomerTags = result.data.customMap;
            }

            if (isShowDialog && mCustomerTags != null && !mCustomerTags.isEmpty()) {
                showCustomerTagsDialog(mCustomerTags);
            }
        }

    }
}
