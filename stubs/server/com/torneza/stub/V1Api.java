package com.torneza.stub;

import com.torneza.stub.StubServer.ApiError;
import com.torneza.stub.StubServer.Handler;
import com.torneza.stub.StubServer.Ok;
import com.torneza.stub.StubServer.Req;
import com.torneza.stub.Store.Agent;
import com.torneza.stub.Store.Behavior;
import com.torneza.stub.Store.Building;
import com.torneza.stub.Store.Call;
import com.torneza.stub.Store.Customer;
import com.torneza.stub.Store.Delegation;
import com.torneza.stub.Store.Favorite;
import com.torneza.stub.Store.Follow;
import com.torneza.stub.Store.House;
import com.torneza.stub.Store.News;
import com.torneza.stub.Store.Note;
import com.torneza.stub.Store.Phone;
import com.torneza.stub.Store.Resblock;
import com.torneza.stub.Store.Unit;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static com.torneza.stub.Store.CUSTOMER;
import static com.torneza.stub.Store.HOUSE;
import static com.torneza.stub.StubServer.fmt;
import static com.torneza.stub.StubServer.mask;
import static com.torneza.stub.StubServer.obj;
import static com.torneza.stub.StubServer.slice;

/**
 * Stand-in for the v1 API (/shangji-v1/...): the legacy-UI owner, customer, favourite and record
 * jobs, the statistics and news, and the two delegation web pages. Times are epoch seconds here.
 */
class V1Api {

    private final Store store;

    V1Api(Store store) {
        this.store = store;
    }

    void register(Map<String, Handler> routes, Map<String, Handler> open) {
        open.put("index.html", r -> StubServer.resource("index.html"));
        open.put("index2.html", r -> StubServer.resource("index2.html"));
        open.put("news/*.html", this::newsPage);
        open.put("record/*.wav", r -> StubServer.recording(store, r));

        routes.put("agent/statistic", this::statistic);
        routes.put("news", this::news);
        for (String kind : new String[]{"dialing", "call"}) {
            final boolean connected = kind.equals("call");
            routes.put("agent/" + kind + "/house/history", r -> callHistory(r, HOUSE, connected));
            routes.put("agent/" + kind + "/customer/history", r -> callHistory(r, CUSTOMER, connected));
            routes.put("agent/" + kind + "/house/detail", r -> callDetail(r, HOUSE, r.need("house_id", "房源"), connected));
            routes.put("agent/" + kind + "/customer/detail", r -> callDetail(r, CUSTOMER, r.need("customer_id", "客户"), connected));
        }
        routes.put("agent/delegation/house/history", r -> delegationHistory(r, HOUSE));
        routes.put("agent/delegation/customer/history", r -> delegationHistory(r, CUSTOMER));

        String[][] kinds = {{"responsibility", "duty"}, {"maintain", "maintain"}, {"dingding", "dingding"}};
        for (final String[] k : kinds) {
            routes.put(k[0] + "/resblock", r -> resblocks(r, k[1]));
            routes.put(k[0] + "/house", r -> houses(r, k[1]));
        }
        routes.put("resblock/unit", this::resblockUnits);
        routes.put("house/detail", this::houseDetail);
        routes.put("house/follow/history", this::houseFollows);
        routes.put("house/delegation/history", this::houseDelegations);
        routes.put("call", this::call);
        routes.put("remark/call/add", this::addRemark);
        routes.put("favorite/add", this::addFavorite);
        routes.put("favorite/cancel", this::cancelFavorite);
        routes.put("favorite/house", r -> favorites(r, HOUSE));
        routes.put("favorite/customer", r -> favorites(r, CUSTOMER));
        routes.put("remark/secret/add", this::addNote);
        routes.put("delegate/house/dingding", this::houseDelegation);
        routes.put("delegate/customer", this::customerDelegation);

        routes.put("customer/pool", this::customerPool);
        routes.put("customer/detail", this::customerDetail);
        routes.put("customer/follow/history", this::customerFollows);
        routes.put("customer/behavior/history", this::customerBehaviors);
    }

    static Map<String, Object> page(List<?> items, int total, int offset) {
        return obj("list", items, "total_cnt", total, "more_cnt", Math.max(0, total - offset - items.size()));
    }

