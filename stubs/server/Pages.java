// The replacement backend (a stand-in for the app's server): the h5 pages the app's WebViews load, in their plainest form.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Small HTML pages. They talk to the app through the JsBridge handlers the app registers
 * (WebViewJavascriptBridge.callHandler(name, data, callback)), e.g. native_login, native_share_wechat.
 */
class Pages {

    static String render(Api api, String path, Map<String, String> q) {
        synchronized (api) {
            JSONObject u = api.user(q);
            String name = path.substring(path.lastIndexOf('/') + 1);
            switch (path.startsWith("/h5/") || path.startsWith("/download/") ? name : "") {
                case "login.html":
                    return page("登录", "<p>登录后购物可领返利</p>" + button("native_login", "", "淘宝授权登录") + button("native_close", "", "暂不登录"));
                case "index.html":
                    if (path.startsWith("/download/")) {
                        String file = api.settings.getJSONObject("upgrade").getString("file");
                        return page("下载乐淘返利", "<p>邀请码：" + esc(Api.str(q, "u_code")) + "</p><p><a href=\"" + api.base + "download/" + file + "\">下载安装包</a></p>");
                    }
                    return u == null ? page("我的", "<p>登录后查看返利和订单</p>" + button("native_login", "", "登录"))
                            : page("我的", "<p><img src=\"" + u.getString("avatar") + "\" width=\"60\" height=\"60\"> " + esc(u.getString("nick")) + "</p>"
                            + "<p>返利余额：" + u.getString("total_balance") + " 元　邀请码：" + u.getString("u_code") + "</p>"
                            + button("native_cart", "", "我的购物车") + button("native_trade", "", "我的订单") + button("native_share", "", "分享给好友")
                            + button("native_change_sex", "", "修改资料") + button("native_clean", "", "清除缓存") + "<p><a href=\"partner1.html\">合伙人</a></p>"
                            + button("native_logout", "", "退出登录"));
                case "partner.html":
                case "partner1.html":
                    return page("合伙人", "<p>邀请好友一起省钱" + (u == null ? "" : "，我的邀请码：" + u.getString("u_code")) + "</p>"
                            + button("native_share_wechat", "", "微信") + button("native_share_qq", "", "QQ") + button("native_share_weibo", "", "微博")
                            + button("native_share_sms", "", "短信") + button("native_share_event", "", "更多"));
                case "mobile.html":
                    return mobile(api, q);
                case "introduce.html":
                    return page("返利说明", "<ol><li>在乐淘返利里找到商品，领券后去淘宝下单。</li><li>付款后订单出现在【返利】中，状态为待返利。</li>"
                            + "<li>确认收货后返利到账，可在我的余额中查看。</li><li>找不到的订单可在【申请返利】中输入订单号提交。</li></ol>");
                case "newer-gift.html":
                    return gift(u);
                case "activity.html":
                    return activity(api, Api.byKey(api.activities, "activityId", q.get("id")));
                case "message.html":
                    JSONObject m = u == null ? null : Api.byKey(u.getJSONArray("messages"), "pm_id", q.get("pm_id"));
                    return m == null ? page("消息", "<p>消息不存在或登录已过期</p>")
                            : page(m.getString("pm_title"), "<p>" + esc(m.getString("pm_content")) + "</p><p>" + m.getString("zh_time") + "</p>");
                case "share_product.html":
                    JSONObject p = api.raw(q.get("pid"));
                    return p == null ? page("商品已下架", "") : page(p.getString("title"), item(api.product(p)) + "<p><a href=\""
                            + api.base + "download/index.html?u_code=" + esc(Api.str(q, "u_code")) + "\">下载乐淘返利，领券再返现</a></p>");
                default:
            }
            return page(name, "<p>" + esc(path) + "</p>");
        }
    }

    private static String mobile(Api api, Map<String, String> q) {
        JSONObject u = api.users.get(Api.str(q, "account"));
        String phone = Api.str(q, "phone");
        if (u != null && phone.matches("1\\d{10}")) {
            u.put("phone", phone);
            JSONObject t = api.issue(u);
            String msg = "{\"result\":1,\"token\":\"" + t.getString("token") + "\",\"exp\":\"" + t.getString("exp") + "\"}";
            return page("绑定成功", "<p>手机号已绑定</p><script>call('native_pass_msg','" + msg.replace("\"", "\\\"") + "');</script>");
        }
        return page("绑定手机号", "<form action=\"mobile.html\"><input type=\"hidden\" name=\"account\" value=\"" + esc(Api.str(q, "account"))
                + "\"><input type=\"hidden\" name=\"u_code\" value=\"" + esc(Api.str(q, "u_code")) + "\"><p><input name=\"phone\" placeholder=\"手机号\"></p>"
                + "<p><button type=\"submit\">绑定</button></p></form>" + button("native_close", "", "返回"));
    }

    private static String gift(JSONObject u) {
        if (u == null) {
            return page("新人礼包", "<p>新用户登录即得现金红包和返利券</p>" + button("native_login", "", "登录领取"));
        }
        StringBuilder b = new StringBuilder("<ul>");
        JSONArray rps = u.getJSONArray("redpacks");
        for (int i = 0; i < rps.size(); i++) {
            b.append("<li>现金红包 ").append(rps.getJSONObject(i).getString("money")).append(" 元")
                    .append(rps.getJSONObject(i).getBooleanValue("claimed") ? "（已领取）" : "（在消息中领取）").append("</li>");
        }
        JSONArray tks = u.getJSONArray("tickets");
        for (int i = 0; i < tks.size(); i++) {
            JSONObject t = tks.getJSONObject(i);
            b.append("<li>").append(t.getString("type").equals("1") ? "返利加成 " + t.getString("parameter") + "%" : "返现 " + t.getString("parameter") + " 元")
                    .append("，有效期至 ").append(t.getString("end_time")).append("</li>");
        }
        return page("新人礼包", b + "</ul>" + button("native_look", "", "查看卡包"));
    }

    private static String activity(Api api, JSONObject a) {
        if (a == null || !api.active(a)) {
            return page("活动已结束", "");
        }
        StringBuilder b = new StringBuilder("<p>" + esc(a.getString("activityIntro")) + "</p>");
        JSONArray pids = a.getJSONArray("products");
        for (int i = 0; i < pids.size(); i++) {
            JSONObject s = api.product(api.raw(pids.getString(i)));
            b.append("<p><a href=\"").append(s.getString("itemUrl")).append("&product_id=").append(s.getString("pid")).append("&source=1\">")
                    .append(item(s)).append("</a></p>");
        }
        return page(a.getString("activityTitle"), b.toString());
    }

    private static String item(JSONObject s) {
        return "<div data-itemid=\"" + s.getString("pid") + "\" data-title=\"" + esc(s.getString("title")) + "\" data-pic=\"" + s.getString("pictUrl")
                + "\"><img src=\"" + s.getString("pictUrl") + "\" width=\"100\" height=\"100\"> " + esc(s.getString("title"))
                + "<br>券后 ¥" + s.getString("couponAfterPrice") + "　券 " + s.getString("couponPrice") + " 元　返 ¥" + s.getString("back_commission") + "</div>";
    }

    private static String button(String handler, String data, String label) {
        return "<p><button onclick=\"call('" + handler + "','" + data + "')\">" + label + "</button></p>";
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
                + "</title><script>function call(n,d){if(window.WebViewJavascriptBridge){WebViewJavascriptBridge.callHandler(n,d||'',function(){});}}</script>"
                + "</head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
