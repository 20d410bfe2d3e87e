/*
 * Abstract base activity that plays a video stream from a path and wraps it with playback, volume,
 * transparency and photo controls. A subclass must call findWidget before initOther, because
 * initOther reads the widgets found there; the four auto-hide helpers are built only if a bar was
 * set through setVideoPlayerBar beforehand. initOther builds the player and initVideoPlayer
 * attaches it to the layout. The player then calls back into afterChanged to start playback and
 * onPlayFinished to reset the controls. The flags isFinish and isPause carry the play state
 * between the lifecycle methods, the button handlers and those callbacks. BarHandler polls the
 * player's position into the time seek bar.
 */
package com.renvevel.aiproforremote.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.app.BaseActivity;
import com.renvevel.aiproforremote.app.BaseApplication;
import com.renvevel.aiproforremote.appinterface.BaseVideoPlayerBarInt;
import com.renvevel.aiproforremote.appinterface.OnGetClassObjectInt;
import com.renvevel.aiproforremote.appinterface.StateListener;
import com.renvevel.aiproforremote.factory.VideoPlayerFactory;
import com.renvevel.aiproforremote.function.AmbaDeviceCommand;
import com.renvevel.aiproforremote.function.AutoHideTool;
import com.renvevel.aiproforremote.function.MoboplayerVideoPlayer;
import com.renvevel.aiproforremote.function.SharedPreferencesDeal;
import com.renvevel.aiproforremote.widget.BaseVideoPlayerBar;
import com.renvevel.aiproforremote.widget.LockDialog;
import com.renvevel.aiproforremote.widget.RelativeLayoutListenerMeasure;

public abstract class VideoPlayer extends BaseActivity implements StateListener ,BaseVideoPlayerBarInt,OnGetClassObjectInt {
	/**
	 * Both overloads send their text through Application.Loge; the one-argument form uses TAG as
	 * the key.
	 */
	public void Logd(String key, String value) {
		Application.Loge(key, value);
	}

	public void Logd(String value) {
		Application.Loge(TAG, value);
	}

	public static final String TAG = "Aipro-VideoPlayer";
	public RelativeLayoutListenerMeasure mRelativeLayout;
	protected String mPath;
	/**
	 * Set only by clickPlayStatus and afterChanged; it tells the pause branch from the resume
	 * branch of the play button.
	 */
	volatile boolean isPause = false;
	int currentVolume;
	BroadcastReceiverForVideoPlayer br_VideoPlayer;
	LockDialog lDialog;
	boolean isLive;
	/**
	 * Gate for photo capture: cleared when a photo is requested and set again by either broadcast
	 * the receiver handles, so only one request is pending at a time.
	 */
	boolean allowTakePhoto = true;
	/**
	 * True once the player has been stopped or has reported the end. Back and exit skip a second
	 * stop while it is set, and clickPlayStatus rebuilds the player instead of toggling pause.
	 */
	volatile boolean isFinish = false;
	int maxVolume;
	/**
	 * Placeholder upper bound for the progress poll until afterChanged replaces it with the
	 * player's reported total.
	 */
	int videoTotalTime = 10000;
	public BaseVideoPlayerBar mBaseVideoPlayerBar;
	public MoboplayerVideoPlayer mVideoPlayer;
	public RelativeLayout rlayout_root;
	public RelativeLayout rl_control;
	public RelativeLayout rl_seekbar;
	public RelativeLayout rl_alpha;
	public RelativeLayout rl_seekbar_volumn;
	TextView tv_time_current;
	TextView tv_time_total;
	public RelativeLayout rl_seekbar_time;
	SeekBar sb_alpha;
	SeekBar sb_time;
	SeekBar sb_volumn;
	ImageView iv_takePhoto;
	ImageView iv_plaOrPause;
	ImageView iv_plaOrPause2;
	ProgressBar pb;
	ImageView iv_volumn;
	ImageView iv_alpha;
	AutoHideTool mAutoHideTool_Top;// 顶部
	AutoHideTool mAutoHideTool_Control;// 底部
	AutoHideTool mAutoHideTool_SeekBar;// 透明度滑动条
	AutoHideTool mAutoHideTool_SeekBar_Volumn;// 音量滑动条

