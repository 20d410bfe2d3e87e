/*
 * Keeps one TCP command link to the camera as a singleton. openCommandSocket starts
 * SocketStartThread, which connects, sends the session-start JSON and starts a SocketReceiveThread
 * that reads replies until a read fails. Replies are split into single JSON objects and passed to
 * dealCommandString, which handles the session reply itself and hands every other reply to
 * JsonCommandDeal. Commands go out on short-lived SendCommandThreads that write while holding the
 * manager's monitor, the same lock closeSocketThread holds while it sends the stop-session JSON
 * and closes. Closing nulls mCommandSocket at once, and the close and receive threads compare
 * their own captured socket with it so that a newer connection is left alone.
 */
package com.renvevel.aiproforremote.manager;

import android.os.Handler;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.ambajson.AmbaJsonCommandString;
import com.renvevel.aiproforremote.ambajson.AmbaJsonObject;
import com.renvevel.aiproforremote.ambajson.JsonCommandDeal;
import com.renvevel.aiproforremote.ambajson.JsonParse;
import com.renvevel.aiproforremote.ambajson.JsonProduction;
import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.data.DeviceLinkState;
import com.renvevel.aiproforremote.function.DeviceLinkStateTrace;
import com.renvevel.aiproforremote.function.UtilAssist;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;
import java.util.Timer;
import java.util.TimerTask;

public class CommandSocketManager {
    public static final int AMBACOMMANDPORT = 7878;
    /**
     * The host can be replaced through the system property aipro.camera.host; otherwise the fixed
     * default is used.
     */
    public static final String AMBAHOST = System.getProperty("aipro.camera.host", "192.168.42.1");
    /**
     * Message id meaning the command was sent without a reply timeout.
     */
    public static final int COMMAND_RECORD_DEFAULT = -1;
    public static final int COMMAND_WAIT_INFINITE = 0;

    public static final int MAX_APPEND_NUM = 10;
    /**
     * Milliseconds before CommandOutTimeRunnable fires after a timed send; initDeviceState also
     * uses it as a read timeout.
     */
    public static final int COMMOND_OUTTIME = 2000;

    public static final int COMMOND_WAIT_TOTALOUTTIME = 1000000;
    /**
     * Read timeout in ms set right after connecting, so a session reply that never comes ends the
     * receive loop after 10 s.
     */
    public static final int COMMAND_SINGLE_WAIT_TIME = 10000;
    /**
     * Read timeout set once the session is accepted: 300000000 ms is about 83 hours, so idle
     * periods do not end the receive loop.
     */
    public static final int COMMAND_NORMAL_WAIT_TIME = 300000000;

    public static final int RECORDTIME_INTERVAL = 1000;
    public static final int LINKCOMMAND_INTERVAL = 2000;
    public static final int STOP_CONNECT_DELAY = 2000;

    /**
     * Bytes read per call; a reply longer than this arrives over several reads that dealCommand
     * joins.
     */
    public static final int READ_BUF_SIZE = 100 * 1024;
    public SocketReceiveThread SocetRecive;
    Socket mCommandSocket;
    InputStream mInputStream = null;
    PrintWriter mPrintWriter = null;

    boolean mbFileTransferState;
    CommandOutTimeRunnable mCommandOutTimeRunnable = new CommandOutTimeRunnable();
    CheckLinkRunnable mCheckLinkRunnable = new CheckLinkRunnable();
    Handler mHandler = new Handler();

    /**
     * Message id of the timed command whose reply is awaited; only a reply with this id cancels
     * the timeout.
     */
    int mDealCommand;
    boolean mIsWaitCommand = false;    //是否正在等待下个报文

    static final String TAG = "Aipro-CommandSocketManager";
    private void Logd(String msg) {
        Application.Logd(TAG, msg);
    }
    private void Loge(String msg) {
        Application.Logd(TAG, msg);
    }

    /**
     * Holder idiom: the instance is built when getInstance first loads the holder class, and class
     * initialization yields exactly one instance.
     */
    public static CommandSocketManager getInstance() {
        return CommandSocketManagerInstance.instance;
    }
    private static class CommandSocketManagerInstance {
        static CommandSocketManager instance = new CommandSocketManager();
    }
    private CommandSocketManager() {

    }

    /**
     * Connecting happens on another thread, so getSocketLinkState can still be false right after
     * this returns.
     */
    public void openCommandSocket() {
        Logd("150326 -- openCommandSocket");
        if(mCommandSocket != null) {
            Logd("150328 -- closeCommandSocket -- 5");
            // the old socket's session ends; the new socket's 257 reply brings one up again
            DeviceLinkState.getInstance().setSessionState(false);
            closeCommandSocket();  
        }
        new SocketStartThread().start();
    }
    public boolean getSocketLinkState() {
        return mCommandSocket != null && !mCommandSocket.isClosed(); 
    }