    static int sec(long ms) {
        return (int) (ms / 1000);
    }

    /* ---------- beans ---------- */

    private List<Object> phoneInfos(List<Phone> phones) {
        List<Object> list = new ArrayList<>();
        for (Phone p : phones) list.add(obj("type", p.type, "phone", mask(p.phone), "phone_sign", p.sign));
        return list;
    }

    // HouseInfo
    private Map<String, Object> houseInfo(House h) {
        Resblock rb = store.resblock(h.resblockId);
        return obj("id", h.id, "room_no", h.roomNo, "physical_floor", h.floor, "face", h.face, "area", h.area,
                "phone_info_list", phoneInfos(h.phones), "building_id", h.buildingId, "resblock_id", rb.id,
                "resblock_name", rb.name, "building_name", store.building(h.buildingId).name,
                "unit_name", store.unit(h.unitId).name, "parlor_cnt", h.parlor, "cookroom_cnt", h.cookroom,
                "toilet_cnt", h.toilet, "bedroom_cnt", h.bedroom, "owner_name", h.owner.name, "owner_id", h.owner.id);
    }

    // CustomerInfo
    private Map<String, Object> customerInfo(Customer c) {
        StringBuilder names = new StringBuilder();
        for (int id : c.demand.bizcircleIds) names.append(names.length() > 0 ? "、" : "").append(store.bizcircle(id).name);
        return obj("id", c.id, "se_id", c.seId, "name", c.name,
                "bizcircle_id", c.demand.bizcircleIds.isEmpty() ? null : String.valueOf(c.demand.bizcircleIds.get(0)),
                "max_price", c.demand.maxPrice, "min_price", c.demand.minPrice, "max_area", c.demand.maxArea,
                "min_area", c.demand.minArea, "max_room", c.demand.maxRoom, "min_room", c.demand.minRoom,
                "bizcircle_name", names.toString(), "bizcircle_name_list", names.toString(),
                "phone_info_list", phoneInfos(c.phones));
    }

    private Map<String, Object> objectInfo(int type, String id) {
        return type == HOUSE ? houseInfo(store.house(id)) : customerInfo(store.customer(id));
    }

    private String audioUrl(Req r, Call c) {
        return c != null && c.duration > 0 ? r.base + "/shangji-v1/record/" + c.id + ".wav" : null;
    }

    // FollowInfo
    private Map<String, Object> followInfo(Follow f, Req r) {
        Call c = f.callId == null ? null : store.call(f.callId);
        String audio = audioUrl(r, c);
        return obj("object_id", f.objectId, "agent_id", f.agentId, "agent_name", store.agentName(f.agentId),
                "time", sec(f.time), "remark", f.remark, "follow_type", c != null ? 2 : 1, "tag", f.tagId,
                "has_audio_file", audio != null, "download_url", audio, "hlid", f.callId, "duration", c == null ? 0 : c.duration);
    }

    private List<Object> followInfos(List<Follow> follows, Req r) {
        List<Object> list = new ArrayList<>();
        for (Follow f : follows) list.add(followInfo(f, r));
        return list;
    }

    // FollowInfoList: the latest few with the total
    private Map<String, Object> followList(int type, String id, int limit, Req r) {
        List<Follow> all = store.followsOf(type, id);
        return page(followInfos(slice(all, 0, limit), r), all.size(), 0);
    }

    // CallInfo: remark and tag of the call's remark (tag 0: none)
    private Map<String, Object> callInfo(Call c, Req r) {
        Follow f = store.followOfCall(c.id);
        String audio = audioUrl(r, c);
        return obj("hlid", c.id, "time", sec(c.time), "duration", c.duration, "remark", f == null ? null : f.remark,
                "tag", f == null ? 0 : f.tagId, "called_type", c.objectType, "called_id", c.objectId, "agent_id", c.agentId,
                "agent_name", store.agentName(c.agentId), "has_audio_file", audio != null, "download_url", audio);
    }

    // DelegationInfo: as registered (state 0), or its latest change when it was closed
    private Map<String, Object> delegationInfo(Delegation d, boolean latest) {
        return obj("time", sec(latest ? d.closedTime : d.time), "price", d.price == null ? "" : d.price,
                "remark", latest ? d.closed.remark : d.remark, "type", d.type, "state", latest ? d.state : Store.OPEN,
                "agent_id", d.agentId, "agent_name", store.agentName(d.agentId));
    }

