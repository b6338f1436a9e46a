/*
 * Robolectric tests of the customer jobs, each run for the new-UI agent and the legacy-UI agent
 * where their screens differ. The helpers log an agent in, open the Customer tab's list (pool),
 * and reach the detail, call, follow-up, history and delegation wizard screens by clicking views
 * and running the main looper. Results are checked on screen texts, on toasts and on the records
 * the test server keeps per kind, with last reading the newest. poolFragment is shared state: pool
 * sets it, and detail, callFromPool and several tests read it, so pool must run first.
 */
package com.torneza.bo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.api.DataUtil;
import com.torneza.base.BaseActivity;
import com.torneza.base.ParallelAsyncTask;
import com.torneza.bean.BuildingUnitInfoBean;
import com.torneza.bean.CustomerFavoriteListBean;
import com.torneza.bean.CustomerRespoolListBean;
import com.torneza.bo.AppTestBase;
import com.torneza.bo.MainActivity;
import com.torneza.bo.R;
import com.torneza.bo.customer.fragment.CustomerDelegationBasicInfoFragment;
import com.torneza.config.BaseParams;
import com.torneza.stub.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/** C1–C9: the customer jobs of the new UI (zhangwei) and the legacy UI (lina). */
public class CustomerJobsTest extends AppTestBase {

    @Test
    public void c1PoolListsCustomersAndPages() {
        // Both agents take the same steps because each one is shown a different list UI.
        for (String agent : new String[]{"zhangwei", "lina"}) {
            ListView list = pool(agent);
            // 20 data rows is the first page; the second page brings the count to 25.
            waitFor(() -> rows(list) == 20);
            List<String> first = texts(row(list, 0));
            assertTrue(agent + first, first.containsAll(Arrays.asList("谢洋", "2天前 浏览了 望京 875万 3室 88㎡")));
            // the user scrolls to the end of the first page: the second (last) page follows
            AbsListView.OnScrollListener scroll = (AbsListView.OnScrollListener) poolFragment;
            // The visible range 15 + 6 = 21 reaches the total of 21 items, as when the user has
            // scrolled to the bottom; the idle state that follows is what starts the next page's
            // request.
            scroll.onScroll(list, 15, 6, 21);
            scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            waitFor(() -> rows(list) == 25);
            // Index 24 is the last of the 25 rows, so the named customer must come from the second
            // page.
            assertTrue(agent, texts(row(list, 24)).contains("陆思远"));
        }
    }

    @Test
    public void c2DetailShowsDemandFollowUpsAndBehaviour() {
        for (String agent : new String[]{"zhangwei", "lina"}) {
            List<String> t = texts(detail(agent, 0));
            assertTrue(agent + t, t.containsAll(Arrays.asList("谢洋    139****0053", "望京", "3-4室", "60-80㎡", "800-1000万",
                    "历史跟进（1次）", "有意购房", "客户想看望京两居，预算五百万以内", "历史浏览（3次）",
                    "2天前 浏览了 望京 875万 3室 88㎡", "9天前 浏览了 望京 828万 3室 78㎡")));
        }
    }