    public void closeCommandSocket() {
        Logd("150328 -- closeCommandSocket");
        // the thread closes the socket open now; from here on it is no longer the app's socket
        closeSocketThread closeThread = new closeSocketThread();
        // This must come after the thread is constructed, because its field initializers copy the
        // current socket, writer and stream.
        mCommandSocket = null;
        closeThread.start();

    }

    /**
     * Example: a send with id 3 arms the timeout; a reply with id 3 within 2000 ms cancels it,
     * while a reply with id 5 does not.
     */
    public void startRecordOutTime(int SendMsg) {
        mDealCommand = SendMsg;
        this.mIsWaitCommand = true;
        mHandler.postDelayed(mCommandOutTimeRunnable, COMMOND_OUTTIME);	
    }
    public void clearRecordOutTime(int ReturnMsg) {
        if(ReturnMsg == mDealCommand) {
            this.mIsWaitCommand = false;
            mHandler.removeCallbacks(mCommandOutTimeRunnable);
        }	
    }
    //命令记录超时运行
    class CommandOutTimeRunnable implements Runnable {
        @Override
        public void run() {
            mIsWaitCommand = false;
            UtilAssist.Util_SendBroadCast("command_outtime");	
        }
    }
    //检查连接
    class CheckLinkRunnable implements Runnable {
        @Override
        public void run() {

        }
    }
    //发送命令
    public boolean postCommand(int SendMsg,String strCommand) {//记录超时
        // A timed send is refused while an earlier timed command still waits. The toast is shown
        // only when nothing is waiting, so a send refused for being busy stays silent.
        if(mCommandSocket != null && !mCommandSocket.isClosed() && !isWaitCommand()) {
            new SendCommandThread(SendMsg, strCommand).start();
            return true;
        } else {
            Logd("-----postCommand 2----mCommandSocket--is close!");
            if(!isWaitCommand()) {
                UtilAssist.ToastShow(Application.getAppString(R.string.lost_link));
            }
            return false;
        }
    }
    /**
     * Untimed send that ignores the wait flag; with no open socket it starts a reconnect and
     * returns false, dropping the command rather than queueing it.
     */
    public boolean postCommand(String strCommand) {
        if(mCommandSocket != null && !mCommandSocket.isClosed()) {
            new SendCommandThread(strCommand).start(); //开始发送命令
            return true;
        } else {
            Logd("-----postCommand----mCommandSocket--is close!");
            new SocketStartThread().start();
            return false;
        }	
    }
    /**
     * Like postCommand(String), but also refused while waiting, and it never reconnects.
     */
    public boolean postInitCommand(String strCommand) {
        if(mCommandSocket != null && !mCommandSocket.isClosed() && !isWaitCommand()) {	
            new SendCommandThread(strCommand).start();
            return true;
        } else {
            return false;
        }

    }	

    public boolean isWaitCommand() {
        return mIsWaitCommand;
    }

    public void enterFileTransferState() {
        mbFileTransferState = true;
    }

    public void leaveFileTransferState() {
        mbFileTransferState = false;
    }

    public boolean getFileTransferState() {
        return mbFileTransferState;
    }

    //发送命令线程
    class SendCommandThread extends Thread {
        int mMsg;
        String mstrCommand;          	
        public SendCommandThread(int SendMsg, String strCommand) {
            mMsg = SendMsg;
            mstrCommand = strCommand;
        }
        public SendCommandThread(String strCommand) {
            mMsg = COMMAND_RECORD_DEFAULT;
            mstrCommand = strCommand;
        }        
        public void run() {
            // The monitor orders writes against each other and against closeSocketThread, so no
            // command is written while the socket is being closed.
            synchronized (CommandSocketManager.this) {
                Logd("150109 - run - SendMsg = "+mstrCommand+",mPrintWriter is"+mPrintWriter);
                if(mPrintWriter != null) {
                    if(mMsg != COMMAND_RECORD_DEFAULT) {//非默认值才要求发送者进入超时机制，否则不需要
                        Logd("------SendCommandThread-----startRecordOutTime");
                        // Armed before writing, so a reply cannot be handled before its timeout
                        // exists and then be followed by a false timeout.
                        startRecordOutTime(mMsg);
                    }
                    if(mstrCommand.contains("msg_id\":515") ||
                            mstrCommand.contains("camera_clock")){

                    }
                    Logd("------SendCommandThread-----mPrintWriter.println");
                    mPrintWriter.flush();
                    // The writer was built with auto-flush, so println sends the line at once.
                    mPrintWriter.println(mstrCommand);
                }	 
            }
        }
    };