    // SeDelegationInfo
    private Map<String, Object> seDelegation(Delegation d) {
        return obj("init_info", delegationInfo(d, false), "latest_info", d.state != Store.OPEN ? delegationInfo(d, true) : null);
    }

    // BehaviorInfo
    private Map<String, Object> behaviorInfo(Behavior b) {
        return obj("time", sec(b.time), "bizcircle_id", String.valueOf(b.bizcircleId), "bizcircle_name", store.bizcircle(b.bizcircleId).name,
                "area", b.area, "price", b.price, "room", b.room);
    }

    /* ---------- dynamic tab and my records ---------- */

    private Object statistic(Req r) {
        long from = store.weekStart();
        int[] dialing = new int[3];
        int[] connected = new int[3];
        int[] seconds = new int[3];
        int[] delegations = new int[3];
        for (Call c : store.calls) {
            if (!c.agentId.equals(r.agent.id) || c.time < from) continue;
            dialing[c.objectType]++;
            if (c.duration > 0) {
                connected[c.objectType]++;
                seconds[c.objectType] += c.duration;
            }
        }
        for (Delegation d : store.delegations) {
            if (d.agentId.equals(r.agent.id) && d.time >= from) delegations[d.objectType]++;
        }
        Store.Targets t = r.agent.targets;
        int allConnected = connected[HOUSE] + connected[CUSTOMER];
        return obj("house_dialing_cnt", dialing[HOUSE], "house_dialing_target", t.houseDialing,
                "house_delegation_cnt", delegations[HOUSE], "house_delegation_target", t.houseDelegation,
                "customer_dialing_cnt", dialing[CUSTOMER], "customer_dialing_target", t.customerDialing,
                "customer_delegation_cnt", delegations[CUSTOMER], "customer_delegation_target", t.customerDelegation,
                "dialing_cnt", dialing[HOUSE] + dialing[CUSTOMER], "delegation_cnt", delegations[HOUSE] + delegations[CUSTOMER],
                "call_cnt", allConnected,
                "avg_call_duartion", allConnected == 0 ? 0 : (seconds[HOUSE] + seconds[CUSTOMER]) / allConnected,
                "house_call_cnt", connected[HOUSE],
                "house_avg_call_duration", connected[HOUSE] == 0 ? 0 : seconds[HOUSE] / connected[HOUSE],
                "customer_call_cnt", connected[CUSTOMER],
                "customer_avg_call_duration", connected[CUSTOMER] == 0 ? 0 : seconds[CUSTOMER] / connected[CUSTOMER]);
    }

    private Object news(Req r) throws ApiError {
        List<News> all = Store.newestFirst(new ArrayList<>(store.news));
        List<Object> list = new ArrayList<>();
        for (News n : slice(all, r.offset(), r.limit())) {
            list.add(obj("title", n.title, "introduction", n.introduction, "time", sec(n.time),
                    "url", r.base + "/shangji-v1/news/" + n.id + ".html"));
        }
        return page(list, all.size(), r.offset());
    }

    private Object newsPage(Req r) throws ApiError {
        String id = r.path.substring("news/".length(), r.path.length() - ".html".length());
        for (News n : store.news) {
            if (!n.id.equals(id)) continue;
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(n.title).append("</title></head><body><h2>").append(n.title).append("</h2><p>")
                    .append(fmt(n.time, "yyyy-MM-dd HH:mm")).append("</p>");
            for (String p : n.body) html.append("<p>").append(p).append("</p>");
            return StubServer.page(html.append("</body></html>").toString());
        }
        throw new ApiError(1, "新闻不存在");
    }

    // date: epoch seconds of any moment of the day wanted; none or "" means all days
    private LocalDate dateOf(Req r) throws ApiError {
        String d = r.str("date");
        if (d == null) return null;
        try {
            return Store.day(Long.parseLong(d) * 1000);
        } catch (NumberFormatException e) {
            throw new ApiError(1, "日期格式错误");
        }
    }