    @Test
    public void c3CallDialsTheServersNumberAndOpensTheFollowUpOrShowsTheRefusal() {
        // zhangwei: row 0 (谢洋); lina: row 1 (史海燕, whom only zhangwei called, yesterday)
        String[][] cases = {{"zhangwei", "0", "CustomerCallRemarkActivity"}, {"lina", "1", "RemarkCallAddActivity"}};
        for (String[] c : cases) {
            // Row i maps to customer C200(i+1): row 0 is C2001 and row 1 is C2002.
            int i = Integer.parseInt(c[1]);
            Activity remark = callFromPool(c[0], i);
            assertEquals(c[2], remark.getClass().getSimpleName());
            Store.Call call = (Store.Call) last(server.records("call"));
            assertEquals("C200" + (i + 1), call.objectId);
            // The dial intent uses the virtual number the server gave for the call, not a number
            // held on the device.
            assertEquals("tel:" + call.virtualNumber, shadowOf(remark).getNextStartedActivity().getDataString());
        }
        // the other agent calls the customer while the detail is open: the server refuses
        String[][] refused = {{"zhangwei", "4", "10002"}, {"lina", "5", "10001"}};
        for (String[] c : refused) {
            int i = Integer.parseInt(c[1]);
            Activity detail = detail(c[0], i);
            // Holds the store's monitor so the lookup and the added call happen as one step for
            // any other code synchronizing on the store.
            synchronized (server.store()) {
                Store.Customer customer = server.store().customer("C200" + (i + 1));
                // c[2] is the other agent's id from the table, so the call looks as if it came
                // from someone else.
                server.store().addCall(c[2], Store.CUSTOMER, customer.id, customer.phones.get(0));
            }
            // The count taken before the click shows that the refused call added no record.
            int calls = server.records("call").size();
            // Clearing the toasts makes the waitFor below wait for a new toast rather than an
            // earlier one.
            ShadowToast.reset();
            click(detail, R.id.btn_call);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("该客户已被其他经纪人拨打", ShadowToast.getTextOfLatestToast());
            assertEquals(calls, server.records("call").size());
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
    }

    @Test
    public void callingACustomerAgainAsksFirst() {
        // 史海燕 was called by zhangwei yesterday
        ListView list = pool("zhangwei");
        waitFor(() -> rows(list) == 20);
        int calls = server.records("call").size();
        row(list, 1).findViewById(R.id.fl_call).performClick();
        // The first tap only asks; no call is recorded until the dialog is confirmed.
        assertEquals("您已拨打过该客户，确定再次拨打吗？", ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
        // Cancelling closes the question without calling, so the second tap must ask again.
        dialog().findViewById(R.id.btn_cancel).performClick();
        row(list, 1).findViewById(R.id.fl_call).performClick();
        dialog().findViewById(R.id.btn_sure).performClick();
        waitFor(() -> shadowOf(poolFragment.getActivity()).peekNextStartedActivity() != null);
        // Exactly one call record was added across the cancel and the confirm.
        assertEquals(calls + 1, server.records("call").size());
        assertEquals(CustomerCallRemarkActivity.class, next(poolFragment.getActivity()).getClass());
    }

    @Test
    public void c4c5FollowUpWithTagIsStoredAndListedInTheHistory() {
        String[][] cases = {{"zhangwei", "0"}, {"lina", "1"}};
        for (String[] c : cases) {
            int i = Integer.parseInt(c[1]);
            Activity remark = callFromPool(c[0], i);
            GridView tags = remark.findViewById(R.id.grid_simple_remark);
            // Grid position 2 is stored as tag 3, as the assertion below shows.
            tags.performItemClick(tags.getAdapter().getView(2, null, tags), 2, 2);
            ((EditText) remark.findViewById(R.id.et_remark)).setText(" 周末看房 ");
            // The screen finishes only after the save, so the waitFor below marks the end of the
            // request.
            remark.findViewById(R.id.btn_commit).performClick();
            waitFor(remark::isFinishing);
            Store.Follow f = (Store.Follow) last(server.records("follow"));
            Store.Call call = (Store.Call) last(server.records("call"));
            // The expected string has single spaces around the remark, so the stored remark is the
            // typed text with its outer spaces trimmed. Its callId links it to the call that
            // callFromPool made.
            assertEquals(c[0], "C200" + (i + 1) + " 3 周末看房 " + call.id, f.objectId + " " + f.tagId + " " + f.remark + " " + f.callId);

            Activity detail = detail(c[0], i);
            assertTrue(texts(detail).contains("周末看房"));
            detail.findViewById(R.id.ll_history_guide).performClick();
            Activity history = next(detail);
            ListView list = history.findViewById(R.id.list);
            // The history list fills asynchronously, so the test waits for its first row.
            waitFor(() -> rows(list) > 0);
            List<String> t = texts(row(list, 0));
            assertTrue(c[0] + t, t.containsAll(Arrays.asList("本人", "考虑中", "周末看房")));
        }
    }

    @Test
    public void c6BehaviourHistoryListsTheSeedsVisits() {
        for (String agent : new String[]{"zhangwei", "lina"}) {
            Activity detail = detail(agent, 0);
            detail.findViewById(R.id.ll_history_behavior).performClick();
            Activity history = next(detail);
            ListView list = history.findViewById(R.id.list);
            // Three visits is the number the server seed holds for this customer.
            waitFor(() -> rows(list) == 3);
            String header = ((TextView) history.findViewById(R.id.tv_address)).getText().toString();
            assertTrue(agent + header, header.endsWith(" 800-1000万 3-4室 60-80㎡"));
            assertTrue(texts(row(list, 2)).contains("望京 857万 3室 70㎡"));
        }
    }

    @Test
    public void c7DelegationWizardStoresTheDelegationAndRefusesADelegatedPhone() {
        Activity wizard = wizard(0);
        click(wizard, R.id.tv_delegation_type);
        // The single-choice dialogs reuse the lv_city list id, so pick works on it for any choice.
        pick(dialog().findViewById(R.id.lv_city), 0);                       // 求购
        GridView tags = tagsDialog(wizard);
        // The last grid item is the custom-tag entry, not a tag.
        pick(tags, tags.getAdapter().getCount() - 1);                         // 自定义
        ((EditText) dialog().findViewById(R.id.et_remark)).setText("有车位");
        dialog().findViewById(R.id.btn_sure).performClick();
        // Saving the custom tag brings the tags dialog back. The wait holds until the latest
        // dialog shows the grid again.
        waitFor(() -> dialog().isShowing() && dialog().findViewById(R.id.gv_tags) != null);
        tags = dialog().findViewById(R.id.gv_tags);
        pick(tags, 0);                                                        // 学区房
        // The new tag sits just before the custom entry, at count - 2.
        pick(tags, tags.getAdapter().getCount() - 2);                         // the added 有车位
        dialog().findViewById(R.id.tv_sure).performClick();
        click(wizard, R.id.iv_star_2);
        click(wizard, R.id.btn_next_step);
        // tv_location exists only on the demand step, so its presence shows the first step was
        // accepted.
        waitFor(() -> wizard.findViewById(R.id.tv_location) != null);

        // District position 1, then circle positions 0 and 1 within it.
        locate(wizard, 1, 0, 1);                                              // 海淀区: 中关村, 五道口
        assertEquals("海淀区-中关村,五道口", ((TextView) wizard.findViewById(R.id.tv_location)).getText().toString());
        type(wizard, R.id.et_min_price, "300", R.id.et_max_price, "500", R.id.et_min_area, "80", R.id.et_max_area, "120",
                R.id.et_min_room, "2", R.id.et_max_room, "3");
        click(wizard, R.id.tv_payment);
        waitFor(() -> dialog().isShowing());
        pick(dialog().findViewById(R.id.lv_city), 1);                       // 商业贷款
        click(wizard, R.id.btn_finish);
        waitFor(wizard::isFinishing);

        Store.Delegation d = (Store.Delegation) last(server.records("delegation"));
        Store.Tag tag = (Store.Tag) last(server.records("tag"));
        assertEquals("有车位", tag.val);
        // The price range is stored as min-max from the two fields, here 300 and 500.
        assertEquals("C2001 1 10001 300-500", d.objectId + " " + d.type + " " + d.agentId + " " + d.price);
        // The chosen seeded tag is sent as "101" and the new tag by the key the server gave it.
        assertEquals(Arrays.asList("101", tag.key), d.form.get("tags"));
        Map<?, ?> buy = (Map<?, ?>) d.form.get("buyDemand");
        // The form's numbers come back as doubles, so district 2 prints as 2.0 and the circles as
        // 201.0 and 202.0.
        assertEquals("2.0 [201.0, 202.0] 2", buy.get("districtId") + " " + buy.get("businessArea") + " " + buy.get("paymentType"));

        // 宋浩然's phone already has lina's open buy delegation: the check is refused with the server's reason
        Activity again = wizard(2);
        click(again, R.id.tv_delegation_type);
        pick(dialog().findViewById(R.id.lv_city), 0);
        click(again, R.id.iv_star_1);
        click(again, R.id.btn_next_step);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The phone is masked to four asterisks in the middle, and the delegation number varies,
        // hence the regex.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("电话139\\*{4}0128已有买房委托（WT\\d+），不能重复委托"));
        // Still on the first step, because the demand step's location field was never created.
        assertNull(again.findViewById(R.id.tv_location));
    }

    @Test
    public void c8WebPageGetsTheCustomerAfterItLoadsAndClosesOnItsSentinel() throws Exception {
        Activity detail = detail("lina", 0);
        click(detail, R.id.ll_turn_entrust);
        Activity wap = next(detail);
        // The SDK WebView is unwrapped to its Android view so Robolectric's shadow can read loads
        // and the client.
        android.webkit.WebView web = ((com.tencent.smtt.sdk.WebView) wap.findViewById(R.id.mWebView)).getView();
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.getBaseUrl() + "/shangji-v1/index2.html", page);
        // Fetching the page from the server confirms it defines the initRender function the app
        // calls.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(page).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("function initRender(data)"));
        }

        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // The app calls initRender through a javascript: URL once the page has finished loading.
        client.onPageFinished(web, page);
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:initRender({") && js.endsWith("})"));
        // Strips "javascript:initRender(" and the closing ")" to leave the JSON argument.
        com.alibaba.fastjson.JSONObject render = com.alibaba.fastjson.JSON.parseObject(js.substring("javascript:initRender(".length(), js.length() - 1));
        com.alibaba.fastjson.JSONObject data = render.getJSONObject("initData");
        assertEquals("SE2001 C2001 1", data.get("custId") + " " + data.get("standCustId") + " " + data.get("delegationType"));
        assertEquals(BaseParams.getInstance().getBaseParams().get("token"), render.getJSONObject("headers").getString("token"));
        // A second finish event must not load the script again; the next assertion compares
        // against the first one.
        client.onPageFinished(web, page);
        assertEquals(js, shadowOf(web).getLastLoadedUrl());                   // only after the first load

        // This URL sets the header button so that ll_finish runs submit() in the page instead of
        // closing.
        client.shouldOverrideUrlLoading(web, "http://header_btn?submit=1");
        click(wap, R.id.ll_finish);
        assertEquals("javascript:submit()", shadowOf(web).getLastLoadedUrl());
        assertTrue(!wap.isFinishing());
        // The closewebview URL is the sentinel that finishes the screen.
        client.shouldOverrideUrlLoading(web, "http://closewebview/");
        assertTrue(wap.isFinishing());
    }

