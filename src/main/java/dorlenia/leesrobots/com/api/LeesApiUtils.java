/*
 * Wraps the app server's endpoints as static methods, most of which append a path to
 * TltConfig.API_URL and pass a parameter map to post: a map built here, the caller's own map, or
 * null. post adds the APP-VERSION and platform headers, runs Md5Utils.signParms over the map,
 * copies each entry into the request body and sends it through xUtils, using a logging callback
 * when the caller passes none. The server version is kept in SharedPreferences under "version":
 * post calls postVersion while that value is empty, and postVersion's default callback stores it
 * and sets TltConfig.htmlUrl. getTicket and getValidTrade turn the xUtils callback into a
 * SetonSuccessListener call tagged with the endpoint name, while seekSug, get and the download
 * helpers skip the header and signing steps.
 */
package dorlenia.leesrobots.com.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import dorlenia.leesrobots.com.application.LeesApplication;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.model.SaveTradeModel;
import dorlenia.leesrobots.com.utils.AESCrypt;
import dorlenia.leesrobots.com.utils.Md5Utils;
import dorlenia.leesrobots.com.utils.PhoneUtil;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.Utils;

/**
 * Every member is static and the class keeps no fields, so all shared state lives in
 * SharedPreferences, TltConfig and the application instance used by post.
 */
public class LeesApiUtils {


    /**
     * 获取返利详情
     *
     * @param cc
     */
    public static void getFanTrade(CommonCallback<String> cc) {

        // Uses the same endpoint as getFantrade(HashMap, ...) but with no caller parameters; post
        // swaps the null for an empty map, so only what signing adds is sent.
        post(TltConfig.API_URL + "app/fan_trade", null, cc);
    }

    /**
     * 获取商品列表
     *
     * @param cc
     */
    public static void getProducts(String sort, final int page, int pageSize, CommonCallback<String> cc) {
        // Numbers are sent as decimal strings, so page 2 with pageSize 20 gives pageNo "2" and
        // pageSize "20"; a null sort goes into the map as a null value.
        HashMap<String, String> pm = new HashMap<>();
        pm.put("pageNo", "" + page);
        pm.put("pageSize", "" + pageSize);
        pm.put("sort", sort);
        post(TltConfig.API_URL + "app/query_products", pm, cc);
    }


    /**
     * 获取频道
     *
     * @param cc
     */
    public static void getPindao(CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/get_pindao", null, cc);
    }

    /**
     * 获取分类ID
     *
     * @param cc
     */
    public static void getClassId(String pindao, CommonCallback<String> cc) {
        HashMap<String, String> pm = new HashMap<>();
        pm.put("pindao", pindao);
        post(TltConfig.API_URL + "app/get_class_cids", pm, cc);
    }

    /**
     * 获取首页轮播图
     *
     * @param cc
     */
    public static void getSlidershow(CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/slidershow", null, cc);
    }

    /**
     * 获取首页主题
     *
     * @param cc
     */
    public static void getZhuTi(CommonCallback<String> cc) {
        post(TltConfig.API_URL + "app/zhuti", null, cc);
    }

    /**
     * 登陆
     *
     * @param account
     * @param avatar
     * @param context
     */
    public static void getLogintaobao(String account, String avatar, Context context) {
        // No callback is passed, so post's default callback logs the response and shows a Toast if
        // the request fails; the device fields go out as plain body parameters, unlike getToken.
        HashMap<String, String> prams = new HashMap<>();
        prams.put("account", account);
        prams.put("avatar", avatar);
        prams.put("model", PhoneUtil.phone_model());
        prams.put("mac", PhoneUtil.getMac());
        prams.put("imei", PhoneUtil.getIMEI(context));

        post(TltConfig.API_URL + "app/submit_account", prams, null);
    }

