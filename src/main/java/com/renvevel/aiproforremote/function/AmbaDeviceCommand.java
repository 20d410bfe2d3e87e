/*
 * Static helpers that each get a JSON string from AmbaJsonCommandString and pass it, with an
 * integer code, to the CommandControl singleton's addCommand; every method is void, so results
 * have to come back through other code. Several codes are shared: 2 by the clock, stream, video
 * and photo setters, 9 by the seven option queries, 1 by the status and clock reads, 1283 by the
 * three directory setters, 1025 by both thumbnail requests and 5 by both space queries. In those
 * cases only the JSON tells the commands apart. The two start and stop record pairs send identical
 * code and JSON.
 */
package com.renvevel.aiproforremote.function;

import com.renvevel.aiproforremote.ambajson.AmbaJsonCommandString;
import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.manager.CommandControl;

public class AmbaDeviceCommand {

    public static final String TAG = "Aipro-AmbaDeviceCommand";

    /**
     * Routes the message through Application.Logd under this class's TAG.
     */
    private static void Logd(String msg) {
        Application.Logd(TAG, msg);
    }

    private static void Loge(String msg) {
        Application.Logd(TAG, msg);
    }
    /**
     * strParam is appended to the fixed prefix, so "clip.mp4" becomes "/tmp/fuse_d/clip.mp4"; a
     * leading slash in strParam would give a doubled slash. The checksum and size go to the JSON
     * builder unchanged.
     */
    public static void PutFile(String strParam, String strMd5Sum, int iSize) {
        CommandControl.getInstance().addCommand(
                1286,
                AmbaJsonCommandString.getPutFileJson("/tmp/fuse_d/" + strParam, strMd5Sum, iSize));
    }
    /**
     * Paired with StopSessionJson below: 257 opens a session and 258 ends it.
     */
    public static void startSession() {
        CommandControl.getInstance().addCommand(
                257,
                AmbaJsonCommandString.getStartSessionJson());
    }
    public static void StopSessionJson() {
        CommandControl.getInstance().addCommand(
                258,
                AmbaJsonCommandString.getStopSessionJson());
    }
    public static void getCurrentSetting() {
        CommandControl.getInstance().addCommand(
                3,
                AmbaJsonCommandString.getCurrentSettingJson());
    }

    /**
     * The time string is passed through as given; SettingFragment supplies it in "yyyy-MM-dd
     * HH:mm:ss" form.
     */
    public static void setCameraClock(String time) {
        CommandControl.getInstance().addCommand(
                2,
                AmbaJsonCommandString.getSetCameraTime(time));
    }

    /**
     * Takes no arguments; SettingFragment sends it after stopping recording and the viewfinder.
     */
    public static void Format() {
        CommandControl.getInstance().addCommand(
                4,
                AmbaJsonCommandString.getFormatJson());
    }

    /**
     * Shares code 5 with getFreeSpace; only the JSON built for each request differs.
     */
    public static void getTotalSpace() {
        CommandControl.getInstance().addCommand(
                5,
                AmbaJsonCommandString.getTotalSpaceJson());
    }

    public static void getFreeSpace() {
        CommandControl.getInstance().addCommand(
                5,
                AmbaJsonCommandString.getFreeSpaceJson());
    }

    public static void getDeviceInfo() {
        CommandControl.getInstance().addCommand(
                11,
                AmbaJsonCommandString.getDeviceInfo());
    }

    public static void getFileNum() {
        CommandControl.getInstance().addCommand(
                6,
                AmbaJsonCommandString.getFileNumJson());
    }

    public static void getBattery() {
        CommandControl.getInstance().addCommand(
                13,
                AmbaJsonCommandString.getBatteryJson());
    }

    /**
     * Same code and JSON as startRecordByUser, so the two differ only by name at the call site.
     */
    public static void startRecord() {
        CommandControl.getInstance().addCommand(
                513,
                AmbaJsonCommandString.getStartRecordJson());
    }

    /**
     * Same code and JSON as stopRecordByUser.
     */
    public static void stopRecord() {
        CommandControl.getInstance().addCommand(
                514,
                AmbaJsonCommandString.getStopRecordJson());
    }

    public static void getRecordTime() {
        CommandControl.getInstance().addCommand(
                515,
                AmbaJsonCommandString.getRecordTimeJson());
    }

    /**
     * The boolean is handed to the JSON builder, which decides how it is written into the setting.
     */
    public static void SetStdDefVideo(boolean bStdDefVideo) {
        CommandControl.getInstance().addCommand(
                2,
                AmbaJsonCommandString.getSetStdDefVideo(bStdDefVideo));
    }