    private Object callHistory(Req r, int type, boolean connected) throws ApiError {
        LocalDate day = dateOf(r);
        List<Call> all = new ArrayList<>();
        for (Call c : store.calls) {
            if (c.agentId.equals(r.agent.id) && c.objectType == type && (!connected || c.duration > 0)
                    && (day == null || Store.day(c.time).equals(day))) all.add(c);
        }
        Store.newestFirst(all);
        List<Object> list = new ArrayList<>();
        for (Call c : slice(all, r.offset(), r.limit())) {
            list.add(obj(type == HOUSE ? "house_info" : "customer_info", objectInfo(type, c.objectId),
                    "call_info", callInfo(c, r), "is_favorite", store.isFavorite(r.agent.id, type, c.objectId)));
        }
        return page(list, all.size(), r.offset());
    }

    private Object callDetail(Req r, int type, String id, boolean connected) throws ApiError {
        if (!store.exists(type, id)) throw new ApiError(1, type == HOUSE ? "房源不存在" : "客户不存在");
        List<Call> all = new ArrayList<>();
        for (Call c : store.callsOf(type, id)) {
            if (c.agentId.equals(r.agent.id) && (!connected || c.duration > 0)) all.add(c);
        }
        List<Object> list = new ArrayList<>();
        for (Call c : slice(all, r.offset(), r.limit())) list.add(callInfo(c, r));
        return page(list, all.size(), r.offset());
    }

    private Object delegationHistory(Req r, int type) throws ApiError {
        LocalDate day = dateOf(r);
        List<Delegation> all = new ArrayList<>();
        for (Delegation d : store.delegations) {
            if (d.agentId.equals(r.agent.id) && d.objectType == type && (day == null || Store.day(d.time).equals(day))) all.add(d);
        }
        Store.newestFirst(all);
        List<Object> list = new ArrayList<>();
        for (Delegation d : slice(all, r.offset(), r.limit())) {
            Map<String, Object> info = delegationInfo(d, false);
            info.put("state", d.state);
            list.add(obj(type == HOUSE ? "house_info" : "customer_info", objectInfo(type, d.objectId),
                    "delegation_info", info, "is_favorite", store.isFavorite(r.agent.id, type, d.objectId)));
        }
        return page(list, all.size(), r.offset());
    }

    /* ---------- owners (legacy UI) ---------- */

    private int undeveloped(Resblock b) {
        int n = 0;
        for (House h : store.housesOf(b.id)) if (store.callsOf(HOUSE, h.id).isEmpty()) n++;
        return n;
    }

    private Object resblocks(Req r, String kind) throws ApiError {
        List<Resblock> all = store.blocksOf(r.agent.id, kind);
        List<Object> list = new ArrayList<>();
        for (Resblock b : slice(all, r.offset(), r.limit())) {
            list.add(obj("id", b.id, "name", b.name, "undeveloped_cnt", undeveloped(b)));
        }
        return page(list, all.size(), r.offset());
    }

    private Object resblockUnits(Req r) throws ApiError {
        Resblock b = store.resblock(r.need("resblock_id", "小区"));
        if (b == null) throw new ApiError(1, "小区不存在");
        List<Object> buildings = new ArrayList<>();
        List<String> all = new ArrayList<>();
        for (Building bd : b.buildings) {
            List<String> names = new ArrayList<>();
            for (Unit u : bd.units) {
                names.add(u.name);
                if (!all.contains(u.name)) all.add(u.name);
            }
            buildings.add(obj("building_id", bd.id, "building_name", bd.name, "unit_name", names));
        }
        return obj("building_info", buildings, "unit_info", all);
    }

