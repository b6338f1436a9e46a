/*
 * Drives the profile, the Dynamic tab's statistics and news, and the per-day record lists through
 * Robolectric against the test server, then checks visible texts, toasts, dialogs and started
 * intents. Tests change server.store() inside a synchronized block before a screen asks for data,
 * so the server thread never reads a half-made change. The private helpers at the end find a
 * statistics page by its title, pick a date through the record menu, and flatten each sticky list
 * into "header name" strings, so one assertEquals can compare a whole grouping. Expected day
 * headers come from day(n), so the assertions follow the current date.
 */
package com.torneza.bo.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.torneza.bo.AppTestBase;
import com.torneza.bo.MainActivity;
import com.torneza.bo.R;
import com.torneza.bo.UserLoginActivity;
import com.torneza.bo.account.MyProfileActivity;
import com.torneza.stub.Store;
import com.torneza.view.MyWebView;
import com.torneza.view.PagerBrowser;
import com.torneza.voice.DiskCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** J3 the profile, J4 the Dynamic tab (statistics and news), J5 my records with their details. */
public class DynamicJobsTest extends AppTestBase {

    @Test
    public void profileShowsTheAgentChecksForUpdateAndLogsOut() {
        logIn("lina", "110000");
        Activity main = open(MainActivity.class);
        main.findViewById(R.id.iv_account).performClick();
        Activity profile = next(main, MyProfileActivity.class);
        assertTrue(texts(profile).containsAll(Arrays.asList("李娜", "ID：10002", "13900000002", "V 1.0")));

        profile.findViewById(R.id.search_update).performClick();
        // With the stored version build unchanged, the check finds nothing newer and only toasts;
        // the toast is polled because the check answers asynchronously.
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Raising maxBuild to 2 makes the next check offer an update; the lock on the store keeps
        // the server from reading the version while it changes.
        synchronized (server.store()) {
            server.store().version.maxBuild = 2;
        }
        Dialog offer = updateDialog(profile);
        offer.findViewById(R.id.btn_sure).performClick();
        // Confirming the offer starts a VIEW intent for the download page under the server's base
        // URL; the test reads that intent instead of following it.
        Intent web = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(server.getBaseUrl() + "/shangji/app/download.html", web.getDataString());

        profile.findViewById(R.id.logout).performClick();
        // Logging out finishes the profile, and the login screen keeps the username but shows an
        // empty password.
        assertTrue(profile.isFinishing());
        Activity login = next(profile, UserLoginActivity.class);
        assertEquals("lina", ((EditText) login.findViewById(R.id.et_username)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void anOptionalUpdateCanWaitAForcedOneCannot() {
        logIn("lina", "110000");
        Activity profile = open(MyProfileActivity.class);
        synchronized (server.store()) {
            server.store().version.maxBuild = 2;
        }
        Dialog offer = updateDialog(profile);
        assertTrue(texts(offer.getWindow().getDecorView()).containsAll(Arrays.asList("立即下载", "下次再说")));
        // Declining the optional offer with btn_cancel ends with the up-to-date toast rather than
        // a download intent.
        offer.findViewById(R.id.btn_cancel).performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        synchronized (server.store()) {
            // Raising minBuild to 2 makes the update mandatory: the dialog loses its later button
            // and stays open on Back.
            server.store().version.minBuild = 2;
        }
        Dialog forced = updateDialog(profile);
        assertFalse(texts(forced.getWindow().getDecorView()).contains("下次再说"));
        forced.onBackPressed();
        assertTrue(forced.isShowing());
    }

    private static Dialog updateDialog(Activity profile) {
        // The dialog shown before the click is kept so the wait can tell a fresh offer from the
        // previous one, which may still be the latest dialog and even still showing.
        Dialog before = ShadowDialog.getLatestDialog();
        profile.findViewById(R.id.search_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本"));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aCallMadeInTheAppRaisesTheDialingCountAndNewsOpenInTheWebView() throws Exception {
        logIn("lina", "110000");
        // Built with a controller rather than open so the test can later run the same instance
        // through pause and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> texts(main).contains("本周成交快报"));
        // Both counts are taken first, so the checks below can expect exactly one more on the card
        // and on the server.
        int before = dialingCount(main);
        int calls = server.records("call").size();

        // 客源 tab: call the first customer (谢洋, called before, so the app asks first); the app goes on to the remark screen, then comes back
        ViewGroup tabs = main.findViewById(R.id.tabs);
        // Tab index 2 holds the customer pool, whose list lives in simple_fragment_3 and loads
        // asynchronously.
        tabs.getChildAt(2).performClick();
        View pool = main.findViewById(R.id.simple_fragment_3);
        waitFor(() -> pool.findViewById(R.id.list) != null && !texts(pool.findViewById(R.id.list)).isEmpty());
        ((ListView) pool.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.fl_call).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // A started activity shows the call went ahead, and by then the server holds one more call
        // record.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(calls + 1, server.records("call").size());
        // Cycling the lifecycle back to resumed acts like leaving for the dialer and returning;
        // the dialing count on the Dynamic tab is then expected to rise by one.
        controller.pause().stop().restart().start().resume();
        tabs.getChildAt(0).performClick();
        waitFor(() -> dialingCount(main) == before + 1);

        clickRow(list(main), "本周成交快报");
        NewsDetailActivity news = next(main, NewsDetailActivity.class);
        assertTrue(texts(news).contains("本周成交快报"));
        // The news page's URL is read from the shadow of the web view's inner view, then fetched
        // from the test server to check the page body.
        String url = shadowOf(((MyWebView) news.findViewById(R.id.mWebView)).getView()).getLastLoadedUrl();
        assertEquals(server.getBaseUrl() + "/shangji-v1/news/N1.html", url);
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the Scanner return the whole stream as a single token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("本周全市二手房网签量环比上涨"));
        }
    }

    @Test
    public void theNewUiShowsTheWeekAndTheNewsButItsPagesOnlyToast() {
        logIn("zhangwei", "110000");
        Activity main = open(MainActivity.class);
        waitFor(() -> texts(main).contains("本周成交快报"));
        List<String> week = texts(main.findViewById(R.id.pb_statistic));
        // Offsets from the dialing title pick the owner label (+3), its count (+6), the customer
        // label (+7) and its count (+10); they depend on the order in which the card lays out its
        // texts.
        assertEquals(Arrays.asList("业主", "50", "客户", "30"), Arrays.asList(week.get(week.indexOf("本周拨打") + 3),
                week.get(week.indexOf("本周拨打") + 6), week.get(week.indexOf("本周拨打") + 7), week.get(week.indexOf("本周拨打") + 10)));
        // In the new UI a tap on a statistics page only toasts and starts no activity.
        clickPage(main, "本周拨打");
        assertEquals("该功能暂未开放，敬请期待", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.iv_account).performClick();
        assertTrue(texts(next(main, MyProfileActivity.class)).contains("张伟"));
    }

    private static int dialingCount(Activity main) {
        List<String> t = texts(main.findViewById(R.id.pb_statistic));
        // The text right after the title is the week's dialing count; the title must be present,
        // since indexOf's -1 would read the first text instead.
        return Integer.parseInt(t.get(t.indexOf("本周拨打") + 1));
    }

    @Test
    public void dialingRecordsGroupByDayNarrowByDateAndARecordingPlays() throws Exception {
        Store store = server.store();
        synchronized (store) {
            // One more call today by agent 10002 to the house's first phone adds a group for today
            // ahead of the seeded ones.
            store.addCall("10002", Store.HOUSE, "H1001113", store.house("H1001113").phones.get(0));
        }
        Activity list = records("lina", "本周拨打", DialingRecordListActivity.class);
        waitFor(() -> texts(list).contains("孙志强"));
        // Group 0 is the owner tab; its groups run from the newest day to the oldest.
        assertEquals(Arrays.asList(day(0) + " 拨打1个 孙志强", day(3) + " 拨打1个 范志强"), groups(list, 0));

        // A date three days back narrows both tabs: today's call leaves the owner tab, and the
        // customer tab keeps only its four-day-old group.
        filter(list, LocalDate.now().minusDays(3));
        waitFor(() -> !texts(list).contains("孙志强"));
        assertEquals(Collections.singletonList(day(3) + " 拨打1个 范志强"), groups(list, 0));
        assertEquals(Collections.singletonList(day(4) + " 拨打1个 谢洋"), groups(list, 1));
        // Null picks the first menu entry, all records, which brings today's call back.
        filter(list, null);
        waitFor(() -> texts(list).contains("孙志强"));

        // a call nobody answered has no remark and nothing to play
        clickRow(list(list), "孙志强");
        Activity unanswered = next(list, OwnerDialingRecordDetailActivity.class);
        waitFor(() -> texts(unanswered).contains("暂无跟进记录"));
        // A call with no recording has its voice row set to GONE.
        assertEquals(View.GONE, unanswered.findViewById(R.id.ll_voice).getVisibility());

        clickRow(list(list), "范志强");
        Activity detail = next(list, OwnerDialingRecordDetailActivity.class);
        waitFor(() -> texts(detail).contains("1:35"));
        assertTrue(texts(detail).containsAll(Arrays.asList("阳光花园 1号楼1单元501", "业主考虑出售，约下周再联系")));
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener collects each MediaPlayer the app makes, and the info provider gives
        // every source a 1000 ms duration with no preparation delay, so Robolectric lets it
        // prepare and play.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        detail.findViewById(R.id.iv_function).performClick();
        waitFor(() -> !players.isEmpty() && players.get(0).isPlaying());
        // The player's data source must be the disk-cache file for the record URL; RIFF as its
        // first four bytes shows a WAV file was stored.
        String file = DiskCache.getInstance(detail).get(server.getBaseUrl() + "/shangji-v1/record/800001.wav");
        assertEquals(DataSource.toDataSource(file), shadowOf(players.get(0)).getDataSource());
        assertEquals("RIFF", new String(Files.readAllBytes(Paths.get(file)), 0, 4, StandardCharsets.US_ASCII));
        // Once playback runs, the shown length moves from 1:35 to 1:34.
        waitFor(() -> texts(detail).contains("1:34"));
    }

    @Test
    public void dialingRecordDaysAcrossTheNewYearKeepTheirYear() {
        Store store = server.store();
        // Noon on the first day of this year in the default zone; eve is exactly one day earlier,
        // noon on the last day of the year before.
        long newYear = LocalDate.now().withDayOfYear(1).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long eve = newYear - Duration.ofDays(1).toMillis();
        synchronized (store) {                     // lina's calls: on New Year's Day and on the eve before, no others
            // Removing all of agent 10002's calls first leaves only the four below in the lists.
            store.calls.removeIf(c -> c.agentId.equals("10002"));
            store.addCall("10002", Store.HOUSE, "H1001113", store.house("H1001113").phones.get(0)).time = newYear;
            store.addCall("10002", Store.HOUSE, "H1001111", store.house("H1001111").phones.get(0)).time = eve;
            store.addCall("10002", Store.CUSTOMER, "C2001", store.customer("C2001").phones.get(0)).time = newYear;
            store.addCall("10002", Store.CUSTOMER, "C2003", store.customer("C2003").phones.get(0)).time = eve;
        }
        Activity list = records("lina", "本周拨打", DialingRecordListActivity.class);
        // The wait ends only when each tab has both its groups.
        waitFor(() -> groups(list, 0).size() == 2 && groups(list, 1).size() == 2);
        // Headers show month and day only; the January group comes before the December one, so the
        // days are ordered with their year kept.
        assertEquals(Arrays.asList("01月01日 拨打1个 孙志强", "12月31日 拨打1个 徐磊"), groups(list, 0));
        assertEquals(Arrays.asList("01月01日 拨打1个 谢洋", "12月31日 拨打1个 宋浩然"), groups(list, 1));
    }

    @Test
    public void aTapPastTheOwnerCallRecordsOpensNothing() {
        Activity list = records("lina", "本周接通", CallRecordListActivity.class);
        waitFor(() -> texts(list).contains("范志强"));
        // the owner tab's loading row, past the records: nothing opens
        int count = lists(list).get(0).getAdapter().getCount();
        list(list).performItemClick(null, count, count);
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void connectedRecordsOpenTheirCustomerDetail() {
        Activity list = records("lina", "本周接通", CallRecordListActivity.class);
        waitFor(() -> texts(list).contains("范志强"));
        ((ViewGroup) list.findViewById(R.id.tabs)).getChildAt(1).performClick();
        waitFor(() -> groups(list, 1).equals(Collections.singletonList(day(4) + " 接通1个 谢洋")));
        clickRow(lists(list).get(1).getWrappedList(), "谢洋");
        Activity detail = next(list, CustomerCallRecordDetailActivity.class);
        waitFor(() -> texts(detail).contains("2:10"));
        assertTrue(texts(detail).contains("客户想看望京两居，预算五百万以内"));
    }

    @Test
    public void delegationRecordsGroupByDayAndTheCustomerTabNarrowsByDate() {
        synchronized (server.store()) {
            // A delegation added today by agent 10002 for customer C2005 makes the newest group in
            // the customer tab.
            server.store().addDelegation("10002", Store.CUSTOMER, "C2005", 1, "", "", "app");
        }
        Activity list = records("lina", "本周转委托", DelegationRecordListActivity.class);
        waitFor(() -> groups(list, 1).size() == 2);
        // The double space comes from these headers having no verb before the count, unlike the
        // dialing headers.
        assertEquals(Collections.singletonList(day(20) + "  1个 石玉兰"), groups(list, 0));
        assertEquals(Arrays.asList(day(0) + "  1个 黎浩然", day(6) + "  1个 宋浩然"), groups(list, 1));

        ((ViewGroup) list.findViewById(R.id.tabs)).getChildAt(1).performClick();
        // After switching to the customer tab, the date narrows only that tab; the owner tab keeps
        // its one group.
        filter(list, LocalDate.now().minusDays(6));
        waitFor(() -> groups(list, 1).size() == 1);
        assertEquals(Collections.singletonList(day(6) + "  1个 宋浩然"), groups(list, 1));
        assertEquals(1, groups(list, 0).size());
    }

    @Test
    public void theBrokersDingDingListsShowHisRecords() {
        synchronized (server.store()) {
            // A delegation through a different channel, added for agent 10003's house, must appear
            // in that agent's own delegation list.
            server.store().addDelegation("10003", Store.HOUSE, "H3001112", 1, "", "", "dingding");
        }
        Activity dialing = records("wangqiang", "本周拨打", DDDialingRecordListActivity.class);
        waitFor(() -> groups(dialing, 0).equals(Collections.singletonList(day(2) + " 拨打1个 范涛")));
        assertTrue(texts(dialing).contains("拨打记录"));
        Activity calls = records("wangqiang", "本周接通", DDCallRecordListActivity.class);
        waitFor(() -> groups(calls, 0).equals(Collections.singletonList(day(2) + " 接通1个 范涛")));
        // A filter for today empties the connected list, since its only call is two days old.
        filter(calls, LocalDate.now());
        waitFor(() -> groups(calls, 0).isEmpty());
        Activity delegations = records("wangqiang", "本周转委托", DDDelegationRecordListActivity.class);
        waitFor(() -> groups(delegations, 0).equals(Collections.singletonList(day(0) + "  1个 夏丽")));
    }

    /** Logs in, opens the Dynamic tab and taps the statistics page with the title, paging forward to it. */
    private static <T extends Activity> T records(String agent, String page, Class<T> cls) {
        // This agent signs in with a different password from the others.
        logIn(agent, agent.equals("wangqiang") ? "310000" : "110000");
        Activity main = open(MainActivity.class);
        waitFor(() -> texts(main).contains("本周成交快报"));
        // The title must be one of the four names that currentPage returns, or this loop never
        // ends.
        while (!page.equals(currentPage(main))) {
            main.findViewById(R.id.btn_next).performClick();
        }
        clickPage(main, page);
        return next(main, cls);
    }

    private static String currentPage(Activity main) {
        PagerBrowser pb = main.findViewById(R.id.pb_statistic);
        // The pager's item index is taken modulo 4, so item 5 maps to the second title, 本周接通.
        return Arrays.asList("本周拨打", "本周接通", "本周转委托", "本周平均通话").get(pb.getViewPager().getCurrentItem() % 4);
    }

    private static void clickPage(Activity main, String title) {
        ViewGroup pager = ((PagerBrowser) main.findViewById(R.id.pb_statistic)).getViewPager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages are matched by their view tag, not by position, and every child carrying that
            // tag is clicked.
            if (title.equals(pager.getChildAt(i).getTag())) {
                pager.getChildAt(i).performClick();
            }
        }
    }

    /** The record menu: a day picked within the last month, or all records for null. */
    private static void filter(Activity list, LocalDate day) {
        list.findViewById(R.id.btn_date).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_content);
        // Menu position 0 means all records; position 1 opens the date picker dialog.
        menu.performItemClick(null, day == null ? 0 : 1, 0);
        if (day != null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            DatePicker picker = (DatePicker) ((ViewGroup) dialog.findViewById(R.id.ll_view_container)).getChildAt(0);
            // DatePicker months count from zero, so LocalDate's month is lowered by one.
            picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            dialog.findViewById(R.id.btn_sure).performClick();
        }
    }

    private static String day(int daysAgo) {
        LocalDate d = LocalDate.now().minusDays(daysAgo);
        // Formats like the list headers, with two-digit month and day: 3 January gives 01月03日.
        return String.format("%02d月%02d日", d.getMonthValue(), d.getDayOfMonth());
    }

    /** Each row of the n-th sticky list as its group header and the name in the row. */
    private static List<String> groups(Activity activity, int n) {
        StickyListHeadersListView list = lists(activity).get(n);
        List<String> out = new ArrayList<>();
        // A list with no adapter gives an empty result rather than throwing, so waits can poll
        // before the data arrives.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each position gets a freshly built header and row from the adapter, so rows that are
            // off screen count too.
            out.add(texts(list.getAdapter().getHeaderView(i, null, list)).get(0) + " "
                    + ((android.widget.TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_record_name)).getText());
        }
        return out;
    }

    private static List<StickyListHeadersListView> lists(Activity activity) {
        List<StickyListHeadersListView> out = new ArrayList<>();
        // Searches the whole decor view depth first, so the lists come in layout order and index 0
        // is the first tab's list.
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<StickyListHeadersListView> out) {
        // A found sticky list is not searched further, so lists nested inside one are not
        // collected.
        if (view instanceof StickyListHeadersListView) {
            out.add((StickyListHeadersListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static ListView list(Activity activity) {
        // Clicks go to the plain ListView that the first sticky list wraps.
        return lists(activity).get(0).getWrappedList();
    }

    private static void clickRow(ListView list, String text) {
        // Only rows currently laid out are searched, so the wanted row must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                // The click passes the row's adapter position and item id, as a real tap would.
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
