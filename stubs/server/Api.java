// The replacement backend (a stand-in for the app's server): the app/* endpoints, the catalogue and the per-user state.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One dispatcher ({@link #call}) over the catalogue read from data/*.json and the state kept in memory.
 * State is plain fastjson JSON, public to read: {@link #users} by account, each user with its lists
 * trades, footprints, subs, messages, tickets, redpacks; {@link #tokens} token -> {account, exp}.
 */
public class Api {

    /** Same secret as the app's TltConfig.DESKEY; the app's utils.AESCrypt keys AES with its SHA-256. */
    private static final String DESKEY = "YOUR_DES_KEY";
    private static final List<String> USER_CALLS = java.util.Arrays.asList("newtoken", "myinfo", "update_account", "fan_trade", "save_trade",
            "del_trade", "get_valid_trade", "get_all_ticket", "get_valid_ticket", "use_ticket", "msg_list", "msg_read", "msg_delete",
            "msg_not_read_count", "catch_redpack", "redpack_info", "dy_get", "dy_add", "dy_del", "foot_print", "foot_print_list");
    private static final Pattern KOULING = Pattern.compile("￥([IC])(\\d+)￥");

    public final String base;
    public final JSONArray products;
    public final JSONArray categories;
    public final JSONArray channels;
    public final JSONArray activities;
    public final JSONObject settings;
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    public final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String started = time(now(), "yyyy-MM-dd HH:mm:ss");
    private int seq = 100000;

    Api(String base) {
        this.base = base;
        products = JSON.parseArray(text("products.json"));
        categories = JSON.parseArray(text("categories.json"));
        channels = JSON.parseArray(text("channels.json"));
        activities = JSON.parseArray(text("activities.json"));
        settings = JSON.parseObject(text("settings.json"));
    }

    /** A data file: -Dlees.server.data=DIR, else the class path /server/data/, else stubs/server/data/. */
    static byte[] read(String name) {
        try {
            String dir = System.getProperty("lees.server.data");
            File f = new File(dir != null ? dir : "stubs/server/data", name);
            InputStream in = dir != null ? null : Api.class.getResourceAsStream("/server/data/" + name);
            if (in == null) {
                return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                b.write(buf, 0, n);
            }
            in.close();
            return b.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    private static String text(String name) {
        byte[] b = read(name);
        if (b == null) {
            throw new IllegalStateException("server data file missing: " + name + " (set -Dlees.server.data)");
        }
        return new String(b, java.nio.charset.StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- dispatcher

    public synchronized JSONObject call(String name, Map<String, String> q) {
        switch (name) {
            case "version_upgrade": return versionUpgrade(q);
            case "popup": return popup();
            case "search_bar": return data(settings.getJSONArray("searchBarHiddenFor").contains(q.get("qudao")) ? 0 : 1);
            case "get_sort_type": return data(settings.getJSONArray("sortTypes"));
            case "cart_title": return data(settings.getJSONObject("cartTitle"));
            case "app_skin": return skin();
            case "authenticate": return authenticate(q);
            case "index_list": return indexList();
            case "get_goods_data": return goods(q);
            case "query_product_info": return goodsBaen(select(null, null, null, str(q, "keyword")), q);
            case "query_product_by_tag": return productsInfos(select(null, null, null, str(q, "tagName") + " " + str(q, "keyword")), q);
            case "recommend_products": return recommend(q);
            case "get_child_class": return childClass(q.get("p_class"));
            case "query_searchKey": return searchKeys();
            case "activity_list": return data(activityList(q.get("address")));
            case "activity_products": return activityProducts(q);
            case "turn_high_commission": return turnHighCommission(q.get("id"));
            case "stop_high_commission_products": return stopHighCommission(q.get("pid"));
            case "get_tbk_item_info": return taobaoItem(q.get("p_id"));
            case "tao_kou_ling": return taoKouLing(q);
            case "query_share": return share(q.get("type"));
            default:
        }
        JSONObject u = user(q);
        if (!USER_CALLS.contains(name)) {
            return res(0, "未知接口: " + name);
        }
        if (u == null) {
            return res(-1, "登录已过期，请重新登录");
        }
        switch (name) {
            case "newtoken": return newToken(u);
            case "myinfo": return myinfo(u);
            case "update_account": return updateAccount(u, q);
            case "fan_trade": return fanTrade(u, q);
            case "save_trade": return saveTrade(u, q);
            case "del_trade": return delTrade(u, q.get("t_code"));
            case "get_valid_trade": return validTrades(u, q.get("tr_id"));
            case "get_all_ticket": return tickets(u, null);
            case "get_valid_ticket": return tickets(u, q.get("t_code"));
            case "use_ticket": return useTicket(u, q.get("t_code"), q.get("tr_id"));
            case "msg_list": return msgList(u, q);
            case "msg_read": return msgRead(u, q.get("pm_id"));
            case "msg_delete": return msgDelete(u, q.get("pm_id"));
            case "msg_not_read_count": return notReadCount(u);
            case "catch_redpack": return catchRedpack(u, redpackId(q));
            case "redpack_info": return redpackInfo(u, redpackId(q));
            case "dy_get": return dyGet(u, q);
            case "dy_add": return dyAdd(u, str(q, "dy_word").trim());
            case "dy_del": return remove(u.getJSONArray("subs"), "dy_id", q.get("dy_id")) ? res(1, "删除成功") : res(0, "订阅不存在");
            case "foot_print": return footPrint(u, q.get("data"));
            case "foot_print_list": return data(page(u.getJSONArray("footprints"), num(q, "page", 1), num(q, "size", 10)));
            default: return res(0, "未知接口: " + name);
        }
    }

    /** version.php: the h5 version; TltConfig.htmlUrl becomes API_URL + "app_" + it. */
    JSONObject version() {
        JSONObject o = new JSONObject();
        o.put("version", settings.getString("h5Version"));
        return o;
    }

    // ---------------------------------------------------------------- small helpers

    static JSONObject res(int result, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("result", result);
        o.put("msg", msg);
        return o;
    }

    static JSONObject data(Object data) {
        JSONObject o = res(1, "成功");
        o.put("data", data);
        return o;
    }

    static String str(Map<String, String> q, String k) {
        String v = q.get(k);
        return v == null || v.equals("null") ? "" : v;
    }

    static int num(Map<String, String> q, String k, int def) {
        try {
            return Math.max(1, Integer.parseInt(q.get(k).trim()));
        } catch (Exception e) {
            return def;
        }
    }

    /** Wall-clock seconds, from new Date(), so that expiry follows real time whatever clock the app runs on. */
    static long now() {
        return new Date().getTime() / 1000;
    }

    static String time(long secs, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(secs * 1000));
    }

    static String today() {
        return time(now(), "yyyy-MM-dd");
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    static <T> List<T> page(List<T> list, int pageNo, int size) {
        int from = Math.min(list.size(), (pageNo - 1) * Math.min(size, 100));
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.min(size, 100))));
    }

    static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            l.add(a.getJSONObject(i));
        }
        return l;
    }

    static JSONObject byKey(JSONArray a, String key, String value) {
        for (int i = 0; value != null && i < a.size(); i++) {
            if (value.equals(a.getJSONObject(i).getString(key))) {
                return a.getJSONObject(i);
            }
        }
        return null;
    }

    static boolean remove(JSONArray a, String key, String value) {
        JSONObject o = byKey(a, key, value);
        return o != null && a.remove(o);
    }

    /** Sort as the app sends it: "sales desc", "price asc" (or "aesc"), "couponPrice desc", or several such keys
     *  joined by commas ("commission DESC,couponAfterPrice ASC"); "" keeps the catalogue order. */
    static List<JSONObject> sort(List<JSONObject> l, String sort) {
        if (sort == null || sort.trim().isEmpty() || sort.trim().equals("null")) {
            return l;
        }
        final String[] keys = sort.trim().split("\\s*,\\s*");
        List<JSONObject> out = new ArrayList<>(l);
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                for (String k : keys) {
                    String[] s = k.split("\\s+");
                    String key = s[0].equals("price") ? "couponAfterPrice" : s[0].equals("sales") ? "volume" : s[0];
                    int c = dec(a.getString(key)).compareTo(dec(b.getString(key)));
                    if (c != 0) {
                        return s.length > 1 && s[1].equalsIgnoreCase("desc") ? -c : c;
                    }
                }
                return 0;
            }
        });
        return out;
    }

    /** A picture URL on this server (a solid placeholder PNG). */
    String pic(String name, int w, int h) {
        return base + "statics/img/" + name + ".png" + (w == 200 && h == 200 ? "" : "?w=" + w + "&h=" + h);
    }

    // ---------------------------------------------------------------- catalogue shapes

    JSONObject raw(String pid) {
        return byKey(products, "pid", pid);
    }

    /** One product with every key the product models read (ClassDataBean, ProductsModel, RecommendModel, ...). */
    JSONObject product(JSONObject p) {
        String pid = p.getString("pid");
        BigDecimal price = dec(p.getString("price"));
        boolean expired = p.getIntValue("coupon") > 0 && (p.getString("couponEnd").compareTo(today()) < 0 || p.getIntValue("couponRemain") <= 0);
        int coupon = expired ? 0 : p.getIntValue("coupon");
        BigDecimal after = price.subtract(BigDecimal.valueOf(coupon));
        BigDecimal back = after.multiply(BigDecimal.valueOf(p.getIntValue("rate"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        boolean tmall = p.getBooleanValue("tmall");
        String itemUrl = (tmall ? "https://detail.tmall.com/item.htm?id=" : "https://item.taobao.com/item.htm?id=") + pid;
        JSONObject o = new JSONObject(true);
        o.put("productSource", 1);
        o.put("pid", pid);
        o.put("id", pid);
        o.put("title", p.getString("title"));
        o.put("zkFinalPrice", money(price));
        o.put("reservePrice", p.getString("reservePrice"));
        o.put("couponAfterPrice", money(after));
        o.put("couponPrice", coupon);
        o.put("couponInfo", coupon > 0 ? "满" + price.setScale(0, RoundingMode.DOWN) + "元减" + coupon + "元" : "");
        o.put("coupon_info", o.getString("couponInfo"));
        o.put("couponStartTime", p.getString("couponStart"));
        o.put("couponEndTime", p.getString("couponEnd"));
        o.put("couponTotalCount", p.getIntValue("couponTotal"));
        o.put("couponRemainCount", p.getIntValue("couponRemain"));
        o.put("couponPassword", coupon > 0 ? "￥C" + pid + "￥" : "");
        o.put("couponClickUrl", coupon > 0 ? "https://uland.taobao.com/coupon/edetail?e=" + pid + "&activityId=C" + pid + "&itemId=" + pid : itemUrl);
        o.put("itemUrl", itemUrl);
        o.put("isexpire", expired ? "1" : "0");
        o.put("incomeRatio", p.getIntValue("rate"));
        o.put("max_commission_rate", p.getString("rate"));
        o.put("commission", money(back));
        o.put("back_commission", money(back));
        o.put("nick", p.getString("shop"));
        o.put("shopTitle", p.getString("shop"));
        o.put("sellerId", p.getString("sellerId"));
        o.put("userType", tmall ? "TMALL" : "TAOBAO");
        o.put("tmall", tmall ? "1" : "0");
        o.put("brandName", p.getString("brand"));
        o.put("itemDescription", p.getString("desc"));
        o.put("attrs", "品牌:" + p.getString("brand"));
        o.put("tagName", String.join(",", p.getJSONArray("tags").toJavaList(String.class)));
        o.put("score", 5);
        o.put("volume", p.getIntValue("volume"));
        o.put("postfree", p.getIntValue("postfree"));
        o.put("post_free", p.getIntValue("postfree"));
        o.put("categoryLev1", Integer.parseInt(p.getString("cid")));
        o.put("category", Integer.parseInt(p.getString("sub")));
        o.put("channelName", Integer.parseInt(p.getJSONArray("channels").getString(0)));
        o.put("selfProduct", "1");
        o.put("updateTime", started);
        o.put("pictUrl", pic("p" + pid, 200, 200));
        o.put("pic_url", o.getString("pictUrl"));
        return o;
    }

    /** OpenProduct (link, itemId, tmall "1"/"0", coupon_price, ...). */
    JSONObject openProduct(JSONObject p) {
        JSONObject s = product(p);
        JSONObject o = new JSONObject(true);
        o.put("itemId", s.getString("pid"));
        o.put("title", s.getString("title"));
        o.put("tmall", s.getString("tmall"));
        o.put("link", s.getString("couponClickUrl"));
        o.put("coupon_price", s.getString("couponPrice"));
        o.put("coupon_start_time", s.getString("couponStartTime"));
        o.put("coupon_end_time", s.getString("couponEndTime"));
        o.put("back_commission", s.getString("back_commission"));
        o.put("bak_commission", s.getString("back_commission"));
        return o;
    }

    /** Products (shaped) filtered by channel, category, sub-category and words (all must match). */
    List<JSONObject> select(String channel, String pClass, String cClass, String words) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : objects(products)) {
            boolean ok = (channel == null || channel.isEmpty() || p.getJSONArray("channels").contains(channel))
                    && (pClass == null || pClass.isEmpty() || pClass.equals(p.getString("cid")))
                    && (cClass == null || cClass.isEmpty() || cClass.equals("null") || cClass.equals(p.getString("sub")));
            JSONObject cat = byKey(categories, "cid", p.getString("cid"));
            JSONObject sub = cat == null ? null : byKey(cat.getJSONArray("junior"), "cid", p.getString("sub"));
            String hay = (p.getString("title") + p.getString("shop") + p.getString("brand") + p.getString("desc") + p.getJSONArray("tags")
                    + (cat == null ? "" : cat.getString("name")) + (sub == null ? "" : sub.getString("name"))).toLowerCase();
            for (String w : (words == null ? "" : words).toLowerCase().trim().split("\\s+")) {
                ok &= hay.contains(w);
            }
            if (ok) {
                out.add(product(p));
            }
        }
        return out;
    }

    boolean active(JSONObject a) {
        String t = today();
        return a.getString("activityStart").compareTo(t) <= 0 && a.getString("activityEnd").compareTo(t) >= 0;
    }

    /** Activity with the keys of ActivityModel / ActivityListBean / the ActivityBeans. */
    JSONObject activity(JSONObject a) {
        String id = a.getString("activityId");
        String type = a.getString("activityType");
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"activityId", "activityTitle", "activityType", "activityIntro", "activityStart", "activityEnd", "activityHeader"}) {
            o.put(k, a.getString(k));
        }
        JSONObject p = a.containsKey("product") ? raw(a.getString("product")) : null;
        o.put("activityUrl", type.equals("0") ? "" : type.equals("3") && p != null ? product(p).getString("itemUrl") : base + "h5/activity.html?id=" + id);
        if (p != null) {
            o.put("activityData", openProduct(p));
        }
        o.put("activityPicture", pic("a" + id, 720, 300));
        o.put("activityBigpic", pic("a" + id, 720, 300));
        o.put("activityIndexpicture", pic("a" + id, 720, 360));
        o.put("pic_url", pic("a" + id, 300, 300));
        o.put("activityCreate", a.getString("activityStart"));
        o.put("activityUpdate", a.getString("activityStart"));
        o.put("activityStatus", active(a) ? "1" : "0");
        o.put("gap", 0);
        return o;
    }

    /** Active activities, those shown at an address ("1" home, "3" discover banner) when it is given. */
    List<JSONObject> activityList(String address) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : objects(activities)) {
            if (active(a) && (address == null || address.isEmpty() || a.getJSONArray("address").contains(address))) {
                l.add(activity(a));
            }
        }
        return l;
    }

    List<JSONObject> channelList() {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : objects(channels)) {
            JSONObject o = new JSONObject(true);
            String id = c.getString("channelsId");
            o.putAll(c);
            o.remove("page");
            o.put("channelsUrl", c.containsKey("page") ? base + "h5/" + c.getString("page") : "");
            o.put("channelsBigpic", pic("c" + id, 120, 120));
            o.put("channelsPicture", pic("c" + id, 120, 120));
            o.put("channelsQuery", "");
            o.put("channelsDataCollection", "");
            o.put("channelsCreate", started);
            o.put("channelsUpdate", started);
            o.put("locationId", id);
            o.put("locationPage", "1");
            o.put("locationcolSize", "5");
            l.add(o);
        }
        return l;
    }

    List<JSONObject> parentClasses() {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : objects(categories)) {
            JSONObject o = new JSONObject(true);
            o.put("cid", c.getString("cid"));
            o.put("fid", "0");
            o.put("name", c.getString("name"));
            o.put("channelsId", c.getString("channelsId"));
            o.put("rules", "");
            o.put("sort", String.valueOf(l.size()));
            o.put("androidpic", pic("k" + c.getString("cid"), 120, 120));
            o.put("iospic", o.getString("androidpic"));
            JSONObject a = byKey(activities, "activityId", c.getString("activityId"));
            if (a != null && active(a)) {
                o.put("activity", activity(a));
            }
            l.add(o);
        }
        return l;
    }

    // ---------------------------------------------------------------- start-up, popup, skin, share

    JSONObject versionUpgrade(Map<String, String> q) {
        JSONObject up = settings.getJSONObject("upgrade");
        JSONObject d = new JSONObject(true);
        boolean newer = compareVersions(up.getString("version"), str(q, "version")) > 0;
        d.put("url", newer ? base + "download/" + up.getString("file") : "");
        d.put("forced", up.getIntValue("forced"));
        d.put("desc", up.getString("desc"));
        d.put("version", up.getString("version"));
        String code = "";
        for (JSONObject u : users.values()) {
            if (!str(q, "registration_id").isEmpty() && str(q, "registration_id").equals(u.getString("registration_id"))) {
                code = u.getString("u_code");
            }
        }
        d.put("uCode", code);
        return data(d);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? dec(x[i]).intValue() : 0, i < y.length ? dec(y[i]).intValue() : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    JSONObject popup() {
        JSONObject p = settings.getJSONObject("popup");
        JSONObject a = byKey(activities, "activityId", p.getString("activityId"));
        String t = today();
        if (a == null || !active(a) || p.getString("from").compareTo(t) > 0 || p.getString("to").compareTo(t) < 0) {
            return res(0, "暂无弹窗");
        }
        JSONObject d = activity(a);
        d.put("pop_pic", pic("popup" + a.getString("activityId"), 600, 800));
        return data(d);
    }

    /** The skin while today (MM-dd) is within its yearly window; timestamps are epoch seconds. */
    JSONObject skin() {
        JSONObject s = settings.getJSONObject("skin");
        String md = time(now(), "MM-dd");
        if (s.getString("from").compareTo(md) > 0 || s.getString("to").compareTo(md) < 0) {
            return res(0, "暂无皮肤");
        }
        JSONObject d = new JSONObject(true);
        String y = time(now(), "yyyy-");
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            d.put("start_timestamp", String.valueOf(f.parse(y + s.getString("from")).getTime() / 1000));
            d.put("end_timestamp", String.valueOf(f.parse(y + s.getString("to")).getTime() / 1000 + 86399));
        } catch (Exception e) {
            return res(0, e.toString());
        }
        d.put("container_color_normal", s.getString("container_color_normal"));
        d.put("container_color_select", s.getString("container_color_select"));
        d.put("container_bgimage", pic("skin_bg", 720, 100));
        for (String tab : new String[]{"home", "activity", "rebate", "cart", "mine"}) {
            d.put("icon_" + tab + "_normal", pic("skin_" + tab + "_normal", 64, 64));
            d.put("icon_" + tab + "_select", pic("skin_" + tab + "_select", 64, 64));
        }
        return data(d);
    }

    JSONObject share(String type) {
        JSONObject s = settings.getJSONObject("shares").getJSONObject(type == null ? "" : type);
        if (s == null) {
            return res(0, "分享类型不存在");
        }
        JSONObject d = new JSONObject(true);
        d.put("sTitle", s.getString("sTitle"));
        d.put("sContent", s.getString("sContent"));
        d.put("sUrl", base + s.getString("page"));
        d.put("sPic", pic("share" + type, 200, 200));
        JSONObject o = res(1, "成功");
        o.put("shareData", d);
        return o;
    }

    JSONObject searchKeys() {
        JSONArray l = new JSONArray();
        for (Object w : settings.getJSONArray("hotWords")) {
            JSONObject o = new JSONObject();
            o.put("sk_title", w);
            l.add(o);
        }
        JSONObject o = res(1, "成功");
        o.put("models", l);
        return o;
    }

    /** Taobao's suggest shape: {"result":[["word","count"],...]} from the hot words, tags and titles. */
    JSONObject suggest(String q) {
        JSONArray l = new JSONArray();
        String w = q == null ? "" : q.trim().toLowerCase();
        List<String> words = new ArrayList<>(settings.getJSONArray("hotWords").toJavaList(String.class));
        for (JSONObject p : objects(products)) {
            words.addAll(p.getJSONArray("tags").toJavaList(String.class));
            words.add(p.getString("title"));
        }
        List<String> seen = new ArrayList<>();
        for (String s : words) {
            if (!w.isEmpty() && s.toLowerCase().contains(w) && !seen.contains(s) && seen.size() < 10) {
                seen.add(s);
                l.add(new JSONArray(java.util.Arrays.<Object>asList(s, String.valueOf(select(null, null, null, s).size()))));
            }
        }
        JSONObject o = new JSONObject();
        o.put("result", l);
        return o;
    }

    // ---------------------------------------------------------------- goods lists

    JSONObject indexList() {
        List<JSONObject> parents = parentClasses();
        List<Object> rows = new ArrayList<Object>(page(select(parents.get(0).getString("channelsId"), null, null, null), 1, 30));
        for (JSONObject a : objects(activities)) {
            if (a.getBooleanValue("grid") && active(a) && a.getJSONArray("products").size() >= 4) {
                JSONObject row = new JSONObject(true);
                row.put("activity", activity(a));
                JSONArray ps = new JSONArray();
                for (Object pid : a.getJSONArray("products")) {
                    ps.add(product(raw((String) pid)));
                }
                row.put("product", ps);
                row.put("title", a.getString("activityTitle"));
                rows.add(Math.min(4, rows.size()), row);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("parent_class", parents);
        d.put("channel_list", channelList());
        d.put("activity_list", activityList("1"));
        d.put("class_data", rows);
        return data(d);
    }

    /** get_goods_data: by channel, or p_class (+ c_class); answered in both shapes its two parsers read. */
    JSONObject goods(Map<String, String> q) {
        String pClass = str(q, "p_class");
        return goodsBaen(select(str(q, "channel"), pClass, str(q, "c_class"), null), q);
    }

    JSONObject goodsBaen(List<JSONObject> all, Map<String, String> q) {
        List<JSONObject> l = page(sort(all, q.get("sort")), num(q, "pageNo", 1), num(q, "pageSize", 20));
        JSONObject o = productsInfos(l, null);
        JSONObject baen = res(1, "成功");
        baen.put("models", l);
        o.put("baen", baen);
        o.put("models", l);
        return o;
    }

    /** {"result":1,"products":{"infos":[...]}}, paged and sorted from q unless q is null. */
    JSONObject productsInfos(List<JSONObject> l, Map<String, String> q) {
        if (q != null) {
            l = page(sort(l, q.get("sort")), num(q, "pageNo", 1), num(q, "pageSize", 10));
        }
        JSONObject p = new JSONObject(true);
        p.put("infos", l);
        p.put("total", l.size());
        JSONObject o = res(1, "成功");
        o.put("products", p);
        return o;
    }

    JSONObject recommend(Map<String, String> q) {
        List<JSONObject> l = select(null, null, null, str(q, "keyword"));
        if (l.isEmpty()) {
            l = sort(select(null, null, null, null), "sales desc");
        }
        return data(page(l, 1, 10));
    }

    JSONObject childClass(String pClass) {
        JSONObject cat = byKey(categories, "cid", pClass);
        JSONArray juniors = new JSONArray();
        for (JSONObject j : cat == null ? new ArrayList<JSONObject>() : objects(cat.getJSONArray("junior"))) {
            JSONObject o = new JSONObject(true);
            o.put("cid", j.getString("cid"));
            o.put("fid", pClass);
            o.put("name", j.getString("name"));
            o.put("androidpic", pic("k" + j.getString("cid"), 120, 120));
            juniors.add(o);
        }
        JSONArray acts = new JSONArray();
        for (JSONObject a : objects(activities)) {
            if (active(a) && a.getString("cid").equals(pClass)) {
                acts.add(activity(a));
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("activity", acts);
        d.put("junior", juniors);
        return data(d);
    }

    JSONObject activityProducts(Map<String, String> q) {
        String id = str(q, "activityId").isEmpty() ? str(q, "hd_id") : str(q, "activityId");
        JSONObject a = byKey(activities, "activityId", id);
        if (a == null) {
            return res(0, "活动不存在");
        }
        List<JSONObject> l = new ArrayList<>();
        for (Object pid : a.getJSONArray("products")) {
            l.add(product(raw((String) pid)));
        }
        JSONObject o = res(1, "成功");
        o.put("models", page(l, num(q, "pageNo", 1), num(q, "pageSize", 30)));
        return o;
    }

    JSONObject turnHighCommission(String pid) {
        JSONObject p = raw(pid);
        if (p == null) {
            return res(0, "该商品暂无返利");
        }
        JSONObject s = product(p);
        JSONObject m = new JSONObject(true);
        m.put("link", s.getString("couponClickUrl"));
        m.put("isvalid", s.getIntValue("couponPrice") > 0 ? 1 : 0);
        m.put("couponStartTime", s.getString("couponStartTime"));
        m.put("couponEndTime", s.getString("couponEndTime"));
        m.put("couponInfo", s.getString("couponInfo"));
        m.put("maxCommissionRate", s.getString("max_commission_rate"));
        m.put("couponPrice", s.getString("couponPrice"));
        m.put("couponTotalCount", s.getIntValue("couponPrice") > 0 ? s.getString("couponTotalCount") : "");
        JSONObject o = res(1, "成功");
        o.put("model", m);
        return o;
    }

    JSONObject stopHighCommission(String pid) {
        JSONObject p = raw(pid);
        return p == null ? res(0, "商品已下架") : data(openProduct(p));
    }

    /** Taobao's item shape (get_tbk_item_info and uland /cp/coupon?itemId=): result.item.*, result.shopName. */
    JSONObject taobaoItem(String pid) {
        JSONObject p = raw(pid);
        JSONObject r = new JSONObject(true);
        JSONObject o = new JSONObject();
        o.put("result", r);
        if (p == null) {
            r.put("retStatus", 1);
            r.put("msg", "商品不存在");
            return o;
        }
        JSONObject s = product(p);
        JSONObject item = new JSONObject(true);
        item.put("itemId", pid);
        item.put("title", s.getString("title"));
        item.put("discountPrice", s.getString("zkFinalPrice"));
        item.put("reservePrice", s.getString("reservePrice"));
        item.put("biz30Day", s.getString("volume"));
        item.put("tmall", s.getString("tmall"));
        item.put("clickUrl", s.getString("couponClickUrl"));
        item.put("picUrl", s.getString("pictUrl"));
        item.put("postFree", s.getString("postfree"));
        r.put("retStatus", 0);
        r.put("shopName", s.getString("shopTitle"));
        r.put("amount", s.getString("couponPrice"));
        r.put("item", item);
        return o;
    }

    /** uland.taobao.com/cp/coupon: ?itemId= gives the item; ?e=&activityId= the coupon (retStatus 0 = valid). */
    JSONObject coupon(Map<String, String> q) {
        String pid = q.containsKey("itemId") ? q.get("itemId") : str(q, "e");
        JSONObject o = taobaoItem(pid);
        JSONObject r = o.getJSONObject("result");
        if (!q.containsKey("itemId") && r.getIntValue("retStatus") == 0
                && (r.getIntValue("amount") == 0 || !("C" + pid).equals(q.get("activityId")))) {
            r.put("retStatus", 2);
            r.put("msg", "优惠券已失效");
        }
        return o;
    }

    JSONObject taoKouLing(Map<String, String> q) {
        Matcher m = KOULING.matcher(str(q, "code"));
        JSONObject p = m.find() ? raw(m.group(2)) : null;
        if (p == null) {
            return res(0, "该淘口令暂无返利");
        }
        JSONObject s = product(p);
        boolean couponOnly = m.group(1).equals("C");
        JSONObject d = new JSONObject(true);
        d.put("pid", couponOnly ? "" : s.getString("pid"));
        d.put("url", s.getString("couponClickUrl"));
        d.put("coupon_info", s.getString("couponInfo"));
        d.put("coupon_price", s.getString("couponPrice"));
        d.put("max_commission_rate", s.getString("max_commission_rate"));
        d.put("picUrl", s.getString("pictUrl"));
        d.put("content", s.getString("title"));
        List<JSONObject> rec = new ArrayList<>();
        for (JSONObject r : select(null, p.getString("cid"), null, null)) {
            if (!r.getString("pid").equals(s.getString("pid"))) {
                rec.add(r);
            }
        }
        JSONObject recommend = new JSONObject();
        recommend.put("info", page(rec, 1, num(q, "size", 5)));
        d.put("recommend", recommend);
        return data(d);
    }

    // ---------------------------------------------------------------- users and tokens

    /** The user of a live token, else null (unknown or expired tokens are refused). */
    JSONObject user(Map<String, String> q) {
        JSONObject t = tokens.get(str(q, "token"));
        if (t == null || t.getLongValue("exp") <= now()) {
            return null;
        }
        return users.get(t.getString("account"));
    }

    JSONObject authenticate(Map<String, String> q) {
        JSONObject info;
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] key = MessageDigest.getInstance("SHA-256").digest(DESKEY.getBytes("UTF-8"));
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            info = JSON.parseObject(new String(c.doFinal(Base64.getMimeDecoder().decode(str(q, "data"))), "UTF-8"));
        } catch (Exception e) {
            return res(0, "登录数据无法解密");
        }
        Map<String, String> m = new HashMap<>();
        for (Map.Entry<String, Object> e : info.entrySet()) {
            m.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return login(m);
    }

    /** Finds or creates the user by account, keeps its device data, and issues a token. */
    JSONObject login(Map<String, String> info) {
        String account = str(info, "account").trim();
        if (account.isEmpty()) {
            return res(0, "账号不能为空");
        }
        JSONObject u = users.get(account);
        if (u == null) {
            u = newUser(account);
        }
        for (String k : new String[]{"model", "mac", "imei", "qudao", "registration_id"}) {
            if (!str(info, k).isEmpty()) {
                u.put(k, info.get(k));
            }
        }
        if (!u.getBooleanValue("ownAvatar") && !str(info, "avatar").isEmpty()) {
            u.put("avatar", info.get("avatar"));
        }
        JSONObject o = issue(u);
        if (str(u, "phone").isEmpty()) { // no phone bound yet: the token works, and the app opens h5/mobile.html to bind one
            o.put("result", -2);
            o.put("msg", "请绑定手机号");
        }
        return o;
    }

    JSONObject issue(JSONObject u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        JSONObject t = new JSONObject();
        t.put("account", u.getString("account"));
        t.put("exp", now() + settings.getLongValue("tokenSeconds"));
        tokens.put(token.toString(), t);
        JSONObject o = res(1, "成功");
        o.put("token", token.toString());
        o.put("exp", t.getString("exp"));
        return o;
    }

    /** A fresh token; the old one stays valid until its own exp (MainActivity refreshes while its other start-up calls still carry the old one). */
    JSONObject newToken(JSONObject u) {
        return issue(u);
    }

    JSONObject newUser(String account) {
        JSONObject u = new JSONObject(true);
        String id = String.valueOf(++seq);
        u.put("u_id", id);
        u.put("account", account);
        u.put("nick", account);
        u.put("avatar", pic("avatar" + id, 120, 120));
        u.put("sex", "");
        u.put("age", "");
        u.put("birthday", "0000-00-00");
        u.put("phone", "");
        u.put("u_code", "LR" + id);
        u.put("total_balance", "0.00");
        u.put("created", now());
        for (String k : new String[]{"trades", "footprints", "subs", "messages", "tickets", "redpacks", "readBroadcasts", "deletedBroadcasts"}) {
            u.put(k, new JSONArray());
        }
        users.put(account, u);
        JSONObject gift = settings.getJSONObject("newUser");
        JSONObject rp = new JSONObject(true);
        rp.put("rd_id", "R" + (++seq));
        rp.put("money", gift.getString("redpack"));
        rp.put("claimed", false);
        u.getJSONArray("redpacks").add(rp);
        message(u, "2", gift.getString("redpackTitle"), "恭喜获得新人红包，点击领取", rp.getString("rd_id"));
        for (JSONObject t : objects(gift.getJSONArray("tickets"))) {
            JSONObject tk = new JSONObject(true);
            tk.put("tr_id", "T" + (++seq));
            tk.put("type", t.getString("type"));
            tk.put("parameter", t.getString("parameter"));
            tk.put("status", "1");
            tk.put("start_time", today());
            tk.put("end_time", time(now() + 86400L * t.getIntValue("days"), "yyyy-MM-dd"));
            u.getJSONArray("tickets").add(tk);
        }
        message(u, "3", "欢迎加入", "你已获得新人红包和" + gift.getJSONArray("tickets").size() + "张返利券，可在卡包中查看。", "");
        return u;
    }

    /** A personal message (InformationBean.DataBean keys); type "2" red packet (buss_id = rd_id), "3" account. */
    void message(JSONObject u, String type, String title, String content, String bussId) {
        JSONObject m = new JSONObject(true);
        String id = "m" + (++seq);
        m.put("pm_id", id);
        m.put("pm_type", type);
        m.put("pm_title", title);
        m.put("pm_content", content);
        m.put("pm_url", base + "h5/message.html?pm_id=" + id);
        m.put("pm_header", "1");
        m.put("is_read", "0");
        m.put("buss_id", bussId);
        m.put("u_id", u.getString("u_id"));
        m.put("zh_time", time(now(), "yyyy-MM-dd HH:mm"));
        m.put("activityType", "");
        m.put("activityHeader", "1");
        u.getJSONArray("messages").add(0, m);
    }

    JSONObject myinfo(JSONObject u) {
        JSONObject m = new JSONObject(true);
        for (String k : new String[]{"u_code", "total_balance", "avatar", "nick", "sex", "age", "birthday"}) {
            m.put(k, u.getString(k));
        }
        JSONObject o = res(1, "成功");
        o.put("model", m);
        return o;
    }

    JSONObject updateAccount(JSONObject u, Map<String, String> q) {
        String sex = str(q, "sex"), birthday = str(q, "birthday");
        if (!sex.isEmpty() && !sex.equals("1") && !sex.equals("2")) {
            return res(0, "性别不正确");
        }
        if (!birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return res(0, "生日格式不正确");
        }
        if (!str(q, "avatar").isEmpty()) {
            try {
                avatars.put(u.getString("u_code"), Base64.getMimeDecoder().decode(q.get("avatar")));
            } catch (IllegalArgumentException e) {
                return res(0, "头像格式不正确");
            }
            u.put("avatar", base + "avatar/" + u.getString("u_code") + ".jpg?v=" + (++seq));
            u.put("ownAvatar", true);
        }
        for (String k : new String[]{"sex", "age", "birthday", "nick"}) {
            if (!str(q, k).trim().isEmpty()) {
                u.put(k, q.get(k).trim());
            }
        }
        return res(1, "修改成功");
    }

    /** The picture an update_account uploaded, for /avatar/<u_code>.jpg. */
    synchronized byte[] avatar(String path) {
        return avatars.get(path.replaceAll("^/avatar/|\\.jpg$", ""));
    }

    // ---------------------------------------------------------------- rebates, vouchers

    JSONObject fanTrade(JSONObject u, Map<String, String> q) {
        String type = str(q, "type");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject t : objects(u.getJSONArray("trades"))) {
            if (type.isEmpty() || type.equals("not_back") && t.getString("status").equals("0") || type.equals("已返") && t.getString("status").equals("1")) {
                l.add(t);
            }
        }
        JSONObject o = res(1, "成功");
        o.put("models", page(l, num(q, "pageNo", 1), num(q, "pageSize", 10)));
        return o;
    }

    JSONObject saveTrade(JSONObject u, Map<String, String> q) {
        List<JSONObject> rows = new ArrayList<>();
        if (!str(q, "batch").isEmpty()) {
            try {
                rows.addAll(objects(JSON.parseArray(q.get("batch"))));
            } catch (Exception e) {
                return res(0, "订单数据格式不正确");
            }
        } else {
            for (String code : str(q, "t_code").split("[,，\\s]+")) {
                JSONObject r = new JSONObject(new HashMap<String, Object>(q));
                r.put("t_code", code);
                rows.add(r);
            }
        }
        int added = 0, bad = 0;
        for (JSONObject r : rows) {
            String code = r.getString("t_code") == null ? "" : r.getString("t_code").trim();
            if (!code.matches("\\d{1,30}")) {
                bad++;
            } else if (tradeOwner(code) == null) {
                u.getJSONArray("trades").add(0, trade(u, code, r, str(q, "buyer"), str(q, "self_insert")));
                added++;
            }
        }
        return added > 0 ? res(1, "成功") : res(0, bad > 0 || rows.isEmpty() ? "订单号格式不正确" : "订单已提交过，请勿重复提交");
    }

    JSONObject tradeOwner(String code) {
        for (JSONObject u : users.values()) {
            if (byKey(u.getJSONArray("trades"), "tCode", code) != null) {
                return u;
            }
        }
        return null;
    }

    /** A rebate row (AllrebateModel keys); the rebate follows the product's rate when the item is known. */
    JSONObject trade(JSONObject u, String code, JSONObject r, String buyer, String selfInsert) {
        JSONObject p = raw(r.getString("num_iid"));
        JSONObject s = p == null ? null : product(p);
        BigDecimal num = dec(r.getString("num")).signum() > 0 ? dec(r.getString("num")) : BigDecimal.ONE;
        String amount = dec(r.getString("amount")).signum() > 0 ? money(dec(r.getString("amount")))
                : s == null ? "0.00" : money(dec(s.getString("couponAfterPrice")).multiply(num));
        JSONObject t = new JSONObject(true);
        t.put("tCode", code);
        t.put("numIid", str(r, "num_iid"));
        t.put("title", or(str(r, "title"), s == null ? "订单 " + code : s.getString("title")));
        t.put("pic", or(str(r, "pic"), s == null ? pic("order", 200, 200) : s.getString("pictUrl")));
        t.put("shopTitle", or(str(r, "shop_title"), s == null ? "" : s.getString("shopTitle")));
        t.put("shop_type", !str(r, "shop_type").isEmpty() ? r.getString("shop_type") : s != null && s.getString("tmall").equals("1") ? "0" : "1");
        t.put("num", num.toPlainString());
        t.put("amount", amount);
        t.put("rebate", s == null ? "0.00" : money(dec(amount).multiply(BigDecimal.valueOf(s.getIntValue("incomeRatio"))).divide(BigDecimal.valueOf(100))));
        t.put("bonus", "0");
        t.put("unknown_fan", s == null ? 1 : 0);
        t.put("is_ticket", 0);
        t.put("status", "0");
        t.put("buyer", buyer);
        t.put("self_insert", selfInsert);
        t.put("tradeUrl", "https://h5.m.taobao.com/mlapp/odetail.html?bizOrderId=" + code);
        t.put("created", time(now(), "yyyy-MM-dd HH:mm:ss"));
        message(u, "3", "订单已提交", "订单 " + code + " 已记录" + (s == null ? "，此商品暂无返利。" : "，确认收货后返利 " + t.getString("rebate") + " 元。"), "");
        return t;
    }

    private static String str(JSONObject o, String k) {
        return o.getString(k) == null ? "" : o.getString(k);
    }

    private static String or(String value, String fallback) {
        return value.isEmpty() ? fallback : value;
    }

    JSONObject delTrade(JSONObject u, String code) {
        return remove(u.getJSONArray("trades"), "tCode", code) ? res(1, "删除成功") : res(0, "订单不存在");
    }

    /** Pays a pending rebate out, as when the shop settles the order: status "1", rebate + bonus added to the balance. */
    public synchronized boolean settle(String code) {
        JSONObject u = tradeOwner(code);
        JSONObject t = u == null ? null : byKey(u.getJSONArray("trades"), "tCode", code);
        if (t == null || !t.getString("status").equals("0")) {
            return false;
        }
        t.put("status", "1");
        BigDecimal paid = dec(t.getString("rebate")).add(dec(t.getString("bonus")));
        u.put("total_balance", money(dec(u.getString("total_balance")).add(paid)));
        message(u, "3", "返利到账", "订单 " + code + " 返利 " + money(paid) + " 元已到账。", "");
        return true;
    }

    /** The user's tickets with their status brought up to date ("1" usable, "2" used, "4" expired). */
    List<JSONObject> userTickets(JSONObject u) {
        List<JSONObject> l = objects(u.getJSONArray("tickets"));
        for (JSONObject t : l) {
            if (t.getString("status").equals("1") && t.getString("end_time").compareTo(today()) < 0) {
                t.put("status", "4");
            }
        }
        return l;
    }

    boolean usable(JSONObject trade) {
        return trade != null && trade.getString("status").equals("0") && trade.getIntValue("is_ticket") == 0 && trade.getIntValue("unknown_fan") == 0;
    }

    JSONObject tickets(JSONObject u, String code) {
        JSONObject trade = code == null ? null : byKey(u.getJSONArray("trades"), "tCode", code);
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject t : userTickets(u)) {
            if (code == null || usable(trade) && t.getString("status").equals("1") && t.getString("start_time").compareTo(trade.getString("created")) <= 0) {
                l.add(t);
            }
        }
        return data(l);
    }

    JSONObject validTrades(JSONObject u, String trId) {
        userTickets(u);
        JSONObject tk = byKey(u.getJSONArray("tickets"), "tr_id", trId);
        if (tk == null || !tk.getString("status").equals("1")) {
            return res(0, "返利券不可用");
        }
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject t : objects(u.getJSONArray("trades"))) {
            if (usable(t) && tk.getString("start_time").compareTo(t.getString("created")) <= 0) {
                JSONObject o = new JSONObject(true);
                o.put("t_code", t.getString("tCode"));
                o.put("pic", t.getString("pic"));
                o.put("shop_type", t.getString("shop_type"));
                o.put("shop_title", t.getString("shopTitle"));
                o.put("title", t.getString("title"));
                o.put("amount", t.getString("amount"));
                o.put("rebate", t.getString("rebate"));
                l.add(o);
            }
        }
        return data(l);
    }

    /** Applies a ticket: type "1" adds parameter% of the rebate, type "2" adds parameter yuan; data = the bonus. */
    JSONObject useTicket(JSONObject u, String code, String trId) {
        userTickets(u);
        JSONObject tk = byKey(u.getJSONArray("tickets"), "tr_id", trId);
        JSONObject t = byKey(u.getJSONArray("trades"), "tCode", code);
        if (tk == null || !tk.getString("status").equals("1")) {
            return res(0, "返利券不可用");
        }
        if (!usable(t)) {
            return res(0, "该订单不能使用返利券");
        }
        BigDecimal bonus = tk.getString("type").equals("1")
                ? dec(t.getString("rebate")).multiply(dec(tk.getString("parameter"))).divide(BigDecimal.valueOf(100))
                : dec(tk.getString("parameter"));
        t.put("bonus", money(bonus));
        t.put("is_ticket", 1);
        tk.put("status", "2");
        tk.put("t_code", code);
        JSONObject o = res(1, "使用成功");
        o.put("data", money(bonus));
        return o;
    }

    // ---------------------------------------------------------------- messages, red packets

    List<JSONObject> messages(JSONObject u) {
        List<JSONObject> l = objects(u.getJSONArray("messages"));
        for (JSONObject b : objects(settings.getJSONArray("broadcasts"))) {
            if (u.getJSONArray("deletedBroadcasts").contains(b.getString("pm_id"))) {
                continue;
            }
            JSONObject a = byKey(activities, "activityId", b.getString("activityId"));
            JSONObject m = a == null ? new JSONObject(true) : activity(a);
            m.putAll(b);
            m.put("pm_url", a == null ? "" : m.getString("activityUrl"));
            m.put("pm_header", "1");
            m.put("buss_id", "");
            m.put("u_id", "all");
            m.put("is_read", u.getJSONArray("readBroadcasts").contains(b.getString("pm_id")) ? "1" : "0");
            l.add(m);
        }
        Collections.sort(l, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("zh_time").compareTo(a.getString("zh_time"));
            }
        });
        return l;
    }

    JSONObject msgList(JSONObject u, Map<String, String> q) {
        return data(page(messages(u), num(q, "pageNo", 1), num(q, "pageSize", 20)));
    }

    JSONObject msgRead(JSONObject u, String id) {
        JSONObject m = byKey(u.getJSONArray("messages"), "pm_id", id);
        if (m != null) {
            m.put("is_read", "1");
        } else if (byKey(settings.getJSONArray("broadcasts"), "pm_id", id) != null) {
            if (!u.getJSONArray("readBroadcasts").contains(id)) {
                u.getJSONArray("readBroadcasts").add(id);
            }
        } else {
            return res(0, "消息不存在");
        }
        return res(1, "成功");
    }

    JSONObject msgDelete(JSONObject u, String id) {
        if ("all".equals(id)) {
            u.getJSONArray("messages").clear();
            for (JSONObject b : objects(settings.getJSONArray("broadcasts"))) {
                u.getJSONArray("deletedBroadcasts").add(b.getString("pm_id"));
            }
        } else if (!remove(u.getJSONArray("messages"), "pm_id", id)) {
            if (byKey(settings.getJSONArray("broadcasts"), "pm_id", id) == null) {
                return res(0, "消息不存在");
            }
            u.getJSONArray("deletedBroadcasts").add(id);
        }
        return res(1, "删除成功");
    }

    JSONObject notReadCount(JSONObject u) {
        int self = 0, all = 0;
        for (JSONObject m : messages(u)) {
            if (m.getString("is_read").equals("0")) {
                if (m.getString("u_id").equals("all")) {
                    all++;
                } else {
                    self++;
                }
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("self_count", self);
        d.put("all", all);
        return data(d);
    }

    static String redpackId(Map<String, String> q) {
        return !str(q, "rd_id").isEmpty() ? q.get("rd_id") : !str(q, "buss_id").isEmpty() ? q.get("buss_id") : str(q, "id");
    }

    /** Claims a red packet once: its money goes to the balance and is the reply's msg. */
    JSONObject catchRedpack(JSONObject u, String id) {
        JSONObject rp = byKey(u.getJSONArray("redpacks"), "rd_id", id);
        if (rp == null) {
            return res(0, "红包不存在");
        }
        if (rp.getBooleanValue("claimed")) {
            return res(0, "你已经领过这个红包了，不能重复领取");
        }
        rp.put("claimed", true);
        u.put("total_balance", money(dec(u.getString("total_balance")).add(dec(rp.getString("money")))));
        return res(1, rp.getString("money"));
    }

    JSONObject redpackInfo(JSONObject u, String id) {
        JSONObject rp = byKey(u.getJSONArray("redpacks"), "rd_id", id);
        if (rp == null || !rp.getBooleanValue("claimed")) {
            return res(0, rp == null ? "红包不存在" : "红包还未领取");
        }
        JSONObject d = new JSONObject();
        d.put("money", rp.getString("money"));
        return data(d);
    }

    // ---------------------------------------------------------------- subscriptions, footprints

    JSONObject dyGet(JSONObject u, Map<String, String> q) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject s : page(objects(u.getJSONArray("subs")), num(q, "pageNo", 1), num(q, "pageSize", 10))) {
            JSONObject o = new JSONObject(true);
            o.putAll(s);
            o.put("products", page(sort(select(null, null, null, s.getString("dy_word")), q.get("sort")), 1, 10));
            l.add(o);
        }
        return data(l);
    }

    JSONObject dyAdd(JSONObject u, String word) {
        JSONArray subs = u.getJSONArray("subs");
        if (word.isEmpty()) {
            return res(0, "请输入订阅关键词");
        }
        if (byKey(subs, "dy_word", word) != null) {
            return res(0, "已订阅该关键词");
        }
        if (subs.size() >= 10) {
            return res(0, "最多订阅10个关键词");
        }
        JSONObject s = new JSONObject(true);
        s.put("dy_id", "D" + (++seq));
        s.put("dy_word", word);
        s.put("created", time(now(), "yyyy-MM-dd HH:mm:ss"));
        s.put("u_id", u.getString("u_id"));
        subs.add(0, s);
        return res(1, "添加成功");
    }

    JSONObject footPrint(JSONObject u, String data) {
        JSONObject f;
        try {
            f = JSON.parseObject(data);
        } catch (Exception e) {
            f = null;
        }
        if (f == null || str(f, "pid").isEmpty() || str(f, "title").isEmpty()) {
            return res(0, "足迹数据不完整");
        }
        JSONArray l = u.getJSONArray("footprints");
        remove(l, "pid", f.getString("pid"));
        f.put("time", time(now(), "yyyy-MM-dd HH:mm:ss"));
        l.add(0, f);
        while (l.size() > 100) {
            l.remove(l.size() - 1);
        }
        return res(1, "成功");
    }
}