    private Object houses(Req r, String kind) throws ApiError {
        String resblockId = r.str("resblock_id");
        String buildingId = r.str("building_id");
        String unitName = r.str("unit_name");
        int bedrooms = r.num("bedroom_cnt", -1);
        int lower = r.num("area_lower_lim", Integer.MIN_VALUE);
        int upper = r.num("area_upper_lim", Integer.MAX_VALUE);
        List<House> all = new ArrayList<>();
        boolean found = false;
        for (Resblock b : store.blocksOf(r.agent.id, kind)) {
            if (resblockId != null && !b.id.equals(resblockId)) continue;
            found = true;
            for (House h : store.housesOf(b.id)) {
                if (buildingId != null && !h.buildingId.equals(buildingId)) continue;
                if (unitName != null && !store.unit(h.unitId).name.equals(unitName)) continue;
                if (bedrooms >= 0 && h.bedroom != bedrooms) continue;
                if (h.area < lower || h.area >= upper) continue;
                all.add(h);
            }
        }
        if (!found && resblockId != null) throw new ApiError(1, "该小区不在您的职务范围内");
        List<Object> list = new ArrayList<>();
        for (House h : slice(all, r.offset(), r.limit())) {
            list.add(obj("house_info", houseInfo(h), "follow_info", followList(HOUSE, h.id, 2, r),
                    "is_favorite", store.isFavorite(r.agent.id, HOUSE, h.id),
                    "has_se_delegation", !store.delegationsOf(HOUSE, h.id).isEmpty(),
                    "call_status", store.callStatus(r.agent.id, HOUSE, h.id)));
        }
        return page(list, all.size(), r.offset());
    }

    private House houseOf(Req r) throws ApiError {
        House h = store.house(r.need("house_id", "房源"));
        if (h == null) throw new ApiError(1, "房源不存在");
        return h;
    }

    private Object houseDetail(Req r) throws ApiError {
        House h = houseOf(r);
        List<Delegation> dels = store.delegationsOf(HOUSE, h.id);
        List<Object> seList = new ArrayList<>();
        for (Delegation d : slice(dels, 0, 2)) seList.add(seDelegation(d));
        return obj("house_info", houseInfo(h), "se_delegation_info", page(seList, dels.size(), 0),
                "follow_info", followList(HOUSE, h.id, 2, r), "is_favorite", store.isFavorite(r.agent.id, HOUSE, h.id),
                "call_status", store.callStatus(r.agent.id, HOUSE, h.id));
    }

    private Object houseFollows(Req r) throws ApiError {
        House h = houseOf(r);
        List<Follow> all = store.followsOf(HOUSE, h.id);
        return page(followInfos(slice(all, r.offset(), r.limit()), r), all.size(), r.offset());
    }

    private Object houseDelegations(Req r) throws ApiError {
        House h = houseOf(r);
        List<Delegation> all = store.delegationsOf(HOUSE, h.id);
        List<Object> list = new ArrayList<>();
        for (Delegation d : slice(all, r.offset(), r.limit())) list.add(seDelegation(d));
        return page(list, all.size(), r.offset());
    }

    /* ---------- calls, remarks, favourites, notes ---------- */

    private int objectType(Req r) throws ApiError {
        int t = r.num("object_type", 0);
        if (t != HOUSE && t != CUSTOMER) throw new ApiError(1, "对象类型无效");
        return t;
    }

    private String objectId(Req r, int type, String param) throws ApiError {
        String id = r.need(param, "对象");
        if (!store.exists(type, id)) throw new ApiError(1, type == HOUSE ? "房源不存在" : "客户不存在");
        return id;
    }

    private Object call(Req r) throws ApiError {
        int type = r.num("called_type", 0);
        if (type != HOUSE && type != CUSTOMER) throw new ApiError(1, "拨打类型无效");
        String id = objectId(r, type, "called_id");
        String sign = r.need("phone_sign", "电话");
        Phone phone = store.phone(type, id, sign);
        if (phone == null) throw new ApiError(1, "该电话不属于此" + (type == HOUSE ? "业主" : "客户"));
        if (!store.inDialHours()) throw new ApiError(7, "不在拨打时间段内");
        if (store.calledByOtherToday(r.agent.id, type, id)) {
            throw new ApiError(8, (type == HOUSE ? "该业主" : "该客户") + "今天已被其他经纪人拨打");
        }
        Call c = store.addCall(r.agent.id, type, id, phone);
        return obj("hlid", c.id, "access_code", c.virtualNumber);
    }

    private Object addRemark(Req r) throws ApiError {
        int type = objectType(r);
        String id = objectId(r, type, "object_id");
        int tag = r.num("tag", 0);
        if (tag < 1) throw new ApiError(1, "请选择标签");
        Call c = StubServer.ownCall(store, r, r.need("hlid", "通话"), type, id);
        String content = r.str("content");
        if (content != null && content.length() > 200) throw new ApiError(1, "备注不能超过200字");
        store.addFollow(r.agent.id, type, id, c, tag, store.tagText(false, type, tag), content == null ? "" : content);
        return null;
    }