    /**
     * 获取用户唯一身份标识
     *
     * @param account
     * @param avatar
     * @param cc
     */
    public static void getToken(String account, String avatar, Context context, CommonCallback<String> cc) {
        // Collects account, avatar, device data, the distribution channel and the push
        // registration id, and then sends them only in encrypted form.
        HashMap<String, String> prams = new HashMap<>();
        prams.put("account", account);
        prams.put("avatar", avatar);
        prams.put("model", PhoneUtil.phone_model());

        // When PhoneUtil returns null or an empty string, a fixed fallback value is sent instead,
        // so the mac and imei keys are always present in the encrypted payload.
        if (PhoneUtil.getMac() != null && !PhoneUtil.getMac().equals("")) {
            prams.put("mac", PhoneUtil.getMac());
        } else {
            prams.put("mac", "d8:9a:34:18:05:89");
        }
        if (PhoneUtil.getIMEI(context) != null && !PhoneUtil.getIMEI(context).equals("")) {
            prams.put("imei", PhoneUtil.getIMEI(context));
        } else {
            prams.put("imei", "000000000000000");
        }
        // The channel comes from the manifest meta-data entry UMENG_CHANNEL, and the registration
        // id comes from JPushInterface for this context.
        prams.put("qudao", Utils.getAppMetaData(context, "UMENG_CHANNEL"));
        prams.put("registration_id", JPushInterface.getRegistrationID(context));

        // The whole map is serialized to JSON and encrypted with AESCrypt; if encryption throws,
        // encrypted stays null and the "data" entry is put with a null value.
        JSONObject jsonObject = new JSONObject(prams);
        String encrypted = null;
        try {
            AESCrypt aesCrypt = new AESCrypt();
            encrypted = aesCrypt.encrypt(jsonObject.toString());
        } catch (Exception e) {
            e.fillInStackTrace();
        }


        HashMap<String, String> shu_prams = new HashMap<>();
        LogUtil.e("1111111111:"+prams.toString());
        // The server gets a single body parameter "data" holding the ciphertext, plus whatever
        // Md5Utils.signParms adds inside post.
        shu_prams.put("data", encrypted);

        post(TltConfig.API_URL + "app/authenticate", shu_prams, cc);

        // The analytics sign-in is recorded as soon as the request is queued, before and
        // regardless of the server's answer.
        MobclickAgent.onProfileSignIn(account);
    }

    /**
     * The wrappers from here on pass the caller's map unchanged to post, which also hands that
     * same map to Md5Utils.signParms, so anything the signing adds ends up in the caller's map.
     */
    public static void newToken(HashMap<String, String> pamrs, CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/newtoken", pamrs, cc);
    }

    public static void delTrade(HashMap<String, String> pamrs, CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/del_trade", pamrs, cc);
    }

    public static void getQuerycat(CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/index_list", null, cc);
    }

    public static void getQueryproductinfo(HashMap<String, String> pamrs, CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/query_product_info", pamrs, cc);
    }

    public static void getChannelProducts(HashMap<String, String> pamrs, CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/get_channel_products", pamrs, cc);
    }

    public static void getGoodsData(HashMap<String, String> pamrs, CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/get_goods_data", pamrs, cc);
    }

    public static void getClassProducts(HashMap<String, String> pamrs, CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/get_class_products", pamrs, cc);
    }

    public static void getChanne(HashMap<String, String> pamrs, CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/channel_new", pamrs, cc);
    }

    public static void getChannelList(CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/get_channel_list", null, cc);
    }

    public static void getSliderbanner(HashMap<String, String> pamrs, CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/slider_banner_new", pamrs, cc);
    }


    /**
     * Shares the fan_trade endpoint with getFanTrade, but lets the caller supply parameters.
     */
    public static void getFantrade(HashMap<String, String> pamrs, CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/fan_trade", pamrs, cc);
    }


    public static void getMyinfo(HashMap<String, String> pamrs, CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/myinfo", pamrs, cc);
    }


    public static void msgList(HashMap<String, String> pamrs, CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/msg_list", pamrs, cc);
    }

    public static void msgRead(HashMap<String, String> pamrs, CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/msg_read", pamrs, cc);
    }

    public static void redpackInfo(HashMap<String, String> pamrs, CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/redpack_info", pamrs, cc);
    }

    public static void msgDelete(HashMap<String, String> pamrs, CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/msg_delete", pamrs, cc);
    }

