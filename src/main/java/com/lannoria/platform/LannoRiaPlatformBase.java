/*
 * Static bridge that game code calls into the platform with plain strings. Every method reads the
 * shared mPlatform, mApp and mContext captured at class load. Each one either answers from device
 * or app info, or hands the work to the platform, its handlers, the network layer or a helper
 * plugin. Work that touches views runs through AndroidUtils.runOnMainThread, while other requests
 * post numbered messages to mPlatform.getHandler(). Pending payments live in two maps keyed by
 * order string; payByOrder and onGamePayCancle look up, act on and then remove one entry, so each
 * order is acted on at most once.
 */
package com.lannoria.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.lannoria.common.AndroidUtils;
import com.lannoria.common.BaseHelper;
import com.lannoria.common.BasePrefsUtils;
import com.lannoria.common.CameraHelper;
import com.lannoria.common.NetworkManager;
import com.lannoria.common.view.ZenToast;
import com.lannoria.platform.define.ZenErrorCode;
import com.lannoria.platform.model.ZenBaseInfo;
import com.lannoria.platform.model.ZenPayInfo;
import com.lannoria.platform.service.RequestApi;
import com.lannoria.plugin.avatar.AvatarFileUtils;
import com.lannoria.plugin.avatar.AvatarUpload;
import com.lannoria.plugin.data.AliTimeUtils;
import com.lannoria.plugin.pay.SDKPayHelper;
import com.lannoria.plugin.pay.SMSPayHelper;
import com.lannoria.plugin.promote.ApkPromoter;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供给java及lua游戏调用的接口
 * 
 */
public class LannoRiaPlatformBase {

    /**
     * These fields are read once, when the class loads, from the LannoRiaPlatform singleton. mApp
     * and mContext keep whatever the platform returned at that moment.
     */
    public static LannoRiaPlatform mPlatform = LannoRiaPlatform.getInstance();
    public static LannoRiaApp mApp = mPlatform.getApp();
    public static Context mContext = mPlatform.getContext();
    /**
     * Read here only by isMusicEnabled; no method of this class assigns it.
     */
    public static boolean mMusicEnabled = true;
    /**
     * Set to "lua" by LannoRiaPlatformLua.initLua.
     */
    public static String mGameProgramingLanguage;
    /**
     * Pending third-party SDK payments keyed by the order string; payByOrder and onGamePayCancle
     * with type 2 consume and remove entries.
     */
    public static HashMap<String, SDKPayHelper> mSDKPayHelpers = new HashMap<String, SDKPayHelper>();
    /**
     * Pending SMS payments keyed by the order string; payByOrder and onGamePayCancle with type 1
     * consume and remove entries.
     */
    public static HashMap<String, SMSPayHelper> mSMSPayHelpers = new HashMap<String, SMSPayHelper>();
    /** 游戏是否初始化完成 */
    public static boolean gameInitialized = false;

    /**
     * Hands a string result back to the game; login, pay and getProductAdapter call onFinished
     * only on success, because their error paths do nothing.
     */
    public static interface IJNICallback {

        void onFinished(String result);

    }

