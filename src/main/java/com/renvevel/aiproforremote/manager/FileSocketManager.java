/*
 * Receives files from a camera over a TCP socket, to a host read from the aipro.camera.host system
 * property and a fixed port. Each incoming byte stream goes either to a local file or, when the
 * download path is empty, into memory, where it is decoded as a thumbnail bitmap. One shared
 * instance holds the socket, its buffered input stream and the current receiver thread; opening
 * and closing run on short-lived threads. ReceiverFileThread loops over reads, binds each transfer
 * to the head of TransferFileManager's list and counts bytes against the expected size. It then
 * reports completion or failure back to TransferFileManager and resets for the next entry.
 */
package com.renvevel.aiproforremote.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.app.MessageName;
import com.renvevel.aiproforremote.data.DeviceAllInfo;
import com.renvevel.aiproforremote.function.FileUtils;
import com.renvevel.aiproforremote.function.ThumbnailCache;
import com.renvevel.aiproforremote.function.UtilAssist;
import com.renvevel.aiproforremote.transferobject.TransferObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class FileSocketManager
{
	private static final String TAG = "Aipro-FileSocketManager";
	private void Logd(String msg){Application.Logd(TAG, msg);}
	
	final static String AMBAHOST = System.getProperty("aipro.camera.host", "192.168.42.1");
	final static int AMBAFILEPORT = 8787;
	final static int SOCKET_OUTTIME = 1000000000;
	/**
	 * A timeout of zero makes socket reads block indefinitely, so an idle connection between
	 * transfers never times out.
	 */
	final static int SOCKET_FILETRANSPORT_OUTTIME_FOREVER = 0;
	/**
	 * In milliseconds: during a transfer, a read that gets no data for 30 seconds throws
	 * SocketTimeoutException.
	 */
	final static int SOCKET_FILETRANSPORT_OUTTIME = 30000;
	private FileSocketManager(){}
	
	static final int ERROR_CODE=-1;
	/**
	 * The JVM initializes this holder class once, on the first getInstance call, so every caller
	 * shares the same instance.
	 */
	public static class FileSocketManagerProduce{
    	static FileSocketManager instance = new FileSocketManager();
    }
    public static FileSocketManager getInstance(){
    	return FileSocketManagerProduce.instance;
    }
	Socket mFileSocket;
	DataInputStream mInputStream;
	boolean transferState=false;
	ReceiverFileThread receiverFileThread;
	
	/**
	 * Both the close and the open run on new threads, so this returns before the socket exists.
	 */
	public void openFileSocket(){
		if(mFileSocket!=null&&(!mFileSocket.isClosed())){
			closeFileSocket();
		}
		new SocketStartThread().start();
	}
	
	public void closeFileSocket(){
		new closeSocketThread().start();
	}

	public void startReceiverFile(){
		Logd("150305 - startReceiverFile - " + receiverFileThread);
		// The receiver runs on its own thread; a Thread starts once, so a fresh one follows an ended one.
		if(receiverFileThread==null||!receiverFileThread.isAlive()){
			receiverFileThread=new ReceiverFileThread();
			receiverFileThread.start();
		}
		try {
			// With the 30-second timeout set, a stalled transfer shows up as
			// SocketTimeoutException in the receiver loop; cleanState later restores the infinite
			// timeout.
			mFileSocket.setSoTimeout(SOCKET_FILETRANSPORT_OUTTIME);
			transferState = false;
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}
	
	public boolean fileSocketIsOpen(){
		return mFileSocket!=null&&(!mFileSocket.isClosed());
	}
	
	/**
	 * Called from cleanState after each finished or failed transfer, so the idle socket waits
	 * without a limit.
	 */
	public void setSocketTimeoutForever(){
		Logd("150305 - setSocketTimeoutForever - SOCKET_OUTTIME");
		try {
			if(mFileSocket != null){
				transferState = false;
				mFileSocket.setSoTimeout(SOCKET_FILETRANSPORT_OUTTIME_FOREVER);
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The connect blocks, so callers run it off the calling thread. On IOException only the stack
	 * trace is printed and no open state is set.
	 */
	public void realOpenFileSocket(){
		try {
			Logd("15010914 - SocketStartThread - realOpenFileSocket - 1");
			mFileSocket = new Socket(FileSocketManager.AMBAHOST,FileSocketManager.AMBAFILEPORT);
			if(mFileSocket != null){
				Logd("15010914 - SocketStartThread - realOpenFileSocket - 2");
				DeviceAllInfo.getInstance().setFileSocketOpenState(true);
				mInputStream = new DataInputStream(
						new BufferedInputStream(mFileSocket.getInputStream()));
				TransferFileManager.getInstance().startFileTransfer();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//=======================================================
	//=============deal complete==============
	//=======================================================
	void dealTransferComplety(String savePath){
		TransferFileManager.getInstance().transferCompletely();
	}

	//=========================================
	//=========deal trafer fail================
	//=========================================
	void dealTransferFail(){
		TransferFileManager.getInstance().transferFail();
	}
	
	class SocketStartThread extends Thread {
		public void run(){
			realOpenFileSocket();
		}
	}
	

	/**
	 * Clearing the open state comes first; shutting down input makes a blocked read in the
	 * receiver return or throw. Nulling receiverFileThread makes that receiver's loop stop at its
	 * next check.
	 */
	class closeSocketThread extends Thread {
		public void run(){
			try {
				Logd("150307 -- closeSocketThread -- 1");
				DeviceAllInfo.getInstance().setFileSocketOpenState(false);
				if(mFileSocket!=null){
					Logd("150307 -- closeSocketThread -- 2");
					mFileSocket.shutdownInput();
					mInputStream.close();
					mFileSocket.close();
					
					mInputStream=null;
					mFileSocket=null;
					receiverFileThread=null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Per-thread transfer state: savePath "?" means no transfer is bound, "" means the bytes are
	 * collected in memory, and passedlen counts the bytes received for the bound transfer.
	 */
	class ReceiverFileThread extends Thread {
		DataOutputStream fileOut=null;
		ByteArrayOutputStream os = null;
		String savePath="?";
		private static final int MAX_BUFSIZE=1024000;
		int bufferSize = MAX_BUFSIZE;
		TransferObject transferObject=null;
		byte[] buf=new byte[bufferSize];
		int passedlen=0;

		public ReceiverFileThread(){
			Logd("----------ReceiverFileThread---is new");
		}
		/**
		 * When no socket is open, the connection is made on this thread before the loop starts.
		 */
		public void run(){
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
			if(mFileSocket==null||mFileSocket.isClosed()){
				realOpenFileSocket();
			}
			if(mFileSocket!=null&&!mFileSocket.isClosed()){
				while(true){
					// A receiver that closeFileSocket or a newer receiver replaced ends.
					if(receiverFileThread!=this) break;
					try {
						// When the list is empty or its head has size 0, the iteration does
						// nothing and the loop checks again at once.
						if(TransferFileManager.getInstance().mTransferObjectList!=null&&TransferFileManager.getInstance().mTransferObjectList.size()!=0&&TransferFileManager.getInstance().mTransferObjectList.get(0)!=null&&TransferFileManager.getInstance().mTransferObjectList.get(0).getSize()!=0){
							int len=0;
							// With no input stream, len stays 0, so writeByteData adds no bytes.
							if(mInputStream!=null) {
								Logd("150307 -- mInputStream != null");
								try {
									len=mInputStream.read(buf);		
									Logd("150307 -- mInputStream read -- 2 -- read = " + len);
								} catch (SocketTimeoutException e) {
									Logd("SocketTimeoutException");
									transferFail();
									e.printStackTrace();
									break;
								} catch (Exception e) {
									Logd("Exception");
									transferFail();
									e.printStackTrace();
									break;
								}
							}
							// read returns -1 at end of stream, when the camera has closed the
							// connection.
							if(len==ERROR_CODE){
								Logd("150307 -- ERROR_CODE");
								transferFail();
								break;
							}
							// Binding happens only while savePath is "?", so the first chunk of
							// each transfer picks up the head entry and later chunks reuse it.
							getTransferInfo();
							writeByteData(len);
						}
					} catch (Exception e) {
						transferFail();
						e.printStackTrace();
					}
				}
				super.run();
			}
		}
		
		/**
		 * A non-empty path opens a FileOutputStream, which truncates any existing file; an empty
		 * path collects the bytes in a ByteArrayOutputStream instead.
		 */
		public void getTransferInfo(){
			if(savePath.equals("?")&&TransferFileManager.getInstance().mTransferObjectList!=null&&TransferFileManager.getInstance().mTransferObjectList.size()!=0){
				transferObject=TransferFileManager.getInstance().mTransferObjectList.get(0);
				savePath=transferObject.getDownPath();
				if(!savePath.equals("")&&!savePath.equals("?")){
					try {
						fileOut = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(savePath)));
					} catch (FileNotFoundException e) {
						transferFail();
						e.printStackTrace();
					}
				}else if(savePath.equals("")){
					os=new ByteArrayOutputStream();
				}
			}
		}
		
		public void cleanState(){
			Logd("-----------cleanState--------");
			fileOut=null;
			os=null;
			// Resetting to "?" lets the next chunk bind the next head entry of the list.
			savePath="?";
			transferObject=null;
			passedlen=0;
			setSocketTimeoutForever();
		}
		
		/**
		 * The partial file is closed and deleted only when a transfer was bound.
		 */
		public void transferFail(){
			Logd("150328 -- tranferFail");
			if(transferObject!=null){
				TransferFileManager.getInstance().transferFail();
				try {
					if(fileOut!=null) fileOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				FileUtils.getInstance().deleteFile(savePath);
			}
			cleanState();
		}
		
		public void transferSuccess(){
			dealTransferComplety(savePath);
			cleanState();
		}
		
		/**
		 * read is the byte count of a single read call, up to the buffer size. Example: for a size
		 * of 2500000, reads of 1024000, 1024000 and 452000 bring passedlen to 2500000, which
		 * completes the transfer.
		 */
		public void writeByteData(int read){
			if(transferObject!=null){
				synchronized(transferObject){
					passedlen+=read;
					Logd("---------writeByteData------transferObject.getSize():"+transferObject.getSize()+",len="+passedlen);
					if(!savePath.equals("?")&&!savePath.equals("")){
						try {
							fileOut.write(buf, 0, read);
							// the bytes so far, for Application's photo dialog
							Intent intent = new Intent(MessageName.BROADCAST_DOWNLOADING);
							intent.putExtra(MessageName.KEY_INT, passedlen);
							Application.getInstance().sendBroadcast(intent);
						} catch (IOException e) {
							transferFail();
							e.printStackTrace();
							return;
						}
						// Completion is tested with >=, so a final read that runs past the
						// expected size still completes the transfer.
						if(passedlen>=transferObject.getSize()){
							try {
								fileOut.flush();
								fileOut.close();
							} catch (IOException e) {
								transferFail();
								e.printStackTrace();
								return;
							}
							Logd("COMPLEYTEFBNNDNNDNFNFDNFDNFNDNFDNFNF");
							cleanState();
							dealTransferComplety(savePath);
						}
					}else if(savePath.equals("")){
						try {
							os.write(buf, 0, read);
						} catch (Exception e) {
							transferFail();
							e.printStackTrace();
						}

						if(passedlen>=transferObject.getSize()){
							// decodeByteArray returns null when the bytes are not a decodable
							// image, and that null is still passed to the cache.
							final Bitmap bitmap = BitmapFactory.decodeByteArray(os.toByteArray(), 0, os.toByteArray().length);
							if(bitmap!=null){
								Logd("jjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjj");
							}
							/* 加入缓存机制 */
							Logd(transferObject.getName());
							ThumbnailCache.getInstance().addThumbToCache(transferObject.getName(), bitmap);
							if(ThumbnailCache.getInstance().getThumbFromCache(transferObject.getName())!=null){
								Logd("Thumbnail is not null not null not null not null not null");
							}
							       			
							// Listeners receive the thumbnail name and can fetch the bitmap from
							// ThumbnailCache under that key.
							UtilAssist.Util_SendBroadCast("com.renvevel.aiproforremote.image.success",transferObject.getName());
							dealTransferComplety(savePath);
							Logd("HHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
							cleanState();
						}
					}
				}
			}
		}
	}
}
