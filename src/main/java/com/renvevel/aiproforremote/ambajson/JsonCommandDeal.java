/*
 * Routes each parsed camera reply to the app state it affects and then, in most cases, lets
 * CommandControl move on. Deal first checks mReturnValue. Any nonzero value counts as a failure:
 * it clears the sending state, reports the failure for the few ids that have a listener, drops the
 * link timer and hands the id to dealCommand. A zero value goes through the switch, where replies
 * update TransferFileManager, DeviceAllInfo or SettingWifiSSIDOrPasswordTrace, or send broadcasts.
 * After that it falls through to dealCommand, unless a case returns early.
 */
package com.renvevel.aiproforremote.ambajson;

import android.content.Context;

import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.app.MessageName;
import com.renvevel.aiproforremote.data.DeviceAllInfo;
import com.renvevel.aiproforremote.function.SettingWifiSSIDOrPasswordTrace;
import com.renvevel.aiproforremote.function.UtilAssist;
import com.renvevel.aiproforremote.manager.CommandControl;
import com.renvevel.aiproforremote.manager.TransferFileManager;

public class JsonCommandDeal {
    private final static String TAG = "Aipro-JsonCommandDeal";

    private static void Logd(String msg) {
        Application.Logd(TAG, msg);
    }

    /**
     * Called once per reply, always in this order: status check, per-id handling, then
     * dealCommand(mMsgId). CommandControl therefore sees the id only after its state is updated.
     * Example: reply 769 with mReturnValue -1 resets sending, broadcasts
     * BROADCAST_TAKE_PHOTO_FAILED, deletes the link timer, calls dealCommand(769) and returns
     * without reaching the switch.
     */
    public static void Deal(Context mcontext, AmbaJsonObject object) {
        Logd("150328 -- Deal -- object = " + object.mMsgId + " ,param:" + object.mstrParam);
        // Every id takes this branch on a nonzero value, including ids with no failure broadcast
        // below; those still get the reset, timer removal and dealCommand.
        if (object.mReturnValue != 0) {
            CommandControl.getInstance().resetMsgSending();
            // 1025: get thumb, 1285: get file
            if (object.mMsgId == 1025
                        || object.mMsgId == 1285) {
                TransferFileManager.getInstance().transferFailBusy();
            }
            else if (object.mMsgId == 134217738) {
                SettingWifiSSIDOrPasswordTrace.getInstance().changeWifiInfoFailue();
            }
            else if (object.mMsgId == 769) {
                UtilAssist.Util_SendBroadCast(MessageName.BROADCAST_TAKE_PHOTO_FAILED);
            }
            else if (object.mMsgId == 4) {
                UtilAssist.Util_SendBroadCast(MessageName.BROADCAST_FORMAT_FAILURE);
            }
            // an error reply may leave out the type
            else if (object.mMsgId == 2 && (object.mstrType.equals("camera_clock") || object.mstrType.equals(""))) {
                UtilAssist.Util_SendBroadCast(MessageName.BROADCAST_ADJUST_TIME_FAILURE);
            }
            // Runs for every failure id, whether or not one of the branches above matched.
            CommandControl.getInstance().deleteCommandLinkTimer();
            CommandControl.getInstance().dealCommand(object.mMsgId);
            return;
        }
        Logd("--------------deal start switch----" + object.mMsgId);
        switch (object.mMsgId) {
            case 7: {
                // Only the smart_rf_send_picture type adds the picture named by mstrParam; any
                // other type on id 7, such as starting_video_record, is ignored.
                if (!object.mstrType.equals("starting_video_record")
                        && object.mstrType.equals("smart_rf_send_picture")) {
                    DeviceAllInfo.getInstance().addPicture(object.mstrParam);
                }
                // handled here, no follow-up command
                return;
            }
            case 2: {
                // A successful reply 2 with another type sends no broadcast and only reaches
                // dealCommand below.
                if (object.mstrType.equals("camera_clock")) {
                    UtilAssist.Util_SendBroadCast(MessageName.BROADCAST_ADJUST_TIME_SUCCESS);
                }
                break;
            }
            case 4: {
                UtilAssist.Util_SendBroadCast(MessageName.BROADCAST_FORMAT_SUCCESS);
                break;
            }
            case 258: {
                CommandControl.getInstance().resetMsgSending();
                break;
            }
            case 1025: {
                Logd("------------deal MSGID_AMBA_GET_THUMB");
                // A nonzero mSize is the length reported for the transfer and is stored on the
                // current transfer object; zero removes that object instead. Example: reply 1025
                // with mSize 20480 sets the size to 20480, while mSize 0 removes the current
                // object. Either way the link timer is deleted and dealCommand(1025) follows.
                if (object.mSize != 0) {
                    if (TransferFileManager.getInstance().getCurrentTransferObject() != null) {
                        TransferFileManager.getInstance().getCurrentTransferObject().setSize(object.mSize);
                    }
                }
                else if (TransferFileManager.getInstance() != null
                        && TransferFileManager.getInstance().getCurrentTransferObject() != null) {
                    TransferFileManager.getInstance().removeCurrentTranserObject();
                }
                CommandControl.getInstance().deleteCommandLinkTimer();
                break;
            }
            case 1285: {
                Logd("------------deal MSGID_AMBA_GET_FILE");
                // Same size handling as the thumbnail reply above, applied to file downloads.
                if (object.mSize != 0) {
                    if (TransferFileManager.getInstance().getCurrentTransferObject() != null) {
                        TransferFileManager.getInstance().getCurrentTransferObject().setSize(object.mSize);
                    }
                }
                else if (TransferFileManager.getInstance() != null
                        && TransferFileManager.getInstance().getCurrentTransferObject() != null) {
                    TransferFileManager.getInstance().removeCurrentTranserObject();
                }
                CommandControl.getInstance().deleteCommandLinkTimer();
                break;
            }
            case 1281: {
                Logd("-----------del 1281---");
                CommandControl.getInstance().resetMsgSending();
                break;
            }
            case 1282: {
                CommandControl.getInstance().deleteCommandLinkTimer();
                break;
            }
            case 769: {
             Logd("--------------receive---MSGID_AMBA_TAKE_PHOTO");
             CommandControl.getInstance().resetMsgSending();
             // On success this broadcasts TAKE_PHOTO_OVER with mstrParam as the extra value, where
             // the failure path sends BROADCAST_TAKE_PHOTO_FAILED.
             UtilAssist.Util_SendBroadCast("TAKE_PHOTO_OVER",
             object.mstrParam);
             break;
            }
            // These three replies differ only in the file passed to downloadFileList. They pop the
            // head of commandList themselves and return before dealCommand. The size check keeps
            // remove(0) off an empty list.
            case 134217744: {
                CommandControl.getInstance().resetMsgSending();
                if (CommandControl.getInstance().commandList.size() != 0){
                    CommandControl.getInstance().commandList.remove(0);
                }
                DeviceAllInfo.getInstance().downloadFileList("event.txt");
                return;
            }
            case 134217731: {
                CommandControl.getInstance().deleteCommandLinkTimer();
                // DeviceAllInfo holds the record file path from mstrParam by the time
                // dealCommand(134217731) runs.
                DeviceAllInfo.getInstance().setRecordFilePath(object.mstrParam);
                break;
            }
            case 134217745: {
                CommandControl.getInstance().resetMsgSending();
                if (CommandControl.getInstance().commandList.size() != 0){
                    CommandControl.getInstance().commandList.remove(0);
                }
                DeviceAllInfo.getInstance().downloadFileList("photo.txt");
                return;
            }
            case 134217746: {
                CommandControl.getInstance().resetMsgSending();
                if (CommandControl.getInstance().commandList.size() != 0){
                    CommandControl.getInstance().commandList.remove(0);
                }
                DeviceAllInfo.getInstance().downloadFileList("share.txt");
                return;
            }
            case 1283: {
                CommandControl.getInstance().deleteCommandLinkTimer();
                // The path from mPwd is stored before startFileTransfer is called, so
                // DeviceAllInfo already holds the new directory when the transfer starts.
                DeviceAllInfo.getInstance().setCurrentPath(object.mPwd);
                TransferFileManager.getInstance().startFileTransfer();
                break;
            }
            case 134217738: {
                // Clears both the sending flag and the link timer, then reports success to the
                // same trace that the failure branch calls changeWifiInfoFailue on.
                CommandControl.getInstance().resetMsgSending();
                CommandControl.getInstance().deleteCommandLinkTimer();
                SettingWifiSSIDOrPasswordTrace.getInstance().changeSuccess();
                break;
            }
            // Any other id changes nothing here and only reaches dealCommand.
            default:
                break;
        }
        // Reached by every successful reply except id 7 and the three list-download ids, which
        // return early.
        CommandControl.getInstance().dealCommand(object.mMsgId);
    }

}