    public static void saveTrade(String Tcode, int self_insert, SaveTradeModel stm, CommonCallback<String> cc, Context context) {

        // Reads the token stored under "token" and takes the buyer nick from the AlibcLogin
        // session, so a session must already exist when this runs.
        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("t_code", Tcode);
        pamrs.put("token", SharedPreferencesUtil.getSetting("token", context, "token"));
        pamrs.put("buyer", AlibcLogin.getInstance().getSession().nick);
        pamrs.put("self_insert", self_insert + "");
        // Each optional field of stm is normalized in the same way: null or empty becomes "", so
        // every key is always sent with a non-null value, for example a null title is sent as
        // title "".
        if (TextUtils.isEmpty(stm.getNumIid())){
            pamrs.put("num_iid", "");
        }else {
            pamrs.put("num_iid", stm.getNumIid());
        }
        if (TextUtils.isEmpty(stm.getTitle())){
            pamrs.put("title", "");
        }else {
            pamrs.put("title", stm.getTitle());
        }
        if (TextUtils.isEmpty(stm.getPic())){
            pamrs.put("pic", "");
        }else {
            pamrs.put("pic", stm.getPic());
        }
        if (TextUtils.isEmpty(stm.getShopTitle())){
            pamrs.put("shop_title", "");
        }else {
            pamrs.put("shop_title", stm.getShopTitle());
        }
        if (TextUtils.isEmpty(stm.getNum())){
            pamrs.put("num", "");
        }else {
            pamrs.put("num", stm.getNum());
        }
        if (TextUtils.isEmpty(stm.getAmount())){
            pamrs.put("amount", "");
        }else {
            pamrs.put("amount", stm.getAmount());
        }
        if (TextUtils.isEmpty(stm.getRebate())){
            pamrs.put("rebate", "");
        }else {
            pamrs.put("rebate", stm.getRebate());
        }
        if (TextUtils.isEmpty(stm.getShopType())){
            pamrs.put("shop_type", "");
        }else {
            pamrs.put("shop_type", stm.getShopType());
        }

        post(TltConfig.API_URL + "app/save_trade", pamrs, cc);
    }

    /**
     * Same save_trade endpoint as saveTrade, but the caller builds the whole map, including the
     * token.
     */
    public static void saveTrades(HashMap<String, String> pamrs, CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/save_trade", pamrs, cc);
    }

    public static void queryChildCat(HashMap<String, String> pamrs, CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/query_child_cat", pamrs, cc);
    }

    public static void getChildClass(HashMap<String, String> pamrs, CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/get_child_class", pamrs, cc);
    }

    public static void queryAdvert(HashMap<String, String> pamrs, CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/query_advert", pamrs, cc);
    }

    public static void querySearchKey(CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/query_searchKey", null, cc);
    }

    /**
     * Skips post altogether: the caller's RequestParams carries the URL, and no headers, signing,
     * version check or default callback are added.
     */
    public static void seekSug(RequestParams rp, CommonCallback<String> cc) {

        x.http().post(rp, cc);
    }

    public static void queryShare(HashMap<String, String> pamrs, CommonCallback<String> cc) {


        post(TltConfig.API_URL + "app/query_share", pamrs, cc);
    }

    /**
     * With no callback, post's default one handles the result; the two-argument overload below
     * hits the same endpoint with a caller's callback.
     */
    public static void updateAccount(HashMap<String, String> pamrs) {

        post(TltConfig.API_URL + "app/update_account", pamrs, null);
    }

    public static void checkNewer(HashMap<String, String> pamrs, CommonCallback<String> cc) {
        post(TltConfig.API_URL + "app/popup", pamrs, cc);
    }

    //1 转入高佣金计划
    public static void turnHighCommission(HashMap<String, String> pamrs, CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/turn_high_commission", pamrs, cc);
    }

    //2 停止高佣金产品更新
    public static void stopHighCommissionProducts(HashMap<String, String> pamrs, CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/stop_high_commission_products", pamrs, cc);
    }

    /*
    * 获取淘宝宝贝详情
    * */
    public static void getTbkItemInfo(HashMap<String, String> params, CommonCallback<String> commonCallback) {
        post(TltConfig.API_URL + "app/get_tbk_item_info", params, commonCallback);
    }

