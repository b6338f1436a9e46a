/*
 * Builds a four-column list filter (building, unit, bedroom count, area) whose picks fill fields
 * of the shared filter request mFilterInfo and then call mFilterListener.filter(). initData turns
 * the arguments into building labels, a parallel id list and a map from building id to its unit
 * list. Each initFilterNView binds one column's ListView to an adapter, and each filterNAction
 * reopens that panel at its remembered index. onItemClick sends a tap to the matching filterX
 * method by list id. For building, unit and bedroom count, index 0 is the no-limit entry and sends
 * null. Picking a building swaps the unit list and resets the unit.
 */
package com.torneza.bo.owner.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torneza.adapter.FilterListAdapter;
import com.torneza.base.BaseListFilterFragment;
import com.torneza.bean.HousesListRequestInfo;
import com.torneza.bean.ResblockUnitInfoBean;
import com.torneza.bo.R;
import com.torneza.util.ConstantUtil;
import com.torneza.util.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 含有楼栋、户号、房间数、面积的筛选
 * 
 */
public class OwnerInfoListFilterFragment extends BaseListFilterFragment<HousesListRequestInfo> implements AdapterView.OnItemClickListener {
    /**
     * Argument key for the full unit-name list, shown when no building is chosen.
     */
    public static final String DATA_UNIT = "dataUnit";
    private ListView lv_housebuilding;
    private FilterListAdapter housebuildingAdapter;
    /**
     * Index 0 is the no-limit label; the other entries are matched by index with
     * dataHouseBuilding.
     */
    private ArrayList<String> paramHouseBuilding;// 楼栋数据
    /** 户号 */
    private ListView lv_unit;
    private FilterListAdapter unitAdapter;
    /**
     * The unit list now shown, taken from mBuildingUnitMap and replaced when the building changes;
     * its first entry is always the no-limit label.
     */
    private ArrayList<String> dataUnit;

    private ListView lv_bedroom_cnt;
    private FilterListAdapter bedroomCntAdapter;
    private String[] paramBedroomCnt;
    /**
     * Request value for each row of paramBedroomCnt, looked up by the same index.
     */
    private int[] dataBedroomCnt;
    private ListView lv_area;
    private FilterListAdapter areaAdapter;
    private String[] paramArea;
    /**
     * Lower and upper area bound for each row of paramArea, looked up by the same index.
     */
    private Integer[][] dataArea;

    /**
     * Selected row of each column; all start at 0, the first entry.
     */
    private int indexHousebuilding, indexUnit, indexBedroomCnt, indexArea;

    /**
     * Index 0 holds null, so choosing no limit sends a null building id.
     */
    private ArrayList<String> dataHouseBuilding;// 与上等长，分别是楼栋名称和楼栋id

    /**
     * The null key holds every unit; each building id holds that building's units headed by the
     * no-limit label.
     */
    private HashMap<String, ArrayList<String>> mBuildingUnitMap;

