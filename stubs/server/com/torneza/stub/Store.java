/*
 * Holds an in-memory backend dataset: fromSeed reads seed.json from the class path with Gson, then
 * settle turns each seed record's days-ago and HH:mm into epoch milliseconds counted back from
 * today, gives seeded follow-ups and delegations fresh sequential ids, and fills each seeded
 * call's phone, sign and virtual number from the called object's phone at phoneIdx. Look-ups scan
 * the public lists in order and return the first match or null, while the per-object record
 * queries build new lists sorted newest first, with ties going to the larger numeric id. Writes
 * (addCall, addFollow, addDelegation, login) append to those lists, taking ids from one counter
 * that starts above 900000 and times from Instant.now; addFollow also sets the linked call's
 * duration in whole seconds, at least 1. The class takes no lock itself, so callers must
 * synchronize on the store around every read and write.
 */
package com.torneza.stub;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in backend data: the seed (seed.json beside this class) plus everything the app's calls
 * stored (calls, follow-ups, delegations, favourites, notes, tags, sessions). Tests read and change
 * it through the public fields and lists. Callers lock on the store while they use it.
 */
public class Store {

    // 对象类型: 1 房源(业主), 2 客户
    public static final int HOUSE = 1;
    public static final int CUSTOMER = 2;

    // 委托状态: 0 有效, 1 无效, 2 已出租, 3 已出售
    public static final int OPEN = 0;

    /* ---------- seed ---------- */

    public static class City { public String code; public String name; }

    public static class Bizcircle { public int id; public String name; public String fullSpell; }

    public static class District {
        public int id; public String cityCode; public String name; public String fullSpell;
        public List<Bizcircle> bizcircles = new ArrayList<>();
    }

    public static class Targets { public int houseDialing; public int houseDelegation; public int customerDialing; public int customerDelegation; }

    public static class Agent {
        public String id; public String login; public String password; public String name; public String cityCode;
        public boolean useNew; public int positionType;
        public String mobile; public String homePhone; public String compPhone; public String usercode;
        public Targets targets = new Targets();
    }

    public static class Unit { public String id; public String name; }

    public static class Building { public String id; public String name; public int floors; public List<Unit> units = new ArrayList<>(); }

    public static class Resblock {
        public String id; public String name;
        public List<Building> buildings = new ArrayList<>();
    }

    public static class Phone { public int type; public String phone; public String sign; }

    public static class Owner { public String id; public String name; }

    public static class House {
        public String id; public String resblockId; public String buildingId; public String unitId; public String roomNo;
        public int floor; public int area; public int bedroom; public int parlor; public int cookroom; public int toilet;
        public String face; public Owner owner; public List<Phone> phones = new ArrayList<>();
    }

    public static class Demand {
        public int districtId; public List<Integer> bizcircleIds = new ArrayList<>();
        public int minPrice; public int maxPrice; public int minArea; public int maxArea; public int minRoom; public int maxRoom;
    }

    public static class Behavior {
        public int daysAgo; public String at; public long time;
        public int bizcircleId; public int price; public int area; public int room;
    }

    public static class Customer {
        public String id; public String seId; public String cityCode; public String name;
        public List<Phone> phones = new ArrayList<>(); public Demand demand = new Demand();
        public List<Behavior> behaviors = new ArrayList<>();
    }

    public static class Division { public String agentId; public String kind; public String resblockId; }

    public static class News {
        public String id; public String title; public String introduction; public int daysAgo; public String at; public long time;
        public List<String> body = new ArrayList<>();
    }

    public static class Version { public String version; public int minBuild; public int maxBuild; public String url; public String content; }

    public static class DialHours { public String start; public String end; }

    public static class KeyVal {
        public String key; public String val;
        public KeyVal() { }
        public KeyVal(String key, String val) { this.key = key; this.val = val; }
    }

    /* ---------- what calls store (the seed holds a few of each too) ---------- */

    public static class Call {
        public String id; public String agentId; public int objectType; public String objectId;
        public int phoneIdx; public String phone; public String phoneSign; public String virtualNumber;
        public int daysAgo; public String at; public long time;
        public int duration;        // 秒, 0 未接通
    }

