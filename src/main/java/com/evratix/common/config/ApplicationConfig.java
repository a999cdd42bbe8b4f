/*
 * Holds process-wide static configuration and session state: identifiers, feature flags, storage
 * path pieces and endpoints, plus the application Context, Resources, package name and a Handler
 * captured by the setAppInfo variants. The two Properties-taking initialisers copy every property
 * into a private string map as text, then override selected static fields from specific keys. The
 * getters further down read that map and return "" (or 2 for message_index) when no map exists or
 * the key is absent. Because every field is static and mutable, values reflect whichever
 * initialiser or setter ran last.
 */
package com.evratix.common.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evratix.common.comment.DemoInfo;
import com.evratix.common.comment.DriverVinInfo;
import com.evratix.common.comment.IAutoDownload;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

public class ApplicationConfig {

    /**
     * Overwritten by setAppInfoLuhu from "minidiag_version"; stays 0 when that key is absent or
     * setAppInfoLuhu is never called.
     */
    public static int MINIDIAG_VERSION = 0;
    /**
     * GOLO口袋车检promo id
     */
    public static String X431_Golo_Diag_APP_ID="151";

    /**
     * application Context
     */
    public static Context context;

    public static Resources resouce;

    /**
     * Activity package name
     */
    public static String packageName;

    /**
     * application version
     */
    public static String APP_VERSION = "";
    /**
     * 在线升级标识
     */
    public static String APP_ID="141";

    /**
     * MiniDiag 升级标识
     */
    public static String MINIDIAG_APP_ID="2014042900000007";

    /**
     * 售后升级标识
     */
    public static String SELLER_APP_ID="721";
    /**
     * 是否为海外项目
     */
    public static boolean IS_OVERSEA_PROJECT=false;

    /**
     * 是否为AIT项目
     */
    public static boolean IS_AIT=false;

    /**
     * 应用调试模式
     */
    public static boolean switchable;

    /**
     * 是否有诊断模块
     */
    public static boolean noDiag;
    
    /**
     * 添加根节点，所有跟目录为/cnlaunch/golo3
     */
    public final static String ROOT = "/cnlaunch/golo3/";

    /**
     * Evaluated once, when the class is first loaded, so later storage changes are not reflected
     * here.
     */
    public final static String SD_CARD_PATH = Environment
            .getExternalStorageDirectory().getPath();

    /**
     * 日志存储路径
     */
    public final static String FILE = "/file";

    /**
     * 头像存储路径
     */
    public final static String HEAD = "/head";

    /**
     * 图片存储路径
     */
    public final static String PICTURE = "/picture";

    /**
     * 视频文件存储路径
     */
    public final static String VIDEO = "/video";

    /**
     * 视频缩略图存储路径
     */
    public final static String THUMB = "/thumb";


    /**
     * 语音文件存储路径
     */
    public final static String VOICE = "/voice";

    /**
     * 图片缓存位置
     */
    public static final String FILE_NAME = ".TC";

    public static boolean isTest = false;
    public static String testSeriano = "967790200455";

    /**
     * 升级接口选择标志
     */
    public static final String UPDATEISTEST = "0";

    /**
     * 测试路径
     */
    public static final String TEST_PATH = "http://test.example:8008/dev";

    /**
     * 开发路径
     */
    public static final String DEV_PATH = "http://192.168.85.212:8081/dev";

    /**
     * 正式路径
     */
    public static final String OFFICIAL_PATH = "http://api.example";



    /**
     * Starts at OFFICIAL_PATH and is not reassigned anywhere in this class; any switch to another
     * endpoint must come from outside.
     */
    public static String cur_path = OFFICIAL_PATH;

    /**
     * loading页Logo
     */
    public static final String GOLO_LOGO = "http://files.example/face/def/g2x.jpg";

    public static String BASE_FILE_URL_SHENGZHEN = "";

    public static String BASE_FILE_URL_USA = "";

    public static boolean isDemo ;

    public static DemoInfo mDemo ;

    public static DriverVinInfo driverVinInfo ;

    /**
     * 日志文件、调试开关
     */
    public static boolean log;

