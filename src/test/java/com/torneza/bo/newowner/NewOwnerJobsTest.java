/*
 * Runs the new-UI owner workflows in Robolectric: the Owner tab's block pages, a block's owner
 * list with building and unit filters, calling an owner and recording the follow-up, the owner
 * detail with its paged histories, and the three-step delegation wizard. Tests change
 * server.store() under its lock, drive screens with tap so the main looper idles around each
 * click, and then check both what the screens show and what the server stored, through last(...)
 * and server.records(...). openBlock, openDetail, call and step2 chain together, so most tests
 * start from the first duty block's owner list and share one way of dialing and of passing wizard
 * step 1. A few tests call app classes directly, and one replaces the main thread's
 * uncaught-exception handler to catch errors thrown by late callbacks.
 */
package com.torneza.bo.newowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.view.WheelStraightPicker;
import com.torneza.base.BaseListActivity;
import com.torneza.bean.HouseTypeBean;
import com.torneza.bean.entity.DelegateHistoryEntity;
import com.torneza.bean.entity.FollowHistoryEntity;
import com.torneza.bean.entity.HostBasicEntity;
import com.torneza.bean.entity.HostInfoEntity;
import com.torneza.bo.AppTestBase;
import com.torneza.bo.MainActivity;
import com.torneza.bo.R;
import com.torneza.bo.newowner.unuse.HostDetailDelegationActivity;
import com.torneza.bo.newowner.unuse.HostDetailFollowActivity;
import com.torneza.config.ExecutorFactory;
import com.torneza.dialog.HouseTypeWheelDialog;
import com.torneza.dialog.fragment.PickerDialogFragment;
import com.torneza.model.exception.WebServiceException;
import com.torneza.model.request.HostDetailRequest;
import com.torneza.model.service.HostDetailService;
import com.torneza.stub.Store;
import com.torneza.voice.DiskCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** J6–J12: zhangwei's new-UI owner jobs, from the Owner tab to the delegation wizard, against the stand-in. */
public class NewOwnerJobsTest extends AppTestBase {

    @Test
    public void j6BothTabsListTheAgentsBlocks() {
        View owner = ownerTab();
        ViewPager pager = (ViewPager) owner.findViewById(R.id.pager);
        // Pages load asynchronously and are found only once laid out, so the wait polls the texts
        // of page 0.
        waitFor(() -> page(pager, 0).contains("锦绣家园"));
        // Each block shows as its name followed by its count of undeveloped houses.
        assertEquals(Arrays.asList("阳光花园", "未开发 24 套", "锦绣家园", "未开发 8 套"), page(pager, 0));
        tap(owner.findViewById(R.id.tab1));
        // tab1 moves the pager to item 1, whose block appears only after that page loads.
        waitFor(() -> pager.getCurrentItem() == 1 && page(pager, 1).contains("和平里小区"));
        assertEquals(Arrays.asList("和平里小区", "未开发 6 套"), page(pager, 1));
    }

    @Test
    public void j7BuildingAndUnitNarrowTheOwnerList() {
        NewHostInfoListActivity list = openBlock();
        tap(list.findViewById(R.id.owner_info_layout_building_container));
        // click returns false until the building dialog shows the text, so this wait both waits
        // for the dialog and taps the entry.
        waitFor(() -> click(list.getWindow().getDecorView(), "2号楼"));
        // Building 2 leaves 8 data rows of the block, and unit 2 then brings it down to 4.
        waitFor(() -> rows(list) == 8);
        tap(list.findViewById(R.id.owner_info_layout_unit_container));
        waitFor(() -> click(list.getWindow().getDecorView(), "2单元"));
        waitFor(() -> rows(list) == 4);
        List<String> shown = texts(list);
        assertTrue(shown.containsAll(Arrays.asList("2号楼", "2单元", "2号楼-2单元-102", "程娟", "2号楼-2单元-1302", "程洋")));
        // No shown text may belong to building 1 or to unit 1 of building 2.
        for (String s : shown) assertFalse(s, s.startsWith("1号楼") || s.startsWith("2号楼-1单元"));
    }

    @Test
    public void j8j9CallFromTheListThenTheFollowUpIsStoredAndShown() {
        NewHostInfoListActivity list = openBlock();
        int pos = position(list, "徐磊");
        // Phone index 1 picks the second number in the picker dialog.
        Intent[] started = call(list, pos, 1);
        Store.Call c = (Store.Call) last("call");
        // The call record holds the logged-in agent, the house and the real phone picked, while
        // the dial intent uses the call's virtual number, checked inside call.
        assertEquals(Arrays.asList("10001", "H1001111", "13812340140"), Arrays.asList(c.agentId, c.objectId, c.phone));
        assertEquals(Intent.ACTION_CALL, started[1].getAction());

        // Index 0 of call's result is the follow-up screen's intent, opened here directly.
        NewRemarkActivity screen = open(NewRemarkActivity.class, started[0]);
        waitFor(() -> click(screen.getWindow().getDecorView(), "平静拒绝"));
        ((EditText) screen.findViewById(R.id.remark_layout_et)).setText("业主说明年再考虑");
        tap(screen.findViewById(R.id.remark_layout_commit_btn));
        waitFor(screen::isFinishing);
        Store.Follow f = (Store.Follow) last("follow");
        // The stored follow-up is tied to the call through the call's id.
        assertEquals(Arrays.asList("H1001111", "平静拒绝", "业主说明年再考虑", c.id), Arrays.asList(f.objectId, f.tag, f.remark, f.callId));
        // the list reloads on the remark screen's refresh and the row shows the follow-up
        waitFor(() -> row(list, pos).containsAll(Arrays.asList("平静拒绝", "业主说明年再考虑")));
    }