    /**
     * 下载文件
     *
     * @return
     */
    public static <T> Callback.Cancelable DownLoadFile(String url, String filepath, Callback.CommonCallback<T> callback) {
        // With auto-resume on, xUtils can continue a partial download already at filepath; the
        // returned Cancelable lets the caller stop the transfer, and the callback's type T is
        // chosen by the caller.
        RequestParams params = new RequestParams(url);
        params.setAutoResume(true);
        params.setSaveFilePath(filepath);
        Callback.Cancelable cancelable = x.http().get(params, callback);
        return cancelable;
    }

    //请求版本更新
    public static void versionUpgrade(HashMap<String, String> pamrs, Callback.CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/version_upgrade", pamrs, cc);
    }

    public static void spreadList(Context context, Callback.CommonCallback<String> cc) {

        // Builds the map itself from the stored token, so callers need only a Context.
        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("token", SharedPreferencesUtil.getSetting("token", context, "token"));
        post(TltConfig.API_URL + "app/spread_list", pamrs, cc);
    }

    public static void activityList(HashMap<String, String> pamrs, Callback.CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/activity_list", pamrs, cc);
    }

    public static void activityGoods(HashMap<String, String> pamrs, Callback.CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/activity_goods_new", pamrs, cc);
    }

    public static void activityProducts(HashMap<String, String> pamrs, Callback.CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/activity_products", pamrs, cc);
    }


    /**
     * Posts to cart_title with no parameters.
     */
    public static void temporaryPic(CommonCallback<String> cc) {
        post(TltConfig.API_URL + "app/cart_title", null, cc);

    }

    public static void footPrint(HashMap<String, String> pamrs, Callback.CommonCallback<String> cc) {

        LogUtil.e("foot_print"+pamrs.toString());
        post(TltConfig.API_URL + "app/foot_print", pamrs, cc);
    }

    public static void footPrintList(HashMap<String, String> pamrs, Callback.CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/foot_print_list", pamrs, cc);
    }

    public static void queryProductByTag(HashMap<String, String> pamrs, Callback.CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/query_product_by_tag", pamrs, cc);
    }

    public static void dyAdd(HashMap<String, String> pamrs, Callback.CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/dy_add", pamrs, cc);
    }

    public static void dyGet(HashMap<String, String> pamrs, Callback.CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/dy_get", pamrs, cc);
    }

    public static void dyDel(HashMap<String, String> pamrs, Callback.CommonCallback<String> cc) {

        post(TltConfig.API_URL + "app/dy_del", pamrs, cc);
    }

    public static void AppSkin(Callback.CommonCallback<String> Callback) {

        post(TltConfig.API_URL + "app/app_skin", null, Callback);
    }

    public static void taoKouLing(HashMap<String, String> pamrs, Callback.CommonCallback<String> Callback) {

        post(TltConfig.API_URL + "app/tao_kou_ling", pamrs, Callback);
    }

    public static void searchBar(HashMap<String, String> pamrs, Callback.CommonCallback<String> Callback) {

        post(TltConfig.API_URL + "app/search_bar", pamrs, Callback);
    }

    public static void recommendProducts(HashMap<String, String> pamrs, Callback.CommonCallback<String> Callback) {

        post(TltConfig.API_URL + "app/recommend_products", pamrs, Callback);
    }

    public static void getSortType(Callback.CommonCallback<String> Callback) {

        post(TltConfig.API_URL + "app/get_sort_type", null, Callback);
    }

    public static void catchRedpack(HashMap<String, String> pamrs,Callback.CommonCallback<String> Callback){
        post(TltConfig.API_URL + "app/catch_redpack", pamrs, Callback);
    }
    public static void msgNotReadCount(HashMap<String, String> pamrs,Callback.CommonCallback<String> Callback){
        post(TltConfig.API_URL + "app/msg_not_read_count", pamrs, Callback);
    }

    /*
     * 更新账号
      * @param pamrs
     * @parm commonCallback
     * */
    public static void updateAccount(HashMap<String, String> pamrs, Callback.CommonCallback<String> commonCallback) {
        // Same endpoint as the single-argument updateAccount, but the result goes to the caller's
        // callback.
        post(TltConfig.API_URL + "app/update_account", pamrs, commonCallback);
    }