	protected void onResume() {
		super.onResume();
	};

	/**
	 * Leaving the screen stops playback and marks it finished. onRestart then rebuilds the player,
	 * and the later afterChanged clears the flag again.
	 */
	@Override
	protected void onPause() {
		if (!isFinish) {
			mVideoPlayer.stop();
			isFinish = true;
		}
		super.onPause();
	};

	@Override
	protected void onDestroy() {
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 取消应用程序屏幕不关闭
		unregisterReceiver(br_VideoPlayer);
		super.onDestroy();
	}

	/**
	 * The player was stopped in onPause, so it is built again from mPath; playback resumes once
	 * the player calls afterChanged.
	 */
	protected void onRestart() {
		initVideoPlayer();
		super.onRestart();
	};

	/**
	 * Player callback once a source is ready. It starts playback, hides the loading spinner, sizes
	 * the time bar to the reported total and starts the position poll. The poll starts only while
	 * the time row is shown, which initOther does for non-live streams. An empty or null path
	 * returns before any of this.
	 */
	@Override
	public void afterChanged(String lastUrl) {
		Logd("yzy", "vedio---------afterChanged:" + lastUrl);
		if (mPath == null || mPath.equals(""))
			return;
		isFinish = false;
		// a rebuilt player plays, whatever state the one before it was left in
		isPause = false;
		iv_plaOrPause2
				.setBackgroundResource(R.drawable.selector_devicefunctionbar_imagebtn_stop);
		iv_plaOrPause
				.setBackgroundResource(R.drawable.selector_devicefunctionbar_imagebtn_stop);
		iv_plaOrPause2.setEnabled(true);
		mVideoPlayer.play();
		pb.setVisibility(View.GONE);
		sb_time.setEnabled(true);
		videoTotalTime = mVideoPlayer.getTotalTime();
		sb_time.setMax(videoTotalTime); // 设置进度条
		if (rl_seekbar_time.getVisibility() == View.VISIBLE) {
			new Thread(updateThread).start();
		}
	}

	/**
	 * Back stops the player unless it is already finished, then closes the activity and reports
	 * the key as handled. Every other key returns false without reaching the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			Application.backBoolean = true;
			if (!isFinish) {
				Logd("VideoPlayer", "video----------beforeStop");
				mVideoPlayer.stop();
				Logd("VideoPlayer", "video---------stop");
			}
			finish();
			break;
		}
		default:
			retVal = false;
			break;
		}
		return retVal;
	}

	@Override
	public void beforeChange(String oldUrl) {
	}

	@Override
	public void playFailed(String url, int errorCode) {
		Logd("---------------playFailed--------");
	}

	/**
	 * Created as a field, so it is bound to the thread that builds the activity. Each message
	 * reads the player position into the time bar. It posts itself again 100 ms later only while
	 * the player plays and the position has not passed videoTotalTime. For example, a total of
	 * 60000 stops the loop at the first reading above 60000.
	 */
	Handler BarHandler = new Handler() {
		public void handleMessage(Message msg) {
			int progress = mVideoPlayer.getCurrentTime();
			Logd("current progress  " + progress);
			sb_time.setProgress(progress);
			if (mVideoPlayer.isplay() && progress <= videoTotalTime) {
				BarHandler.sendEmptyMessageDelayed(1, 100);
			}
		}
	};

	/**
	 * Run on a fresh thread by afterChanged; it only hands a what=1 message to BarHandler, so the
	 * bar itself is updated on the handler's thread. i is reset on every run, so arg1 is always 0,
	 * and the handler does not read it.
	 */
	Runnable updateThread = new Runnable() {
		int i = 0;

		public void run() {
			i = 0;
			BaseApplication.Logd(this.getClass().getCanonicalName(),
					"startProgressBar/n" + i);
			Message msg = BarHandler.obtainMessage();
			msg.what = 1;
			msg.arg1 = i;
			i += 1000;
			BarHandler.sendMessage(msg);

		}
	};