    private Object addFavorite(Req r) throws ApiError {
        int type = objectType(r);
        String id = objectId(r, type, "object_id");
        if (store.isFavorite(r.agent.id, type, id)) throw new ApiError(6, "已经收藏过了");
        int mine = 0;
        for (Favorite f : store.favorites) if (f.agentId.equals(r.agent.id)) mine++;
        if (mine >= store.favoriteLimit) throw new ApiError(5, "收藏已达上限" + store.favoriteLimit + "条");
        Favorite f = new Favorite();
        f.agentId = r.agent.id;
        f.objectType = type;
        f.objectId = id;
        f.time = store.now();
        store.favorites.add(f);
        return new Ok("收藏成功", null);
    }

    private Object cancelFavorite(Req r) throws ApiError {
        int type = objectType(r);
        String id = objectId(r, type, "object_id");
        if (!store.favorites.remove(store.favorite(r.agent.id, type, id))) throw new ApiError(1, "尚未收藏");
        return new Ok("已取消收藏", null);
    }

    private Object noteOf(Agent a, int type, String id) {
        Note n = store.note(a.id, type, id);
        return n == null ? null : obj("content", n.content, "object_id", n.objectId, "time", sec(n.time));
    }

    private Object favorites(Req r, int type) throws ApiError {
        List<Favorite> all = new ArrayList<>();
        for (Favorite f : store.favorites) if (f.agentId.equals(r.agent.id) && f.objectType == type) all.add(f);
        Store.newestFirst(all);
        List<Object> list = new ArrayList<>();
        for (Favorite f : slice(all, r.offset(), r.limit())) {
            int status = store.callStatus(r.agent.id, type, f.objectId);
            if (type == HOUSE) {
                List<Follow> follows = store.followsOf(HOUSE, f.objectId);
                list.add(obj("house_info", houseInfo(store.house(f.objectId)),
                        "follow_info", follows.isEmpty() ? null : followInfo(follows.get(0), r),
                        "secret_remark", noteOf(r.agent, type, f.objectId), "call_status", status));
            } else {
                Customer c = store.customer(f.objectId);
                list.add(obj("customer_info", customerInfo(c),
                        "follow_info", store.followsOf(CUSTOMER, c.id).isEmpty() ? null : followList(CUSTOMER, c.id, 2, r),
                        "behavior_info", c.behaviors.isEmpty() ? null : behaviorInfo(c.behaviors.get(0)),
                        "call_status", status, "secret_remark", noteOf(r.agent, type, c.id)));
            }
        }
        return page(list, all.size(), r.offset());
    }

    private Object addNote(Req r) throws ApiError {
        int type = objectType(r);
        String id = objectId(r, type, "object_id");
        String content = r.need("content", "备注内容");
        if (content.length() > 200) throw new ApiError(1, "备注不能超过200字");
        for (Iterator<Note> it = store.notes.iterator(); it.hasNext(); ) {
            Note n = it.next();
            if (n.agentId.equals(r.agent.id) && n.objectType == type && n.objectId.equals(id)) it.remove();
        }
        Note n = new Note();
        n.agentId = r.agent.id;
        n.objectType = type;
        n.objectId = id;
        n.content = content;
        n.time = store.now();
        store.notes.add(n);
        return new Ok("备注已保存", null);
    }

    /* ---------- delegations: the broker's DingDing one and the two web pages' ---------- */

    private int delType(Req r, int def) throws ApiError {
        int t = r.num("type", def);
        if (t < 1 || t > 3) throw new ApiError(1, "委托类型无效");
        return t;
    }

