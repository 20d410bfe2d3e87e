/*
 * Each public method returns one request string for the camera, built from a message id and
 * name-value pairs. Every method except getStartSessionJson goes through json, and so through
 * JsonProduction.getJsonContent. Many requests share two shapes: set requests (id 2 with type and
 * param) and option queries (id 9 with a param name). Directory requests join their paths from
 * ROOT.
 */
package com.renvevel.aiproforremote.ambajson;

/**
 * The camera's JSON requests, one getter each; JsonProduction adds the session token.
 */
public class AmbaJsonCommandString {
	/**
	 * Camera-side root directory; getSetTrackDirectory appends /TRACK to it, giving
	 * /tmp/fuse_d/TRACK.
	 */
	static final String ROOT = "/tmp/fuse_d";

	/**
	 * The token is read when the string is built, so a request built before setJsonToken carries
	 * the earlier token.
	 */
	static String json(int msgId, Object... keyValues) {
		return JsonProduction.getJsonContent(msgId, keyValues);
	}
	/**
	 * set("video_stamp", "on") yields {"token":T,"msg_id":2,"type":"video_stamp","param":"on"},
	 * where T is the current token.
	 */
	static String set(String type, String param) {
		return json(2, "type", type, "param", param);
	}
	/**
	 * Asks for the choices of one setting: msg_id 9 with the setting name as param.
	 */
	static String option(String name) {
		return json(9, "param", name);
	}

	public static String getStartSessionJson() {
		return JsonProduction.getSessionJsonContent();
	}
	public static String getStopSessionJson() {
		return json(258);
	}
	public static String getCurrentSettingJson() {
		return json(3);
	}
	public static String getFormatJson() {
		// Sends the fixed param "C:" with no other arguments.
		return json(4, "param", "C:");
	}
	public static String getTotalSpaceJson() {
		// Ids 5 serve both space queries; only the type value, total or free, tells them apart.
		return json(5, "type", "total");
	}
	public static String getFreeSpaceJson() {
		return json(5, "type", "free");
	}
	public static String getFileNumJson() {
		return json(6);
	}
	public static String getDeviceInfo() {
		return json(11);
	}
	public static String getBatteryJson() {
		return json(13);
	}
	public static String getResetViewFinder() {
		return json(259);
	}
	public static String getStopViewFinder() {
		return json(260);
	}
	public static String getStartRecordJson() {
		return json(513);
	}
	public static String getStopRecordJson() {
		return json(514);
	}
	public static String getRecordTimeJson() {
		return json(515);
	}
	public static String getTakePhotoJson() {
		return json(769);
	}
	public static String getCurrentAppStatus() {
		return json(1, "type", "app_status");
	}
	public static String getCameraClock() {
		return json(1, "type", "camera_clock");
	}
	public static String getSetCameraTime(String time) {
		return set("camera_clock", time);
	}
	public static String getSetStdDefVideo(boolean bStdDefVideo) {
		// Boolean settings are sent as the strings on and off, never as JSON booleans.
		return set("std_def_video", bStdDefVideo ? "on" : "off");
	}
	public static String getSetStreamWhileRecord(boolean bStreamWhileRecord) {
		return set("stream_while_record", bStreamWhileRecord ? "on" : "off");
	}
	public static String getSetStreamType(String strStreamType) {
		return set("stream_type", strStreamType);
	}
	public static String getSetVideoStamp(String strVideoStamp) {
		return set("video_stamp", strVideoStamp);
	}
	public static String getSetVideoQuality(String strVideoQuality) {
		return set("video_quality", strVideoQuality);
	}
	public static String getSetVideoResolution(String strVideoResolution) {
		return set("video_resolution", strVideoResolution);
	}
	public static String getSetVideoDynamic(String strVideoDynamic) {
		return set("video_wdr", strVideoDynamic);
	}
	public static String getSetPhotoStamp(String strPhotoStamp) {
		return set("photo_stamp", strPhotoStamp);
	}
	public static String getSetPhotoQuality(String strPhotoQuality) {
		return set("photo_quality", strPhotoQuality);
	}
	public static String getSetPhotoSize(String strPhotoSize) {
		return set("photo_size", strPhotoSize);
	}
	public static String getVideoResolutionOption() {
		return option("video_resolution");
	}
	public static String getVideoQualityOption() {
		return option("video_quality");
	}
	public static String getVideoWDROption() {
		return option("video_wdr");
	}
	public static String getVideoStampOption() {
		return option("video_stamp");
	}
	public static String getPhotoSizeOption() {
		return option("photo_size");
	}
	public static String getPhotoQualityOption() {
		return option("photo_quality");
	}
	public static String getPhotoStampOption() {
		return option("photo_stamp");
	}
	public static String getFileThumbnail(String fileName) {
		// Id 1025 serves both thumbnail requests; only the type, thumb or IDR, differs.
		return json(1025, "param", fileName, "type", "thumb");
	}
	public static String getFileThumbnailIDR(String fileName) {
		return json(1025, "param", fileName, "type", "IDR");
	}
	public static String getFileInfo(String strFilePath) {
		return json(1026, "param", strFilePath);
	}
	public static String getDeleteFile(String strFilePath) {
		return json(1281, "param", strFilePath);
	}
	public static String getListFile() {
		return json(1282);
	}
	/**
	 * Without an argument, the directory requested is ROOT itself.
	 */
	public static String getSetCurrentDirectory() {
		return getSetCurrentDirectory(ROOT);
	}
	public static String getSetTrackDirectory() {
		return getSetCurrentDirectory(ROOT + "/TRACK");
	}
	public static String getSetCurrentDirectory(String strDirectory) {
		return json(1283, "param", strDirectory);
	}
	public static String getCurrentDirectory() {
		return json(1284);
	}
	public static String getFile(String strFileName) {
		return json(1285, "param", strFileName);
	}
	public static String getPutFileJson(String strPath, String strMd5Sum, int iSize) {
		// iSize is an int, so it is written unquoted; the path and checksum are strings and are
		// quoted and escaped.
		return json(1286, "param", strPath, "size", iSize, "md5sum", strMd5Sum);
	}
	public static String getReplySessionHolder() {
		return json(1793);
	}
	public static String getRemoteFileSuccess(String filePath) {
		return json(134217729, "param", filePath);
	}
	public static String getRemoteFileFail(String filePath) {
		return json(134217730, "param", filePath);
	}
	public static String getRecordFileLocation() {
		return json(134217731);
	}
	public static String getSetWifiSSIDOrPassword(String wifiSSID, String wifiPassword) {
		// getJsonContent escapes backslashes and quotes in both values, so an SSID containing a
		// quote still gives valid JSON.
		return json(134217738, "ssid", wifiSSID, "password", wifiPassword);
	}
	public static String getEventFile() {
		return json(134217744);
	}
	public static String getPhotoFile() {
		return json(134217745);
	}
	/**
	 * The event, photo and video list requests take no parameters; they differ only by id.
	 */
	public static String getVideoFile() {
		return json(134217746);
	}
}