    public static void SetStreamWhileRecord(boolean bStreamWhileRecord) {
        CommandControl.getInstance().addCommand(
                2,
                AmbaJsonCommandString.getSetStreamWhileRecord(bStreamWhileRecord));
    }

    public static void setStreamType(String strStreamType) {
        CommandControl.getInstance().addCommand(
                2,
                AmbaJsonCommandString.getSetStreamType(strStreamType));
    }

    /**
     * Identical to getCurrentAppStatus: same code 1 and same JSON builder.
     */
    public static void getAppStatus() {
        CommandControl.getInstance().addCommand(
                1,
                AmbaJsonCommandString.getCurrentAppStatus());
    }

    /**
     * Uses code 1 like the status reads but a different JSON body.
     */
    public static void getCameraClock() {
        CommandControl.getInstance().addCommand(
                1,
                AmbaJsonCommandString.getCameraClock());
    }

    /**
     * Reads the current directory with 1284, while the three directory setters below all use 1283.
     */
    public static void getCurrentDirectory() {
        CommandControl.getInstance().addCommand(
                1284,
                AmbaJsonCommandString.getCurrentDirectory());
    }

    /**
     * The photo, video and event list requests use adjacent codes, and each also has its own JSON
     * body.
     */
    public static void getPhotoFile() {
        CommandControl.getInstance().addCommand(
                134217745,
                AmbaJsonCommandString.getPhotoFile());
    }

    public static void getVideoFile() {
        CommandControl.getInstance().addCommand(
                134217746,
                AmbaJsonCommandString.getVideoFile());
    }

    public static void getEventFile() {
        CommandControl.getInstance().addCommand(
                134217744,
                AmbaJsonCommandString.getEventFile());
    }

    /**
     * setCurrentDirectoryDefault, setTrackDirectory and setCurrentDirectory share 1283 and differ
     * only in the path the JSON carries; only the last one takes the path from the caller.
     */
    public static void setCurrentDirectoryDefault() {
        CommandControl.getInstance().addCommand(
                1283,
                AmbaJsonCommandString.getSetCurrentDirectory());
    }

    public static void setTrackDirectory() {
        CommandControl.getInstance().addCommand(
                1283,
                AmbaJsonCommandString.getSetTrackDirectory());
    }
    /**
     * Both thumbnail requests use 1025; the JSON chooses the normal or the IDR variant for the
     * same file name.
     */
    public static void getFileThumbnail(String fileName) {
        CommandControl.getInstance().addCommand(
                1025,
                AmbaJsonCommandString.getFileThumbnail(fileName));
    }

    public static void getFileThumbnailIDR(String fileName) {
        CommandControl.getInstance().addCommand(
                1025,
                AmbaJsonCommandString.getFileThumbnailIDR(fileName));
    }

    public static void getListFile() {
        CommandControl.getInstance().addCommand(
                1282,
                AmbaJsonCommandString.getListFile());
    }

    public static void getRecordFileLocation() {
        CommandControl.getInstance().addCommand(
                134217731,
                AmbaJsonCommandString.getRecordFileLocation());
    }

    /**
     * Success and failure reports for a file path use neighbouring codes and separate JSON
     * builders.
     */
    public static void getRemoteFileSuccess(String filePath) {
        CommandControl.getInstance().addCommand(
                134217729,
                AmbaJsonCommandString.getRemoteFileSuccess(filePath));
    }

    public static void getRemoteFileFail(String filePath) {
        CommandControl.getInstance().addCommand(
                134217730,
                AmbaJsonCommandString.getRemoteFileFail(filePath));
    }

    public static void setCurrentDirectory(String strDirectory) {
        CommandControl.getInstance().addCommand(
                1283,
                AmbaJsonCommandString.getSetCurrentDirectory(strDirectory));
    }

    public static void getCurrentAppStatus() {
        CommandControl.getInstance().addCommand(
                1,
                AmbaJsonCommandString.getCurrentAppStatus());
    }

    /**
     * 259 resets and 260 stops the viewfinder; SettingFragment calls StopViewFinder before clock
     * and format commands.
     */
    public static void resetViewFinder() {
        CommandControl.getInstance().addCommand(
                259,
                AmbaJsonCommandString.getResetViewFinder());
    }

    public static void StopViewFinder() {
        CommandControl.getInstance().addCommand(
                260,
                AmbaJsonCommandString.getStopViewFinder());
    }
    /**
     * Unlike PutFile, the file name is passed without any path prefix.
     */
    public static void getFile(String strFileName) {
        CommandControl.getInstance().addCommand(
                1285,
                AmbaJsonCommandString.getFile(strFileName));
    }

