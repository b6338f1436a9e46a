/*
 * Reuses the dialing-record list for call records. It loads from the call record list URL, builds
 * its adapter with isOwner false, and opens the call record detail screen for the tapped record's
 * house.
 */
package com.torneza.bo.dynamic.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torneza.api.UriUtil;
import com.torneza.bean.HouseInfo;
import com.torneza.bo.dynamic.OwnerCallRecordDetailActivity;

public class OwnerCallRecordListFragment extends OwnerDialingRecordListFragment {

    @Override
    protected String initUrl() {
        return UriUtil.getUriOwnerCallRecordList();
    }

    @Override
    protected boolean isOwner() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the item count and records without house_info do nothing when
        // clicked.
        if (getItems().size() <= position) {
            return;
        }
        // The position indexes getItems() directly, and the house is passed serialized under the
        // key info.
        HouseInfo item = getItems().get(position).house_info;
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", item);
            goToOthers(OwnerCallRecordDetailActivity.class, bundle);
        }
    }
}