    @Test
    public void j10DetailShowsHouseOwnerAndRecentFollowUps() {
        NewHostDetailActivity detail = openDetail("沈俊杰");
        // The first seven texts are the header in layout order, with the phone masked and the
        // count of past follow-ups.
        assertEquals(Arrays.asList("业主详情", "1号楼-2单元-102", "沈俊杰    138****0387", "4室2厅1厨2卫", "140m²", "南北",
                "历史跟进（2次）"), texts(detail).subList(0, 7));
        List<String> shown = texts(detail);
        assertTrue(shown.containsAll(Arrays.asList("平静拒绝", "暂时自住，不考虑出售", "有意出售", "业主出差，回京后再谈")));
        // The two seeded follow-ups must appear in this order.
        assertTrue(shown.indexOf("暂时自住，不考虑出售") < shown.indexOf("业主出差，回京后再谈"));
        // J8 from the detail: the call button asks the server for the owner's call, then dials
        call(detail, detail.findViewById(R.id.host_detail_layout_call_btn), 0);
        Store.Call c = (Store.Call) last("call");
        assertEquals(Arrays.asList("H1001121", "13812340387"), Arrays.asList(c.objectId, c.phone));

        // an unknown house is the server's error, and the screen shows its failed state
        Intent intent = new Intent().putExtra("REQUEST_ENTITY", new HostDetailRequest("O0", "H0"));
        NewHostDetailActivity none = open(NewHostDetailActivity.class, intent);
        waitFor(() -> texts(none).contains("加载失败，点击重试"));
        // In the failed state the location text is not shown.
        assertFalse(none.findViewById(R.id.host_detail_layout_location_tv).isShown());
    }

    @Test
    public void j11HistoriesPageAndARecordingPlays() throws Exception {
        Store store = server.store();
        synchronized (store) {
            // Each pass adds one follow-up by agent 10001 and one sale delegation by agent 10002
            // at price 600 with state 1; 21 of each overflow the 20-row first page.
            for (int i = 0; i < 21; i++) {
                store.addFollow("10001", Store.HOUSE, "H1001121", null, 1, "有待跟进", "第" + i + "次跟进");
                store.addDelegation("10002", Store.HOUSE, "H1001121", 1, "600", "", "app").state = 1;
            }
        }
        NewHostDetailActivity detail = openDetail("沈俊杰");
        tap(detail.findViewById(R.id.host_detail_layout_follow_click_iv));
        NewFollowHistoryListActivity follows = next(detail, NewFollowHistoryListActivity.class);
        // History lists load 20 rows per page: 23 follow-ups (21 added plus 2 seeded) arrive as
        // 20, then 3 more after scrolling to the end.
        waitFor(() -> rows(follows) == 20);
        assertTrue(texts(follows).containsAll(Arrays.asList("沈俊杰", "138****0387", "1号楼-2单元-102")));
        scrollToEnd(follows);
        waitFor(() -> rows(follows) == 23);
        // the seed's follow-up of a 62 s call, the 22nd row, has its recording
        ListView list = (ListView) follows.findViewById(R.id.list);
        // Zero-based data row 21, the 22nd row, shifted past the header views to give an adapter
        // position.
        int recorded = list.getHeaderViewsCount() + 21;
        list.setSelection(recorded);
        idle();
        // The child index is the adapter position minus the first visible position.
        View row = list.getChildAt(recorded - list.getFirstVisiblePosition());
        assertEquals(Arrays.asList("平静拒绝", "暂时自住，不考虑出售", "1:2"), texts(row).subList(2, 5));
        // Every source gets a 1000 ms duration and no preparation delay, so playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ImageView play = (ImageView) row.findViewById(R.id.iv_function);
        tap(play);
        // The button switches to the pause icon once playback starts.
        waitFor(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.icon_pause);
        // the recording came from the stand-in's recorder into the disk cache
        String url = ((FollowHistoryEntity) list.getAdapter().getItem(recorded)).getRecordUrl();
        assertEquals("RIFF", new String(Files.readAllBytes(Paths.get(DiskCache.getInstance(follows).get(url))), 0, 4, "US-ASCII"));
        // While playing, the shown length drops from 1:2 to 1:1.
        assertEquals("1:1", ((TextView) row.findViewById(R.id.tv_duration)).getText().toString());

        tap(detail.findViewById(R.id.host_detail_layout_delegation_click_iv));
        NewDelegationHistoryListActivity delegations = next(detail, NewDelegationHistoryListActivity.class);
        // Delegations page the same way: 20 first, then the 21st after scrolling.
        waitFor(() -> rows(delegations) == 20);
        scrollToEnd(delegations);
        waitFor(() -> rows(delegations) == 21);
        // type 1 (sale), status 2 (closed), last price
        assertEquals(Arrays.asList("1", "2", "600"), row(delegations, 20).subList(1, 4));
    }