    class SocketStartThread extends Thread {
        public void run() {
            try {
                // The session JSON is sent first; its reply, handled in dealCommandString,
                // completes setup and raises the read timeout.
                mCommandSocket = new Socket(AMBAHOST, AMBACOMMANDPORT);
                if(mCommandSocket != null) {
                    Logd("150110 - SocketStartThread - mCommandSocket != null" +
                            " - JsonProduction.getSessionJsonContent() = "+JsonProduction.getSessionJsonContent());
                    mPrintWriter = new PrintWriter(new BufferedWriter
                            (new OutputStreamWriter(mCommandSocket.getOutputStream())),true);
                    mPrintWriter.println(JsonProduction.getSessionJsonContent());       
                    mPrintWriter.flush();
                    mCommandSocket.setSoTimeout(COMMAND_SINGLE_WAIT_TIME);
                    Logd("150110 - SocketStartThread - COMMAND_SINGLE_WAIT_TIME");
                    mInputStream = mCommandSocket.getInputStream();		
                    SocetRecive = new SocketReceiveThread();
                    SocetRecive.start();

                }else {
                    Logd("150326 -- setLinkState(false) -- 3");
                    DeviceLinkStateTrace.getInstance().setLinkState(false);
                }
                // Shown once the receive thread has started, before any session reply has arrived.
                Application.showToast("连接成功");/**连接成功提示*/
            }catch (IOException e) {
                Application.showToast("连接失败");
                Logd("150326 -- setLinkState(false) -- 4");
                DeviceLinkStateTrace.getInstance().setLinkState(false);
                e.printStackTrace();
            }
        }
    };


    //接收处理命令
    boolean dealCommand(Socket socket, InputStream input) {
        byte[] buf = new byte[READ_BUF_SIZE];
        try {
            Logd("150307 - dealCommand -- 1");
            if(socket.isClosed()){
            	return false;	
            }
            // Blocks until data arrives, the read timeout passes or the stream ends; -1 skips to
            // the final return false.
            int len = input.read(buf);
            if(len != -1) {
                Logd("150307 -- dealCommand -- 2");
                StringBuffer strBufCommand = new StringBuffer();
                String strBuf = new String(buf,0,len);
    			strBufCommand.append(strBuf);
                int i = 0;
                // Retries until judgeJsonIsCorrect accepts the joined text: at most 10 extra
                // reads, and the check failing after the tenth returns false, which ends the
                // receive loop.
                while(!UtilAssist.judgeJsonIsCorrect(strBufCommand.toString())) {
                    if(i < MAX_APPEND_NUM) {
                        i ++;
                    } else {
                        Logd("---------多次拼接不成功------");
                        return false;
                    }
                    if(!socket.isClosed() && ( len = input.read(buf) ) != -1) {
                        strBufCommand.append(new String(buf,0,len));
                    }else {
                        Logd("---------读取后续输出流失败------"+socket.isClosed() +"  ,len"+len);	
                        return false;
                    }
                }

                Logd("150109 - strCommand = "+strBufCommand.toString());	
                // several JSON responses may arrive back to back as "...}{..."
                String[] strArray = strBufCommand.toString().split("\\}\\{");
                Logd("----strArray[0]------"+strArray[0]);
                if(strArray.length == 1) {	
                    dealCommandString(strArray[0]);
                } else {
                    // Example: "{a}{b}{c}" splits into "{a", "b" and "c}"; the first gets '}'
                    // appended, the last '{' prepended and the middle both, giving three whole
                    // objects.
                    for(int j = 0;j<strArray.length;j++) {
                        Logd("----strArray[i]------"+strArray[j]);
                        if(j == 0) {//开头
                            dealCommandString(strArray[0]+'}');
                        } else if( j == strArray.length - 1) {//完结
                            dealCommandString('{' + strArray[strArray.length-1]);
                        } else {
                            dealCommandString('{' + strArray[j] + '}');
                        }
                    }

                }
                return true;
            }
        }catch (IOException e) {
            // a socket that was closed or replaced ends quietly: the link is not lost
            if(socket != mCommandSocket) {
                return false;
            }
            // Only a failure on the current socket marks the link down and closes it.
            Logd("150326 -- setLinkState(false) -- 1");
            e.printStackTrace();
            DeviceLinkStateTrace.getInstance().setLinkState(false);        	
            Logd("150328 -- closeCommandSocket -- 7");
            closeCommandSocket();
            
        }
        // Also reached when the first read returns -1, which ends the receive loop.
        return false;
    }
    class SocketReceiveThread extends Thread {
        // the socket this thread reads
        Socket mSocket = mCommandSocket;
        InputStream mInput = mInputStream;
        public void run() {
            Logd("150328 -- SocketReceiveThread -- start");
        	// Runs until dealCommand returns false (socket closed, end of stream, unparsable reply
        	// or IOException), then closes the socket if it is still the app's.
        	while(mCommandSocket != null) {
		        Logd("150110 - SocketReceiveThread - run");
		        if(!dealCommand(mSocket, mInput)) {
		            break;
		        }
		    }
		   
		    Logd("150328 -- closeCommandSocket -- 9");
		    // A socket already replaced or closed elsewhere is left to whoever replaced it.
		    if(mSocket == mCommandSocket) {
		        closeCommandSocket();
		    }
        }
    };