    @Test
    public void c9LegacyAgentFavouritesAndUnfavouritesAndThePoolRowFollows() {
        // Row 2 is customer C2003, the one checked on the server below.
        Activity detail = detail("lina", 2);
        ListView list = poolFragment.getView().findViewById(R.id.list);
        // The first pass favourites and the second unfavourites, so each click flips the state.
        for (boolean favourite : new boolean[]{true, false}) {
            int before = server.records("favorite").size();
            click(detail, R.id.ll_collection);
            // Waits for a new record and for the button to be clickable again, which marks the end
            // of the request.
            waitFor(() -> server.records("favorite").size() != before && detail.findViewById(R.id.ll_collection).isClickable());
            assertEquals(favourite, server.store().isFavorite("10002", Store.CUSTOMER, "C2003"));
            assertEquals(favourite ? "取消收藏" : "收藏", ((TextView) detail.findViewById(R.id.tv_collection)).getText().toString());
            // The pool's row follows the detail's change without the list being reopened.
            assertEquals(favourite ? View.VISIBLE : View.GONE, row(list, 2).findViewById(R.id.iv_favorite).getVisibility());
        }
    }

    @Test
    public void wizardRulesRefuseBadInputBeforeAnythingIsSent() {
        Activity wizard = wizard(0);
        GridView tags = tagsDialog(wizard);
        // Entering an existing tag name is refused locally: the tags dialog returns and no tag
        // record is stored.
        pick(tags, tags.getAdapter().getCount() - 1);
        ((EditText) dialog().findViewById(R.id.et_remark)).setText("学区房");
        dialog().findViewById(R.id.btn_sure).performClick();
        waitFor(() -> "标签已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog().isShowing() && dialog().findViewById(R.id.gv_tags) != null);   // the tags again
        dialog().dismiss();
        assertTrue(server.records("tag").isEmpty());

        click(wizard, R.id.tv_delegation_type);
        // Position 2 gives type 3, which has both a buy and a rent step, as the final assertion
        // shows.
        pick(dialog().findViewById(R.id.lv_city), 2);                       // 求租购
        click(wizard, R.id.btn_next_step);
        assertEquals("请选择意向程度", ShadowToast.getTextOfLatestToast());
        click(wizard, R.id.iv_star_3);
        click(wizard, R.id.btn_next_step);
        waitFor(() -> wizard.findViewById(R.id.tv_location) != null);
        // The button reads as a next step because the rent step still follows the buy step.
        assertEquals("下一步", ((TextView) wizard.findViewById(R.id.btn_finish)).getText().toString());

        int stored = server.records("delegation").size();
        locate(wizard, 0, 0);                                                 // 朝阳区: 望京
        // A minimum of 500 above a maximum of 300 is the case refused below.
        type(wizard, R.id.et_min_price, "500", R.id.et_max_price, "300", R.id.et_min_area, "60", R.id.et_max_area, "90",
                R.id.et_min_room, "2", R.id.et_max_room, "2");
        click(wizard, R.id.tv_payment);
        pick(dialog().findViewById(R.id.lv_city), 0);
        click(wizard, R.id.btn_finish);
        assertEquals("最低价格不能高于最高价格", ShadowToast.getTextOfLatestToast());
        // new String(new char[201]).replace builds 201 copies of the character, one over the 200
        // limit.
        type(wizard, R.id.et_max_price, "800", R.id.et_remark, new String(new char[201]).replace('\0', '好'));
        click(wizard, R.id.btn_finish);
        assertEquals("备注不能超过200字", ShadowToast.getTextOfLatestToast());
        // 401 ASCII letters pass where 201 CJK characters did not, so the limit is not a plain
        // character count.
        type(wizard, R.id.et_remark, new String(new char[401]).replace('\0', 'a'));   // 200 of the counter's units
        click(wizard, R.id.btn_finish);
        waitFor(() -> wizard.findViewById(R.id.tv_rent_term) != null);

        locate(wizard, 1, 0);                                                 // 海淀区: 中关村
        type(wizard, R.id.et_min_price, "5000", R.id.et_max_price, "8000", R.id.et_min_area, "50", R.id.et_max_area, "70",
                R.id.et_min_room, "1", R.id.et_max_room, "2");
        click(wizard, R.id.tv_payment);
        pick(dialog().findViewById(R.id.lv_city), 1);                       // 押一付三
        click(wizard, R.id.btn_finish);
        assertEquals("请选择租期", ShadowToast.getTextOfLatestToast());
        click(wizard, R.id.tv_rent_term);
        pick(dialog().findViewById(R.id.lv_city), 1);                       // 一年
        click(wizard, R.id.btn_finish);
        assertEquals("请选择入住时间", ShadowToast.getTextOfLatestToast());
        // Every refusal so far stopped before any delegation was stored.
        assertEquals(stored, server.records("delegation").size());

        // today (the picker's default), confirmed at a moment whose milliseconds are below those of the picker's lowest date
        click(wizard, R.id.tv_check_in_date);
        // For example, if the minimum date's milliseconds are 600, the wait lasts until the
        // clock's milliseconds are below 600. If they are 0, no moment qualifies, so the wait is
        // skipped.
        long lowest = ((DatePicker) ((ViewGroup) dialog().findViewById(R.id.ll_view_container)).getChildAt(0)).getMinDate() % 1000;
        waitFor(() -> System.currentTimeMillis() % 1000 < lowest || lowest == 0);
        dialog().findViewById(R.id.btn_sure).performClick();
        assertTrue(((TextView) wizard.findViewById(R.id.tv_check_in_date)).getText().length() > 0);
        click(wizard, R.id.btn_finish);
        // Waits for either a finish or a different toast; the toast is then the failure message if
        // the screen did not finish.
        waitFor(() -> wizard.isFinishing() || !"请选择入住时间".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.getTextOfLatestToast(), wizard.isFinishing());
        Store.Delegation d = (Store.Delegation) last(server.records("delegation"));
        Map<?, ?> buy = (Map<?, ?>) d.form.get("buyDemand");
        Map<?, ?> rent = (Map<?, ?>) d.form.get("rentDemand");
        // Type 3, the maximum price changed to 800, and pick position 1 stored as 2 for both
        // payment and tenancy.
        assertEquals("3 800 2 2", d.type + " " + buy.get("maxPrice") + " " + rent.get("paymentType") + " " + rent.get("tenancy"));
    }

    @Test
    public void wizardClosesTheProgressWhenATagSaveGetsNoAnswerAndACutNameKeepsTheCursorAtItsEnd() throws Exception {
        Activity wizard = wizard(0);
        GridView tags = tagsDialog(wizard);
        pick(tags, tags.getAdapter().getCount() - 1);                         // 自定义
        ((EditText) dialog().findViewById(R.id.et_remark)).setText("有车位");
        CustomerDelegationBasicInfoFragment basic = (CustomerDelegationBasicInfoFragment)
                ((FragmentActivity) wizard).getSupportFragmentManager().findFragmentById(R.id.simple_fragment);
        // the save alone goes to a port where no server answers, as when the network drops
        String setting = System.getProperty("shangji.server");
        // Port 0 takes a free port, and closing the socket leaves nothing listening there.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("shangji.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            dialog().findViewById(R.id.btn_sure).performClick();
        } finally {
            // Restored right after the click, so later requests go to the test server again; the
            // save's address must be read during the click.
            System.setProperty("shangji.server", setting);
        }
        // Reads the fragment's private task by reflection and waits until the failed request has
        // completed.
        waitFor(() -> ((ParallelAsyncTask<?, ?, ?>) ReflectionHelpers.getField(basic, "mBaseResponseTask")).getStatus()
                == AsyncTask.Status.FINISHED);
        assertFalse(basic.mProgressBar.isShowing());
        assertTrue(server.records("tag").isEmpty());

        // a name typed past its limit is cut, and the cursor stays at the end for the next letter
        EditText name = wizard.findViewById(R.id.et_name);
        name.setText("");
        ((BaseActivity) wizard).limitEditTextLength(name, 5);
        for (char c : "abcdefg".toCharArray()) {
            // Inserting at the selection end types each letter where the cursor is; with the
            // cursor kept at 5, letters f and g are cut.
            name.getText().insert(name.getSelectionEnd(), String.valueOf(c));
        }
        assertEquals("abcde", name.getText().toString());
        assertEquals(5, name.getSelectionStart());
    }