    /**
     * 日志管理 <br>
     * 设置日志是否打印到控制台
     */
    public static boolean isTD;

    /**
     * 主线程的handler
     */
    public static Handler handler;

    /**
     * Null until a caller assigns it; pauseAllRequest, pauseOtherRequest and startAllRequest do
     * nothing while it is null.
     */
    public static IAutoDownload autoDownload;

    /**
     * 登录用户ID
     */
    private static String userId = "";

    /**
     * Written only together with userId through initLoginUserBaseInfo, unlike userId, which also
     * has its own setter.
     */
    private static String token = "";

    /**
     * 设备的Token id
     * */
    public static String device_token = "";

    /**
     * 是否升级ch330
     */
    public static boolean isLICENSE=false;

    /**
     * 是否对TPMS进行升级
     */
    public static boolean tpmsChange=false;

    /**
     * 是否对TPMS进行升级
     */
    public static boolean tpmsDownload=false;

    /**
     * 源车识别的设备
     */
    public static boolean isActivityDevice=false;

    public static boolean isTpms=false;
    
    public static String licenseLocals;

    public static String DES_KEY = "YOUR_DES_KEY";
    public static String DES_DECODE = "DECODE";
    public static String DES_ENCODE = "ENCODE";

    /**
     * Returns silently on a null context, whereas both Properties variants throw
     * NullPointerException. The stored context is the application context, while resources and
     * package name come from the passed context.
     */
    public static void setAppInfo(Context context) {
        if (context == null) return;
        ApplicationConfig.context = context.getApplicationContext();
        ApplicationConfig.resouce = context.getResources();
        ApplicationConfig.packageName = context.getPackageName();
       // A Handler built with the no-argument constructor binds to the calling thread's Looper, so
       // this must run on a thread that has one, normally the main thread.
       handler = new Handler();
        try {
            // If the package lookup fails, the exception is only printed and APP_VERSION keeps its
            // previous value ("" before any successful call).
            ApplicationConfig.APP_VERSION = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static int unReadCount = 0;

    /**
     * for luhu
     * @throws NullPointerException
     */
    public static void setAppInfoLuhu(Context context,Properties info) throws NullPointerException {
        // Fills the same context fields as setAppInfo, then copies the properties and applies a
        // wider key set, including app_id, res_key and the beta flags.
        Log.i("ApplicationConfig","setAppInfoLuhu");
        // A null context throws NullPointerException with this message before any field changes.
        Objects.requireNonNull(context, "context is not null");
        ApplicationConfig.context=context.getApplicationContext();
        ApplicationConfig.resouce = context.getResources();
        ApplicationConfig.packageName = context.getPackageName();
        ApplicationConfig.handler = new Handler();
        try {
            ApplicationConfig.APP_VERSION = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Checked only after the context fields were assigned, so a null or empty info leaves
        // those updated while configMap keeps its earlier contents.
        if(info==null||info.isEmpty()) throw new NullPointerException("config info is not null");
        // The map is replaced as a whole, so keys from an earlier initialisation that are missing
        // from this info are lost; keys and values are stored through toString().
        configMap = new HashMap<String, String>(info.size());
        Set<Map.Entry<Object, Object>> sets = info.entrySet();

        for (Map.Entry<Object, Object> entry : sets) {
            configMap.put(entry.getKey().toString(), entry.getValue().toString());
        }
        if (info.containsKey("app_id")) {
            APP_ID = info.getProperty("app_id");
        }

        // Here the x431 key fills X431_Golo_Diag_APP_ID; the two-argument setAppInfo writes the
        // same key into APP_ID instead.
        if (info.containsKey("x431_golo_diag_app_id")) {
            X431_Golo_Diag_APP_ID = info.getProperty("x431_golo_diag_app_id");
        }

        if (info.containsKey("debug")) {
            // True only for the exact text "1"; "true" or "01" give false, and a missing key
            // leaves the previous value.
            ApplicationConfig.switchable = info.getProperty("debug").equals("1");
        }
        if (info.containsKey("log")) {
            ApplicationConfig.log = info.getProperty("log").equals("1");
        }
        if (info.containsKey("private_beta_update")) {
            PRIVATEBETAUPDATE = info.getProperty("private_beta_update");
        }
        if (info.containsKey("private_beta")) {
            PRIVATEBETA = info.getProperty("private_beta");
        }
        if (info.containsKey("experience")) {
            EXPERIENCE = info.getProperty("experience");
        }

        if (info.containsKey("res_key")) {
            RES_KEY = info.getProperty("res_key");
        }
        if (info.containsKey("minidiag_version")) {
            // Integer.valueOf throws NumberFormatException for non-numeric text, after the earlier
            // fields in this method were already set; "3" gives 3.
            MINIDIAG_VERSION =Integer.valueOf(info.getProperty("minidiag_version"));
        }

        Log.i("ApplicationConfig","setAppInfo APP_ID:"+APP_ID);
    }

    /**
     * Same context capture, null checks and map copy as setAppInfoLuhu, but applies only the diag
     * app id, the oversea override, debug and log.
     */
    public static void setAppInfo(Context context, Properties info) throws NullPointerException {
        Objects.requireNonNull(context, "context is not null");
        ApplicationConfig.context=context.getApplicationContext();
        ApplicationConfig.resouce = context.getResources();
        ApplicationConfig.packageName = context.getPackageName();
        ApplicationConfig.handler = new Handler();
        try {
            ApplicationConfig.APP_VERSION = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        if(info==null||info.isEmpty()) throw new NullPointerException("config info is not null");
        configMap = new HashMap<String, String>(info.size());
        Set<Map.Entry<Object, Object>> sets = info.entrySet();

        for (Map.Entry<Object, Object> entry : sets) {
            configMap.put(entry.getKey().toString(), entry.getValue().toString());
        }

        if (info.containsKey("x431_golo_diag_app_id")) {
            APP_ID = info.getProperty("x431_golo_diag_app_id");
        }
        // Runs after the property step, so when IS_OVERSEA_PROJECT is already true the fixed id
        // wins over any configured value; the flag must be set before this call to take effect.
        if (IS_OVERSEA_PROJECT) {
            APP_ID = "1522";
        }
        if (info.containsKey("debug")) {
            ApplicationConfig.switchable = info.getProperty("debug").equals("1");
        }
        if (info.containsKey("log")) {
            ApplicationConfig.log = info.getProperty("log").equals("1");
        }

    }


    /**
     * Values are stored as given, so nulls passed here come back from getUserId and getUserToken.
     */
    public static void initLoginUserBaseInfo(String userId, String token) {
        ApplicationConfig.userId = userId;
        ApplicationConfig.token = token;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getUserToken() {
        return token;
    }

    public static void setUserId(String id) {
        ApplicationConfig.userId = id;
    }

    /**
     * Null until a Properties initialiser gets past its info check; hasKey guards every read
     * against that.
     */
    private static HashMap<String, String> configMap;


    /**
     * False for a null or empty key, or before any map exists, so getters fall back to their
     * defaults instead of failing.
     */
    private static boolean hasKey(String key) {
        if (TextUtils.isEmpty(key)) return false;
        if(configMap==null)return false;
        return configMap.containsKey(key);
    }

    /**
     * Each getter of this shape returns the raw configured string for its key, or "" when the key
     * is absent.
     */
    public static String getMain_class_name() {
        if (hasKey("main_class_name")) {
            return configMap.get("main_class_name");
        }
        return "";
    }

    public static String getRegister_device_class_name() {
        if (hasKey("register_device")) {
            return configMap.get("register_device");
        }
        return "";
    }

    public static String getIntiveCarGroupFriends() {
        if (hasKey("intive_car_group_friends")) {
            return configMap.get("intive_car_group_friends");
        }
        return "";
    }

    public static String getIntentShopEdit() {
        if (hasKey("intent_shop_edit")) {
            return configMap.get("intent_shop_edit");
        }
        return "";
    }

    public static String getGuide() {
        if (hasKey("guide")) {
            return configMap.get("guide");
        }
        return "";
    }

    public static String getTechnician_material() {
        // Reads the "find_main_material" key, not a key matching the method name.
        if (hasKey("find_main_material")) {
            return configMap.get("find_main_material");
        }
        return "";
    }

    public static String getTechnician_Form_Posts() {
        if (hasKey("technician_form_posts")) {
            return configMap.get("technician_form_posts");
        }
        return "";
    }

    public static String getTechnicianClientManage(){
        if (hasKey("technician_client_manage")) {
            return configMap.get("technician_client_manage");
        }
        return "";
    }

    public static String getTechnician_Self_Info() {
        if (hasKey("technician_self_info")) {
            return configMap.get("technician_self_info");
        }
        return "";
    }

    public static String getTechnician_Export_Ranking() {
        if (hasKey("technician_export_ranking")) {
            return configMap.get("technician_export_ranking");
        }
        return "";
    }

    public static String getTechnician_Report() {
        if (hasKey("technician_report")) {
            return configMap.get("technician_report");
        }
        return "";
    }
    
    public static String getTechnicianOrderDetail() {
        if (hasKey("technician_order_detail")) {
            return configMap.get("technician_order_detail");
        }
        return "";
    }

    public static String getGoloMiniMainClass() {
        if (hasKey("golo_mini_main_class")) {
            return configMap.get("golo_mini_main_class");
        }
        return "";
    }

    public static String getGoloMiniPackage() {
        if (hasKey("golo_mini_package")) {
            return configMap.get("golo_mini_package");
        }
        return "";
    }

    public static String getGoloMiniDownLoadPath() {
        if (hasKey("golo_mini_download_path")) {
            return configMap.get("golo_mini_download_path");
        }
        return "";
    }
    /**
     * Defaults to 2 when the key is absent; a present value is parsed with parseInt, so "0" gives
     * 0 and non-numeric text throws NumberFormatException.
     */
    public static int getMessage_index() {
        if (hasKey("message_index")) {
            return Integer.parseInt(configMap.get("message_index"));
        }
        return 2;
    }

    public static String getDevice_token() {
        return device_token;
    }

    public static void setDevice_token(String device_token) {
        ApplicationConfig.device_token = device_token;
    }

    /**
     * 支持VIN解释的系列号
     */
    public static String supperSN = "98926, 98914, 97986, 98942, 98843";

    /**
     * 获取系统支持的序列号
     */
    public static String getDefaultSupportSn(){
        // Returns the mutable supperSN field, so reassigning it changes what isSupportSn accepts.
        return supperSN;
    }

    public static boolean isSupportSn(String securityKey) {
        // Uses the first five characters when the key is longer than four, else the whole key, and
        // tests them as a substring of the comma-separated list: "98914123" gives "98914" and
        // matches, and a short key like "989" also matches as a fragment; a null key throws
        // NullPointerException.
        return getDefaultSupportSn().contains(securityKey.length() > 4 ? securityKey.substring(0, 5) : securityKey);
    }

    /**
     * 私测版品更新标识
     * */
    public static String PRIVATEBETAUPDATE="0";

    /**
     * 私测版品控开关标识
     * */
    public static String PRIVATEBETA="0";

    /**
     * 体验版品控开关标识
     * */
    private static String EXPERIENCE="0";

    /**
     * 资源秘钥
     * */
    public static String RES_KEY="";

    /**
     * Each of these three forwards to autoDownload when one is registered, and otherwise returns
     * without effect.
     */
    public static void pauseAllRequest() {
        if (autoDownload != null) {
            autoDownload.pauseAllRequest();
        }
    }

    public static void pauseOtherRequest(String tag) {
        if (autoDownload != null) {
            autoDownload.pauseOtherRequest(tag);
        }
    }

    public static void startAllRequest() {
        if (autoDownload != null) {
            autoDownload.startAllRequest();
        }
    }
    /**
     * 
     * 保存销售登录的ID
     */
    public static String login_uid="";
    
    public static int selectSN = 0;

    /**
     * Seller login id is stored apart from userId, so setting one leaves the other unchanged.
     */
    public static String getSellerLoginUid() {
		return login_uid;
	}

	public static void initLoginUserIdForSeller(String login_uid) {
		ApplicationConfig.login_uid = login_uid;
	}

}