    //处理命令
    public void dealCommandString(String strCommand) {
        // strCommand holds exactly one JSON reply, already split by dealCommand.
        AmbaJsonObject mResultObject = JsonParse.getAmbaResponseJsonObject(strCommand);

        if(mResultObject.mMsgId == 257)	{//会话请求
            mResultObject.printfObject();
            if(mResultObject.mReturnValue == 0) {	

                // The socket may have been closed since the reply was read; then the session is
                // not set up.
                if(mCommandSocket != null) {
                    DeviceLinkState.getInstance().setSessionState(true);
                    Loge("1471 - return = "+mResultObject.mReturnValue);
                    // The token from the reply's param is kept by JsonProduction for later
                    // commands.
                    JsonProduction.setJsonToken(mResultObject.miParam);
                    initDeviceState();
                    mHandler.postDelayed(mCheckLinkRunnable, LINKCOMMAND_INTERVAL); //检查连接状态
                    try {
                		// Replaces the 10 s setup timeout; it also overrides the 2000 ms timeout
                		// initDeviceState sets just before.
                		mCommandSocket.setSoTimeout(COMMAND_NORMAL_WAIT_TIME);
                	} catch (SocketException e) {
                		e.printStackTrace();
                	}
                }
            } else { //非零
                // A rejected session marks the link down and closes the socket.
                Logd("150326 -- setLinkState(false) -- 2");
                DeviceLinkStateTrace.getInstance().setLinkState(false);
                Logd("150328 -- closeCommandSocket -- 8");
                closeCommandSocket();
                Logd("150326 -- closeCommandSocket -- 4");
            }
        } else {          	
            JsonCommandDeal.Deal(Application.getInstance(),mResultObject);
        }
        // Runs for every reply, the session reply included, and cancels the timeout only when the
        // id matches mDealCommand.
        clearRecordOutTime(mResultObject.mMsgId);//清除超时
    }


    class closeSocketThread extends Thread {
        // the socket open when the close was asked; a newer socket is left alone
        Socket mSocket = mCommandSocket;
        PrintWriter mWriter = mPrintWriter;
        InputStream mInput = mInputStream;
        public void run() {
            Logd("150324 -- closeSocketThread -- run");
            // Same monitor as SendCommandThread; the stop-session line is written before the
            // socket and streams close.
            synchronized (CommandSocketManager.this) {
            	try {
        		    if(mSocket != null) {
        	            Logd("150324 -- mCommandSocket != null -- getStopSessionJson");
        		        mWriter.println(AmbaJsonCommandString.getStopSessionJson());
        		        mSocket.close();
        		        mWriter.close();
        			    mInput.close();
        		    }
        		    // Drops the CheckLinkRunnable post made after session setup.
        		    mHandler.removeCallbacks(mCheckLinkRunnable);
            	} catch (IOException e) {
        			e.printStackTrace();
        		} finally {
        			// Runs in finally, so the Wi-Fi link is stopped STOP_CONNECT_DELAY ms later
        			// even if closing threw, unless a newer socket has come since.
        			new Timer().schedule(new TimerTask(){
        				public void run() {
        				    Logd("150324 -- run -- stopConnect");
        				    if(mCommandSocket == null) {
        	            	    DeviceWifiManager.getInstance().stopConnect();
        				    }
        				}
        			}, STOP_CONNECT_DELAY);
        		}
            }
        }
    };

    public void clearModel() {
        
    }
    //设备初始化状态
    public void initDeviceState() {
        // The flag is set while the timeout changes so that timed sends and postInitCommand are
        // refused meanwhile; if setting it fails, the socket is closed and the flag is still
        // cleared.
        mIsWaitCommand = true;
        try {
			mCommandSocket.setSoTimeout(COMMOND_OUTTIME);
		} catch (IOException e) {
			e.printStackTrace();
			Logd("150328 -- closeCommandSocket -- 6");
			closeCommandSocket();
		}
        mIsWaitCommand = false;
    }
}
