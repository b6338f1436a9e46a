/*
 * Lets the user pick one district and up to three business circles inside it from two side-by-side
 * lists, then returns the choice to the caller. A preselection may come in through initIntentData
 * under "group" and "child". onCreate builds both lists and fetches the district list in the
 * background. onPostResult fills the district list and, when nothing was preselected, selects the
 * first district. Choosing a different district clears the circle choice and reloads the second
 * list from that district's bizCircleInfoVos. The finish control returns the choice only when a
 * district and at least one circle are selected.
 */
package com.torneza.bo.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torneza.adapter.BizCircleListAdapter;
import com.torneza.adapter.DistrictListAdapter;
import com.torneza.api.NewUriUtil;
import com.torneza.async.DistrictListTask;
import com.torneza.base.BaseActivity;
import com.torneza.bean.response.DistrictListResponse;
import com.torneza.bean.vo.BizcircleInfoVo;
import com.torneza.bean.vo.DistrictInfoVo;
import com.torneza.bo.R;
import com.torneza.itf.OnPostResultListener;
import com.torneza.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SetLocationActivity extends BaseActivity implements OnPostResultListener<DistrictListResponse> {

    private ListView lv_district;
    private ListView lv_biz;

    private DistrictListTask mDistrictListTask;

    private DistrictListAdapter mDistrictAdapter;
    private BizCircleListAdapter mBizAdapter;

    private DistrictInfoVo mCurrentDistrict;
    /**
     * initIntentData overwrites this with the bundle value, which is null when "child" is absent,
     * so the click handlers and onClick check it for null again.
     */
    private List<BizcircleInfoVo> mCurrentBizCircle = new ArrayList<>();

    @Override
    protected void initIntentData(Bundle bundle) {
        mCurrentDistrict = (DistrictInfoVo) bundle.getSerializable("group");
        mCurrentBizCircle = (List<BizcircleInfoVo>) bundle.getSerializable("child");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_location);
        init();
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.ll_finish).setOnClickListener(this);
        mProgressBar.show();
        mDistrictListTask = new DistrictListTask(this);
        mDistrictListTask.execute(NewUriUtil.getUriDistrictList());
    }

    private void init() {
        lv_district = (ListView) findViewByIdExt(R.id.lv_district);
        lv_biz = (ListView) findViewByIdExt(R.id.lv_biz);
        mDistrictAdapter = new DistrictListAdapter(this);
        mBizAdapter = new BizCircleListAdapter(this);
        lv_district.setAdapter(mDistrictAdapter);
        lv_biz.setAdapter(mBizAdapter);
        lv_district.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DistrictInfoVo item = (DistrictInfoVo) mDistrictAdapter.getItem(position);
                // Districts are compared by id, not by reference, so tapping the district already
                // selected keeps the chosen circles, even when it is a different instance from the
                // preselected one.
                if (mCurrentDistrict == null || mCurrentDistrict.id != item.id) {
                    mCurrentDistrict = item;
                    mCurrentBizCircle = new ArrayList<BizcircleInfoVo>();
                    mDistrictAdapter.setCurrentItem(mCurrentDistrict);
                    mBizAdapter.setDatas(item.bizCircleInfoVos);
                    mBizAdapter.setCurrentItem(mCurrentBizCircle);
                }
            }
        });
        lv_biz.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mCurrentBizCircle == null) {
                    mCurrentBizCircle = new ArrayList<BizcircleInfoVo>();
                }

                BizcircleInfoVo item = (BizcircleInfoVo) mBizAdapter.getItem(position);
                // Tapping a circle toggles it. If the circle is already chosen, it is removed.
                // Otherwise it is added only while fewer than three are chosen. For example, with
                // three chosen, tapping a fourth shows the limit toast and nothing changes, while
                // tapping one of the three deselects it.
                int index = getChildItemIndex(mCurrentBizCircle, item);
                if (index > -1) {
                    mCurrentBizCircle.remove(index);
                } else if (mCurrentBizCircle.size() >= 3) {
                    ToastUtil.toast(R.string.select_bizcircle_limit_prompt);
                } else {
                    mCurrentBizCircle.add(item);
                }
                mBizAdapter.setCurrentItem(mCurrentBizCircle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_finish:
                if (mCurrentDistrict == null) {
                    ToastUtil.toast(R.string.select_district_prompt);
                    return;
                }

                if (mCurrentBizCircle == null || mCurrentBizCircle.isEmpty()) {
                    ToastUtil.toast(R.string.select_bizcircle_prompt);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("group", mCurrentDistrict);
                // The keys match those read in initIntentData. The list is cast because Bundle
                // needs a Serializable.
                bundle.putSerializable("child", (Serializable) mCurrentBizCircle);
                backForResult(null, bundle, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Matches by id and returns the first position whose id equals the item's, or -1 when there is
     * none. Selected circles may come from the incoming bundle and so may not be the same
     * instances the adapter holds.
     */
    private int getChildItemIndex(List<BizcircleInfoVo> data, BizcircleInfoVo item) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).id == item.id) {
                return i;
            }
        }
        return -1;
    }

    private void initData(List<DistrictInfoVo> data) {
        mDistrictAdapter.setDatas(data);
        // Applied only when nothing was preselected: the first district becomes current, with an
        // empty circle choice.
        if (mCurrentDistrict == null) {
            mCurrentDistrict = data.get(0);
            mCurrentBizCircle = new ArrayList<BizcircleInfoVo>();
        }
        mDistrictAdapter.setCurrentItem(mCurrentDistrict);
        mBizAdapter.setDatas(mCurrentDistrict.bizCircleInfoVos);
        mBizAdapter.setCurrentItem(mCurrentBizCircle);
    }

    @Override
    public void onPostResult(DistrictListResponse result) {
        mProgressBar.dismiss();
        // The progress bar is dismissed in every case. A null result, a nonzero errno or a missing
        // list leaves both lists as they were.
        if (result != null && result.errno == 0 && result.data != null && result.data.voList != null) {
            initData(result.data.voList);
        }
    }
}
