/*
 * Defines string tags that name event-bus events; a poster and its subscribers match only when
 * they use the same constant text.
 */
package com.evratix.common.config;

/**
 * @describe eventbus tag config
 */
public class EventBusTagConfig {

    public static final String EVENT_UNREAD_NOTIFICATION_LIMIT = "unread-notification-limit";

    public static final String EVENT_USERINFO_UPDATE = "event_userinfo_update";

    public static final String EVENT_IM_USER_INFO_LOAD ="load_im_user_info";

    public static final String EVENT_SHOW_TIP_FROM_NO_CONTEXT = "event_show_tip_from_no_context";

    /**
     * As with several tags below, the value repeats the constant name; any new tag needs text that
     * no other constant here already uses.
     */
    public static final String EVENT_REFRESH_DEVICE_LIST="EVENT_REFRESH_DEVICE_LIST";

    public static final String EVENT_UPLOAD_DIAGNOSE_LOG_COMPLETE="event_upload_diagnose_log_complete";

    /**
     * 新增分享给客户的报告成功的，需要主页报告列表刷新
     */
    public static final String SHARE_REPORT="SHARE_REPORT";

    /**
     * 切换主页底部导航,区分消息和设置
     */
    public static final String SWITCH_HOME_TAB = "SWITCH_HOME_TAB";

    /**
     * 登录成功需要刷新主页信息
     */
    public static final String EVENT_LOGIN_SUC="EVENT_LOGIN_SUC";

    public static final String EVENT_REFRESH_SUGGEST_LIST="EVENT_REFRESH_SUGGEST_LIST";

    public static final String BUG_DETAIL_THUMB="BUG_DETAIL_THUMB";

    public static final String EVENT_REFRESH_BUG_LIST="EVENT_REFRESH_BUG_LIST";
}
