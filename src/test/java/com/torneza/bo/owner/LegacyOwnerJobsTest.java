/*
 * Robolectric tests drive the owner, delegation and collection screens: each test logs an agent
 * in, opens an activity, clicks its views and then reads back list rows, dialogs, toasts and
 * started intents, and checks the records the stub server's store holds. The helpers at the end
 * find the list in sight by walking the window's view tree, flatten each adapter row into one
 * space-joined string, and click rows through the ListView's own item-click path, so most
 * assertions compare plain text. Reads and writes of the store that run beside the server are made
 * inside blocks synchronized on the store object, and one test holds that lock across opening a
 * screen and tapping it.
 */
package com.torneza.bo.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.CustomerFavoriteListAdapter;
import com.torneza.adapter.CustomerRespoolListAdapter;
import com.torneza.adapter.NewHouseDelegationHistoryListAdapter;
import com.torneza.adapter.OwnerInfoListAdapter;
import com.torneza.bean.CustomerFavoriteListBean;
import com.torneza.bean.CustomerInfo;
import com.torneza.bean.CustomerRespoolListBean;
import com.torneza.bean.DelegationInfo;
import com.torneza.bean.FollowInfo;
import com.torneza.bean.FollowInfoList;
import com.torneza.bean.HouseInfo;
import com.torneza.bean.ResblockHousesListBean;
import com.torneza.bean.SeDelegationInfo;
import com.torneza.bo.AppTestBase;
import com.torneza.bo.MainActivity;
import com.torneza.bo.R;
import com.torneza.bo.collection.PersonalNoteActivity;
import com.torneza.bo.newowner.RemarkCallAddActivity;
import com.torneza.stub.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/** J13–J20: the legacy UI's owner and collection jobs, for lina (legacy) and wangqiang (broker). */
public class LegacyOwnerJobsTest extends AppTestBase {