    // GET by the app (ownerID = house id); POST by index.html's submit with type, price and remark
    private Object houseDelegation(Req r) throws ApiError {
        House h = store.house(r.need("ownerID", "房源"));
        if (h == null) throw new ApiError(1, "房源不存在");
        int type = delType(r, 1);
        Delegation open = store.openDelegation(HOUSE, h.id, type);
        if (open != null) throw new ApiError(1, StubServer.alreadyDelegated(open));
        String price = r.str("price");
        if (price != null && !price.matches("\\d+(\\.\\d+)?")) throw new ApiError(1, "价格格式错误");
        Delegation d = null;
        for (int t = 1; t <= 2; t++) {
            if ((type & t) != 0) {
                d = store.addDelegation(r.agent.id, HOUSE, h.id, t, price, r.str("remark"), "POST".equals(r.method) ? "wap" : "dingding");
            }
        }
        return new Ok("委托成功，委托编号" + d.code, obj("code", d.code));
    }

    // index2.html's submit: custId (se_id) or standCustId (id), type, price range, remark
    private Object customerDelegation(Req r) throws ApiError {
        Customer c = store.customer(r.str("standCustId") == null ? "" : r.str("standCustId"));
        if (c == null && r.str("custId") != null) {
            for (Customer x : store.customers) if (x.seId.equals(r.str("custId"))) c = x;
        }
        if (c == null) throw new ApiError(1, "客户不存在");
        int type = delType(r, 1);
        List<String> numbers = new ArrayList<>();
        for (Phone p : c.phones) {
            Delegation open = store.openCustomerDelegation(p.phone, type);
            if (open != null) throw new ApiError(1, "该客户已有委托（" + open.code + "），不能重复委托");
            numbers.add(p.phone);
        }
        Delegation d = store.addDelegation(r.agent.id, CUSTOMER, c.id, type, r.str("price"), r.str("remark"), "wap");
        d.phones.addAll(numbers);
        return new Ok("委托成功，委托编号" + d.code, obj("code", d.code));
    }

    /* ---------- customers (legacy UI) ---------- */

    private Customer customerOf(Req r) throws ApiError {
        Customer c = store.customer(r.need("cus_id", "客户"));
        if (c == null) throw new ApiError(1, "客户不存在");
        return c;
    }

    private Map<String, Object> behaviorList(Customer c, int limit) {
        List<Object> list = new ArrayList<>();
        for (Behavior b : slice(c.behaviors, 0, limit)) list.add(behaviorInfo(b));
        return page(list, c.behaviors.size(), 0);
    }

    private Object customerPool(Req r) throws ApiError {
        List<Customer> all = store.customersIn(r.agent.cityCode);
        List<Object> list = new ArrayList<>();
        for (Customer c : slice(all, r.offset(), r.limit())) {
            list.add(obj("customer_info", customerInfo(c), "follow_info", followList(CUSTOMER, c.id, 1, r),
                    "behavior_info", behaviorList(c, 1), "call_status", store.callStatus(r.agent.id, CUSTOMER, c.id),
                    "is_favorite", store.isFavorite(r.agent.id, CUSTOMER, c.id)));
        }
        return page(list, all.size(), r.offset());
    }

    private Object customerDetail(Req r) throws ApiError {
        Customer c = customerOf(r);
        int callLimit = r.num("call_limit", 2);
        List<Object> calls = new ArrayList<>();
        for (Call call : store.callsOf(CUSTOMER, c.id)) {
            if (call.agentId.equals(r.agent.id) && calls.size() < callLimit) calls.add(callInfo(call, r));
        }
        return obj("customer_info", customerInfo(c), "follow_info", followList(CUSTOMER, c.id, callLimit, r),
                "behavior_info", behaviorList(c, r.num("behavior_limit", 2)), "call_info_list", calls,
                "call_status", store.callStatus(r.agent.id, CUSTOMER, c.id), "is_favorite", store.isFavorite(r.agent.id, CUSTOMER, c.id));
    }

    private Object customerFollows(Req r) throws ApiError {
        Customer c = customerOf(r);
        List<Follow> all = store.followsOf(CUSTOMER, c.id);
        return page(followInfos(slice(all, r.offset(), r.limit()), r), all.size(), r.offset());
    }

    private Object customerBehaviors(Req r) throws ApiError {
        Customer c = customerOf(r);
        List<Object> list = new ArrayList<>();
        for (Behavior b : slice(c.behaviors, r.offset(), r.limit())) list.add(behaviorInfo(b));
        return page(list, c.behaviors.size(), r.offset());
    }
}
