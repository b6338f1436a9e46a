/*
 * Shows one page of duty or maintain disc rows at a time, loaded by loader id 1 and opened into a
 * host list on tap. Subclasses give only the list URL and the division code. getDatas restarts
 * loader 1 with the page index. onCreateLoader writes offset, limit and code into one request
 * object kept by the fragment. loadFinished replaces the rows and sets the page count.
 * onDestroyView drops loader 1, and onItemClick sends the tapped row's community together with the
 * same code.
 */
package com.torneza.bo.newowner.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.newadapter.NewDutyOrMaintainDiscListAdapter;
import com.torneza.async.newtask.NewDutyOrMaintainDiscListLoader;
import com.torneza.base.BaseListFragment;
import com.torneza.bean.NewDutyOrMaintainDiscListBean;
import com.torneza.bean.NewDutyOrMaintainDiscListResponse;
import com.torneza.bean.request.HostInfoListRequest;
import com.torneza.bean.request.OwnerListRequestInfo;
import com.torneza.bo.newowner.NewHostInfoListActivity;
import com.torneza.config.BaseParams;
import com.torneza.util.ConstantUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

public abstract class NewDiscBaseListFragment extends BaseListFragment<NewDutyOrMaintainDiscListBean, NewDutyOrMaintainDiscListResponse> {

    /**
     * The two subclasses return these codes from getDivCode. Each code is sent in every list
     * request and in the host request built on tap.
     */
    public static final String DUTY_CODE = "101000000001";
    public static final String MAINTAIN_CODE = "101000000002";

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    public @interface DivType {

    }

    /**
     * One request object serves every load. Offset, limit and division code are overwritten before
     * each loader is created, while any other fields keep their last values.
     */
    private OwnerListRequestInfo ownerListRequestInfo = new OwnerListRequestInfo();

    @Override
    protected BaseListAdapter<NewDutyOrMaintainDiscListBean> getAdapter() {
        return new NewDutyOrMaintainDiscListAdapter(baseActivity);
    }

    @Override
    protected void getDatas() {
        Bundle args = new Bundle();
        args.putInt("pageIndex", getPageIndex());
        // restartLoader is used instead of initLoader so that a new page index starts a fresh load
        // even when loader 1 already exists.
        getLoaderManager().restartLoader(1, args, this);
    }

    @Override
    public Loader<NewDutyOrMaintainDiscListResponse> onCreateLoader(int id, Bundle args) {
        // A missing page index counts as page 0. With a page size of 20, page 2 starts at offset
        // 40.
        ownerListRequestInfo.offset = args.getInt("pageIndex", 0) * ConstantUtil.PAGE_SIZE;
        ownerListRequestInfo.limit = ConstantUtil.PAGE_SIZE;
        ownerListRequestInfo.setDivCode(getDivCode());

        return new NewDutyOrMaintainDiscListLoader(baseActivity, getUriDiscList(),
                BaseParams.getInstance().getBaseParams(), ownerListRequestInfo);
    }

    protected abstract String getUriDiscList();

    protected abstract String getDivCode();

    @Override
    protected void loadFinished(int action, NewDutyOrMaintainDiscListResponse result) {

        List<NewDutyOrMaintainDiscListBean> list = new ArrayList<>();
        // The page count is reset first, so a null or empty result leaves 0. Only a non-empty list
        // sets it from result.data.total.
        setTotalPages(0);
        if (result != null && result.data != null && result.data.list != null && result.data.list.size() > 0) {
            setTotalPages(getTotalPages(result.data.total));
            list.addAll(result.data.list);
        }
        // This runs on every result, even an empty one, so the shown rows are always replaced.
        setDatas(list);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NewDutyOrMaintainDiscListBean bean = getItems().get(position);
        // The host request carries this tab's division code plus the row's community id and name,
        // with null in the last two slots.
        HostInfoListRequest request = new HostInfoListRequest(getDivCode(), bean.communityId, bean.communityName, null, null);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", request);
        goToOthers(NewHostInfoListActivity.class, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getLoader returns null when no load was ever started, and only then is destroyLoader
        // skipped.
        Loader loader = getLoaderManager().getLoader(1);
        if (loader != null) {
            getLoaderManager().destroyLoader(1);
        }
    }
}