    @Test
    public void j13TheOwnerTabsListTheAgentsBlocks() {
        logIn("lina", "110000");
        Activity main = open(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(1).performClick();
        waitFor(() -> shownList(main) != null);
        // Each row is the block name, its state and its house count, joined by single spaces in
        // rows().
        assertEquals(Arrays.asList("阳光花园 未开发 22 套", "和平里小区 未开发 6 套"), rows(shownList(main)));

        main.findViewById(R.id.tab1).performClick();
        // Clicking tab1 starts a pager scroll; frame() runs the animations and draws so the scroll
        // ends and shownList() finds the new page rather than the one it left.
        frame(main);
        waitFor(() -> rows(shownList(main)).contains("锦绣家园 未开发 8 套"));
        assertEquals(Arrays.asList("阳光花园 未开发 22 套", "锦绣家园 未开发 8 套"), rows(shownList(main)));
        // Position 1 is the second row, the block with id R1002; the started intent carries that
        // id and type 1 for this tab's list.
        click(shownList(main), 1);
        Intent houses = shadowOf(main).getNextStartedActivity();
        assertEquals(OwnerInfoListActivity.class.getName(), houses.getComponent().getClassName());
        assertEquals("R1002", houses.getStringExtra("id"));
        assertEquals(1, houses.getIntExtra("type", -1));

        // A second login replaces the first, so the main screen is opened again under the broker's
        // region.
        logIn("wangqiang", "310000");
        Activity broker = open(MainActivity.class);
        ((ViewGroup) broker.findViewById(R.id.tabs)).getChildAt(1).performClick();
        waitFor(() -> shownList(broker) != null);
        assertEquals(Arrays.asList("世纪花园 未开发 5 套", "张江新苑 未开发 4 套"), rows(shownList(broker)));
        click(shownList(broker), 0);
        // next() is used instead of reading the intent because this screen's rows must be created
        // and loaded before they can be counted.
        Activity dingding = next(broker);
        waitFor(() -> shownList(dingding) != null);
        assertEquals(6, rows(shownList(dingding)).size());
        // The row begins with building, unit and room, then bedrooms, area and the owner name.
        assertTrue(rows(shownList(dingding)).get(0).startsWith("1号楼1单元101 2室 74㎡ 范涛"));
    }

    @Test
    public void j14AFilterNarrowsTheHouses() {
        logIn("lina", "110000");
        // Block R1001 opened with type 0 starts with 20 houses; each filter below narrows the rows
        // left by the filters before it.
        Activity list = houses("R1001", 0);
        assertEquals(20, rows(shownList(list)).size());

        pick(list, R.id.ll_filter_2, R.id.lv_unit, 2);              // 2单元
        // Unit 2 leaves 12 of the 20 houses.
        waitFor(() -> rows(shownList(list)).size() == 12);
        pick(list, R.id.ll_filter_1, R.id.lv_housebuilding, 2);     // 2号楼: the unit goes back to any
        waitFor(() -> rows(shownList(list)).size() == 8);
        // Picking a building clears the unit filter, so its header text returns to the bare label
        // and the count becomes the 8 houses of building 2 in all units.
        assertEquals("单元", ((TextView) list.findViewById(R.id.tv_filter_2)).getText().toString());
        pick(list, R.id.ll_filter_3, R.id.lv_bedroom_cnt, 3);       // 3室
        // 3 bedrooms leaves 4 of those 8, and the area band below leaves 2.
        waitFor(() -> rows(shownList(list)).size() == 4);
        pick(list, R.id.ll_filter_4, R.id.lv_area, 5);              // 110-130㎡
        waitFor(() -> rows(shownList(list)).size() == 2);
        assertEquals(Arrays.asList("2号楼1单元901 3室 116㎡ 白秀兰 委托记录 暂无备注", "2号楼1单元1301 3室 118㎡ 邵春梅 委托记录 暂无备注"),
                rows(shownList(list)));
        // The filter headers now show the values picked.
        assertTrue(texts(list).containsAll(Arrays.asList("3室", "110-130㎡")));

        click(shownList(list), 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OwnerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 of the two left is the house H1001214.
        assertEquals("H1001214", detail.getStringExtra("id"));
    }

    @Test
    public void j15TheDetailShowsHouseOwnerAndFollowUps() {
        logIn("lina", "110000");
        Activity detail = detail("H1001121");
        List<String> shown = texts(detail);
        // The owner's name and masked phone are separated by four spaces, and the follow-up
        // heading carries the count, here 2, followed by each follow-up's tag and remark.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("1号楼2单元102", "沈俊杰    138****0387", "4室2厅1厨2卫",
                "140㎡", "历史跟进（2次）", "考虑中", "暂时自住，不考虑出售", "有意出售", "业主出差，回京后再谈", "收藏", "打电话")));
        // The whole text is searched so no view anywhere on this detail shows a delegation history
        // entry.
        assertFalse(shown.toString().contains("历史委托"));
    }

    @Test
    public void j16CallingAnOwnerDialsTheCallCentreAndStoresTheRemark() {
        // A second agent opens the same house first, so that screen keeps data loaded before the
        // call below is made.
        logIn("zhangwei", "110000");
        Activity otherAgent = detail("H1001211");
        logIn("lina", "110000");
        Activity detail = detail("H1001211");

        detail.findViewById(R.id.btn_call).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity remark = next(detail);
        assertTrue(remark instanceof RemarkCallAddActivity);
        // last() gives the newest stored record of that kind; 10002 is the legacy agent's id, the
        // same one the favourite checks use.
        Store.Call call = (Store.Call) last("call");
        assertEquals("10002", call.agentId);
        assertEquals("H1001211", call.objectId);
        // The remark screen starts a dial intent to the call record's virtual number, not to the
        // owner's own number.
        assertEquals("tel:" + call.virtualNumber, shadowOf(remark).getNextStartedActivity().getDataString());

        AdapterView<?> tags = (AdapterView<?>) remark.findViewById(R.id.grid_simple_remark);
        // The tag grid is clicked at position 2, which the store records as tag id 3.
        tags.performItemClick(tags.getChildAt(2), 2, 2);                 // 考虑中
        ((TextView) remark.findViewById(R.id.et_remark)).setText("业主说下月再谈");
        remark.findViewById(R.id.btn_commit).performClick();
        waitFor(remark::isFinishing);
        Store.Follow follow = (Store.Follow) last("follow");
        // The follow-up is tied to the call by its id.
        assertEquals(call.id, follow.callId);
        assertEquals(3, follow.tagId);
        assertEquals("业主说下月再谈", follow.remark);

        // the other agent's screen was open before: the server answers that the owner was called today
        logIn("zhangwei", "110000");
        // The call count is taken before the second agent's tap so the refusal can be shown to
        // store no new call.
        int calls = server.records("call").size();
        otherAgent.findViewById(R.id.btn_call).performClick();
        // After the refusal the call button is no longer clickable, and no dial or remark screen
        // is started.
        waitFor(() -> !otherAgent.findViewById(R.id.btn_call).isClickable());
        assertEquals("该业主已被其他经纪人拨打", lastToast());
        assertEquals(calls, server.records("call").size());
        assertEquals(null, shadowOf(otherAgent).getNextStartedActivity());
    }

    @Test
    public void callRules() {
        logIn("lina", "110000");
        // House H1001111 has two phone numbers, so the call button first shows a dialog listing
        // both.
        Activity detail = detail("H1001111");
        // two numbers: the agent picks one and the server dials that one
        detail.findViewById(R.id.btn_call).performClick();
        ListView phones = (ListView) dialog().findViewById(R.id.lv_content);
        assertEquals(2, phones.getAdapter().getCount());
        click(phones, 1);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Choosing position 1 in the dialog is stored as phoneIdx 1 on the call.
        assertEquals(1, ((Store.Call) last("call")).phoneIdx);
        // not connected: the remark screen closes and stores nothing
        Activity remark = next(detail);
        int follows = server.records("follow").size();
        remark.findViewById(R.id.btn_commit).performClick();
        // Committing with no tag picked shows a dialog whose second text in view order is the
        // prompt to choose a tag.
        assertEquals("请选择一个跟进标签", texts(dialog().getWindow().getDecorView()).get(1));
        // Marking the call as not connected and confirming closes the remark screen without
        // storing a follow-up.
        remark.findViewById(R.id.tv_no_connect).performClick();
        dialog().findViewById(R.id.btn_sure).performClick();
        assertTrue(remark.isFinishing());
        assertEquals(follows, server.records("follow").size());

        // called by myself: asks first; outside the dialing hours the server refuses
        synchronized (server.store()) {
            // Setting the end of the dialing hours to "00:00" under the store lock puts the
            // current time outside the window.
            server.store().dialHours.end = "00:00";
        }
        int calls = server.records("call").size();
        detail.findViewById(R.id.btn_call).performClick();
        // Calling an owner this agent already called asks for confirmation first, then offers the
        // number list again.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("您已拨打过该业主，确定再次拨打吗？"));
        dialog().findViewById(R.id.btn_sure).performClick();
        click((ListView) dialog().findViewById(R.id.lv_content), 0);
        // Both the toast and the disabled button are awaited so the toast read next is the
        // refusal's.
        waitFor(() -> ShadowToast.getLatestToast() != null && !detail.findViewById(R.id.btn_call).isClickable());
        assertEquals("当前不在拨打时间段内，请稍后再拨", lastToast());
        assertEquals(calls, server.records("call").size());
    }

    @Test
    public void j17FavouriteAndUnfavouriteChangeTheStoreAndTheButton() {
        logIn("lina", "110000");
        Activity list = houses("R1001", 0);
        // The detail is reached from the list so the list activity stays alive and its row can be
        // checked afterwards.
        click(shownList(list), 0);
        Activity detail = next(list);
        waitFor(() -> detail.findViewById(R.id.ll_content).isShown());
        assertTrue(texts(detail).contains("收藏"));

        detail.findViewById(R.id.ll_collection).performClick();
        waitFor(() -> texts(detail).contains("取消收藏"));
        // Favourites are keyed by agent id, object type and object id.
        assertTrue(server.store().isFavorite("10002", Store.HOUSE, "H1001111"));
        assertEquals("收藏成功", lastToast());
        // the list's row shows the star
        assertEquals(View.VISIBLE, shownList(list).getAdapter().getView(0, null, shownList(list)).findViewById(R.id.iv_favorite).getVisibility());

        // A second tap on the same button removes the favourite and restores the button text.
        detail.findViewById(R.id.ll_collection).performClick();
        waitFor(() -> !texts(detail).contains("取消收藏"));
        assertFalse(server.store().isFavorite("10002", Store.HOUSE, "H1001111"));
        assertEquals("已取消收藏", lastToast());
    }

    @Test
    public void j18TheDelegationPageGetsTheHouseAndTheBrokerDelegatesDirectly() throws Exception {
        logIn("lina", "110000");
        Activity detail = detail("H1001211");
        // For the legacy agent the delegation opens a web page instead of delegating at once.
        detail.findViewById(R.id.ll_turn_entrust).performClick();
        Activity wap = next(detail);
        // The SDK view wraps a platform WebView, which getView() returns so the Robolectric shadow
        // can inspect it.
        WebView web = ((com.tencent.smtt.sdk.WebView) wap.findViewById(R.id.mWebView)).getView();
        ShadowWebView page = shadowOf(web);
        String url = page.getLastLoadedUrl();
        assertEquals(server.getBaseUrl() + "/shangji-v1/index.html", url);
        // The "\\A" delimiter makes the Scanner return the whole page as one token.
        String html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains("function initRender(data)") && html.contains("http://closewebview/"));

        // onPageFinished is called by hand; the activity answers by loading a javascript: URL that
        // passes the render data to initRender.
        page.getWebViewClient().onPageFinished(web, url);
        String js = page.getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:initRender(") && js.endsWith(")"));
        // The JSON argument is cut out between the "javascript:initRender(" prefix and the closing
        // parenthesis.
        JsonObject render = new Gson().fromJson(js.substring("javascript:initRender(".length(), js.length() - 1), JsonObject.class);
        assertEquals("H1001211", render.getAsJsonObject("initData").get("ownerID").getAsString());
        assertEquals(1, render.getAsJsonObject("initData").get("delegationType").getAsInt());
        // The page gets the session token in its headers object, so its own requests act as the
        // logged-in agent.
        assertEquals(((Store.Session) last("session")).token, render.getAsJsonObject("headers").get("token").getAsString());

        // Once the page asks for the header submit button through this URL, a tap on the finish
        // view calls the page's submit() instead of closing.
        page.getWebViewClient().shouldOverrideUrlLoading(web, "http://header_btn?submit=1");
        wap.findViewById(R.id.ll_finish).performClick();
        assertEquals("javascript:submit()", page.getLastLoadedUrl());
        // The close URL finishes the web activity.
        page.getWebViewClient().shouldOverrideUrlLoading(web, "http://closewebview/");
        assertTrue(wap.isFinishing());

        logIn("wangqiang", "310000");
        // The broker's detail delegates directly after a confirm dialog, with no web page.
        Activity broker = detail("H3001111");
        int delegations = server.records("delegation").size();
        broker.findViewById(R.id.ll_turn_entrust).performClick();
        dialog().findViewById(R.id.btn_sure).performClick();
        waitFor(() -> server.records("delegation").size() == delegations + 1);
        Store.Delegation d = (Store.Delegation) last("delegation");
        // The record carries the broker's id 10003, the house and the source dingding.
        assertEquals(Arrays.asList("10003", "H3001111", "dingding"), Arrays.asList(d.agentId, d.objectId, d.source));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The success toast ends with the delegation code the store gave.
        assertEquals("委托成功，委托编号" + d.code, lastToast());

        broker.findViewById(R.id.ll_turn_entrust).performClick();
        dialog().findViewById(R.id.btn_sure).performClick();
        waitFor(() -> lastToast().contains("不能重复委托"));
        // A second delegation of the same house is refused and the count stays at one more than
        // before.
        assertEquals(delegations + 1, server.records("delegation").size());
    }

    @Test
    public void j19BothHistoriesListWhatIsStored() {
        logIn("lina", "110000");
        Activity detail = detail("H1001121");
        // The history entry opens the follow-up list of this house.
        detail.findViewById(R.id.ll_history_guide).performClick();
        Activity follows = next(detail);
        waitFor(() -> shownList(follows) != null);
        List<String> rows = rows(shownList(follows));
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("同事 考虑中 暂时自住，不考虑出售"));
        // Rows are labelled colleague or self by who wrote the follow-up, followed by its tag and
        // remark.
        assertTrue(rows.get(1), rows.get(1).contains("本人 有意出售 业主出差，回京后再谈"));

        // the list row's delegation records of a house whose delegation has ended
        Activity list = houses("R1001", 0);
        // Row 5 of block R1001 is built fresh; its house's delegation has ended, and its record
        // link is clickable.
        View row = shownList(list).getAdapter().getView(5, null, shownList(list));
        assertTrue(texts(row).get(0).startsWith("1号楼2单元502"));
        assertTrue(row.findViewById(R.id.tv_record).isClickable());
        row.findViewById(R.id.tv_record).performClick();
        Activity delegations = next(list);
        waitFor(() -> shownList(delegations) != null);
        rows = rows(shownList(delegations));
        assertEquals(1, rows.size());
        // The single delegation record shows both its rental terms and its ended state in one row.
        assertTrue(rows.get(0), rows.get(0).contains("同事 委托： 出租 6500元/月") && rows.get(0).contains("同事 状态： 已租 已租出"));
    }

    @Test
    public void j20TheCollectionListsTheFavouritesKeepsANoteAndCancels() {
        logIn("lina", "110000");
        Activity main = open(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(3).performClick();
        waitFor(() -> shownList(main) != null);
        assertEquals(1, rows(shownList(main)).size());
        // The follow-up date and time come from the store's clock, so they are matched by digit
        // patterns, followed by a colon and the remark.
        assertTrue(rows(shownList(main)).get(0).matches("阳光花园 1号楼1单元501 范志强 有意出售 [-0-9]+ [:0-9]+:业主晚上七点后方便接电话"));

        // a favourite added on the detail screen joins the list
        Activity detail = detail("H1001111");
        detail.findViewById(R.id.ll_collection).performClick();
        // The collection screen, still open, picks up the new favourite; it becomes row 0, with no
        // follow-up yet.
        waitFor(() -> rows(shownList(main)).size() == 2);
        assertEquals("阳光花园 1号楼1单元101 徐磊 暂无跟进记录", rows(shownList(main)).get(0));

        longClick(shownList(main), 0);
        // The first action in the long-click dialog is adding a note.
        click((ListView) dialog().findViewById(R.id.lv_content), 0);       // 添加备注
        Activity note = next(main);
        assertTrue(note instanceof PersonalNoteActivity);
        ((TextView) note.findViewById(R.id.et_suggest_content)).setText("周末看房");
        note.findViewById(R.id.tv_submit).performClick();
        waitFor(note::isFinishing);
        assertEquals("周末看房", server.store().note("10002", Store.HOUSE, "H1001111").content);
        // The note is stored under the agent, type and house, and the row then ends with a colon
        // and the note.
        waitFor(() -> rows(shownList(main)).get(0).endsWith(":周末看房"));

        longClick(shownList(main), 0);
        ListView actions = (ListView) dialog().findViewById(R.id.lv_content);
        // Once the row has a note, the long-click dialog offers one action, cancelling the
        // favourite.
        assertEquals(1, actions.getAdapter().getCount());                  // a row with a note can only be cancelled
        click(actions, 0);
        waitFor(() -> rows(shownList(main)).size() == 1);
        assertFalse(server.store().isFavorite("10002", Store.HOUSE, "H1001111"));
        // Cancelling leaves only the original favourite.
        assertTrue(rows(shownList(main)).get(0).contains("范志强"));

        // a favourite customer with no follow-ups is listed beside one with
        Store.Favorite f = new Store.Favorite();
        // A customer favourite is put straight into the store, its time taken from the store's
        // clock under the same lock.
        f.agentId = "10002";
        f.objectType = Store.CUSTOMER;
        f.objectId = "C2003";
        synchronized (server.store()) {
            f.time = server.store().now();
            server.store().favorites.add(f);
        }
        // tab1 switches to the customer favourites, which list both customers, with and without
        // follow-ups.
        main.findViewById(R.id.tab1).performClick();
        frame(main);
        waitFor(() -> rows(shownList(main)).size() == 2);
        assertTrue(rows(shownList(main)).toString(), rows(shownList(main)).toString().contains("谢洋"));
        assertTrue(rows(shownList(main)).toString(), rows(shownList(main)).toString().contains("宋浩然"));
    }

    @Test
    public void theFavouriteTappedBeforeTheDetailLoadsDoesNothing() {
        logIn("lina", "110000");
        Intent intent = new Intent();
        intent.putExtra("id", "H1001111");
        Activity detail;
        // Holding the store lock while opening and tapping keeps the tap ahead of the detail data.
        synchronized (server.store()) {                                     // the server answers only after the tap
            detail = open(OwnerDetailActivity.class, intent);
            detail.findViewById(R.id.ll_collection).performClick();
        }
        waitFor(() -> detail.findViewById(R.id.ll_content).isShown());
        assertTrue(texts(detail).contains("收藏"));
        // After loading, the button still reads as not favourite and the store holds no favourite
        // for this house.
        assertFalse(server.store().isFavorite("10002", Store.HOUSE, "H1001111"));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void listRowsShowOnlyTheirOwnItem() {
        logIn("lina", "110000");
        Activity a = houses("R1001", 0);

        // a house row rebound to one whose follow-up has no tag and no remark
        OwnerInfoListAdapter houses = new OwnerInfoListAdapter(a, null);
        houses.setDatas(Arrays.asList(house("徐磊", 1, "业主晚上方便"), house("孙志强", 0, null)));
        View row = houses.getView(0, null, null);
        // Row 0's view is passed back as convertView for item 1, so every field must be reset:
        // item 1's tag 0 shows the not-connected label and its null remark shows an empty text.
        houses.getView(1, row, null);
        assertEquals(Arrays.asList("孙志强", "未接通", ""), Arrays.asList(text(row, R.id.tv_name), text(row, R.id.tv_guide_label),
                text(row, R.id.tv_guide_remark)));

        // a pool customer rebound to an item with no customer
        CustomerRespoolListBean pooled = new CustomerRespoolListBean();
        pooled.customer_info = new CustomerInfo();
        pooled.customer_info.name = "谢洋";
        CustomerRespoolListAdapter pool = new CustomerRespoolListAdapter(a, null);
        pool.setDatas(Arrays.asList(pooled, new CustomerRespoolListBean()));
        row = pool.getView(0, null, null);
        // Item 1 has no customer_info, so both the house info and the name fall back to the
        // placeholder text.
        pool.getView(1, row, null);
        assertEquals(Arrays.asList("暂无信息", "暂无信息"), Arrays.asList(text(row, R.id.tv_houseinfo), text(row, R.id.tv_name)));

        // a favourite customer whose follow-ups come as an empty list
        CustomerFavoriteListBean favourite = new CustomerFavoriteListBean();
        favourite.follow_info = new FollowInfoList();
        favourite.follow_info.list = new ArrayList<>();
        CustomerFavoriteListAdapter favourites = new CustomerFavoriteListAdapter(a, null);
        favourites.setDatas(Collections.singletonList(favourite));
        // An empty follow-up list gives the no-follow-up text, as a missing one would.
        assertEquals("暂无跟进记录", text(favourites.getView(0, null, null), R.id.tv_latest_info));

        // a delegation history row shows its own delegation
        SeDelegationInfo delegation = new SeDelegationInfo();
        delegation.init_info = new DelegationInfo();
        delegation.init_info.type = 1;
        delegation.init_info.price = "320";
        delegation.init_info.agent_id = "10002";
        BaseListAdapter history = new NewHouseDelegationHistoryListAdapter(a);          // raw: its item type was wrong before
        history.setDatas(Collections.singletonList(delegation));
        row = history.getView(0, null, null);
        // Type 1 shows as a sale, price "320" is shown with the ten-thousand unit as "320万", and
        // agent 10002 is the logged-in agent, so the relation reads as self.
        assertEquals(Arrays.asList("本人", "出售", "320万"), Arrays.asList(text(row, R.id.tv_relation_1), text(row, R.id.tv_type),
                text(row, R.id.tv_price)));
    }

    /* ---------- helpers ---------- */

    /** A house row whose newest follow-up has the tag and remark. */
    private static ResblockHousesListBean house(String owner, int tag, String remark) {
        // The follow-up list has exactly one entry, the one the adapter shows as newest.
        ResblockHousesListBean bean = new ResblockHousesListBean();
        bean.house_info = new HouseInfo();
        bean.house_info.owner_name = owner;
        FollowInfo follow = new FollowInfo();
        follow.tag = tag;
        follow.remark = remark;
        bean.follow_info = new FollowInfoList();
        bean.follow_info.list = Collections.singletonList(follow);
        return bean;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Waits until a list with rows and the filter bar are both present, so callers can filter at
     * once.
     */
    private static Activity houses(String resblockId, int type) {
        Intent intent = new Intent();
        intent.putExtra("id", resblockId);
        intent.putExtra("type", type);
        Activity list = open(OwnerInfoListActivity.class, intent);
        waitFor(() -> shownList(list) != null && list.findViewById(R.id.ll_filter_1) != null);
        return list;
    }

    /**
     * Waits until the detail content is shown, that is, until the house data has loaded.
     */
    private static Activity detail(String houseId) {
        Intent intent = new Intent();
        intent.putExtra("id", houseId);
        Activity detail = open(OwnerDetailActivity.class, intent);
        waitFor(() -> detail.findViewById(R.id.ll_content).isShown());
        return detail;
    }

    /** Opens a filter of the list and picks an entry of it. */
    private static void pick(Activity list, int filter, int options, int position) {
        // Clicking the filter header opens its option list, which is then found in the same
        // activity.
        list.findViewById(filter).performClick();
        click((ListView) list.findViewById(options), position);
    }

    /** The screen the activity started last, created. */
    private static void click(ListView list, int position) {
        // Children exist only for visible rows, so the child index is the position minus the first
        // visible position; the item id comes from the adapter, and the item-click listener runs
        // as on a tap.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
    }

    private static void longClick(ListView list, int position) {
        // The long-click listener is called directly with a null view, so it must be set and must
        // not use the view it is given.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, list.getItemIdAtPosition(position));
    }

    private static Dialog dialog() {
        // Robolectric keeps the newest dialog shown, even after it has been dismissed.
        return ShadowDialog.getLatestDialog();
    }

    private static String lastToast() {
        // Toasts use a custom layout whose text is in tv_toast; this throws if no toast has been
        // shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** Lets the animations run to their end and draws a frame, which ends a pager's scroll to the tab picked. */
    private static void frame(Activity a) {
        // Runs the main looper for one second of Robolectric's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = a.getWindow().getDecorView();
        // The bitmap has the decor view's size, so the window must already be laid out with a
        // non-zero width and height.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The list in sight that has rows (a pager's other pages are out of sight). */
    private static ListView shownList(Activity a) {
        // Returns the first list in depth-first order that is shown, visible on screen and has at
        // least one non-header row, or null when none qualifies.
        List<ListView> lists = new ArrayList<>();
        collect(a.getWindow().getDecorView(), lists);
        for (ListView l : lists) {
            if (l.isShown() && l.getGlobalVisibleRect(new Rect()) && !rows(l).isEmpty()) return l;
        }
        return null;
    }

    private static void collect(View v, List<ListView> out) {
        // Lists nested inside other lists are collected too, since the walk goes on below every
        // ViewGroup.
        if (v instanceof ListView) out.add((ListView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The texts of each of the list's rows (headers and footers left out), one string a row. */
    private static List<String> rows(ListView l) {
        List<String> out = new ArrayList<>();
        // A null list or adapter gives an empty result, so rows(shownList(a)) is safe to call
        // before anything loads.
        Adapter adapter = l == null ? null : l.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) != AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
                // Each row is built fresh with a null convertView and its texts are joined with
                // single spaces.
                out.add(String.join(" ", texts(adapter.getView(i, null, l))));
            }
        }
        return out;
    }
}
