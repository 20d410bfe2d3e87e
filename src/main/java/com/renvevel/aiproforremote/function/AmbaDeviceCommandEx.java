/*
 * Turns each camera operation into one JSON request and posts it through the shared
 * CommandSocketManager instance. Most methods build the text with AmbaJsonCommandString and call
 * the one-argument postCommand. The user-triggered record and photo calls and the video and photo
 * setters instead use the overload that also takes a message id (513, 514, 769 or 2). Every method
 * only posts and returns nothing. Results arrive separately, and for ids 769 and 2 JsonCommandDeal
 * is where the reply is handled.
 */
package com.renvevel.aiproforremote.function;

import com.renvevel.aiproforremote.ambajson.AmbaJsonCommandString;
import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.manager.CommandSocketManager;

public class AmbaDeviceCommandEx {

    public final static String TAG = "Aipro-AmbaDeviceCommand";

    private static void Logd(String msg) {
        Application.Logd(TAG, msg);
    }

    private static void Loge(String msg) {
        Application.Logd(TAG, msg);
    }

    /**
     * Posts the session start request; StopSessionJson below posts the matching stop request.
     */
    public static void startSession() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getStartSessionJson());
    }

    public static void StopSessionJson() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getStopSessionJson());
    }

    public static void getCurrentSetting() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getCurrentSettingJson());
    }

    public static void Format() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getFormatJson());
    }

    public static void getTotalSpace() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getTotalSpaceJson());
    }

    public static void getFreeSpace() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getFreeSpaceJson());
    }

    public static void getDeviceInfo() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getDeviceInfo());
    }

    public static void getFileNum() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getFileNumJson());
    }

    public static void getBattery() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getBatteryJson());
    }

    public static void startRecord() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getStartRecordJson());
    }

    public static void stopRecord() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getStopRecordJson());
    }

    public static void getRecordTime() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getRecordTimeJson());
    }

    /**
     * The flag is handed to getSetStdDefVideo; nothing in this method differs for true or false.
     */
    public static void SetStdDefVideo(boolean bStdDefVideo) {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getSetStdDefVideo(bStdDefVideo));
    }

    public static void SetStreamWhileRecord(boolean bStreamWhileRecord) {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getSetStreamWhileRecord(bStreamWhileRecord));
    }

    /**
     * The stream type string is not checked here before it is handed to getSetStreamType.
     */
    public static void setStreamType(String strStreamType) {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getSetStreamType(strStreamType));
    }

    /**
     * Posts the same request as getCurrentAppStatus below, since both use
     * AmbaJsonCommandString.getCurrentAppStatus.
     */
    public static void getAppStatus() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getCurrentAppStatus());
    }

    public static void getCameraClock() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getCameraClock());
    }

    public static void getCurrentDirectory() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getCurrentDirectory());
    }

    /**
     * Uses the no-argument getSetCurrentDirectory, while setCurrentDirectory(String) below passes
     * a chosen directory to the overload that takes one.
     */
    public static void setCurrentDirectoryDefault() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getSetCurrentDirectory());
    }

    public static void setTrackDirectory() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getSetTrackDirectory());
    }

    /**
     * JsonCommandDeal treats reply 1025 as the thumbnail reply: a nonzero size is stored on
     * TransferFileManager's current object and a zero size removes it.
     */
    public static void getFileThumbnail(String fileName) {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getFileThumbnail(fileName));
    }

    public static void getFileThumbnailIDR(String fileName) {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getFileThumbnailIDR(fileName));
    }

    public static void getListFile() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getListFile());
    }

    public static void getRecordFileLocation() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getRecordFileLocation());
    }

    /**
     * Success and failure for a file path go out as two separate requests; the caller picks which
     * one to post.
     */
    public static void getRemoteFileSuccess(String filePath) {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getRemoteFileSuccess(filePath));
    }

    public static void getRemoteFileFail(String filePath) {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getRemoteFileFail(filePath));
    }

    public static void setCurrentDirectory(String strDirectory) {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getSetCurrentDirectory(strDirectory));
    }

    public static void getCurrentAppStatus() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getCurrentAppStatus());
    }

    public static void resetViewFinder() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getResetViewFinder());
    }

    public static void StopViewFinder() {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getStopViewFinder());
    }

    /**
     * JsonCommandDeal treats reply 1285 as the file reply and gives it the same size handling as
     * the thumbnail reply.
     */
    public static void getFile(String strFileName) {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getFile(strFileName));
    }

    public static void deleteFile(String strFilePath) {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getDeleteFile(strFilePath));
    }

    public static void getFileInfo(String strFilePath) {
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getFileInfo(strFilePath));
    }

    /* 获取视频分辨率选项 */
    public static void getVideoResolutionOption() {
        // These option getters all use the one-argument postCommand, unlike the setters further
        // down, which pass id 2.
        CommandSocketManager.getInstance()
                .postCommand(AmbaJsonCommandString.getVideoResolutionOption());
    }

    /* 获取视频质量选项 */
    public static void getVideoQualityOption() {
        CommandSocketManager.getInstance()
                .postCommand(AmbaJsonCommandString.getVideoQualityOption());
    }

    /* 获取视频WDR选项 */
    public static void getVideoWDROption() {
        CommandSocketManager.getInstance()
                .postCommand(AmbaJsonCommandString.getVideoWDROption());
    }

    /* 获取视频印刷时间选项 */
    public static void getVideoStampOption() {
        CommandSocketManager.getInstance()
                .postCommand(AmbaJsonCommandString.getVideoStampOption());
    }

    /* 获取图片尺寸选项 */
    public static void getPhotoSizeOption() {
        CommandSocketManager.getInstance()
                .postCommand(AmbaJsonCommandString.getPhotoSizeOption());
    }

    /* 获取图片质量选项 */
    public static void getPhotoQualityOption() {
        CommandSocketManager.getInstance()
                .postCommand(AmbaJsonCommandString.getPhotoQualityOption());
    }

    /* 获取图片印刷时间选项 */
    public static void getPhotoStampOption() {
        CommandSocketManager.getInstance()
                .postCommand(AmbaJsonCommandString.getPhotoStampOption());
    }

    //用户手动开始开始录像
    public static void startRecordByUser() {
        // Passes 513 with the same JSON that startRecord builds; startRecord sends it without an
        // id.
        CommandSocketManager.getInstance().postCommand(
                513, AmbaJsonCommandString.getStartRecordJson());
    }

    // 用户手动停止录像
    public static void stopRecordByUser() {
        // Same pairing as above: 514 with the JSON that stopRecord sends without an id.
        CommandSocketManager.getInstance().postCommand(
                514, AmbaJsonCommandString.getStopRecordJson());
    }

    // 用户手动拍照
    public static void TakePhotoByUser() {
        // The request text is written inline rather than built by AmbaJsonCommandString, and its
        // msg_id 769 matches the id passed. For reply 769, JsonCommandDeal resets sending and
        // broadcasts TAKE_PHOTO_OVER with the reply's param on success, and broadcasts
        // BROADCAST_TAKE_PHOTO_FAILED on a nonzero return value.
        CommandSocketManager
                .getInstance()
                .postCommand(
                        769,
                        "{\"token\":3,\"msg_id\":769,\"ssid\":\"amba_wifi_demo\",\"password\":\"<WIFI_PASSWORD>\"}");
    }

    /* 设置视频印刷时间 */
    public static void SetVideoStamp(String strVideoStamp) {
        // Every setter from here through SetPhotoSize passes id 2. For reply 2, JsonCommandDeal
        // sends BROADCAST_ADJUST_TIME_SUCCESS only when the type is camera_clock. A successful
        // reply of another type only reaches dealCommand. A failed reply with type camera_clock or
        // an empty type broadcasts BROADCAST_ADJUST_TIME_FAILURE.
        CommandSocketManager.getInstance().postCommand(
                2, AmbaJsonCommandString.getSetVideoStamp(strVideoStamp));
    }

    /* 设置视频质量 */
    public static void SetVideoQuality(String strVideoQuality) {
        CommandSocketManager.getInstance().postCommand(
                2, AmbaJsonCommandString.getSetVideoQuality(strVideoQuality));
    }

    /* 设置视频分辨率 */
    public static void SetVideoResolution(String strVideoResolution) {
        CommandSocketManager.getInstance().postCommand(
                2,
                AmbaJsonCommandString.getSetVideoResolution(strVideoResolution));
    }

    /* 设置视频动态参数 */
    public static void SetVideoDynamic(String VideoDynmic) {
        CommandSocketManager.getInstance().postCommand(
                2, AmbaJsonCommandString.getSetVideoDynamic(VideoDynmic));
    }

    /* 设置图片印刷时间 */
    public static void SetPhotoStamp(String strPhotoStamp) {
        CommandSocketManager.getInstance().postCommand(
                2, AmbaJsonCommandString.getSetPhotoStamp(strPhotoStamp));
    }

    /* 设置图片质量 */
    public static void SetPhotoQuality(String strPhotoQuality) {
        CommandSocketManager.getInstance().postCommand(
                2, AmbaJsonCommandString.getSetPhotoQuality(strPhotoQuality));
    }

    /* 设置图片尺寸 */
    public static void SetPhotoSize(String PhotoSize) {
        CommandSocketManager.getInstance().postCommand(
                2, AmbaJsonCommandString.getSetPhotoSize(PhotoSize));
    }

    /* 设置相机时间 */
    public static void SetCameraTime() {
        // The time is read through UtilAssist.getSystemtime at the moment of the call. Unlike the
        // setters above, this posts without an id.
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString
                        .getSetCameraTime(UtilAssist.getSystemtime()));
    }

    public static void setWifiSSIDOrPassword(String wifiSSID,
            String wifiPassword) {
        // Both values go into one request built by getSetWifiSSIDOrPassword; neither is checked
        // here.
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getSetWifiSSIDOrPassword(wifiSSID,
                        wifiPassword));
    }

    public static void replySessionHolder() {
        // Posts the reply built by getReplySessionHolder; like the rest, it returns at once and
        // leaves sending to CommandSocketManager.
        CommandSocketManager.getInstance().postCommand(
                AmbaJsonCommandString.getReplySessionHolder());
    }

}