    private List<ResblockUnitInfoBean> mResblockUnitInfoList;
    @Override
    protected void initData() {
        String nolimit = getString(R.string.no_limit);
        mBuildingUnitMap = new HashMap<String, ArrayList<String>>();
        paramHouseBuilding = new ArrayList<String>();
        dataHouseBuilding = new ArrayList<String>();
        dataUnit = new ArrayList<String>();
        paramHouseBuilding.add(nolimit);
        dataHouseBuilding.add(null);
        dataUnit.add(getString(R.string.no_limit));

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "data" list feeds the building column; each bean gives a name, an id and its
            // unit names.
            mResblockUnitInfoList = (List<ResblockUnitInfoBean>) bundle.getSerializable("data");
            ArrayList<String> dataUnitTotal = (ArrayList<String>) bundle.getSerializable(DATA_UNIT);
            if (dataUnitTotal != null) {
                dataUnit.addAll(dataUnitTotal);
            }
            // HashMap accepts a null key, so the no-limit building looks up the combined list with
            // the same get used for real ids.
            mBuildingUnitMap.put(null, dataUnit); // 所有的户号
            for (ResblockUnitInfoBean bean : mResblockUnitInfoList) {
                paramHouseBuilding.add(bean.building_name);
                dataHouseBuilding.add(bean.building_id);
                // Each building gets a fresh list so that every unit column starts with the
                // no-limit label.
                ArrayList<String> dataUnitSingle = new ArrayList<String>();
                dataUnitSingle.add(getString(R.string.no_limit));
                dataUnitSingle.addAll(bean.unit_name);
                mBuildingUnitMap.put(bean.building_id, dataUnitSingle);
            }
        }
        // Labels and values come from separate resources but are read by the same index.
        paramBedroomCnt = UIUtils.getStringArray(R.array.bedroom_cnt);
        paramArea = UIUtils.getStringArray(R.array.house_area);
        dataBedroomCnt = UIUtils.getIntArray(R.array.bedroom_cnt_data);
        dataArea = ConstantUtil.dataArea;
    }

    @Override
    protected void initFilter1View() {
        // All four columns inflate the same layout with id lv, so each gets its own id for
        // onItemClick to tell them apart.
        lv_housebuilding = (ListView) initFilterView(1, R.layout.listview_simple_filter).findViewById(R.id.lv);
        lv_housebuilding.setId(R.id.lv_housebuilding);
        lv_housebuilding.setOnItemClickListener(this);
        housebuildingAdapter = new FilterListAdapter(getBaseActivity());
        lv_housebuilding.setAdapter(housebuildingAdapter);
        housebuildingAdapter.setDatas(paramHouseBuilding);
        // Re-applies the remembered index when the view is built again.
        housebuildingAdapter.setCurrentPosition(indexHousebuilding);
        lv_housebuilding.setSelection(indexHousebuilding);
        tv_filter_1.setText(R.string.listfilter_housebuilding);
    }

    @Override
    protected void initFilter2View() {
        lv_unit = (ListView) initFilterView(2, R.layout.listview_simple_filter).findViewById(R.id.lv);
        lv_unit.setId(R.id.lv_unit);
        lv_unit.setOnItemClickListener(this);
        unitAdapter = new FilterListAdapter(getBaseActivity());
        lv_unit.setAdapter(unitAdapter);
        unitAdapter.setDatas(dataUnit);
        unitAdapter.setCurrentPosition(indexUnit);
        lv_unit.setSelection(indexUnit);
        tv_filter_2.setText(R.string.listfilter_unit);
    }

    @Override
    protected void initFilter3View() {
        lv_bedroom_cnt = (ListView) initFilterView(3, R.layout.listview_simple_filter).findViewById(R.id.lv);
        lv_bedroom_cnt.setId(R.id.lv_bedroom_cnt);
        lv_bedroom_cnt.setOnItemClickListener(this);
        bedroomCntAdapter = new FilterListAdapter(getBaseActivity());
        lv_bedroom_cnt.setAdapter(bedroomCntAdapter);
        bedroomCntAdapter.setDatas(Arrays.asList(paramBedroomCnt));
        bedroomCntAdapter.setCurrentPosition(indexBedroomCnt);
        lv_bedroom_cnt.setSelection(indexBedroomCnt);
        tv_filter_3.setText(R.string.listfilter_bedroom_number);
    }

    @Override
    protected void initFilter4View() {
        lv_area = (ListView) initFilterView(4, R.layout.listview_simple_filter).findViewById(R.id.lv);
        lv_area.setId(R.id.lv_area);
        lv_area.setOnItemClickListener(this);
        areaAdapter = new FilterListAdapter(getBaseActivity());
        lv_area.setAdapter(areaAdapter);
        areaAdapter.setDatas(Arrays.asList(paramArea));
        areaAdapter.setCurrentPosition(indexArea);
        lv_area.setSelection(indexArea);
        tv_filter_4.setText(R.string.listfilter_area);
    }

    @Override
    protected void initCustom() {

    }

    @Override
    protected void filter1Action() {
        // After initData this list holds at least the no-limit entry, so the panel opens even with
        // no buildings.
        if (paramHouseBuilding != null && paramHouseBuilding.size() > 0) {
            showFilterDialog(lyt_panel_1);
            housebuildingAdapter.setCurrentPosition(indexHousebuilding);
            lv_housebuilding.setSelection(indexHousebuilding);
            housebuildingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void filter2Action() {
        // dataUnit is swapped on building change; the check keeps a missing or empty list from
        // opening a blank panel.
        if (dataUnit != null && dataUnit.size() > 0) {
            showFilterDialog(lyt_panel_2);
            unitAdapter.setCurrentPosition(indexUnit);
            lv_unit.setSelection(indexUnit);
            unitAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void filter3Action() {
        // Highlights and scrolls to the last choice before the panel is seen.
        showFilterDialog(lyt_panel_3);
        bedroomCntAdapter.setCurrentPosition(indexBedroomCnt);
        lv_bedroom_cnt.setSelection(indexBedroomCnt);
        bedroomCntAdapter.notifyDataSetChanged();

    }

    @Override
    protected void filter4Action() {
        showFilterDialog(lyt_panel_4);
        areaAdapter.setCurrentPosition(indexArea);
        lv_area.setSelection(indexArea);
        areaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the ids given in initFilterNView; each branch applies the choice, then
        // closes every panel.
        switch (parent.getId()) {
        case R.id.lv_housebuilding:
            filterHousebuilding(position);
            hideAllFilterDialog();
            break;
        case R.id.lv_unit:
            filterUnit(position);
            hideAllFilterDialog();
            break;
        case R.id.lv_bedroom_cnt:
            filterBedroomCnt(position);
            hideAllFilterDialog();
            break;
        case R.id.lv_area:
            filterArea(position);
            hideAllFilterDialog();
            break;
        default:
            break;
        }

    }

    private void filterHousebuilding(int position) {
        // Tapping the row already chosen does nothing, so no needless filter call is made.
        if (indexHousebuilding != position) {
            indexHousebuilding = position;
            mFilterInfo.building_id = dataHouseBuilding.get(indexHousebuilding);
            // Example: picking row 1 gives building_id a1 and unit list [no limit, 1, 2]; the unit
            // index goes to 0 and unit_name to null, so a unit from the old building is not kept.
            dataUnit = mBuildingUnitMap.get(mFilterInfo.building_id);
            unitAdapter.setDatas(dataUnit); // 更新户号列表
            indexUnit = 0;
            mFilterInfo.unit_name = null; // 当换楼栋的时候，就重置户号
            filterHousebuildingText();
            filterUnitText();
            // Filter runs once, after both the building and unit fields are updated.
            mFilterListener.filter();
        }
    }

    private void filterUnit(int position) {
        if (indexUnit != position) {
            indexUnit = position;
            // Row 0 clears the unit filter; any other row sends its own label as the unit name.
            mFilterInfo.unit_name = indexUnit == 0 ? null : dataUnit.get(indexUnit);
            filterUnitText();
            mFilterListener.filter();
        }
    }

    private void filterBedroomCnt(int position) {
        if (indexBedroomCnt != position) {
            indexBedroomCnt = position;
            // Example: row 2 sends dataBedroomCnt[2]; row 0 sends null whatever the value array
            // holds.
            mFilterInfo.bedroom_cnt = indexBedroomCnt == 0 ? null : dataBedroomCnt[indexBedroomCnt];
            filterBedroomCntText();
            mFilterListener.filter();
        }
    }

    private void filterArea(int position) {
        if (indexArea != position) {
            indexArea = position;
            // Copies both bounds of the chosen row; a null bound is sent as null.
            mFilterInfo.area_lower_lim = dataArea[indexArea][0] == null ? null : dataArea[indexArea][0];
            mFilterInfo.area_upper_lim = dataArea[indexArea][1] == null ? null : dataArea[indexArea][1];
            filterAreaText();
            mFilterListener.filter();
        }
    }

    private void filterHousebuildingText() {
        // Row 0 restores the default caption and colour; any other row shows its label in dark
        // green, and only this header also gets the checked icon.
        if (indexHousebuilding == 0) {
            tv_filter_1.setText(R.string.listfilter_housebuilding);
            tv_filter_1.setTextColor(UIUtils.getColor(R.color.text_main));
        } else {
            tv_filter_1.setTextColor(UIUtils.getColor(R.color.dark_green));
            tv_filter_1.setText(paramHouseBuilding.get(indexHousebuilding));
            tv_filter_1.setCompoundDrawables(null, null, img_checked, null);
        }
    }

    /**
     * Reads the current dataUnit, so it must run after the list swap in filterHousebuilding.
     */
    private void filterUnitText() {
        if (indexUnit == 0) {
            tv_filter_2.setText(R.string.listfilter_unit);
            tv_filter_2.setTextColor(UIUtils.getColor(R.color.text_main));
        } else {
            tv_filter_2.setTextColor(UIUtils.getColor(R.color.dark_green));
            tv_filter_2.setText(dataUnit.get(indexUnit));
        }
    }

    private void filterBedroomCntText() {
        if (indexBedroomCnt == 0) {
            tv_filter_3.setText(R.string.listfilter_bedroom_number);
            tv_filter_3.setTextColor(UIUtils.getColor(R.color.text_main));
        } else {
            tv_filter_3.setTextColor(UIUtils.getColor(R.color.dark_green));
            tv_filter_3.setText(paramBedroomCnt[indexBedroomCnt]);
        }
    }

    private void filterAreaText() {
        if (indexArea == 0) {
            tv_filter_4.setText(R.string.listfilter_area);
            tv_filter_4.setTextColor(UIUtils.getColor(R.color.text_main));
        } else {
            tv_filter_4.setTextColor(UIUtils.getColor(R.color.dark_green));
            tv_filter_4.setText(paramArea[indexArea]);
        }
    }

}