    /*
     * java game
     */
    public static void login(final boolean isAutoLogin, final IJNICallback jniCallback) {
        // The platform login is started on the main thread, and jniCallback runs from inside the
        // platform's callback on whatever thread that callback uses.
        AndroidUtils.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                mPlatform.login(mContext, new IPlatformCallback() {

                    @Override
                    public void onFinished(String result) {
                        jniCallback.onFinished(result);
                    }

                    // On error jniCallback is not called, so the game gets no answer for a failed
                    // login.
                    @Override
                    public void onError(ZenErrorCode code, String msg) {
                    }
                });
            }
        });
    }

    /** 取消自动登录 */
    @Deprecated
    public static void logout(boolean cancelAutoLogin) {

    }

    /**
     * Calls the platform on the caller's thread. LannoRiaPlatformLua.pay(String) moves to the main
     * thread before reaching here, but payWithoutUi does not. productJson is not read here; it
     * only matters to the Lua callback.
     */
    public static void pay(final ZenPayInfo payInfo, final String productJson, final IJNICallback jniCallback) {
        mPlatform.pay(mContext, new IPlatformCallback() {

            @Override
            public void onFinished(String result) {
                jniCallback.onFinished(result);
            }

            @Override
            public void onError(ZenErrorCode code, String msg) {
            }
        }, payInfo);
    }

    /** 更新客户端 */
    @Deprecated
    public static void update(String url, int cpId) {

    }

    /** 设置剪切板 */
    public static void setPrimaryClip(final String text) {
        // A null or empty text returns at once, so the clipboard keeps its current contents.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        AndroidUtils.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                AndroidUtils.setPrimaryClip(mApp, text);
            }
        });
    }

    /**
     * alert
     */
    public static void showWebDialog(final String url) {
        // A null or empty url returns before any dialog is built.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AndroidUtils.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                // A Dialog needs an Activity window, so mContext must be an Activity. The
                // alert_yes button calls reViewVersion but does not dismiss the dialog; touching
                // outside or pressing back closes it.
                Dialog dialog = new Dialog(mContext, R.style.AlertDialog);
                View layout = View.inflate(mContext, R.layout.activity_dialog, null);
                WebView web = layout.findViewById(R.id.webUrl);
                web.loadUrl(url);
                TextView btn = layout.findViewById(R.id.alert_yes);
                btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mPlatform.getAccountManager().reViewVersion();
                    }
                });

                dialog.setContentView(layout);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
    }

    /**
     * 震动
     */
    public static void vibrate(String json) {
        // json is ignored; the vibration is whatever AndroidUtils.vibrate does.
        AndroidUtils.vibrate(mApp);
    }

    /**
     * 显示Toast
     */
    public static void showToast(String msg) {
        ZenToast.showToast(msg);
    }

    /**
     * Time in ms of the last first press in exitGame; a second press within 2000 ms of it finishes
     * the activity.
     */
    public static long exitTime = 0;
    public static boolean exitGame = false;

    /**
     * 0顶部退出1直接退出
     * 
     * @param type
     */
    public static void exitGame(String type) {

        // 平台已处理退出时不再执行
        if (mPlatform.exit(mContext, true)) {
            return;
        }

        // Type 1 finishes the activity at once; any other value, including unparsable text, goes
        // through the double-press flow. Both finish paths cast mContext to Activity, so it must
        // be one.
        final int exitType = BaseHelper.parseInt(type);
        if (exitType == 1) {
            ((Activity) mContext).finish();
        } else {
            // Example: a first press at t=10000 stores exitTime=10000 and shows the exit_key
            // toast. A press at t=11500 (1500 ms later) finishes the activity, while one at
            // t=12500 counts as a new first press. exitTime starts at 0, so the first call always
            // takes the toast branch.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                exitTime = System.currentTimeMillis();
                
                // 优先显示推广
                if (ApkPromoter.getInstance().isPromoteAvailable(mContext)) {
                    // A promotion, when available, is shown on the main thread. Otherwise message
                    // 7 goes to the platform handler, but only if init info exists and reports the
                    // drawer unlocked. The exit toast below is shown in every case.
                    AndroidUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ApkPromoter.getInstance().promote(mContext, true);
                        }
                    });
                } else if (mApp.getPlatInitInfo() != null && mApp.getPlatInitInfo().isDrawerUnlocked()) {
                    mPlatform.getHandler().sendEmptyMessage(7);
                }
                
                ZenToast.showToast(R.string.exit_key, Toast.LENGTH_SHORT);
            } else {
                ((Activity) mContext).finish();
            }
        }
    }

    /**
     * 获取时间
     */
    public static String getDate(String json) {
        // Formats only the time of day, in the default locale's time style; json is ignored.
        DateFormat df = DateFormat.getTimeInstance();
        return df.format(new Date());
    }

    /**
     * 获取时间戳
     */
    public static String getTime(String json) {
        // Milliseconds since the epoch, as decimal text.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 获取平台版本 cp游戏不进行处理 版本号与game版本保持一致
     */
    public static String getApkVersion(String json) {
        ZenBaseInfo baseInfo = mApp.getBaseInfo();
        // When the game id equals the app id, the apk version is reported; otherwise the game
        // version is. Example: gameId 5 with appId 5 returns apkVersion, while gameId 5 with appId
        // 9 returns gameVersion.
        int version = baseInfo.getGameId() == baseInfo.getAppId() ? baseInfo.getApkVersion() : baseInfo.getGameVersion();
        return String.valueOf(version);
    }

    /**
     * 获取imei
     */
    public static String getImei(String json) {
        return AndroidUtils.getImei(mApp);
    }

    public static String getChannel(String json) {
        return mApp.getBaseInfo().getChannel();
    }

    /**
     * 打开浏览器
     * 
     * @param url
     */
    public static void gotoBrowsers(String url) {
        try {
            Uri content_url = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(content_url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否有联网
     * 
     * @param fun 未联网时的返回值
     */
    public static String isConnected(String fun) {
        // Returns the literal "connected" when online and otherwise echoes fun back, so the caller
        // picks the offline value.
        return AndroidUtils.isConnected(mApp) ? "connected" : fun;
    }

    /**
     * 获取音乐开关状态
     */
    public static String isMusicEnabled(String json) {
        // Enabled is encoded as "0" and disabled as "1".
        return String.valueOf(mMusicEnabled ? 0 : 1);
    }

    /**
     * 获取手机系统版本
     */
    public static String getAndroidOSVersion(String json) {
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        // Example: SDK level 28 gives "android28".
        return "android" + sdkVersion;
    }

    /**
     * 获取分辩率
     */
    public static String getDisplayMetrics(String json) {
        DisplayMetrics dm = mApp.getResources().getDisplayMetrics();
        // Width then height in pixels from the app's current metrics, e.g. "1080x1920".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * 是否是wifi状态
     */
    public static String isWifiConnected(String json) {
        // "1" on wifi, "0" otherwise.
        return String.valueOf(AndroidUtils.isWifiConnected(mApp) ? 1 : 0);
    }

    /**
     * 友盟统计
     */
    public static void umengCount(String key) {
        // key is sent as the event id with no attributes.
        MobclickAgent.onEvent(mContext, key);
    }

    /**
     * 获取用户信息
     */
    public static String getUserInfo(String json) {
        // When no user JSON is held, the caller's own json comes back, so the caller can pass the
        // default it wants.
        return mApp.getUserJson() == null ? json : mApp.getUserJson().toString();
    }

    /**
     * cp游戏 侧边栏 开关 1 锁 其他开
     * 
     * @param json
     */
    public static void setDrawerLockMode(String json) {
        // "1" sends message 2 to the platform handler and any other value sends 3; a null json
        // throws NullPointerException here.
        int msg = json.equals("1") ? 2 : 3;
        mPlatform.getHandler().sendEmptyMessage(msg);
    }

    @Deprecated
    public static void promotionBonus(String json) {
    }

    @Deprecated
    public static void brokenBonus(String json) {

    }

    /**
     * 有参数的友盟统计
     * 
     * @param json
     */
    public static void umengCountWithValues(String json) {
        // Expects {type, key, value}. Type 1 sends key with attributes taken from value, an array
        // of {key, value} objects. Type 0 sends key alone. Any other type, or unparsable json,
        // sends nothing.
        JSONObject jObject = BaseHelper.string2JSON(json);
        if (jObject != null) {
            int type = jObject.optInt("type");
            String eventId = jObject.optString("key");
            if (type == 1) {
                HashMap<String, String> attributes = new HashMap<String, String>();
                JSONArray values = jObject.optJSONArray("value");
                // A missing value array still sends the type 1 event, with an empty attribute map.
                // Duplicate attribute keys keep the last value.
                for (int i = 0; values != null && i < values.length(); i++) {
                    JSONObject value = values.optJSONObject(i);
                    attributes.put(value.optString("key"), value.optString("value"));
                }
                MobclickAgent.onEvent(mContext, eventId, attributes);
            } else if (type == 0) {
                MobclickAgent.onEvent(mContext, eventId);
            }
        }
    }

    /**
     * 显示铺满屏幕的webview
     * 
     * @param json
     */
    public static void showFitXYWeb(String json) {
        Handler handler = mPlatform.getHandler();
        JSONObject obj = BaseHelper.string2JSON(json);
        // Parsable json is posted as message 4 carrying the object; otherwise message 5 is posted
        // with a null object.
        int what = obj == null ? 5 : 4;

        if (obj != null) {
            String url = obj.optString("url");
            if (!TextUtils.isEmpty(url)) {
                try {
                    // A non-empty url is replaced by the result of RequestApi().append(url) with
                    // "&embedded=1" added; on a JSONException the original url stays.
                    obj.putOpt("url", new RequestApi().append(url) + "&embedded=1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    public static String getDisplayLanguage(String json) {
        // Name of the default locale's language, localised for the default display locale.
        return Locale.getDefault().getDisplayLanguage();
    }

    public static String getNetworkTypeName(String json) {
        return AndroidUtils.getNetworkTypeName(mApp);
    }

    /**
     * 获取运营商
     * 
     * @param json
     */
    public static String getCarrier(String json) {
        return AndroidUtils.getCarrier(mApp);
    }

    public static void onGameLogin(String json) {
        // Posts message 5 to the sequential handler rather than the main platform handler; json is
        // ignored.
        mPlatform.getSequentialHandler().sendEmptyMessage(5);
    }

    /** 获取游戏版本号 */
    public static String getGameVersion(String json) {
        return String.valueOf(mApp.getBaseInfo().getGameVersion());
    }

    /**
     * 上报游戏数据
     * 
     * @param json
     */
    public static void reportGameData(String json) {
        // json is passed through RequestApi().append and the result is queued as a JSON request
        // with no listener, so its outcome is not reported back.
        NetworkManager.getInstance().addJsonObjectRequest(new RequestApi().append(json), null);
    }

    public static void payByOrder(final String s) {
        // Runs on the main thread, so this method and onGamePayCancle touch the helper maps on the
        // same thread.
        AndroidUtils.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                // Expects {orders, type}. Type 1 triggers the pending SMS payment for that order
                // and type 2 shows the pending SDK payment. Each entry is removed after use, so a
                // repeated call for the same order does nothing. Unknown types or orders are
                // ignored.
                JSONObject json = BaseHelper.string2JSON(s);
                if (json != null) {
                    String orders = json.optString("orders");
                    int type = json.optInt("type");
                    switch (type) {
                    case 1:
                        SMSPayHelper smsPayHelper = mSMSPayHelpers.get(orders);
                        if (smsPayHelper != null) {
                            smsPayHelper.sendSMS();
                            mSMSPayHelpers.remove(orders);
                        }
                        break;
                    case 2:
                        SDKPayHelper sdkPayHelper = mSDKPayHelpers.get(orders);
                        if (sdkPayHelper != null) {
                            sdkPayHelper.show3rdSDK();
                            mSDKPayHelpers.remove(orders);
                        }
                        break;
                    default:
                    }
                }
            }
        });
    }

    /**
     * 获取游戏商品单价数组
     * 
     * @param moneys 单价字符串
     * */
    public static void getProductAdapter(String moneys, IJNICallback jniCallback) {

        // On success the server JSON is passed back as text; on error jniCallback is not called.
        new RequestApi().getProductAdapter(moneys, new RequestApi.Callback() {

            @Override
            public <T> void onFinished(T data, JSONObject json) {
                jniCallback.onFinished(json.toString());
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 跳转到拨打电话界面
     * 
     * @param tel 电话号码
     */
    public static void gotoDial(String tel) {
        // ACTION_DIAL opens the dialer pre-filled without placing the call; FLAG_ACTIVITY_NEW_TASK
        // lets the start work from a non-activity context.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到发送短信界面
     * 
     * @param address 目标号码
     */
    public static void gotoMMS(String address) {
        // Opens an SMS compose screen with address preset through the "address" extra.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("address", address);
        intent.setType("vnd.android-dir/mms-sms");
        mContext.startActivity(intent);
    }

    /**
     * 充值取消
     * 
     * @param s
     */
    public static void onGamePayCancle(final String s) {
        AndroidUtils.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                // Same {orders, type} shape as payByOrder; the matching helper is told the payment
                // was cancelled and is then dropped from its map.
                JSONObject json = BaseHelper.string2JSON(s);
                if (json != null) {
                    String orders = json.optString("orders");
                    int type = json.optInt("type");
                    switch (type) {
                    case 1:
                        SMSPayHelper smsPayHelper = mSMSPayHelpers.get(orders);
                        if (smsPayHelper != null) {
                            smsPayHelper.onPayCancel();
                            mSMSPayHelpers.remove(orders);
                        }
                        break;
                    case 2:
                        SDKPayHelper sdkPayHelper = mSDKPayHelpers.get(orders);
                        if (sdkPayHelper != null) {
                            sdkPayHelper.onPayCancel();
                            mSDKPayHelpers.remove(orders);
                        }
                        break;
                    default:
                    }
                }
            }
        });
    }

    /**
     * 侧边栏是否解锁
     * 
     * @param s
     */
    public static String isDrawerLocked(String s) {
        // "1" when init info reports the drawer unlocked, "0" otherwise; getPlatInitInfo must not
        // be null here.
        boolean isUnlocked = mApp.getPlatInitInfo().isDrawerUnlocked();
        return String.valueOf(isUnlocked ? 1 : 0);
    }

    /**
     * 传入渠道类型,查询是否有对应支付通道可用
     * 
     * @param payType
     */
    @SuppressLint("DefaultLocale")
    public static String isPaySupport(String payType) {
        String paySupport = mApp.getBaseInfo().getPaySupport();
        // An empty type or an empty support list gives "0".
        boolean result = TextUtils.isEmpty(payType) || TextUtils.isEmpty(paySupport);

        // Plain substring match on the upper-cased type. Example: with paySupport "AB,SMS", "sms"
        // gives "1", and "b" also gives "1" because any substring counts.
        result = !result && paySupport.indexOf(payType.toUpperCase()) > -1;
        return String.valueOf(result ? 1 : 0);
    }

    /**
     * 获取设备名字
     * 
     * @param s
     */
    public static String getDeviceName(String s) {
        return android.os.Build.MODEL;
    }
     
    /**
     * Reports as a game (non-platform) roadmap, and only when base info is in debug mode;
     * otherwise it does nothing.
     */
    public static void reportNewPlayerRoadmap(String s){
        if (mApp.getBaseInfo().isDebug()) {
            reportNewPlayerRoadmap(false, s);
        }
    }
    
    /**
     * 平台上报新手路线图数据
     * 
     * @param isPlatformRoadMap
     *            是否是平台roadmap
     * @param s
     */
    public static void reportNewPlayerRoadmap(boolean isPlatformRoadMap, String s) {

        // Nothing is reported unless the stored first_launch flag is true; a missing flag reads as
        // false.
        if (!BasePrefsUtils.getInstance().getBoolean("first_launch", false)) {
            return;
        }

        if (isPlatformRoadMap) {
            // Platform entries are rewritten as "plat" + s + "|" + gameId; e.g. s "login" with
            // game 12 becomes "platlogin|12".
            s = "plat" + s + "|" + mApp.getBaseInfo().getGameId();
        }
        new RequestApi().reportBehavior(isPlatformRoadMap, s);

        // The same string with each | turned into _ is the MobclickAgent event id, e.g.
        // "platlogin_12".
        String umengRoadmap = s.replace("|", "_");
        MobclickAgent.onEvent(mContext, umengRoadmap);
    }

    /**
     * 获取支付宝最后更新时间
     * 
     * @param payType
     */
    @SuppressLint("DefaultLocale")
    public static String isApkInstalled(String payType) {
        // Same substring check as isPaySupport. When it passes, the result of
        // AliTimeUtils.alipayLastModifyTime is returned as text; otherwise "0".
        String paySupport = mApp.getBaseInfo().getPaySupport();
        boolean result = TextUtils.isEmpty(payType) || TextUtils.isEmpty(paySupport);

        result = !result && paySupport.indexOf(payType.toUpperCase()) > -1;

        return String.valueOf(result ? AliTimeUtils.alipayLastModifyTime(mApp) : 0);
    }

    public static void openCamera(String data) {
        // The raw data string goes into AvatarUpload.fileCatalog before the camera flow starts;
        // mContext must be an Activity.
        AvatarUpload.fileCatalog = data;
        new CameraHelper().startCameraPicCut((Activity)mContext);
    }

    public static void deleteAvatarPath(String data) {
        AvatarFileUtils.deleteAvatarPath(data);
    }

    public static String searchAvatarPath(String data) {
        return AvatarFileUtils.searchAvatarPath(data);
    }

    /**
     * 头像上传打开相册
     * 
     * @param data
     */
    public static void openPhoto(String data) {
        try {
            // Expects {photoType, path}. An empty path does nothing. Otherwise fileCatalog is set,
            // then photoType 0 starts startCameraPicCut and 1 starts startImageCapture. Malformed
            // JSON is logged and ignored.
            JSONObject jobj = new JSONObject(data);
            int photoType = jobj.optInt("photoType");
            String path = jobj.optString("path");
            if (!TextUtils.isEmpty(path)) {
                AvatarUpload.fileCatalog = path;
                if (photoType == 0) {
                    new CameraHelper().startCameraPicCut((Activity)mContext);
                } else if (photoType == 1) {
                    new CameraHelper().startImageCapture((Activity)mContext);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getCommonParams(String data) {
        // The map goes through RequestApi().append. Whatever entries it then holds are copied into
        // a Gson JsonObject as string properties via String.valueOf, so a null value becomes
        // "null".
        HashMap<String, Object> map = new HashMap<String, Object>();
        new RequestApi().append(map);
        Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();
        JsonObject jobj = new JsonObject();
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();
            String value = String.valueOf(entry.getValue());
            jobj.addProperty(entry.getKey(), value);
        }

        return jobj.toString();
    }

    /** 初始化摇摇视频 */
    public static void videoLoginBinding(String data) {
        // Non-empty data is posted as the object of message 11; the next two methods do the same
        // with 12 and 13.
        if (!TextUtils.isEmpty(data)) {
            Handler handler = mPlatform.getHandler();
            Message msg = handler.obtainMessage(11, data);
            handler.sendMessage(msg);
        }
    }

    /** 绑定其他用户的视频 */
    public static void videoOthersVideoStateSet(String data) {
        if (!TextUtils.isEmpty(data)) {
            Handler handler = mPlatform.getHandler();
            Message msg = handler.obtainMessage(12, data);
            handler.sendMessage(msg);
        }
    }

    /** 设置自己视频的显示状态 */
    public static void videoSelfVideoStateSet(String data) {
        if (!TextUtils.isEmpty(data)) {
            Handler handler = mPlatform.getHandler();
            Message msg = handler.obtainMessage(13, data);
            handler.sendMessage(msg);
        }
    }

    public static void videoUsersQuery(String data) {
        // Messages 14 and 15 carry no payload; data is ignored.
        mPlatform.getHandler().sendEmptyMessage(14);
        
    }

    public static void videoLogout(String data) {
        mPlatform.getHandler().sendEmptyMessage(15);
    }

    /** 登录鱼丸房间 */
    @Deprecated
    public static void loginYVRoom(String data) {
    }

    /**
     * 登出鱼丸房间
     * @param data
     */
    @Deprecated
    public static void exitYVRoom(String data) {
    }

    @Deprecated
    public static void getQFBalance(String data) {
    }
    
}