	/**
	 * Any touch restarts the bar's hide timer. Lifting the finger toggles the top bar and the
	 * controls and closes both slider panels.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mBaseVideoPlayerBar.setTime();// 刷新一下，重新隐藏
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mAutoHideTool_Top.viewShowStateChange();
			mAutoHideTool_Control.viewShowStateChange();
			rl_seekbar.setVisibility(View.GONE);
			rl_seekbar_volumn.setVisibility(View.GONE);
		}
		return super.onTouchEvent(event);
	};

	public void setTitle(String title) {
		try {
			mBaseVideoPlayerBar.setTitle(title);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Listens for the two photo results that BroadcastReceiverForVideoPlayer handles.
	 */
	public void initReceiver() {
		IntentFilter it = new IntentFilter();
		it.addAction("TAKE_PHOTO_OVER");// 拍照结束！
		it.addAction("take_photo_failed");// 拍照失败！
		registerReceiver(br_VideoPlayer, it);
	}
	
	/**
	 * Reads the music stream's volume range, whether the intent marks the stream as live, and the
	 * path. It then builds the player and the auto-hide helpers.
	 */
	protected void initOther()
	{
		Application.backBoolean = false;
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获取系统最大音量
		currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前系统音量
		isLive = this.getIntent().getBooleanExtra(
				"intent-extra_islive", false);
		// Non-live playback swaps the photo button and the live play button for the second play
		// button, the volume button and the time row.
		if (!isLive) {
			iv_takePhoto.setVisibility(View.GONE);
			iv_plaOrPause.setVisibility(View.GONE);
			iv_plaOrPause2.setVisibility(View.VISIBLE); //判定为非直播时隐藏或显示播放按钮
			iv_volumn.setVisibility(View.VISIBLE);
			rl_seekbar_time.setVisibility(View.VISIBLE);
		}
		Logd("---volume------max:" + maxVolume + " ,current:" + currentVolume);
		// registered once, until onDestroy: a photo's reply that comes while the screen is away
		// still ends the lock
		br_VideoPlayer = new BroadcastReceiverForVideoPlayer();
		initReceiver();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕不关闭
		lDialog = new LockDialog(VideoPlayer.this);
		// The path from getUrl wins; the intent extra is used only when it returns null.
		mVideoPlayer = VideoPlayerFactory.produce(0);
		mPath = getUrl();
		if (mPath == null)
			mPath = this.getIntent().getStringExtra("intent_extra_url");
		Logd("mPath:" + mPath);
		// A path containing "live" hides the time bar. The bar stays disabled in every case until
		// afterChanged enables it.
		if (mPath.contains("live"))
			sb_time.setVisibility(View.GONE);
		sb_time.setEnabled(false);
		initVideoPlayer();

		if (mBaseVideoPlayerBar == null) {
			Logd("mBaseVideoPlayerBar is null");
		} else {
			mAutoHideTool_Top = new AutoHideTool(mBaseVideoPlayerBar);
			mAutoHideTool_Control = new AutoHideTool(rl_control);
			mAutoHideTool_SeekBar = new AutoHideTool(rl_seekbar);
			mAutoHideTool_SeekBar_Volumn = new AutoHideTool(rl_seekbar_volumn);
			
			// When the reported value equals View.GONE, both slider panels are hidden along with
			// the system UI.
			rl_control.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					Logd("---------visibility--change-------" + visibility);
					if (visibility == View.GONE) {
						rl_seekbar.setVisibility(View.GONE);
						rl_seekbar_volumn.setVisibility(View.GONE);
					}
				}
			});
			
		}
		
	}

	/**
	 * Keeps the bars up, toggles the volume panel and closes the transparency panel, so at most
	 * one slider panel is open.
	 */
	public void showVolumnRL(View v) {
		mAutoHideTool_Top.viewToShow();
		mAutoHideTool_Control.viewToShow();
		mAutoHideTool_SeekBar_Volumn.viewShowStateChange();
		mAutoHideTool_SeekBar.viewToHide();
	}

	public void setVideoPlayerBar(BaseVideoPlayerBar baseVideoPlayerBar) {
		mBaseVideoPlayerBar = baseVideoPlayerBar;
	}

	AudioManager mAudioManager;

	/**
	 * Looks up every widget and wires its listener. The second play button starts disabled until
	 * afterChanged enables it.
	 */
	protected void findWidget() {
		mRelativeLayout = (RelativeLayoutListenerMeasure) findViewById(R.id.act_video_player_rlayout_player);
		rlayout_root = (RelativeLayout) findViewById(R.id.act_video_player_rlayout_root);
		pb = (ProgressBar) findViewById(R.id.PB_loading);
		tv_time_current = (TextView) findViewById(R.id.tv_time_current);
		tv_time_total = (TextView) findViewById(R.id.tv_time_total);
		rl_seekbar_time = (RelativeLayout) findViewById(R.id.rl_seekbar_time);
		rl_control = (RelativeLayout) findViewById(R.id.rl_control);
		rl_seekbar = (RelativeLayout) findViewById(R.id.rl_seekbar);
		rl_alpha = (RelativeLayout) findViewById(R.id.rl_alpha);
		rl_seekbar_volumn = (RelativeLayout) findViewById(R.id.rl_seekbar_volumn);
		iv_plaOrPause = (ImageView) findViewById(R.id.iv_plaOrPause);
		iv_plaOrPause2 = (ImageView) findViewById(R.id.iv_plaOrPause2);
		iv_volumn = (ImageView) findViewById(R.id.iv_volumn);
		iv_plaOrPause2.setEnabled(false);
		iv_plaOrPause2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickPlayStatus();
			}
		});
		// Live-mode button: a playing stream is stopped, otherwise the player is rebuilt from
		// mPath. isFinish is not changed here.
		iv_plaOrPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mVideoPlayer.isplay()) {
					mVideoPlayer.stop();
					v.setBackgroundResource(R.drawable.selector_devicefunctionbar_imagebtn_play);
				} else {
					initVideoPlayer();
					v.setBackgroundResource(R.drawable.selector_devicefunctionbar_imagebtn_stop);
				}
			}
		});
		iv_takePhoto = (ImageView) findViewById(R.id.iv_takePhoto);
		// A tap while a photo is pending only shows a toast. Otherwise the lock dialog stays up
		// until the receiver gets a result.
		iv_takePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAutoHideTool_Top.viewToShow();
				mAutoHideTool_Control.viewToShow();
				if (allowTakePhoto) {
					allowTakePhoto = false;
					lDialog.setDisplay("锁定中...");
					AmbaDeviceCommand.TakePhotoByUser();
				} else {
					Application.showToast("上次拍照未完成，请稍后再试！");
				}
			}
		});
		sb_alpha = (SeekBar) findViewById(R.id.sb_alpha);
		sb_volumn = (SeekBar) findViewById(R.id.sb_volumn);
		sb_time = (SeekBar) findViewById(R.id.sb_time);
		// Polling pauses while the thumb is dragged and restarts on release. seekTo gets the
		// progress divided by 1000, so a thumb at 65400 seeks to 65.
		sb_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Logd("onStopTrackingTouch", "" + seekBar.getProgress());
				int progress = seekBar.getProgress() / 1000;
				Logd("onStopTrackingTouch progress", "" + progress);
				mVideoPlayer.seekTo(progress);
				BarHandler.sendEmptyMessage(1);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				BarHandler.removeMessages(1);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				Logd("onProgressChanged", "" + progress);
			}
		});
		sb_volumn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				mAutoHideTool_Top.viewToShow();
				mAutoHideTool_Control.viewToShow();
				mAutoHideTool_SeekBar_Volumn.viewToShow();

				// The progress is scaled as a percentage of the stream maximum with integer math:
				// progress 50 with a maximum of 15 gives 750 / 100 = 7. Flags 0 means no system
				// volume UI is shown.
				int volumn = (int) (Math.floor(sb_volumn.getProgress()
						* maxVolume / 100));
				// 初始音量大小的调节
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumn,
						0);
				BaseApplication.Logd(this.getClass().getCanonicalName(),
						"onStopTrackingTouch-->" + sb_volumn.getProgress()
								+ ",volumn" + volumn);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				BaseApplication.Logd(this.getClass().getCanonicalName(),
						"onStartTrackingTouch-->" + sb_alpha.getProgress());
				mAutoHideTool_Top.viewToShow();
				mAutoHideTool_Control.viewToShow();
				mAutoHideTool_SeekBar_Volumn.viewToShow();
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				mAutoHideTool_Top.viewToShow();
				mAutoHideTool_Control.viewToShow();
				mAutoHideTool_SeekBar_Volumn.viewToShow();
			}
		});
		sb_alpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				mAutoHideTool_Top.viewToShow();
				mAutoHideTool_Control.viewToShow();
				mAutoHideTool_SeekBar.viewToShow();
				BaseApplication.Logd(this.getClass().getCanonicalName(),
						"onStopTrackingTouch-->" + sb_alpha.getProgress());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				BaseApplication.Logd(this.getClass().getCanonicalName(),
						"onStartTrackingTouch-->" + sb_alpha.getProgress());
				mAutoHideTool_Top.viewToShow();
				mAutoHideTool_Control.viewToShow();
				mAutoHideTool_SeekBar.viewToShow();
			}

			// The progress is doubled, so 0-100 maps to a background alpha of 0-200, never fully
			// opaque. 100 gives 200.
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				BaseApplication.Logd(this.getClass().getCanonicalName(),
						"onProgressChanged-->" + sb_alpha.getProgress());
				// 透明度范围：0-255
				rl_alpha.getBackground().setAlpha(
						sb_alpha.getProgress() * 200 / 100);// 0-200
				mAutoHideTool_Top.viewToShow();
				mAutoHideTool_Control.viewToShow();
				mAutoHideTool_SeekBar.viewToShow();
			}
		});
		iv_alpha = (ImageView) findViewById(R.id.iv_alpha);
		// Mirror of showVolumnRL: toggles the transparency panel and closes the volume panel.
		iv_alpha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAutoHideTool_Top.viewToShow();
				mAutoHideTool_Control.viewToShow();
				mAutoHideTool_SeekBar.viewShowStateChange();
				mAutoHideTool_SeekBar_Volumn.viewToHide();
			}
		});
	}

	/**
	 * Three cases. A finished stream is rebuilt and afterChanged plays it. A playing stream is
	 * paused, its poll cancelled and its time bar disabled. A paused stream plays again and the
	 * poll restarts.
	 */
	public void clickPlayStatus() {
		mAutoHideTool_Top.viewToShow();
		mAutoHideTool_Control.viewToShow();
		if (isFinish) {
			iv_plaOrPause2
					.setBackgroundResource(R.drawable.selector_devicefunctionbar_imagebtn_stop);
			iv_plaOrPause
					.setBackgroundResource(R.drawable.selector_devicefunctionbar_imagebtn_stop);
			initVideoPlayer();
			isFinish = false;
		} else {
			if (!isPause) {
				iv_plaOrPause2
						.setBackgroundResource(R.drawable.selector_devicefunctionbar_imagebtn_play);
				iv_plaOrPause
						.setBackgroundResource(R.drawable.selector_devicefunctionbar_imagebtn_play);
				mVideoPlayer.pause();
				isPause = true;
				isFinish = false;
				BarHandler.removeMessages(1);
				sb_time.setEnabled(false);
			} else {
				iv_plaOrPause2
						.setBackgroundResource(R.drawable.selector_devicefunctionbar_imagebtn_stop);
				iv_plaOrPause
						.setBackgroundResource(R.drawable.selector_devicefunctionbar_imagebtn_stop);
				isPause = false;
				isFinish = false;
				mVideoPlayer.play();
				// This message has what 0. BarHandler ignores what and re-posts with 1, so a later
				// removeMessages(1) still ends the loop.
				Message msgNew = BarHandler.obtainMessage();
				msgNew.arg1 = mVideoPlayer.getCurrentTime();
				BarHandler.sendMessage(msgNew);
				sb_time.setEnabled(true);
			}
		}
	}

	/**
	 * The container is emptied before the new player view is added, so a rebuild never stacks two
	 * views. Any exception from these steps is discarded.
	 */
	public void initVideoPlayer() {
		try {
			pb.setVisibility(View.VISIBLE);
			mRelativeLayout.removeAllViews();
			mVideoPlayer.init(this);
			mVideoPlayer.setUrl(mPath);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			mVideoPlayer.setView(mRelativeLayout, layoutParams, null);
			mVideoPlayer.setStateListener(this);
		} catch (Exception e) {
		}
	}

	/**
	 * 继承至BaseVideoPlayerBarInt，以下重载
	 */

	@Override
	public void clickBarExit() {
		Application.backBoolean = true;
		if (!isFinish) {
			mVideoPlayer.stop();
			Logd("VideoPlayer", "video---------stop");
		}
		finish();
	}

	/**
	 * pauseOrPlay both toggles the player and returns the new state, which the bar shows. Both
	 * bars are then kept visible for a while.
	 */
	@Override
	public void clickBarPauseOrPlay() {
		boolean result = mVideoPlayer.pauseOrPlay();
		mBaseVideoPlayerBar.setPauseOrPlayState(result);
		mAutoHideTool_Top.showDelay();
		mAutoHideTool_Control.showDelay();
	}

	public void clickBarBtn() {
		mAutoHideTool_Top.showDelay();
		mAutoHideTool_Control.showDelay();
	}

	@Override
	public boolean isPlay() {
		return mVideoPlayer.isplay();
	}

	/**
	 * End of stream: the controls go back to their stopped state.
	 */
	@Override
	public void onPlayFinished(String lastUrl) {
		Logd("----------onPlayFinished------" + lastUrl);
		finishStatus();
	}

	/**
	 * 播放完毕时播放状态
	 */
	public void finishStatus() {
		iv_plaOrPause2
				.setBackgroundResource(R.drawable.selector_devicefunctionbar_imagebtn_play);
		isFinish = true;
		BarHandler.removeMessages(1);
		sb_time.setProgress(0);
		sb_time.setEnabled(false);
		// A live stream that ends cannot be restarted from the second play button.
		if (isLive)// 若是直播！
			iv_plaOrPause2.setEnabled(false);
	}

	@Override
	public int getContentViewId() {
		return R.layout.act_video_player;
	}

	/**
	 * Both results close the lock dialog and allow the next photo. A failure also shows a long
	 * toast asking to switch the DVR into photo mode.
	 */
	class BroadcastReceiverForVideoPlayer extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("TAKE_PHOTO_OVER")) {
				Logd("---------------TAKE_PHOTO_OVER--- "
						+ intent.getStringExtra("key_string"));

				// The stored value is read, but the result is not used.
				SharedPreferencesDeal.getInstance()
						.getKeyValue("download_by_takePhoto", false);
				lDialog.dismiss();
				allowTakePhoto = true;
			} else if (intent.getAction().equals("take_photo_failed")) {
				lDialog.dismiss();
				allowTakePhoto = true;
				Toast.makeText(
						VideoPlayer.this,
						"拍照失败！请确认当前DVR处于拍照模式，不是拍照模式无法拍照,请到DVR设置里进行设置",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Default gives no URL, so initOther falls back to the intent extra.
	 */
	public String getUrl() {
		return null;
	}


	/**
	 * Each subclass supplies the bar that appears above the video.
	 */
	public abstract BaseVideoPlayerBar getBaseVideoPlayerBar();
}
