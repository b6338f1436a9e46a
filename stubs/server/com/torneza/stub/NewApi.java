package com.torneza.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torneza.stub.StubServer.ApiError;
import com.torneza.stub.StubServer.Handler;
import com.torneza.stub.StubServer.Req;
import com.torneza.stub.Store.Agent;
import com.torneza.stub.Store.Bizcircle;
import com.torneza.stub.Store.Building;
import com.torneza.stub.Store.Call;
import com.torneza.stub.Store.Customer;
import com.torneza.stub.Store.Delegation;
import com.torneza.stub.Store.District;
import com.torneza.stub.Store.Follow;
import com.torneza.stub.Store.House;
import com.torneza.stub.Store.KeyVal;
import com.torneza.stub.Store.Phone;
import com.torneza.stub.Store.Resblock;
import com.torneza.stub.Store.Tag;
import com.torneza.stub.Store.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.torneza.stub.Store.CUSTOMER;
import static com.torneza.stub.Store.HOUSE;
import static com.torneza.stub.StubServer.alreadyDelegated;
import static com.torneza.stub.StubServer.fmt;
import static com.torneza.stub.StubServer.mask;
import static com.torneza.stub.StubServer.obj;
import static com.torneza.stub.StubServer.ownCall;
import static com.torneza.stub.StubServer.slice;
import static com.torneza.stub.StubServer.typeName;

/**
 * Stand-in for the newer API (/shangji/...): log-in, cities, version, the new-UI owner jobs
 * (owner/*.json) and the customer jobs (customer/*.json). Times are epoch milliseconds here.
 */
class NewApi {

    static final String DIV_DUTY = "101000000001";
    static final String DIV_MAINTAIN = "101000000002";

    private final Store store;

    NewApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Handler> routes, Map<String, Handler> open) {
        open.put("common/version.json", this::version);
        open.put("common/citycode.json", this::cities);
        open.put("user/login.json", this::login);
        open.put("app/download.html", r -> StubServer.page("<html><head><meta charset=\"utf-8\"></head><body>"
                + "<h3>替身服务器的下载页</h3><p>最新版本 " + store.version.version + "</p></body></html>"));
        open.put("record/*.wav", r -> StubServer.recording(store, r));

        routes.put("owner/division.json", this::division);
        routes.put("common/building/unit.json", this::buildingUnits);
        routes.put("owner/info.json", this::ownerInfo);
        routes.put("owner/detail.json", this::ownerDetail);
        routes.put("owner/call.json", this::ownerCall);
        routes.put("owner/follow.json", this::ownerAddFollow);
        routes.put("owner/follows.json", this::ownerFollows);
        routes.put("owner/delegates.json", this::ownerDelegates);
        routes.put("owner/delegate/check.json", this::ownerCheckDelegation);
        routes.put("owner/delegate.json", this::ownerAddDelegation);

        routes.put("customer/pool.json", this::customerPool);
        routes.put("customer/detail.json", this::customerDetail);
        routes.put("customer/call.json", this::customerCall);
        routes.put("customer/follow.json", r -> "POST".equals(r.method) ? customerAddFollow(r) : customerFollows(r));
        routes.put("customer/behavior.json", this::customerBehaviors);
        routes.put("customer/tags.json", r -> "POST".equals(r.method) ? addTag(r) : tags(r));
        routes.put("customer/enum.json", r -> store.customerEnums);
        routes.put("common/building/district.json", this::districts);
        routes.put("customer/check/phone.json", this::checkPhones);
        routes.put("customer/add.json", this::addCustomerDelegation);
    }

    static Map<String, Object> page(List<?> items, int total, int offset) {
        return obj("voList", items, "total", total, "more", offset + items.size() < total);
    }

    /* ---------- start and log-in ---------- */

    private Object version(Req r) {
        Store.Version v = store.version;
        String url = v.url != null && v.url.startsWith("/") ? r.base + v.url : v.url;
        return obj("version", v.version, "minBuild", v.minBuild, "maxBuild", v.maxBuild, "url", url, "content", v.content);
    }

    private Object cities(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.City c : store.cities) list.add(obj("code", c.code, "name", c.name));
        return page(list, list.size(), 0);
    }

    private Object login(Req r) throws ApiError {
        String name = r.str("name");
        String pwd = r.str("pwd");
        String city = r.str("officeAddress");
        if (name == null || pwd == null) throw new ApiError(1, "请输入用户名和密码");
        if (city == null) throw new ApiError(1, "请选择城市");
        if (store.city(city) == null) throw new ApiError(1, "所选城市不存在");
        Agent a = store.agentByLogin(name);
        if (a == null) throw new ApiError(11, "用户不存在");
        if (!a.password.equals(pwd)) throw new ApiError(14, "密码错误");
        if (!a.cityCode.equals(city)) throw new ApiError(12, "该账号不属于" + store.city(city).name + "，请重新选择城市");
        return obj("id", a.id, "mobile", a.mobile, "name", a.name, "officeAddress", a.cityCode, "token", store.login(a),
                "useNew", a.useNew, "positionType", a.positionType, "homePhone", a.homePhone, "usercode", a.usercode,
                "compPhone", a.compPhone);
    }

    /* ---------- owner (new UI) ---------- */

    private String kindOf(String divCode) throws ApiError {
        if (DIV_DUTY.equals(divCode)) return "duty";
        if (DIV_MAINTAIN.equals(divCode)) return "maintain";
        throw new ApiError(1, "职务类型无效");
    }

    private Object division(Req r) throws ApiError {
        List<Resblock> blocks = store.blocksOf(r.agent.id, kindOf(r.need("divCode", "职务类型")));
        List<Object> list = new ArrayList<>();
        for (Resblock b : slice(blocks, r.offset(), r.limit())) {
            list.add(obj("resblockId", b.id, "resblockName", b.name, "houseNumber", String.valueOf(store.housesOf(b.id).size())));
        }
        return page(list, blocks.size(), r.offset());
    }

    private Object buildingUnits(Req r) throws ApiError {
        Resblock b = store.resblock(r.need("resblockId", "小区"));
        if (b == null) throw new ApiError(1, "小区不存在");
        List<Object> list = new ArrayList<>();
        for (Building bd : b.buildings) {
            List<Object> units = new ArrayList<>();
            for (Unit u : bd.units) units.add(obj("id", u.id, "name", u.name));
            list.add(obj("id", bd.id, "name", bd.name, "units", units));
        }
        return page(list, list.size(), 0);
    }

    private Object ownerInfo(Req r) throws ApiError {
        List<Resblock> blocks = store.blocksOf(r.agent.id, kindOf(r.need("divCode", "职务类型")));
        String resblockId = r.str("resblockId");
        String buildingId = r.str("buildingId");
        String unitId = r.str("unitId");
        List<House> houses = new ArrayList<>();
        boolean found = false;
        for (Resblock b : blocks) {
            if (resblockId != null && !b.id.equals(resblockId)) continue;
            found = true;
            for (House h : store.housesOf(b.id)) {
                if ((buildingId == null || h.buildingId.equals(buildingId)) && (unitId == null || h.unitId.equals(unitId))) houses.add(h);
            }
        }
        if (!found && resblockId != null) throw new ApiError(1, "该小区不在您的职务范围内");
        List<Object> list = new ArrayList<>();
        for (House h : slice(houses, r.offset(), r.limit())) list.add(houseVo(h, r, "delHisTotalCount"));
        return page(list, houses.size(), r.offset());
    }

    private Object ownerDetail(Req r) throws ApiError {
        String houseId = r.str("houseId");
        String ownerId = r.str("ownerId");
        House h = houseId != null ? store.house(houseId) : ownerId != null ? store.houseOfOwner(ownerId) : null;
        if (h == null || (ownerId != null && !h.owner.id.equals(ownerId))) throw new ApiError(1, "房源不存在");
        return houseVo(h, r, "delHistoryTotalCount");
    }

    // HostInfoDetailBean / HostDetailResponse.Data; the two name the delegation total differently
    private Map<String, Object> houseVo(House h, Req r, String delTotalKey) {
        Resblock rb = store.resblock(h.resblockId);
        Building b = store.building(h.buildingId);
        Unit u = store.unit(h.unitId);
        int status = store.callStatus(r.agent.id, HOUSE, h.id);
        List<Object> phones = new ArrayList<>();
        for (Phone p : h.phones) {
            String lastCall = null;
            for (Call c : store.callsOf(HOUSE, h.id)) {
                if (lastCall == null && c.agentId.equals(r.agent.id) && p.sign.equals(c.phoneSign)) lastCall = c.id;
            }
            phones.add(obj("phone", mask(p.phone), "phoneSign", p.sign, "type", p.type, "callRecordId", lastCall, "shield", false));
        }
        List<Follow> follows = store.followsOf(HOUSE, h.id);
        List<Delegation> dels = store.delegationsOf(HOUSE, h.id);
        List<Object> followVos = new ArrayList<>();
        for (Follow f : slice(follows, 0, 2)) followVos.add(followVo(f, r));
        List<Object> delVos = new ArrayList<>();
        for (Delegation d : slice(dels, 0, 2)) delVos.add(delegationVo(d));
        List<Object> orientations = new ArrayList<>();
        orientations.add(obj("orientation", h.face));
        Map<String, Object> m = obj("houseId", h.id, "locHouseName", h.roomNo, "resblockName", rb.name,
                "locBuildingName", b.name, "locUnitName", u.name, "houseArea", h.area + "m²",
                "locationStr", b.name + "-" + u.name + "-" + h.roomNo,
                "frameInfoStr", h.bedroom + "室" + h.parlor + "厅" + h.cookroom + "厨" + h.toilet + "卫",
                "roomCnt", h.bedroom, "parlorCnt", h.parlor, "cookroomCnt", h.cookroom, "toiletCnt", h.toilet,
                "floor", h.floor + "/" + b.floors, "orientationStr", h.face,
                // 0 可拨打, 1 本人已拨打, 2 不可拨打
                "dialingStatus", status == 1 ? 0 : status == 2 ? 1 : 2,
                "ownerId", h.owner.id, "ownerName", h.owner.name, "dealStatus", dealStatus(h),
                "followTotalCount", follows.size(), "orientations", orientations, "phones", phones,
                "followUpInfoVos", followVos, "delHistoryVos", delVos);
        m.put(delTotalKey, dels.size());
        return m;
    }

    private String dealStatus(House h) {
        Delegation sale = store.openDelegation(HOUSE, h.id, 1);
        Delegation rent = store.openDelegation(HOUSE, h.id, 2);
        if (sale != null && rent != null) return "租售委托中";
        if (sale != null) return "出售委托中";
        if (rent != null) return "出租委托中";
        return "未委托";
    }

    private String audioUrl(Req r, String callId) {
        Call c = callId == null ? null : store.call(callId);
        return c != null && c.duration > 0 ? r.base + "/shangji/record/" + c.id + ".wav" : null;
    }

    // HostInfoDetailBean.FollowHistory
    private Map<String, Object> followVo(Follow f, Req r) {
        Call c = f.callId == null ? null : store.call(f.callId);
        House h = store.house(f.objectId);
        String phone = c != null ? c.phone : h.phones.isEmpty() ? null : h.phones.get(0).phone;
        String audio = audioUrl(r, f.callId);
        return obj("ownerId", h.owner.id, "creatorName", store.agentName(f.agentId), "monthDay", fmt(f.time, "MM-dd"),
                "hourMinute", fmt(f.time, "HH:mm"), "phone", mask(phone), "description", f.remark, "tag", f.tag,
                "s3Path", audio, "timeLong", audio == null ? null : String.valueOf(c.duration));
    }

    // HostInfoDetailBean.DelegateHistory
    private Map<String, Object> delegationVo(Delegation d) {
        return obj("createDate", fmt(d.time, "yyyy-MM-dd"), "status", d.state == Store.OPEN ? "1" : "2",
                "lastPrice", d.price, "delType", String.valueOf(d.type), "houseDelCode", d.code);
    }

    private Object ownerCall(Req r) throws ApiError {
        House h = store.houseOfOwner(r.need("ownerId", "业主"));
        if (h == null) throw new ApiError(1, "业主不存在");
        String sign = r.need("phoneSign", "电话");
        Phone phone = store.phone(HOUSE, h.id, sign);
        if (phone == null) throw new ApiError(1, "该电话不属于此业主");
        if (!store.inDialHours()) throw new ApiError(7, "不在拨打时间段内");
        if (store.calledByOtherToday(r.agent.id, HOUSE, h.id)) throw new ApiError(8, "该业主今天已被其他经纪人拨打");
        Call c = store.addCall(r.agent.id, HOUSE, h.id, phone);
        return obj("callRecordId", c.id, "callPhone", c.virtualNumber);
    }

    private Object ownerAddFollow(Req r) throws ApiError {
        House h = store.houseOfOwner(r.need("ownerId", "业主"));
        if (h == null) throw new ApiError(1, "业主不存在");
        String tag = r.need("tag", "跟进标签");
        String callId = r.str("callRecordId") != null ? r.str("callRecordId") : r.str("callId");
        Call c = ownCall(store, r, callId, HOUSE, h.id);
        String text = r.str("description") != null ? r.str("description") : r.str("remark");
        if (text != null && text.length() > 200) throw new ApiError(1, "跟进内容不能超过200字");
        Follow f = store.addFollow(r.agent.id, HOUSE, h.id, c, store.tagId(tag), tag, text == null ? "" : text);
        return obj("followId", f.id);
    }

    private Object ownerFollows(Req r) throws ApiError {
        House h = store.houseOfOwner(r.need("ownerId", "业主"));
        if (h == null) throw new ApiError(1, "业主不存在");
        List<Follow> all = store.followsOf(HOUSE, h.id);
        List<Object> list = new ArrayList<>();
        for (Follow f : slice(all, r.offset(), r.limit())) list.add(followVo(f, r));
        return page(list, all.size(), r.offset());
    }

    private Object ownerDelegates(Req r) throws ApiError {
        House h = store.house(r.need("houseId", "房源"));
        if (h == null) throw new ApiError(1, "房源不存在");
        List<Delegation> all = store.delegationsOf(HOUSE, h.id);
        List<Object> list = new ArrayList<>();
        for (Delegation d : slice(all, r.offset(), r.limit())) list.add(delegationVo(d));
        return page(list, all.size(), r.offset());
    }

    private int delType(String s) throws ApiError {
        try {
            int t = Integer.parseInt(s);
            if (t >= 1 && t <= 3) return t;
        } catch (NumberFormatException | NullPointerException e) {
            // falls through
        }
        throw new ApiError(1, "委托类型无效");
    }

    private Object ownerCheckDelegation(Req r) throws ApiError {
        int type = delType(r.need("delType", "委托类型"));
        House h = store.house(r.need("houseId", "房源"));
        if (h == null) throw new ApiError(1, "房源不存在");
        Delegation open = store.openDelegation(HOUSE, h.id, type);
        Agent holder = store.maintainerOf(h.resblockId);
        String reason = open != null ? alreadyDelegated(open)
                : holder == null ? "该房源所在小区没有维护人，暂不能委托" : null;
        return obj("ownerDelParamVo", obj("orientations", store.ownerDelParams.get("orientations"),
                        "approTimes", store.ownerDelParams.get("approTimes")),
                "addPermit", open == null, "holdPermit", holder != null, "reason", reason);
    }

    private static String jstr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        String s = e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        return s.isEmpty() ? null : s;
    }

    private static boolean isNumber(String s) {
        return s != null && s.matches("\\d+(\\.\\d+)?");
    }

    static JsonObject json(Req r, String field, String what) throws ApiError {
        String s = r.need(field, what);
        try {
            JsonElement e = new JsonParser().parse(s);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException e) {
            // falls through
        }
        throw new ApiError(1, what + "格式错误");
    }

    private static boolean hasKey(List<KeyVal> list, String key) {
        for (KeyVal kv : list) if (kv.key.equals(key)) return true;
        return false;
    }

    // a contact phone of the form: the sign of one of the house's phones (the owner's number) or a plain number
    private static String ownerPhone(House h, String phone, String missing) throws ApiError {
        if (phone == null) throw new ApiError(1, missing);
        for (Phone p : h.phones) if (p.sign.equals(phone)) return p.phone;
        if (!phone.matches("[0-9-]{7,13}")) throw new ApiError(1, "电话号码格式错误：" + phone);
        return phone.replace("-", "");
    }

    @SuppressWarnings("unchecked")
    private Object ownerAddDelegation(Req r) throws ApiError {
        JsonObject f = json(r, "form", "委托信息");
        int type = delType(jstr(f, "delType"));
        House h = store.house(jstr(f, "standardHouseId"));
        if (h == null) throw new ApiError(1, "房源不存在");
        if (jstr(f, "bedroomAmount") == null) throw new ApiError(1, "请选择户型");
        if (!isNumber(jstr(f, "buildSize")) || Double.parseDouble(jstr(f, "buildSize")) <= 0) throw new ApiError(1, "请输入面积");
        JsonElement ori = f.get("orientation");
        if (ori == null || !ori.isJsonArray() || ((JsonArray) ori).size() == 0) throw new ApiError(1, "请选择朝向");
        for (JsonElement e : (JsonArray) ori) {
            if (!hasKey(store.ownerDelParams.get("orientations"), e.getAsString())) throw new ApiError(1, "朝向无效");
        }
        String sell = jstr(f, "sellPrice");
        String rent = jstr(f, "rentPrice");
        if ((type & 1) != 0 && !isNumber(sell)) throw new ApiError(1, "请输入售价");
        if ((type & 2) != 0 && !isNumber(rent)) throw new ApiError(1, "请输入租价");
        String appro = jstr(f, "approTime");
        if (appro == null || !hasKey(store.ownerDelParams.get("approTimes"), appro)) throw new ApiError(1, "请填写看房时间");
        List<String> numbers = new ArrayList<>();
        numbers.add(ownerPhone(h, jstr(f, "ownerMobilePhone1"), "请选择联系方式"));
        if (jstr(f, "ownerMobilePhone2") != null) numbers.add(ownerPhone(h, jstr(f, "ownerMobilePhone2"), null));
        if ("1".equals(jstr(f, "isSpecialDel")) && jstr(f, "specialDelReason") == null) throw new ApiError(1, "请填写特殊委托原因");
        Delegation open = store.openDelegation(HOUSE, h.id, type);
        if (open != null) throw new ApiError(1, alreadyDelegated(open));
        Agent holder = store.maintainerOf(h.resblockId);
        if (holder == null) throw new ApiError(1, "该房源所在小区没有维护人，暂不能委托");
        Resblock rb = store.resblock(h.resblockId);
        List<Object> list = new ArrayList<>();
        for (int t = 1; t <= 2; t++) {
            if ((type & t) == 0) continue;
            Delegation d = store.addDelegation(r.agent.id, HOUSE, h.id, t, t == 1 ? sell : rent, jstr(f, "specialDelReason"), "app");
            d.form = StubServer.GSON.fromJson(f, Map.class);
            d.phones.addAll(numbers);
            list.add(obj("houseDelId", d.code, "creatorName", r.agent.name, "holderName", holder.name, "delType", t,
                    "desc", typeName(t) + "委托 " + rb.name + " " + store.building(h.buildingId).name + store.unit(h.unitId).name + h.roomNo));
        }
        return obj("voList", list);
    }

    /* ---------- customers ---------- */

    private Customer customerOf(Req r) throws ApiError {
        Customer c = store.customer(r.need("customerId", "客户"));
        if (c == null) throw new ApiError(1, "客户不存在");
        return c;
    }

    // CustomerInfoVo
    private Map<String, Object> customerVo(Customer c, Req r) {
        District d = store.district(c.demand.districtId);
        List<String> circles = new ArrayList<>();
        for (int id : c.demand.bizcircleIds) circles.add(store.bizcircle(id).name);
        List<Follow> follows = store.followsOf(CUSTOMER, c.id);
        List<Object> followVos = new ArrayList<>();
        for (Follow f : slice(follows, 0, 2)) followVos.add(customerFollowVo(f, r));
        List<Object> behaviorVos = new ArrayList<>();
        for (Store.Behavior b : slice(c.behaviors, 0, 2)) behaviorVos.add(behaviorVo(b));
        Phone p = c.phones.isEmpty() ? null : c.phones.get(0);
        return obj("id", c.id, "name", c.name, "phone", p == null ? null : mask(p.phone), "phoneSign", p == null ? null : p.sign,
                "callStatus", store.callStatus(r.agent.id, CUSTOMER, c.id), "isFavorite", store.isFavorite(r.agent.id, CUSTOMER, c.id),
                "followCount", follows.size(), "behaviorCount", c.behaviors.size(),
                "demandInfo", obj("districtName", d.name, "minPrice", c.demand.minPrice, "maxPrice", c.demand.maxPrice,
                        "minArea", c.demand.minArea, "maxArea", c.demand.maxArea, "minRoom", c.demand.minRoom,
                        "maxRoom", c.demand.maxRoom, "districtNameList", circles),
                "offlineInfoList", behaviorVos, "followInfoList", followVos);
    }

    // FollowInfoVo
    private Map<String, Object> customerFollowVo(Follow f, Req r) {
        String audio = audioUrl(r, f.callId);
        return obj("audioUrl", audio, "duration", audio == null ? 0 : store.call(f.callId).duration, "remark", f.remark,
                "tagId", f.tagId, "time", f.time, "ucId", f.agentId);
    }

    // OfflineBehaviorInfoVo
    private Map<String, Object> behaviorVo(Store.Behavior b) {
        return obj("area", b.area, "bizCircleName", store.bizcircle(b.bizcircleId).name, "price", b.price, "room", b.room, "time", b.time);
    }

    private Object customerPool(Req r) throws ApiError {
        List<Customer> all = store.customersIn(r.agent.cityCode);
        List<Object> list = new ArrayList<>();
        for (Customer c : slice(all, r.offset(), r.limit())) list.add(customerVo(c, r));
        return page(list, all.size(), r.offset());
    }

    private Object customerDetail(Req r) throws ApiError {
        return customerVo(customerOf(r), r);
    }

    private Object customerCall(Req r) throws ApiError {
        Customer c = customerOf(r);
        if (c.phones.isEmpty()) throw new ApiError(1, "该客户没有电话");
        if (!store.inDialHours()) throw new ApiError(7, "不在拨打时间段内");
        if (store.calledByOtherToday(r.agent.id, CUSTOMER, c.id)) throw new ApiError(8, "该客户今天已被其他经纪人拨打");
        Call call = store.addCall(r.agent.id, CUSTOMER, c.id, c.phones.get(0));
        return obj("callRecordId", call.id, "phone", call.virtualNumber);
    }

    private Object customerFollows(Req r) throws ApiError {
        Customer c = customerOf(r);
        List<Follow> all = store.followsOf(CUSTOMER, c.id);
        List<Object> list = new ArrayList<>();
        for (Follow f : slice(all, r.offset(), r.limit())) list.add(customerFollowVo(f, r));
        return page(list, all.size(), r.offset());
    }

    private Object customerAddFollow(Req r) throws ApiError {
        Customer c = customerOf(r);
        int tagId = r.num("tagId", 0);
        if (tagId < 1) throw new ApiError(1, "请选择标签");
        Call call = ownCall(store, r, r.str("callRecordId"), CUSTOMER, c.id);
        String remark = r.str("remark");
        if (remark != null && remark.length() > 200) throw new ApiError(1, "跟进内容不能超过200字");
        Follow f = store.addFollow(r.agent.id, CUSTOMER, c.id, call, tagId, store.tagText(true, CUSTOMER, tagId), remark == null ? "" : remark);
        return obj("followId", f.id);
    }

    private Object customerBehaviors(Req r) throws ApiError {
        Customer c = customerOf(r);
        List<Object> list = new ArrayList<>();
        for (Store.Behavior b : slice(c.behaviors, r.offset(), r.limit())) list.add(behaviorVo(b));
        return page(list, c.behaviors.size(), r.offset());
    }

    private List<KeyVal> tagsOf(Agent a) {
        List<KeyVal> list = new ArrayList<>(store.customerTags);
        for (Tag t : store.tags) if (t.agentId.equals(a.id)) list.add(new KeyVal(t.key, t.val));
        return list;
    }

    private Object tags(Req r) {
        return obj("customMap", tagsOf(r.agent), "system", store.systemTags);
    }

    private Object addTag(Req r) throws ApiError {
        if (r.str("customerId") != null) customerOf(r);
        String val = r.need("tag", "标签");
        if (val.length() > 10) throw new ApiError(1, "标签不能超过10个字");
        for (KeyVal kv : tagsOf(r.agent)) if (kv.val.equals(val)) throw new ApiError(1, "标签已存在");
        for (String s : store.systemTags) if (s.equals(val)) throw new ApiError(1, "标签已存在");
        Tag t = new Tag();
        t.agentId = r.agent.id;
        t.key = "c" + store.nextId();
        t.val = val;
        store.tags.add(t);
        return obj("key", t.key, "val", t.val);
    }

    private Object districts(Req r) {
        String city = r.headers.getFirst("cityCode") != null ? r.headers.getFirst("cityCode") : r.agent.cityCode;
        List<Object> list = new ArrayList<>();
        for (District d : store.districts) {
            if (!d.cityCode.equals(city)) continue;
            List<Object> circles = new ArrayList<>();
            for (Bizcircle b : d.bizcircles) circles.add(obj("id", b.id, "name", b.name, "fullSpell", b.fullSpell));
            list.add(obj("id", d.id, "name", d.name, "fullSpell", d.fullSpell, "bizCircleInfoVos", circles));
        }
        return page(list, list.size(), 0);
    }

    // a phone of the form: a customer's phone sign (the customer's number) or a plain number
    private String phoneNumber(String phone) throws ApiError {
        Customer c = phone == null ? null : store.customerBySign(phone);
        if (c != null) {
            for (Phone p : c.phones) if (p.sign.equals(phone)) return p.phone;
        }
        if (phone == null || !phone.matches("[0-9-]{7,13}")) throw new ApiError(1, "电话号码格式错误：" + (phone == null ? "" : phone));
        return phone.replace("-", "");
    }

    // refuses a number that already has an open customer delegation of an overlapping type
    private List<String> checkedPhones(JsonArray phones, int type) throws ApiError {
        if (phones == null || phones.size() == 0) throw new ApiError(1, "请填写客户电话");
        List<String> numbers = new ArrayList<>();
        for (JsonElement e : phones) {
            String n = phoneNumber(e.isJsonObject() ? jstr(e.getAsJsonObject(), "phone") : null);
            Delegation d = store.openCustomerDelegation(n, type);
            if (d != null) {
                throw new ApiError(1, "电话" + mask(n) + "已有" + (d.type == 1 ? "买房" : d.type == 2 ? "租房" : "租购")
                        + "委托（" + d.code + "），不能重复委托");
            }
            numbers.add(n);
        }
        return numbers;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    private Object checkPhones(Req r) throws ApiError {
        JsonObject info = json(r, "checkInfo", "校验信息");
        checkedPhones(array(info, "phoneList"), delType(jstr(info, "delegateType")));
        return null;
    }

    private static void range(JsonObject d, String what, String min, String max) throws ApiError {
        String lo = jstr(d, min);
        String hi = jstr(d, max);
        if (!isNumber(lo) || !isNumber(hi) || Double.parseDouble(lo) > Double.parseDouble(hi)) throw new ApiError(1, what + "区间有误");
    }

    private void checkDemand(JsonObject d, Agent a, String payments) throws ApiError {
        String dist = jstr(d, "districtId");
        District district = isNumber(dist) ? store.district((int) Double.parseDouble(dist)) : null;
        if (district == null || !district.cityCode.equals(a.cityCode)) throw new ApiError(1, "请选择区域");
        JsonArray areas = array(d, "businessArea");
        if (areas == null || areas.size() == 0 || areas.size() > 3) throw new ApiError(1, "请选择1到3个商圈");
        for (JsonElement e : areas) {
            boolean in = false;
            for (Bizcircle b : district.bizcircles) if (b.id == e.getAsInt()) in = true;
            if (!in) throw new ApiError(1, "商圈不属于所选区域");
        }
        range(d, "价格", "minPrice", "maxPrice");
        range(d, "面积", "minArea", "maxArea");
        range(d, "居室", "minRoom", "maxRoom");
        String pay = jstr(d, "paymentType");
        if (pay == null || !hasKey(store.customerEnums.get(payments), pay)) throw new ApiError(1, "请选择付款方式");
        checkKeys(array(d, "decoration"), "decorationType", "装修类型无效");
        checkKeys(array(d, "orientation"), "orientation", "朝向无效");
        String remark = jstr(d, "remark");
        if (remark != null && units(remark) / 2 > 200) throw new ApiError(1, "备注不能超过200字");
    }

    // the app's measure of a remark: a character above 0xff counts two, the limit is half the sum
    private static int units(String s) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) n += s.charAt(i) > 0xff ? 2 : 1;
        return n;
    }

    private void checkKeys(JsonArray keys, String enumName, String error) throws ApiError {
        if (keys == null) return;
        for (JsonElement e : keys) if (!hasKey(store.customerEnums.get(enumName), e.getAsString())) throw new ApiError(1, error);
    }

    @SuppressWarnings("unchecked")
    private Object addCustomerDelegation(Req r) throws ApiError {
        JsonObject f = json(r, "customerInfo", "客户委托信息");
        if (jstr(f, "name") == null) throw new ApiError(1, "请输入客户姓名");
        String sex = jstr(f, "sex");
        if (!"1".equals(sex) && !"2".equals(sex)) throw new ApiError(1, "请选择性别");
        int type = delType(jstr(f, "delegateType"));
        JsonArray phones = array(f, "phones");
        Customer c = phones == null || phones.size() == 0 || !phones.get(0).isJsonObject() ? null
                : store.customerBySign(jstr(phones.get(0).getAsJsonObject(), "phone"));
        if (c == null) throw new ApiError(1, "客户电话无效");
        JsonObject buy = f.get("buyDemand") != null && f.get("buyDemand").isJsonObject() ? f.getAsJsonObject("buyDemand") : null;
        JsonObject rent = f.get("rentDemand") != null && f.get("rentDemand").isJsonObject() ? f.getAsJsonObject("rentDemand") : null;
        if ((type & 1) != 0) {
            if (buy == null) throw new ApiError(1, "请填写买房需求");
            checkDemand(buy, r.agent, "buyPaymentType");
        }
        if ((type & 2) != 0) {
            if (rent == null) throw new ApiError(1, "请填写租房需求");
            checkDemand(rent, r.agent, "rentPaymentType");
            String tenancy = jstr(rent, "tenancy");
            if (tenancy == null || !hasKey(store.customerEnums.get("tenancy"), tenancy)) throw new ApiError(1, "请选择租期");
            if (!isNumber(jstr(rent, "checkinTime"))) throw new ApiError(1, "请选择入住时间");
        }
        List<String> numbers = checkedPhones(phones, type);
        JsonObject main = buy != null && (type & 1) != 0 ? buy : rent;
        Delegation d = store.addDelegation(r.agent.id, CUSTOMER, c.id, type,
                jstr(main, "minPrice") + "-" + jstr(main, "maxPrice"), jstr(main, "remark"), "app");
        d.phones.addAll(numbers);
        d.form = StubServer.GSON.fromJson(f, Map.class);
        return obj("customerId", c.id, "delegationCode", d.code);
    }
}