    @Test
    public void j12WizardStoresADelegationRefusesASecondAndReturns() {
        NewHostDetailActivity detail = openDetail("沈俊杰");
        tap(detail.findViewById(R.id.host_detail_layout_delegation_ll));
        Intent toStep1 = shadowOf(detail).getNextStartedActivity();
        DelegationSetup2Activity step2 = step2(toStep1, "出售");
        // The whole list of step 2's texts is compared, so any added or missing label fails the
        // test.
        assertEquals(Arrays.asList("房源信息", "户型", "面积", "平米", "朝向", "售价", "万元", "看房时间", "提交委托"), texts(step2));
        fillStep2(step2, "89", "南");
        tap(step2.findViewById(R.id.host_delegation_layout_save_button));
        waitFor(() -> shadowOf(step2).peekNextStartedActivity() != null);
        DelegationSetup3Activity step3 = next(step2, DelegationSetup3Activity.class);
        Store.Delegation d = (Store.Delegation) last("delegation");
        // A sale is stored as type 1, and the price typed in step 2 is kept as the string 520.
        assertEquals(Arrays.asList("H1001121", 1, "520"), Arrays.asList(d.objectId, d.type, d.price));
        // The wheel's index 2 is stored as 3.0 bedrooms and the area as 89.0; the orientation and
        // viewing-time picks end up as the codes "2" and "3".
        assertEquals(Arrays.asList(3.0, 89.0, Arrays.asList("2"), "3"),
                Arrays.asList(d.form.get("bedroomAmount"), d.form.get("buildSize"), d.form.get("orientation"), d.form.get("approTime")));
        // Step 3 shows the new delegation's code and the names of the agent who entered it and the
        // one who maintains the house.
        assertEquals(Arrays.asList("委托成功", "房源编号：" + d.code, "录入人：张伟", "维护人：李娜", "完成"), texts(step3));

        // closing step 3 goes back to the detail (singleTask: the open one, with its house), which shows the new delegation
        tap(step3.findViewById(R.id.host_delegation_third_layout_close_button));
        Intent back = shadowOf(step3).getNextStartedActivity();
        assertEquals(NewHostDetailActivity.class.getName(), back.getComponent().getClassName());
        // singleTask in the manifest is what lets that intent reach the detail screen already
        // open.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, launchMode(NewHostDetailActivity.class));
        assertTrue(step3.isFinishing());
        // The detail screen shows the house and the count of one delegation after the wizard.
        waitFor(() -> texts(detail).containsAll(Arrays.asList("1号楼-2单元-102", "历史委托（1次）")));

        // a second sale delegation of the house is refused at step 1 with the server's reason
        DelegationSetup1Activity again = open(DelegationSetup1Activity.class, toStep1);
        tap(again.findViewById(R.id.host_delegation_layout_type_rl));
        waitFor(() -> clickInDialog("出售"));
        tap(again.findViewById(R.id.host_delegation_layout_next_button));
        // The server's refusal quotes the code of the existing sale delegation, and step 1 starts
        // nothing.
        waitFor(() -> dialogTexts().contains("该房源已有出售委托（" + d.code + "），不能重复委托"));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void wizardFromTheFollowUpScreenNamesTheBlockAndStoresThePickedPhone() {
        NewHostInfoListActivity list = openBlock();
        // Phone index 0 of that owner's row is dialed, and the follow-up screen's intent is kept.
        Intent remark = call(list, position(list, "任强"), 0)[0];
        NewRemarkActivity screen = open(NewRemarkActivity.class, remark);
        tap(screen.findViewById(R.id.remark_layout_delegation_ll));
        DelegationSetup1Activity step1 = next(screen, DelegationSetup1Activity.class);
        assertTrue(texts(step1).containsAll(Arrays.asList("楼盘", "阳光花园", "门牌号", "1301", "任强", "138****0321")));
        tap(step1.findViewById(R.id.host_delegation_layout_phone_rl));
        // Picking the second masked number here makes the stored delegation hold that phone in
        // full.
        waitFor(() -> clickInDialog("138****0374"));
        DelegationSetup2Activity step2 = step2(step1, "出租");
        fillStep2(step2, "67", "东");
        ((EditText) step2.findViewById(R.id.host_delegation_layout_recent_et)).setText("4500");
        tap(step2.findViewById(R.id.host_delegation_layout_save_button));
        waitFor(() -> shadowOf(step2).peekNextStartedActivity() != null);
        Store.Delegation d = (Store.Delegation) last("delegation");
        // A rental is stored as type 2, priced at the rent rather than the 520 that fillStep2
        // types.
        assertEquals(Arrays.asList("H1001114", 2, "4500"), Arrays.asList(d.objectId, d.type, d.price));
        assertEquals(Arrays.asList("13812340374"), d.phones);
        // the wizard was opened from the list's call, so closing step 3 goes back to the list
        DelegationSetup3Activity step3 = next(step2, DelegationSetup3Activity.class);
        tap(step3.findViewById(R.id.host_delegation_third_layout_close_button));
        assertEquals(NewHostInfoListActivity.class.getName(), shadowOf(step3).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, launchMode(NewHostInfoListActivity.class));
    }

    @Test
    public void wizardStoresWhatItsScreensShowAfterARemovedPhoneAndCancelledChanges() {
        NewHostDetailActivity detail = openDetail("沈俊杰");
        tap(detail.findViewById(R.id.host_detail_layout_delegation_ll));
        DelegationSetup1Activity step1 = open(DelegationSetup1Activity.class, shadowOf(detail).getNextStartedActivity());
        // Adding a contact field, typing a number and closing the field again must leave only the
        // owner's own phone.
        tap(step1.findViewById(R.id.host_delegation_layout_add_contact_ll));
        ((EditText) step1.findViewById(R.id.host_delegation_layout_phone_et)).setText("13900001234");
        tap(step1.findViewById(R.id.host_delegation_layout_phone_close));
        DelegationSetup2Activity step2 = step2(step1, "出售");
        fillStep2(step2, "89", "南");
        // turning a wheel or toggling an orientation, then 取消, changes neither the screen nor what is stored
        tap(step2.findViewById(R.id.host_delegation_layout_building_type_rl));
        ((WheelStraightPicker) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wheel_house_layout_room_wp)).setItemIndex(3);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_layout_cancel_btn));
        tap(step2.findViewById(R.id.host_delegation_layout_orientation_rl));
        // South was picked in fillStep2; west is picked here and then cancelled.
        waitFor(() -> clickInDialog("西"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_layout_cancel_btn));
        // The screen still shows 3 rooms and south, so both cancelled picks were dropped.
        assertTrue(texts(step2).containsAll(Arrays.asList("3室0厅0厨0卫", "南")));
        tap(step2.findViewById(R.id.host_delegation_layout_save_button));
        waitFor(() -> shadowOf(step2).peekNextStartedActivity() != null);
        Store.Delegation d = (Store.Delegation) last("delegation");
        // The stored phones and form match what the screens showed, with no trace of the removed
        // number, the turned wheel or west.
        assertEquals(Arrays.asList("13812340387"), d.phones);
        assertEquals(Arrays.asList(3.0, Arrays.asList("2")), Arrays.asList(d.form.get("bedroomAmount"), d.form.get("orientation")));
    }

    @Test
    public void aTapOnTheLoadingFooterOpensNothing() {
        NewHostInfoListActivity a = openBlock();
        ListView list = (ListView) a.findViewById(R.id.list);
        // The last adapter position is the loading footer; selecting the row before it scrolls the
        // footer into view.
        int footer = list.getAdapter().getCount() - 1;
        list.setSelection(footer - 1);
        idle();
        View row = list.getChildAt(footer - list.getFirstVisiblePosition());
        assertTrue(row.isShown());
        // The centre of the footer row, in the list's coordinates.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // A real down and up pair 100 ms apart goes through the list's own touch handling rather
        // than performItemClick; the second of looper time afterwards lets any click run.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void step2StopsWithItsPromptAndTheAreaFieldTakesOnlyWholeNumbers() {
        NewHostDetailActivity detail = openDetail("沈俊杰");
        tap(detail.findViewById(R.id.host_detail_layout_delegation_ll));
        DelegationSetup2Activity step2 = step2(shadowOf(detail).getNextStartedActivity(), "出售");
        // The count of stored delegations is taken first, so the end can prove none was sent.
        int stored = server.records("delegation").size();
        tap(step2.findViewById(R.id.host_delegation_layout_save_button));
        // Each missing field stops the save with its own toast, checked in order: house type, then
        // area, then orientation.
        assertEquals("请选择户型", ShadowToast.getTextOfLatestToast());
        // An empty area and no orientation leave the area as the first missing field.
        fillStep2(step2, "", null);
        tap(step2.findViewById(R.id.host_delegation_layout_save_button));
        assertEquals("请输入面积", ShadowToast.getTextOfLatestToast());
        // the area is read with Integer.parseInt: the field takes no point and nothing beyond int
        EditText area = (EditText) step2.findViewById(R.id.host_delegation_layout_area_et);
        // Text added with append passes the field's input filtering: the point is dropped and 89
        // stays.
        area.append("89");
        area.append(".");
        assertEquals("89", area.getText().toString());
        area.setText("");
        // 2147483648 is one more than Integer.MAX_VALUE; its last digit is refused, leaving
        // 214748364.
        for (char ch : "2147483648".toCharArray()) area.append(String.valueOf(ch));
        assertEquals("214748364", area.getText().toString());
        tap(step2.findViewById(R.id.host_delegation_layout_save_button));
        // With a valid area, the next missing field, orientation, is the one reported.
        assertEquals("请选择朝向", ShadowToast.getTextOfLatestToast());
        idle();
        // After idling, the server holds no new delegation and no screen has started.
        assertEquals(stored, server.records("delegation").size());
        assertNull(shadowOf(step2).getNextStartedActivity());
    }

    @Test
    public void aCallNotConnectedSendsNoFollowUp() {
        NewHostInfoListActivity list = openBlock();
        // Phone 0 of row 0; the follow-up screen opens with no tag picked.
        NewRemarkActivity screen = open(NewRemarkActivity.class, call(list, 0, 0)[0]);
        int follows = server.records("follow").size();
        View commit = screen.findViewById(R.id.remark_layout_commit_btn);
        // Commit is enabled only while a tag is selected; a second tap on the same tag clears it
        // again.
        assertFalse(commit.isEnabled());
        waitFor(() -> click(screen.getWindow().getDecorView(), "有待跟进"));
        assertTrue(commit.isEnabled());
        waitFor(() -> click(screen.getWindow().getDecorView(), "有待跟进"));
        assertFalse(commit.isEnabled());
        // The block button, once confirmed, closes the screen without sending a follow-up.
        tap(screen.findViewById(R.id.remark_layout_block_btn));
        waitFor(() -> clickInDialog("确定"));
        assertTrue(screen.isFinishing());
        idle();
        assertEquals(follows, server.records("follow").size());
    }

    /* ---------- mended finds ---------- */

    @Test
    public void aLimitedRowDrawnOverAnAllowedOneTakesNoCall() {
        Store store = server.store();
        synchronized (store) {   // 李娜 called 范志强 today, so his row is limited for zhangwei
            // A call today by agent 10002 to this house's first phone.
            store.addCall("10002", Store.HOUSE, "H1001112", store.house("H1001112").phones.get(0));
        }
        NewHostInfoListActivity list = openBlock();
        ListView rows = (ListView) list.findViewById(R.id.list);
        // The row view of an allowed owner is handed back as convertView for the limited owner, as
        // scrolling does with recycled rows.
        View row = rows.getAdapter().getView(position(list, "徐磊"), null, rows);
        row = rows.getAdapter().getView(position(list, "范志强"), row, rows);
        ImageView call = (ImageView) row.findViewById(R.id.host_info_item_call_iv);
        // The limited row must show the grey call icon even when drawn over an allowed row.
        assertEquals(R.drawable.icon_call_gray, shadowOf(call.getDrawable()).getCreatedFromResId());
        Dialog before = ShadowDialog.getLatestDialog();
        tap(call);
        // No phone dialog opens: the latest dialog is still the same object as before the tap.
        assertSame(before, ShadowDialog.getLatestDialog());   // no phone to pick, so no call
    }

    @Test
    public void theHouseTypeDialogTakesNoBeanAndThePickerCanBeRecreated() {
        Activity screen = open(Activity.class);
        HouseTypeBean[] picked = new HouseTypeBean[1];
        // The dialog is built with null for its bean and confirmed without turning a wheel; the
        // callback must receive a HouseTypeBean equal to a new default one.
        HouseTypeWheelDialog dialog = new HouseTypeWheelDialog(screen, null, bean -> picked[0] = bean);
        dialog.show();
        tap(dialog.findViewById(R.id.dialog_title_layout_sure_btn));
        assertEquals(new HouseTypeBean(), picked[0]);
        // the system recreates a dialog fragment through its public no-argument constructor
        assertTrue(Fragment.instantiate(screen, PickerDialogFragment.class.getName()) instanceof PickerDialogFragment);
    }

    @Test
    public void aNullParameterMapIsSentEmpty() {
        logIn("zhangwei", "110000");
        Throwable[] failed = new Throwable[1];
        // The service is called with a null parameter map; only the error callback records
        // anything.
        HostDetailService.createdService().getHostDetailEntities("owner/detail.json", null)
                .subscribe(entity -> { }, e -> failed[0] = e);
        waitFor(() -> failed[0] != null);
        // the server's answer to a request naming no house
        assertTrue(failed[0].toString(), failed[0] instanceof WebServiceException);
        assertEquals("房源不存在", failed[0].getMessage());
    }

    @Test
    public void aFollowUpScreenLeftWhileItsCommitRunsTouchesNothing() {
        NewHostInfoListActivity list = openBlock();
        // what a callback throws on the main thread ends at its uncaught-exception handler: the app would crash
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        // Exceptions reaching the main thread's handler are collected instead of ending the test;
        // the previous handler is restored in finally.
        main.setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            int i = 0;
            // Both follow-up screen classes run the same steps, and i gives each one its own row
            // and call.
            for (Class<? extends Activity> cls : Arrays.asList(NewRemarkActivity.class, RemarkActivity.class)) {
                // setClass retargets the remark intent to the screen under test while keeping its
                // extras.
                Intent intent = call(list, i++, 0)[0].setClass(list, cls);
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
                waitFor(() -> click(screen.get().getWindow().getDecorView(), "有待跟进"));
                screen.get().findViewById(R.id.remark_layout_commit_btn).performClick();
                // The screen is destroyed after commit and before the looper is idled, so any
                // reply arrives after the screen is gone.
                screen.pause().stop().destroy();   // before the main looper delivers the reply
                // The request runs on the parallel executor; the wait ends when it has no running
                // or queued task, then idle delivers any reply on the main thread.
                ThreadPoolExecutor requests = (ThreadPoolExecutor) ExecutorFactory.parallelExecutor;
                waitFor(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
                idle();
            }
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }
        // No exception may have reached the handler for either screen.
        assertEquals(Arrays.asList(), crashes);
    }

    @Test
    public void theUnusedHistoryPagesListWhatTheyAreHanded() {
        Activity from = open(Activity.class);
        HostBasicEntity host = new HostBasicEntity("1号楼-2单元-102", "沈俊杰", "138****0387");
        // Both pages are started from a plain activity, each given the host and a hand-built list.
        HostDetailFollowActivity.navigateToHostFollow(from, 0, host,
                Arrays.asList(follow("平静拒绝", "暂时自住，不考虑出售"), follow("有意出售", "业主出差，回京后再谈")));
        HostDetailDelegationActivity.navigateToHostDelegation(from, 0, host,
                Arrays.asList(delegation("出售", "600万"), delegation("出租", "6500元")));
        Intent toDelegations = shadowOf(from).getNextStartedActivity();   // the last started comes first
        Intent toFollows = shadowOf(from).getNextStartedActivity();
        Activity follows = open(HostDetailFollowActivity.class, toFollows);
        Activity delegations = open(HostDetailDelegationActivity.class, toDelegations);
        // A second of looper time lets both pages lay out their lists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(texts(follows).toString(), texts(follows).containsAll(Arrays.asList("1号楼-2单元-102", "沈俊杰",
                "平静拒绝", "暂时自住，不考虑出售", "有意出售", "业主出差，回京后再谈")));
        assertTrue(texts(delegations).toString(), texts(delegations).containsAll(Arrays.asList("沈俊杰", "出售", "600万", "出租", "6500元")));
    }

    @Test
    @Config(qualifiers = "h1000dp")   // a tall phone: the list shows its rows with recordings at once
    public void recordingsPlayOnlyTheSelectedRow() {
        Store store = server.store();
        synchronized (store) {   // two more recorded calls of 沈俊杰, listed first: 0:45, then 0:30, then the seed's 1:2
            // Calls of 30 and 45 s, each with a follow-up; the duration is set on the stored Call
            // after the follow-up is added.
            for (int seconds : new int[]{30, 45}) {
                Store.House h = store.house("H1001121");
                Store.Call c = store.addCall("10001", Store.HOUSE, h.id, h.phones.get(0));
                store.addFollow("10001", Store.HOUSE, h.id, c, 1, "有待跟进", "录音" + seconds);
                c.duration = seconds;
            }
        }
        // The cache is emptied so the first taps must download each recording before it can play.
        DiskCache.getInstance(RuntimeEnvironment.getApplication()).clear();   // none downloaded yet
        List<DataSource> played = new ArrayList<>();
        // Every source that reaches a player is recorded in played, and the 100000 ms duration
        // keeps playback going for the rest of the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100000, 0);
        });
        NewHostDetailActivity detail = openDetail("沈俊杰");
        tap(detail.findViewById(R.id.host_detail_layout_follow_click_iv));
        NewFollowHistoryListActivity follows = next(detail, NewFollowHistoryListActivity.class);
        waitFor(() -> rows(follows) == 4);
        ListView list = (ListView) follows.findViewById(R.id.list);
        idle();
        assertEquals(Arrays.asList("0:45", "0:30", "1:2"), Arrays.asList(duration(list, 0), duration(list, 1), duration(list, 2)));

        // the second row is tapped while the first one's recording still downloads: only the second plays
        playButton(list, 0).performClick();
        playButton(list, 1).performClick();
        // Waits until both rows are shown again after the taps.
        waitFor(() -> playButton(list, 0).isShown() && playButton(list, 1).isShown());
        String second = ((FollowHistoryEntity) list.getAdapter().getItem(list.getHeaderViewsCount() + 1)).getRecordUrl();
        // Only the second row's cached file was ever handed to a player.
        assertEquals(Arrays.asList(DataSource.toDataSource(DiskCache.getInstance(follows).get(second))), played);
        // The first row's button is back on play while the second shows pause.
        assertEquals(Arrays.asList(R.drawable.icon_play, R.drawable.icon_pause), Arrays.asList(icon(list, 0), icon(list, 1)));
    }

    /* ---------- helpers ---------- */

    /** The Owner tab of zhangwei's main screen. */
    private static View ownerTab() {
        logIn("zhangwei", "110000");
        MainActivity main = open(MainActivity.class);
        // Tab index 1 of the main tabs holds the owner fragment, simple_fragment_2.
        tap(((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(1));
        View owner = main.findViewById(R.id.simple_fragment_2);
        waitFor(() -> owner.findViewById(R.id.pager) != null);
        return owner;
    }

    /** zhangwei's first duty block (阳光花园, 24 houses), opened by tapping its row in the Owner tab. */
    private static NewHostInfoListActivity openBlock() {
        View owner = ownerTab();
        ViewPager pager = (ViewPager) owner.findViewById(R.id.pager);
        waitFor(() -> page(pager, 0).contains("阳光花园"));
        ListView blocks = (ListView) pageView(pager, 0).findViewById(R.id.list);
        // The first block row is clicked, and the intent it starts is then opened directly.
        blocks.performItemClick(blocks.getChildAt(0), 0, 0);
        Intent next = shadowOf((Activity) owner.getContext()).getNextStartedActivity();
        NewHostInfoListActivity list = open(NewHostInfoListActivity.class, next);
        // The owner list's first page has 20 data rows.
        waitFor(() -> rows(list) == 20);
        return list;
    }

    private static NewHostDetailActivity openDetail(String owner) {
        NewHostInfoListActivity list = openBlock();
        ((ListView) list.findViewById(R.id.list)).performItemClick(null, position(list, owner), 0);
        NewHostDetailActivity detail = next(list, NewHostDetailActivity.class);
        TextView info = (TextView) detail.findViewById(R.id.host_detail_layout_info_tv);
        // The info text starting with the owner's name shows the detail has loaded.
        waitFor(() -> info.getText().toString().startsWith(owner));
        return detail;
    }

    /** Taps the call icon of a list row, picks the phone-th number; returns the follow-up screen's intent and the dial intent. */
    private static Intent[] call(NewHostInfoListActivity list, int position, int phone) {
        ListView rows = (ListView) list.findViewById(R.id.list);
        // The row is built fresh from the adapter, so it need not be on screen, and its call icon
        // is tapped.
        return call(list, rows.getAdapter().getView(position, null, rows).findViewById(R.id.host_info_item_call_iv), phone);
    }

    private static Intent[] call(Activity screen, View callButton, int phone) {
        tap(callButton);
        // The phone picker is a RecyclerView in the latest dialog; its children appear only once
        // it is laid out.
        RecyclerView phones = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.list_item_dialog_layout_rl);
        waitFor(() -> phones.getChildCount() > phone);
        tap(phones.getChildAt(phone).findViewById(R.id.simple_item_tv));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The app starts the remark screen and then the dialer, and the latest started comes out
        // first, so the dial intent is taken before the remark intent.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        Intent remark = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewRemarkActivity.class.getName(), remark.getComponent().getClassName());
        // The dial goes to the virtual number of the call just stored on the server, not to the
        // phone that was picked.
        assertEquals("tel:" + ((Store.Call) last("call")).virtualNumber, dial.getDataString());
        return new Intent[]{remark, dial};
    }

    /** Step 1 from its intent or screen: picks the type, goes next and returns step 2. */
    private static DelegationSetup2Activity step2(Object step1OrIntent, String type) {
        // Takes either a step 1 intent, which is opened here, or a step 1 screen that is already
        // open.
        DelegationSetup1Activity step1 = step1OrIntent instanceof Intent
                ? open(DelegationSetup1Activity.class, (Intent) step1OrIntent)
                : (DelegationSetup1Activity) step1OrIntent;
        tap(step1.findViewById(R.id.host_delegation_layout_type_rl));
        waitFor(() -> clickInDialog(type));
        tap(step1.findViewById(R.id.host_delegation_layout_next_button));
        waitFor(() -> shadowOf(step1).peekNextStartedActivity() != null);
        return next(step1, DelegationSetup2Activity.class);
    }

    /** Picks 3室 on the wheel, types the area, picks the orientation (if any), 520 as sale price and 周末 as viewing time. */
    private static void fillStep2(DelegationSetup2Activity step2, String area, String orientation) {
        tap(step2.findViewById(R.id.host_delegation_layout_building_type_rl));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wheel_house_layout_room_wp) != null);
        ((WheelStraightPicker) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wheel_house_layout_room_wp)).setItemIndex(2);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_layout_sure_btn));
        ((EditText) step2.findViewById(R.id.host_delegation_layout_area_et)).setText(area);
        // A null orientation skips that pick, so a test can reach the orientation prompt.
        if (orientation != null) {
            tap(step2.findViewById(R.id.host_delegation_layout_orientation_rl));
            waitFor(() -> clickInDialog(orientation));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_layout_sure_btn));
        }
        ((EditText) step2.findViewById(R.id.host_delegation_layout_sale_et)).setText("520");
        tap(step2.findViewById(R.id.host_delegation_layout_time_rl));
        waitFor(() -> clickInDialog("周末"));
    }

    private static FollowHistoryEntity follow(String tag, String description) {
        FollowHistoryEntity f = new FollowHistoryEntity();
        f.setTag(tag);
        f.setDescription(description);
        return f;
    }

    private static DelegateHistoryEntity delegation(String type, String price) {
        DelegateHistoryEntity d = new DelegateHistoryEntity();
        d.setType(type);
        d.setPrice(price);
        return d;
    }

    /** The shown view of a list's i-th data row. */
    private static View shownRow(ListView list, int i) {
        // Adapter position is the header count plus i; minus the first visible position it gives
        // the child index: one header, i 1, first visible 0 gives child 2.
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    private static ImageView playButton(ListView list, int i) {
        return (ImageView) shownRow(list, i).findViewById(R.id.iv_function);
    }

    /** The drawable of the i-th row's play button. */
    private static int icon(ListView list, int i) {
        return shadowOf(playButton(list, i).getDrawable()).getCreatedFromResId();
    }

    private static String duration(ListView list, int i) {
        return ((TextView) shownRow(list, i).findViewById(R.id.tv_duration)).getText().toString();
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view as a user does, with frames between taps: ButterKnife drops taps until a frame
     * after the last one (its flag is static, so a test must not end between the two).
     */
    private static void tap(View v) {
        idle();
        v.performClick();
        idle();
    }

    /** Taps the shown view with the text (or its clickable parent); false while none shows it. */
    private static boolean click(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.isClickable()) v = (View) v.getParent();
        if (v == null) return false;
        tap(v);
        return true;
    }

    private static View find(View v, String text) {
        // Views not VISIBLE are skipped with all their children; the search is depth first and
        // returns the first match.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static boolean clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns false while there is no dialog or the latest one is not showing, so a wait can
        // poll until the entry can be tapped.
        return dialog != null && dialog.isShowing() && click(dialog.getWindow().getDecorView(), text);
    }

    private static List<String> dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The i-th page of the pager, or null while it is not laid out. */
    private static View pageView(ViewPager pager, int i) {
        for (int k = 0; k < pager.getChildCount(); k++) {
            View child = pager.getChildAt(k);
            // A page's index is its left edge divided by the pager width: left 1080 in a 1080-wide
            // pager is page 1; a zero width means not laid out yet.
            if (pager.getWidth() > 0 && child.getLeft() / pager.getWidth() == i) return child;
        }
        return null;
    }

    private static List<String> page(ViewPager pager, int i) {
        View page = pageView(pager, i);
        // An empty list stands for a page that is not laid out yet.
        return page == null ? Arrays.<String>asList() : texts(page.findViewById(R.id.list));
    }

    /** The data rows of a list screen (headers and footer left out). */
    private static int rows(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.list);
        // For example, 22 adapter items with one header and one footer give 20 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** What the list's adapter shows in the i-th data row. */
    private static List<String> row(Activity a, int i) {
        ListView list = (ListView) a.findViewById(R.id.list);
        // The row is built fresh, so row i need not be on screen.
        return texts(list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list));
    }

    private static int position(NewHostInfoListActivity a, String owner) {
        ListView list = (ListView) a.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The position found uses the same adapter numbering that call and performItemClick
            // take.
            if (owner.equals(((HostInfoEntity) list.getAdapter().getItem(i)).getOwnerName())) return i;
        }
        throw new AssertionError(owner + " not listed");
    }

    /** Scrolls a list screen to its end and lets it settle, as a fling to the bottom does. */
    private static void scrollToEnd(BaseListActivity<?, ?> a) {
        ListView list = (ListView) a.findViewById(R.id.list);
        list.setSelection(list.getAdapter().getCount() - 1 - list.getFooterViewsCount());   // the footer takes no selection
        idle();
        // The screen's scroll listener is called directly with the idle state, which these tests
        // use to load the next page.
        a.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static int launchMode(Class<?> cls) {
        try {
            // Reads the launch mode declared for the activity from the package manager.
            return org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(org.robolectric.RuntimeEnvironment.getApplication(), cls), 0).launchMode;
        } catch (Exception e) {
            // A component the package manager cannot find becomes a test failure.
            throw new AssertionError(e);
        }
    }
}