    public static void deleteFile(String strFilePath) {
        CommandControl.getInstance().addCommand(
                1281,
                AmbaJsonCommandString.getDeleteFile(strFilePath));
    }
    public static void getFileInfo(String strFilePath) {
        CommandControl.getInstance().addCommand(
                1026,
                AmbaJsonCommandString.getFileInfo(strFilePath));
    }

    /**
     * Each option query uses code 9 and differs only by the JSON for its setting.
     */
    public static void getVideoResolutionOption() {
        CommandControl.getInstance().addCommand(
                9,
                AmbaJsonCommandString.getVideoResolutionOption());
    }

    public static void getVideoQualityOption() {
        CommandControl.getInstance().addCommand(
                9,
                AmbaJsonCommandString.getVideoQualityOption());
    }

    public static void getVideoWDROption() {
        CommandControl.getInstance().addCommand(
                9,
                AmbaJsonCommandString.getVideoWDROption());
    }

    public static void getVideoStampOption() {
        CommandControl.getInstance().addCommand(
                9,
                AmbaJsonCommandString.getVideoStampOption());
    }

    public static void getPhotoSizeOption() {
        CommandControl.getInstance().addCommand(
                9,
                AmbaJsonCommandString.getPhotoSizeOption());
    }

    public static void getPhotoQualityOption() {
        CommandControl.getInstance().addCommand(
                9,
                AmbaJsonCommandString.getPhotoQualityOption());
    }

    public static void getPhotoStampOption() {
        CommandControl.getInstance().addCommand(
                9,
                AmbaJsonCommandString.getPhotoStampOption());
    }

    public static void startRecordByUser() {
        CommandControl.getInstance().addCommand(
                513,
                AmbaJsonCommandString.getStartRecordJson());
    }

    public static void stopRecordByUser() {
        CommandControl.getInstance().addCommand(
                514,
                AmbaJsonCommandString.getStopRecordJson());
    }

    public static void TakePhotoByUser() {
        CommandControl.getInstance().addCommand(
                769,
                AmbaJsonCommandString.getTakePhotoJson());
    }

    /**
     * Each string setter below passes its value straight into the JSON builder under code 2.
     */
    public static void SetVideoStamp(String strVideoStamp) {
        CommandControl.getInstance().addCommand(
                2,
                AmbaJsonCommandString.getSetVideoStamp(strVideoStamp));
    }

    public static void SetVideoQuality(String strVideoQuality) {
        CommandControl.getInstance().addCommand(
                2,
                AmbaJsonCommandString.getSetVideoQuality(strVideoQuality));
    }

    public static void SetVideoResolution(String strVideoResolution) {
        CommandControl.getInstance().addCommand(
                2,
                AmbaJsonCommandString.getSetVideoResolution(strVideoResolution));
    }

    public static void SetVideoDynamic(String VideoDynmic) {
        CommandControl.getInstance().addCommand(
                2,
                AmbaJsonCommandString.getSetVideoDynamic(VideoDynmic));
    }

    public static void SetPhotoStamp(String strPhotoStamp) {
        CommandControl.getInstance().addCommand(
                2,
                AmbaJsonCommandString.getSetPhotoStamp(strPhotoStamp));
    }

    public static void SetPhotoQuality(String strPhotoQuality) {
        CommandControl.getInstance().addCommand(
                2,
                AmbaJsonCommandString.getSetPhotoQuality(strPhotoQuality));
    }

    public static void SetPhotoSize(String PhotoSize) {
        CommandControl.getInstance().addCommand(
                2,
                AmbaJsonCommandString.getSetPhotoSize(PhotoSize));
    }

    /**
     * Unlike setCameraClock, the time string comes from UtilAssist.getSystemtime() instead of from
     * the caller.
     */
    public static void SetCameraTime() {
        CommandControl.getInstance().addCommand(
                2,
                AmbaJsonCommandString.getSetCameraTime(UtilAssist.getSystemtime()));
    }

    /**
     * SSID and password travel together in one command whose code is not the 2 used by the other
     * setters.
     */
    public static void setWifiSSIDOrPassword(String wifiSSID, String wifiPassword) {
        CommandControl.getInstance().addCommand(
                134217738,
                AmbaJsonCommandString.getSetWifiSSIDOrPassword(wifiSSID, wifiPassword));
    }

    /**
     * Code 1793 carries the reply built by getReplySessionHolder, with no arguments from the
     * caller.
     */
    public static void replySessionHolder() {
        CommandControl.getInstance().addCommand(
                1793,
                AmbaJsonCommandString.getReplySessionHolder());
    }
}