    /*
    * 获取我的优惠券
    * */
    public static void getTicket(Context con, final String tCode, final SetonSuccessListener listener) {
        // The tag passed to the listener names the endpoint that was called, so one listener can
        // handle both ticket queries; listener must be non-null because it is called
        // unconditionally.
        Callback.CommonCallback<String> Callback = new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(tCode)){
                    listener.onSuccess(result,"get_valid_ticket");
                }else {
                    listener.onSuccess(result,"get_all_ticket");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listener.onError(ex);
            }

            // A cancellation is only logged, so the listener hears nothing in that case;
            // onFinished does nothing.
            @Override
            public void onCancelled(CancelledException cex) {
                LogUtil.e("ok is111111" + cex);
            }

            @Override
            public void onFinished() {

            }
        };
        HashMap<String,String> pamrs = new HashMap<>();
        pamrs.put("token", SharedPreferencesUtil.getSetting("token",con,"token"));
        // A non-empty tCode sends t_code to get_valid_ticket, while a null or empty tCode asks
        // get_all_ticket with only the token, matching the tag chosen in onSuccess.
        if (!TextUtils.isEmpty(tCode)){
            pamrs.put("t_code",tCode);
            post(TltConfig.API_URL + "app/get_valid_ticket", pamrs, Callback);
        }else {
            post(TltConfig.API_URL + "app/get_all_ticket", pamrs, Callback);
        }
    }

    public static void getValidTrade(Context con,final String trId,final SetonSuccessListener listener){
        // Always tags results "get_valid_trade"; as in getTicket, a cancellation reaches only the
        // log.
        Callback.CommonCallback<String> Callback = new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result,"get_valid_trade");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listener.onError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtil.e("ok is111111" + cex);
            }

            @Override
            public void onFinished() {

            }
        };
        HashMap<String,String> pamrs = new HashMap<>();
        pamrs.put("token", SharedPreferencesUtil.getSetting("token",con,"token"));
        // trId is put as given, so a null trId becomes a null body value.
        pamrs.put("tr_id",trId);
        post(TltConfig.API_URL + "app/get_valid_trade", pamrs, Callback);
    }

    public static void useTicket(HashMap<String,String> pamrs,Callback.CommonCallback<String> Callback){
        post(TltConfig.API_URL + "app/use_ticket", pamrs, Callback);
    }

    /**
     * Every map-based wrapper funnels through here; the request is sent asynchronously, and the
     * callback runs later.
     */
    public static void post(String url, HashMap<String, String> pamrs, Callback.CommonCallback<String> cc) {



        // While no server version is stored, each post first fires a request to version.php; that
        // request finishes later, so the request being built now usually goes out without
        // APP-VERSION.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getSetting("version", LeesApplication.leesApplication, "version"))) {
            postVersion(TltConfig.API_URL + "version.php", null);
        }
        RequestParams rp = new RequestParams(url);
        // The header carries the server version stored by postVersion, not the local app's
        // versionName.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getSetting("version", LeesApplication.leesApplication, "version"))) {
            rp.addHeader("APP-VERSION", SharedPreferencesUtil.getSetting("version", LeesApplication.leesApplication, "version"));
        }

        rp.addHeader("platform", "android");

        rp.setConnectTimeout(TltConfig.HETTP_TIMEOUT);

        // A null or empty map is replaced by a new one so that signing and the copy loop below
        // always have a map to work on; a non-empty caller map is used as is.
        if (pamrs == null || pamrs.size() == 0) {

            pamrs = new HashMap<>();
        }

        // Signing runs before the copy loop, so any entries Md5Utils.signParms adds or changes are
        // sent in the body.
        Md5Utils.signParms(pamrs);

        // only parameter names are logged, values may hold the token
        for (String key : pamrs.keySet()) {
            LogUtil.e(key);

            rp.addBodyParameter(key, pamrs.get(key));
        }
        LogUtil.e(url);

        // The fallback callback logs the response, and on failure shows the message in a Toast on
        // the application context and logs the HTTP code, message and body when the error is an
        // HttpException.
        if (cc == null) {
            cc = new CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.e(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtil.e("ex:" + ex.getMessage());
                    Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                    if (ex instanceof HttpException) { // 网络错误
                        HttpException httpEx = (HttpException) ex;
                        int responseCode = httpEx.getCode();
                        String responseMsg = httpEx.getMessage();
                        String errorResult = httpEx.getResult();
                        LogUtil.e(responseCode + responseMsg + errorResult);
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            };
        }

        LogUtil.e("params:" + url);
        x.http().post(rp, cc);


    }

    /**
     * A plain GET on the given URL: no APP-VERSION or platform header, no signing and no version
     * check, but with the same fallback callback as post.
     */
    public static void get(String url, Callback.CommonCallback<String> cc) {

        RequestParams rp = new RequestParams(url);


        rp.setConnectTimeout(TltConfig.HETTP_TIMEOUT);

        if (cc == null) {
            cc = new CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.e(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtil.e("ex:" + ex.getMessage());
                    Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                    if (ex instanceof HttpException) { // 网络错误
                        HttpException httpEx = (HttpException) ex;
                        int responseCode = httpEx.getCode();
                        String responseMsg = httpEx.getMessage();
                        String errorResult = httpEx.getResult();
                        LogUtil.e(responseCode + responseMsg + errorResult);
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            };
        }

        x.http().get(rp, cc);


    }

    /**
     * Sends no body parameters and is not signed; its APP-VERSION header is the installed app's
     * versionName, unlike post, which sends the stored server version.
     */
    public static void postVersion(String url, Callback.CommonCallback<String> cc) {
        RequestParams rp = new RequestParams(url);

        rp.setConnectTimeout(TltConfig.HETTP_TIMEOUT);

        rp.addHeader("APP-VERSION", PhoneUtil.getVersionName(LeesApplication.leesApplication));
        LogUtil.e(rp.toString() + PhoneUtil.getVersionName(LeesApplication.leesApplication));

        if (cc == null) {
            cc = new CommonCallback<String>() {

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtil.e("ex:" + ex.getMessage());
                    if (ex instanceof HttpException) { // 网络错误
                        HttpException httpEx = (HttpException) ex;
                        int responseCode = httpEx.getCode();
                        String responseMsg = httpEx.getMessage();
                        String errorResult = httpEx.getResult();
                        LogUtil.e(responseCode + responseMsg + errorResult);
                    }
                }

                @Override
                public void onFinished() {
                }

                // Runs only when no callback was supplied, which is how post calls it.
                @Override
                public void onSuccess(String result) {
                    LogUtil.e("arg0::" + result);
                    // remember the server version for the APP-VERSION header and the html base url
                    try {
                        // For a response such as {"version":"3"}, htmlUrl becomes API_URL +
                        // "app_3" and "3" is stored; if parsing fails or the key is missing, the
                        // JSONException is caught, nothing is stored, and the next post asks
                        // again.
                        JSONObject object = new JSONObject(result);
                        TltConfig.htmlUrl = TltConfig.API_URL + "app_" + object.getString("version");
                        SharedPreferencesUtil.setSetting("version", LeesApplication.leesApplication, "version", object.getString("version"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            };
        }
        x.http().post(rp, cc);

    }


    public static void postSyn(String url, HashMap<String, String> prams) {


        RequestParams rp = new RequestParams(url);
        rp.setConnectTimeout(TltConfig.HETTP_TIMEOUT);

        for (String key : prams.keySet()) {
            rp.addQueryStringParameter(key, prams.get(key));
        }

    }


    /**
     * Builds single-quoted key/value text by plain string concatenation, with no escaping; a map
     * holding a=1 and b=2 gives {'a':'1','b':'2'} in the map's iteration order.
     */
    public static String hashMapToJson(HashMap map) {
        String string = "{";
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry e = (Map.Entry) it.next();
            string += "'" + e.getKey() + "':";
            string += "'" + e.getValue() + "',";
        }
        // Only a non-empty map leaves a trailing comma, so an empty map yields "{}".
        if (string.endsWith(",")) {
            string = string.substring(0, string.lastIndexOf(","));
        }
        string += "}";
        return string;
    }


    /**
     * Saves the file at url to path; every callback method is empty, so the caller learns nothing
     * about progress, success or errors, and there is no Cancelable to return, unlike
     * DownLoadFile.
     */
    public static void downloadFile(String url, String path) {

        RequestParams requestParams = new RequestParams(url);
        requestParams.setSaveFilePath(path);
        x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });

    }


}