    public static class Follow {
        public String id; public String agentId; public int objectType; public String objectId; public String callId;
        public int daysAgo; public String at; public long time;
        public int tagId; public String tag; public String remark;
    }

    public static class Closed { public int daysAgo; public String at; public int state; public String remark; }

    public static class Delegation {
        public String id; public String code; public String agentId; public int objectType; public String objectId;
        public int type;            // 房源 1 出售 2 出租; 客户 1 买房 2 租房 3 租购
        public String price; public String remark; public String source;
        public int daysAgo; public String at; public long time;
        public int state;           // OPEN 或 1 无效 2 已出租 3 已出售
        public Closed closed; public long closedTime;
        public List<String> phones = new ArrayList<>();
        public Map<String, Object> form;
    }

    public static class Favorite { public String agentId; public int objectType; public String objectId; public int daysAgo; public long time; }

    public static class Note {
        public String agentId; public int objectType; public String objectId; public String content;
        public int daysAgo; public String at; public long time;
    }

    public static class Tag { public String agentId; public String key; public String val; }

    public static class Session { public String token; public String agentId; public boolean ended; }

    public Version version;
    public DialHours dialHours;
    public String virtualNumberPrefix;
    public int favoriteLimit;
    public List<City> cities = new ArrayList<>();
    public List<District> districts = new ArrayList<>();
    public List<Agent> agents = new ArrayList<>();
    public List<Resblock> resblocks = new ArrayList<>();
    public List<House> houses = new ArrayList<>();
    public List<Division> divisions = new ArrayList<>();
    public List<Customer> customers = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    public List<String> ownerFollowTags = new ArrayList<>();     // the new UI's owner follow-up tags, text on the wire
    public List<String> ownerRemarkTags = new ArrayList<>();     // the v1 app's owner remark tags: tag n is item n
    public List<String> customerRemarkTags = new ArrayList<>();  // both apps' customer remark tags: tag n is item n
    public List<KeyVal> customerTags = new ArrayList<>();
    public List<String> systemTags = new ArrayList<>();
    public Map<String, List<KeyVal>> customerEnums = new HashMap<>();
    public Map<String, List<KeyVal>> ownerDelParams = new HashMap<>();

    public List<Call> calls = new ArrayList<>();
    public List<Follow> follows = new ArrayList<>();
    public List<Delegation> delegations = new ArrayList<>();
    public List<Favorite> favorites = new ArrayList<>();
    public List<Note> notes = new ArrayList<>();
    public List<Tag> tags = new ArrayList<>();
    public List<Session> sessions = new ArrayList<>();

    private int seq = 900000;

