/*
 * Names shared between senders and receivers: int codes for handler messages, keys for Intent
 * extras, and action strings for broadcasts within the app. A broadcast is matched by its string
 * value, not by the constant's name, so every sender and receiver of one event must use the same
 * value. Application's receiver listens for several of these actions and reads their numbers from
 * KEY_INT.
 */
package com.renvevel.aiproforremote.app;

public class MessageName {

	/**
	 * These small Wi-Fi event codes share one int space with the codes below, and every value in
	 * this class is distinct.
	 */
	public static final int WIFI_STATE_CHANGE = 4;
	public static final int WIFI_LINK_STATE_CHANGE = 5;
	public static final int WIFI_LIST_CHANGE = 6;

	/**
	 * These hexadecimal values equal 4369 and 4368, so they do not clash with the decimal 1111 and
	 * 1112 of LOAD_START and LOAD_SUCCESS.
	 */
	public static final int WIFI_OBTAING_IPADDR = 0x1111;
	public static final int WIFI_AUTHENTICATING = 0x1110;
	

	public static final int LOAD_START = 1111;
	public static final int LOAD_SUCCESS = 1112;

	/**
	 * Extra names for one payload of each type. Application reads download size and progress from
	 * KEY_INT. KEY_STRING has the same value as the literal "key_string" that Application's
	 * TAKE_PHOTO_OVER branch reads.
	 */
	public final static String KEY_BOOLEAN = "key_boolean";
	public final static String KEY_INT = "key_int";
	public final static String KEY_STRING = "key_string";

	public static final String INTENT_EXTRA_ALARMNO = "intent-extra_alarmno";
	public static final String INTENT_EXTRA_ISLIVE = "intent-extra_islive";

	public static final String INTENT_EXTRA_DEVICEID = "intent-extra_deviceid";
	public static final String INTENT_EXTRA_PLAYFILENAME = "intent-extra_playfilename";
	public static final String INTENT_EXTRA_PLAYURL = "intent-extra_playurl";
	public final static String INTENT_EXTRA_URL = "intent_extra_url";

	public final static String FILE_NAME = "file_name";
	public final static String FILE_TIME = "file_time";
	public final static String KEYNAME_PICINDEX = "PicIndexInList";
	public final static String KEYNAME_PICLOCATION = "PictrueLocation";
	
	// <!--网络状态变化广播事件-->
	public static final String BROADCAST_WIFI_CLOSE_STATE = "wifi_close_state";
	public static final String BROADCAST_DEVICE_STATE_CHANGE = "device_state_change";
	public static final String BROADCAST_DEVICE_LINK_STATE_CHANGE = "device_link_state_change";
	public static final String BROADCAST_ADJUST_TIME_SUCCESS = "adjust_time_success";
	public static final String BROADCAST_ADJUST_TIME_FAILURE = "adjust_time_failure";

	// <!--wifi重启广播事件-->
	public static final String BROADCAST_WIFI_OPEN = "wifi_open";
	public static final String BROADCAST_WIFI_RESTART = "wifi_restart";
	public static final String BROADCAST_WIFIRESTART_END = "wifirestart_end";
	public static final String BROADCAST_WIFIRESTART_OUTTIME = "wifirestart_outtime";
	/**
	 * Unlike its neighbours this value carries a prefix, so a receiver must match this exact
	 * string rather than one built from the constant's name.
	 */
	public static final String BROADCAST_LINK_DEVICE_FAILUE = "aiproforremote_link_device_failue";
	public static final String BROADCAST_LINK_DEVICE_SUCCESS = "link_device_success";

	// <!--修改wifi信息广播事件-->
	public static final String BROADCAST_CHANGEWIFIINFO_SUCCESS = "changewifiinfo_success";
	public static final String BROADCAST_CHANGEWIFIINFO_FAILUE = "changewifiinfo_failue";
	public static final String BROADCAST_DEVICELINK_STATE_CHANGE = "devicelink_state_change";
	public static final String BROADCAST_VIEWFINDER_STATE_CHANGE = "viewfinder_state_change";
	public static final String BROADCAST_RECORD_STATECHANGE = "record_statecahange";

	// <!--向设备端发送命令成功以后向用户提示的信息-->
	public static final String BROADCAST_COMMANDSETTINGSUCCESS_STRING = "commnd_setting_success_string";
	public static final String BROADCAST_TAKE_PHOTO_FAILED = "take_photo_failed";
	// <!--获取同步列表状态广播事件-->
	public static final String BROADCAST_GET_SYNCFILELIST_COMPLETELY = "get_syncfilelist_completety";
	public static final String BROADCAST_GET_MEDIAINFO_COMPLETELY = "get_mediainfo_completely";
	public static final String BROADCAST_GET_REMOTEMEDIA_FILE_COMPLETELY = "get_remotemedia_file_completely";
	public static final String BROADCAST_THUMBNAIL_COMPLETELY = "thumbnail_completely";
	public static final String BROADCAST_DOWNFILELIST_CHANGE = "downfilelist_change";

	/**
	 * Application treats this action as the end of a save and closes its photo-save dialog.
	 */
	public static final String BROADCAST_LOCALMEDIA_ADDNEWMEDIA = "localmedia_addnewmedia";
	public static final String BROADCAST_LOCALMEDIA_THUMBNAIL_COMPLETELY = "localmedia_thumbnail_completely";
	
	public static final String BROADCAST_SEARCH_COMPLETELY = "search_completely";
	// <!-- 更新下载进度 -->
	public static final String BROADCAST_DOWNLOADING = "file_downloading";
	public static final String BROADCAST_DOWNLOAD_SIZE = "file_download_size";
	
	public static final String BROADCAST_FORMAT_SUCCESS = "format_success"; 
	public static final String BROADCAST_FORMAT_FAILURE = "format_failure"; 
	public static final String BROADCAST_GET_RECORDFILE_SUCCESS = "get_recordfile_success";
	public static final String BROADCAST_FILETRANSFER_COMPLETELY = "filetransfer_completely"; 
	public static final String BROADCAST_SYNCFILE_THUMBNAIL_COMPLETELY = "syncfile_thumbnail_completely"; 
	public static final String BROADCAST_DOWNFILE_COMPLETELY = "downfile_completely"; 
	public static final String BROADCAST_START_LINK_DEVICE = "start_link_device"; 
	public static final String BROADCAST_COMMANDOUTTIME = "command_outtime"; 
	public static final String BROADCAST_COMMANDRECORDTIME = "command_record_time"; 
	public static final String BROADCAST_DOWNFILE_START = "downfile_start"; 
	public static final String BROADCAST_DOWNFILE_SCHEDULE_UPDATE = "downfile_schedule_update"; 
	
	public static final String BROADCAST_SYNCFILE_DELETE_COMPLETELY = "syncfile_delete_completely"; 

	public static final String BROADCAST_WIFIRESTART_SUCCESS_LINK = "wifirestart_success_link";
}