    @Test
    public void filledListBeansSerialize() throws Exception {
        DataUtil data = new DataUtil();
        // The follow block is shared by both beans, and the behavior block is one object in the
        // favourite bean but a list in the pool bean.
        String follow = "{\"list\": [{\"object_id\": \"C2001\", \"remark\": \"周末看房\", \"tag\": 3}], \"total_cnt\": 1}";
        String behavior = "{\"time\": 1700000000, \"bizcircle_name\": \"望京\", \"price\": 875, \"room\": 3, \"area\": 88}";
        CustomerFavoriteListBean favorite = data.getData("{\"customer_info\": {\"id\": \"C2001\"}, \"follow_info\": " + follow
                + ", \"behavior_info\": " + behavior + ", \"secret_remark\": {\"content\": \"只看南北通透\", "
                + "\"object_id\": \"C2001\", \"time\": 1700000000}}", CustomerFavoriteListBean.class);
        CustomerRespoolListBean pooled = data.getData("{\"customer_info\": {\"id\": \"C2001\"}, \"follow_info\": " + follow
                + ", \"behavior_info\": {\"list\": [" + behavior + "], \"total_cnt\": 1}}", CustomerRespoolListBean.class);
        BuildingUnitInfoBean building = data.getData("{\"id\": \"R1001-B1\", \"name\": \"1号楼\", "
                + "\"units\": [{\"id\": \"R1001-B1-U1\", \"name\": \"1单元\"}]}", BuildingUnitInfoBean.class);
        assertEquals("望京 只看南北通透 周末看房 望京 周末看房 1单元", favorite.behavior_info.bizcircle_name + " "
                + favorite.secret_remark.content + " " + favorite.follow_info.list.get(0).remark + " "
                + pooled.behavior_info.list.get(0).bizcircle_name + " " + pooled.follow_info.list.get(0).remark + " "
                + building.getUnitList().get(0).unitName);
        for (Object bean : new Object[]{favorite, pooled, building}) {
            try (ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream())) {
                // writeObject throws if the bean or any object it holds is not serializable, which
                // fails the test.
                out.writeObject(bean);                                        // as a Bundle does with a Serializable
            }
        }
    }

    @Test
    public void cancelledTaskRunsOnCancelledOnce() throws Exception {
        AtomicInteger cancelled = new AtomicInteger();
        // The latch makes sure doInBackground is running before cancel, so the cancel interrupts
        // the sleep.
        CountDownLatch running = new CountDownLatch(1);
        ParallelAsyncTask<Void, Void, Void> task = new ParallelAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                running.countDown();
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    // cancelled
                }
                return null;
            }

            @Override
            protected void onCancelled() {
                cancelled.incrementAndGet();
            }
        };
        task.execute();
        running.await();
        // true interrupts the worker, so the sleep ends early and doInBackground returns.
        task.cancel(true);
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        // Exactly one call shows onCancelled was not run twice for the single cancel.
        assertEquals(1, cancelled.get());
    }

    /* ---------- helpers ---------- */

    /** zhangwei's delegation wizard for the pool's row i, opened from the detail. */
    private Activity wizard(int i) {
        Activity detail = detail("zhangwei", i);
        click(detail, R.id.ll_turn_entrust);
        return next(detail);
    }

    /** Opens the tags dialog once the tags are in (the wizard fetches them when it starts). */
    private GridView tagsDialog(Activity wizard) {
        // The tags arrive asynchronously, so each try opens the dialog and dismisses it while the
        // grid holds no more than the custom entry.
        waitFor(() -> {
            click(wizard, R.id.tv_delegation_label);
            GridView grid = dialog().findViewById(R.id.gv_tags);
            if (grid.getAdapter().getCount() > 1) {
                return true;
            }
            dialog().dismiss();
            return false;
        });
        return dialog().findViewById(R.id.gv_tags);
    }

    /** Picks the district and business circles in the location screen the demand step opens, and hands its answer back. */
    private void locate(Activity wizard, int district, int... circles) {
        click(wizard, R.id.tv_location);
        // Peeked before next takes the intent off the queue, so it can be handed to receiveResult
        // below.
        Intent started = shadowOf(wizard).peekNextStartedActivity();
        Activity location = next(wizard);
        ListView districts = location.findViewById(R.id.lv_district);
        waitFor(() -> districts.getAdapter().getCount() > 0);
        pick(districts, district);
        for (int c : circles) {
            pick(location.findViewById(R.id.lv_biz), c);
        }
        click(location, R.id.ll_finish);
        assertTrue(location.isFinishing());
        // Passes the location screen's result code and intent back to the wizard, as its
        // onActivityResult would receive them.
        shadowOf(wizard).receiveResult(started, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(AdapterView<?> view, int position) {
        // The row view comes from the adapter, so the pick works even if the list was never laid
        // out.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the fields: id, text, id, text, ... */
    private static void type(Activity activity, Object... idsAndTexts) {
        // Arguments come in id, text pairs; an odd count fails on the last id.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** Taps the call icon of the pool's row i and opens the follow-up screen it starts. */
    private Activity callFromPool(String agent, int i) {
        ListView list = pool(agent);
        waitFor(() -> rows(list) == 20);
        row(list, i).findViewById(R.id.fl_call).performClick();
        Activity main = poolFragment.getActivity();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main);
    }

    private static Object last(List<?> records) {
        // Throws on an empty list, so callers must expect at least one record.
        return records.get(records.size() - 1);
    }

    /** The Customer tab's fragment that pool() opened last. */
    private Fragment poolFragment;

    /** The agent's Customer tab (the third) and its list. */
    private ListView pool(String agent) {
        // Each call logs the agent in again, so tests can switch agents between steps.
        logIn(agent, "110000");
        FragmentActivity main = open(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(2).performClick();
        // Waits until the third tab's fragment exists and has created its view, since the list is
        // read from that view.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab2") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab2").getView() != null);
        poolFragment = main.getSupportFragmentManager().findFragmentByTag("tab2");
        // Takes every queued intent off the queue, so later checks see only screens started after
        // this point.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the started screens are kept app-wide: forget those of earlier steps
        }
        return (ListView) poolFragment.getView().findViewById(R.id.list);
    }

    private static int rows(ListView list) {
        // Header and footer views are subtracted so the count is the data rows only; with no
        // adapter yet the count is 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Data row i as the list's adapter draws it. */
    private static View row(ListView list, int i) {
        // Adds the header count so i = 0 is the first data row.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    /** Opens the detail of the pool's row i as the agent's tap does. */
    private Activity detail(String agent, int i) {
        ListView list = pool(agent);
        waitFor(() -> rows(list) > i);
        // Clicks with the adapter's view of row i, then takes the detail screen that the pool's
        // activity started.
        list.performItemClick(row(list, i), i, i);
        Activity detail = next(poolFragment.getActivity());
        // The content view becomes visible only after the detail has loaded, so the tests read
        // filled texts.
        waitFor(() -> detail.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        return detail;
    }
}