    /** The store as seed.json (beside this class on the class path) gives it. */
    public static Store fromSeed() {
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json not found beside " + Store.class.getName());
        }
        Store s = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Store.class);
        s.settle();
        return s;
    }

    // 种子里的“几天前 + 时:分”换成毫秒，补全种子记录
    private void settle() {
        for (Customer c : customers) {
            for (Behavior b : c.behaviors) b.time = at(b.daysAgo, b.at);
            Collections.sort(c.behaviors, new Comparator<Behavior>() {
                public int compare(Behavior a, Behavior b) { return Long.compare(b.time, a.time); }
            });
        }
        for (News n : news) n.time = at(n.daysAgo, n.at);
        for (Call c : calls) {
            c.time = at(c.daysAgo, c.at);
            Phone p = phones(c.objectType, c.objectId).get(c.phoneIdx);
            c.phone = p.phone;
            c.phoneSign = p.sign;
            c.virtualNumber = virtualNumber(c.id);
        }
        for (Follow f : follows) {
            f.id = nextId();
            f.time = at(f.daysAgo, f.at);
            f.tag = tagText(agent(f.agentId).useNew, f.objectType, f.tagId);   // written through its agent's app
        }
        for (Delegation d : delegations) {
            d.id = nextId();
            d.code = delegationCode(d.id);
            d.time = at(d.daysAgo, d.at);
            if (d.closed != null) {
                d.state = d.closed.state;
                d.closedTime = at(d.closed.daysAgo, d.closed.at);
            }
            if (d.objectType == CUSTOMER) {
                for (Phone p : customer(d.objectId).phones) d.phones.add(p.phone);
            }
        }
        for (Favorite f : favorites) f.time = at(f.daysAgo, "09:00");
        for (Note n : notes) n.time = at(n.daysAgo, n.at);
    }

    /* ---------- time ---------- */

    // the real clock through java.time, also when Robolectric fakes System.currentTimeMillis in code it loads
    public long now() {
        return Instant.now().toEpochMilli();
    }

    static long at(int daysAgo, String hhmm) {
        LocalTime t = hhmm == null ? LocalTime.of(9, 0) : LocalTime.parse(hhmm);
        return LocalDate.now().minusDays(daysAgo).atTime(t).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public long weekStart() {
        LocalDate monday = day(now()).with(DayOfWeek.MONDAY);
        return monday.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    public boolean inDialHours() {
        LocalTime t = LocalTime.now();
        int m = t.getHour() * 60 + t.getMinute();
        return m >= minutes(dialHours.start) && m < minutes(dialHours.end);
    }

    /* ---------- ids ---------- */

    public String nextId() {
        return String.valueOf(++seq);
    }

    String virtualNumber(String callId) {
        String digits = callId.replaceAll("\\D", "");
        while (digits.length() < 8) digits = "0" + digits;
        return virtualNumberPrefix + digits.substring(digits.length() - 8);
    }

    static String delegationCode(String id) {
        return "WT" + id;
    }

    /* ---------- look-ups ---------- */

    public Agent agentByLogin(String login) {
        for (Agent a : agents) if (a.login.equals(login)) return a;
        return null;
    }

    public Agent agent(String id) {
        for (Agent a : agents) if (a.id.equals(id)) return a;
        return null;
    }

    public String agentName(String id) {
        Agent a = agent(id);
        return a == null ? null : a.name;
    }

    public City city(String code) {
        for (City c : cities) if (c.code.equals(code)) return c;
        return null;
    }

    public District district(int id) {
        for (District d : districts) if (d.id == id) return d;
        return null;
    }

    public Bizcircle bizcircle(int id) {
        for (District d : districts) for (Bizcircle b : d.bizcircles) if (b.id == id) return b;
        return null;
    }

    public Resblock resblock(String id) {
        for (Resblock r : resblocks) if (r.id.equals(id)) return r;
        return null;
    }

    public Building building(String id) {
        for (Resblock r : resblocks) for (Building b : r.buildings) if (b.id.equals(id)) return b;
        return null;
    }

    public Unit unit(String id) {
        for (Resblock r : resblocks) for (Building b : r.buildings) for (Unit u : b.units) if (u.id.equals(id)) return u;
        return null;
    }

    public House house(String id) {
        for (House h : houses) if (h.id.equals(id)) return h;
        return null;
    }

    public House houseOfOwner(String ownerId) {
        for (House h : houses) if (h.owner.id.equals(ownerId)) return h;
        return null;
    }

    public Customer customer(String id) {
        for (Customer c : customers) if (c.id.equals(id)) return c;
        return null;
    }

    public List<Customer> customersIn(String cityCode) {
        List<Customer> list = new ArrayList<>();
        for (Customer c : customers) if (c.cityCode.equals(cityCode)) list.add(c);
        return list;
    }

    public Customer customerBySign(String sign) {
        for (Customer c : customers) for (Phone p : c.phones) if (p.sign.equals(sign)) return c;
        return null;
    }

    public boolean exists(int objectType, String id) {
        return id != null && (objectType == HOUSE ? house(id) != null : objectType == CUSTOMER && customer(id) != null);
    }

    public List<Phone> phones(int objectType, String id) {
        return objectType == HOUSE ? house(id).phones : customer(id).phones;
    }

    /** The object's phone with that sign, or null. */
    public Phone phone(int objectType, String id, String sign) {
        for (Phone p : phones(objectType, id)) if (p.sign.equals(sign)) return p;
        return null;
    }

    public List<House> housesOf(String resblockId) {
        List<House> list = new ArrayList<>();
        for (House h : houses) if (h.resblockId.equals(resblockId)) list.add(h);
        return list;
    }

    /** The agent's blocks of one kind: duty, maintain or dingding. */
    public List<Resblock> blocksOf(String agentId, String kind) {
        List<Resblock> list = new ArrayList<>();
        for (Division d : divisions) {
            if (d.agentId.equals(agentId) && d.kind.equals(kind)) list.add(resblock(d.resblockId));
        }
        return list;
    }

    /** The first agent who maintains the block, or null. */
    public Agent maintainerOf(String resblockId) {
        for (Division d : divisions) {
            if (d.kind.equals("maintain") && d.resblockId.equals(resblockId)) return agent(d.agentId);
        }
        return null;
    }

    /** The text an API's app shows for a tag number: the owner tags differ between the two apps, the customer tags do not. */
    public String tagText(boolean newUi, int objectType, int tagId) {
        List<String> tags = objectType == CUSTOMER ? customerRemarkTags : newUi ? ownerFollowTags : ownerRemarkTags;
        return tagId >= 1 && tagId <= tags.size() ? tags.get(tagId - 1) : null;
    }

    public int tagId(String text) {
        return ownerFollowTags.indexOf(text) + 1;
    }

    /* ---------- records, newest first ---------- */

    // newest first; records of the same moment by id, the later one first
    private static final Comparator<Object> NEWEST = new Comparator<Object>() {
        public int compare(Object a, Object b) {
            int c = Long.compare(timeOf(b), timeOf(a));
            return c != 0 ? c : Long.compare(idOf(b), idOf(a));
        }
    };

    private static long idOf(Object o) {
        String id = o instanceof Call ? ((Call) o).id : o instanceof Follow ? ((Follow) o).id
                : o instanceof Delegation ? ((Delegation) o).id : null;
        return id == null ? 0 : Long.parseLong(id);
    }

    private static long timeOf(Object o) {
        if (o instanceof Call) return ((Call) o).time;
        if (o instanceof Follow) return ((Follow) o).time;
        if (o instanceof Delegation) return ((Delegation) o).time;
        if (o instanceof Favorite) return ((Favorite) o).time;
        if (o instanceof News) return ((News) o).time;
        return 0;
    }

    static <T> List<T> newestFirst(List<T> list) {
        Collections.sort(list, NEWEST);
        return list;
    }

    public Call call(String id) {
        for (Call c : calls) if (c.id.equals(id)) return c;
        return null;
    }

    public List<Call> callsOf(int objectType, String objectId) {
        List<Call> list = new ArrayList<>();
        for (Call c : calls) if (c.objectType == objectType && c.objectId.equals(objectId)) list.add(c);
        return newestFirst(list);
    }

    public List<Follow> followsOf(int objectType, String objectId) {
        List<Follow> list = new ArrayList<>();
        for (Follow f : follows) if (f.objectType == objectType && f.objectId.equals(objectId)) list.add(f);
        return newestFirst(list);
    }

    public Follow followOfCall(String callId) {
        for (Follow f : follows) if (callId != null && callId.equals(f.callId)) return f;
        return null;
    }

    public List<Delegation> delegationsOf(int objectType, String objectId) {
        List<Delegation> list = new ArrayList<>();
        for (Delegation d : delegations) if (d.objectType == objectType && d.objectId.equals(objectId)) list.add(d);
        return newestFirst(list);
    }

    /** An open delegation of the object whose type overlaps the given one (3 = 1 and 2), or null. */
    public Delegation openDelegation(int objectType, String objectId, int type) {
        for (Delegation d : delegationsOf(objectType, objectId)) {
            if (d.state == OPEN && (d.type & type) != 0) return d;
        }
        return null;
    }

    /** An open customer delegation whose type overlaps the given one and that holds the number, or null. */
    public Delegation openCustomerDelegation(String phone, int type) {
        for (Delegation d : delegations) {
            if (d.objectType == CUSTOMER && d.state == OPEN && (d.type & type) != 0 && d.phones.contains(phone)) return d;
        }
        return null;
    }

    public boolean isFavorite(String agentId, int objectType, String objectId) {
        return favorite(agentId, objectType, objectId) != null;
    }

    public Favorite favorite(String agentId, int objectType, String objectId) {
        for (Favorite f : favorites) {
            if (f.agentId.equals(agentId) && f.objectType == objectType && f.objectId.equals(objectId)) return f;
        }
        return null;
    }

    public Note note(String agentId, int objectType, String objectId) {
        for (Note n : notes) {
            if (n.agentId.equals(agentId) && n.objectType == objectType && n.objectId.equals(objectId)) return n;
        }
        return null;
    }

    /** Whether another agent called the object today. */
    public boolean calledByOtherToday(String agentId, int objectType, String objectId) {
        LocalDate today = day(now());
        for (Call c : callsOf(objectType, objectId)) {
            if (!c.agentId.equals(agentId) && day(c.time).equals(today)) return true;
        }
        return false;
    }

    public boolean calledBy(String agentId, int objectType, String objectId) {
        for (Call c : callsOf(objectType, objectId)) if (c.agentId.equals(agentId)) return true;
        return false;
    }

    /** 拨打状态: 1 未拨打, 2 本人已拨打, 3 他人今日已拨打, 4 已屏蔽(无电话), 5 不在拨打时段. */
    public int callStatus(String agentId, int objectType, String objectId) {
        if (phones(objectType, objectId).isEmpty()) return 4;
        if (!inDialHours()) return 5;
        if (calledByOtherToday(agentId, objectType, objectId)) return 3;
        return calledBy(agentId, objectType, objectId) ? 2 : 1;
    }

    /* ---------- writes ---------- */

    public Call addCall(String agentId, int objectType, String objectId, Phone phone) {
        Call c = new Call();
        c.id = nextId();
        c.agentId = agentId;
        c.objectType = objectType;
        c.objectId = objectId;
        c.phoneIdx = phones(objectType, objectId).indexOf(phone);
        c.phone = phone.phone;
        c.phoneSign = phone.sign;
        c.virtualNumber = virtualNumber(c.id);
        c.time = now();
        calls.add(c);
        return c;
    }

    /** Stores a follow-up; a call it follows counts as connected from then on, with its length. */
    public Follow addFollow(String agentId, int objectType, String objectId, Call call, int tagId, String tag, String remark) {
        Follow f = new Follow();
        f.id = nextId();
        f.agentId = agentId;
        f.objectType = objectType;
        f.objectId = objectId;
        f.time = now();
        f.tagId = tagId;
        f.tag = tag;
        f.remark = remark;
        if (call != null) {
            f.callId = call.id;
            call.duration = (int) Math.max(1, (f.time - call.time) / 1000);
        }
        follows.add(f);
        return f;
    }

    public Delegation addDelegation(String agentId, int objectType, String objectId, int type, String price, String remark, String source) {
        Delegation d = new Delegation();
        d.id = nextId();
        d.code = delegationCode(d.id);
        d.agentId = agentId;
        d.objectType = objectType;
        d.objectId = objectId;
        d.type = type;
        d.price = price;
        d.remark = remark;
        d.source = source;
        d.time = now();
        d.state = OPEN;
        delegations.add(d);
        return d;
    }

    /* ---------- sessions ---------- */

    /** Logs the agent in: a fresh token, and the agent's older tokens end. */
    public String login(Agent agent) {
        for (Session s : sessions) if (s.agentId.equals(agent.id)) s.ended = true;
        Session s = new Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.agentId = agent.id;
        sessions.add(s);
        return s.token;
    }

    public Session session(String token) {
        for (Session s : sessions) if (s.token.equals(token)) return s;
        return null;
    }

    /** The records of one kind: call, follow, delegation, favorite, note, tag or session. */
    public List<?> records(String kind) {
        switch (kind) {
            case "call": return calls;
            case "follow": return follows;
            case "delegation": return delegations;
            case "favorite": return favorites;
            case "note": return notes;
            case "tag": return tags;
            case "session": return sessions;
            default: throw new IllegalArgumentException("no records of kind " + kind);
        }
    }
}
