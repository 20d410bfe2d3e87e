package com.renvevel.aiproforremote.manager;

import com.renvevel.aiproforremote.app.Application;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

/**
 * The command queue: commands go to the camera one at a time, in order; the head leaves the queue
 * on its reply (dealCommand) or when no reply comes within COMMAND_DROP_TIME.
 */
public class CommandControl {
	static final String TAG = "Aipro-CommandControl";
	public static final int COMMAND_DROP_TIME = 3000;	//a head unanswered this long is dropped
	static final int COMMAND_RETRY_TIME = 50;	//a send refused while a reply is awaited is tried again

	static class Command {
		int mId;
		String mJson;
		Command(int id, String json) {
			mId = id;
			mJson = json;
		}
	}
	public ArrayList<Command> commandList = new ArrayList<Command>();
	//every command that leaves the queue releases one permit
	public Semaphore semaphore = new Semaphore(1);
	boolean mbSending = false;
	Timer mTimer = new Timer(TAG, true);
	TimerTask mDropTask;

	private static void Logd(String msg) {
		Application.Logd(TAG, msg);
	}

	public static CommandControl getInstance() {
		return CommandControlInstance.instance;
	}
	private static class CommandControlInstance {
		static CommandControl instance = new CommandControl();
	}
	private CommandControl() {
	}

	public synchronized void addCommand(int id, String json) {
		commandList.add(new Command(id, json));
		if (!mbSending) {
			sendHead();
		}
	}

	//the reply to msgId has been dealt with: the head leaves if it is that command
	public synchronized void dealCommand(int msgId) {
		if (commandList.size() != 0 && commandList.get(0).mId == msgId) {
			deleteCommandLinkTimer();
			removeHead();
			//the reply is still in JsonCommandDeal.Deal: send the next after it returns
			schedule(COMMAND_RETRY_TIME, null);
		}
	}

	public synchronized void resetMsgSending() {
		mbSending = false;
	}

	public synchronized void deleteCommandLinkTimer() {
		if (mDropTask != null) {
			mDropTask.cancel();
			mDropTask = null;
		}
	}

	void removeHead() {
		Logd("done: " + commandList.get(0).mJson);
		commandList.remove(0);
		mbSending = false;
		semaphore.release();
	}

	//runs sendHead later on the timer thread; a drop task (head != null) first drops head if unanswered
	void schedule(int delay, final Command head) {
		TimerTask task = new TimerTask() {
			public void run() {
				synchronized (CommandControl.this) {
					if (head != null && commandList.size() != 0 && commandList.get(0) == head) {
						Logd("no reply, dropped: " + head.mJson);
						removeHead();
					}
					if (!mbSending) {
						sendHead();
					}
				}
			}
		};
		if (head != null) {
			mDropTask = task;
		}
		mTimer.schedule(task, delay);
	}

	void sendHead() {
		while (commandList.size() != 0) {
			Command head = commandList.get(0);
			mbSending = true;
			if (CommandSocketManager.getInstance().postCommand(head.mId, head.mJson)) {
				deleteCommandLinkTimer();
				schedule(COMMAND_DROP_TIME, head);
				return;
			}
			mbSending = false;
			if (CommandSocketManager.getInstance().getSocketLinkState()) {
				schedule(COMMAND_RETRY_TIME, null);
				return;
			}
			//no link: the command is dropped
			removeHead();
		}
	}
}
