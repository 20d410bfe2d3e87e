/*
 * Plays one URL with a MediaPlayer on a SurfaceView that it adds to a parent view. Call init,
 * setView, setUrl and then setStateListener, which releases any earlier player and opens mUrl
 * asynchronously. Until the prepared callback sets mPrepared, play does nothing and the time
 * getters return 0. On any open or playback error, stop releases the player before playFailed
 * reports the error.
 */
package com.renvevel.aiproforremote.function;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ProgressBar;

import com.renvevel.aiproforremote.app.BaseApplication;
import com.renvevel.aiproforremote.appinterface.StateListener;

/**
 * Plays one URL (the camera's live stream or a local file) with android.media.MediaPlayer on a
 * SurfaceView: prepared → afterChanged, completion → onPlayFinished, error → playFailed.
 */
public class MoboplayerVideoPlayer implements SurfaceHolder.Callback {
	static final String TAG = "Aipro-MoboplayerVideoPlayer";
	Context mContext;
	String mUrl;
	MediaPlayer mMediaPlayer;
	SurfaceView mSurfaceView;
	StateListener mStateListener;
	boolean mLive;
	boolean mPrepared;

	public void init(Context context) {
		mContext = context;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setView(ViewGroup parent, LayoutParams params, ProgressBar progressBar) {
		mSurfaceView = new SurfaceView(mContext);
		// This object takes the surface's create and destroy callbacks, which attach the display
		// to the player and detach it.
		mSurfaceView.getHolder().addCallback(this);
		parent.addView(mSurfaceView, params);
		if (progressBar != null) {
			parent.addView(progressBar);
		}
	}

	/**
	 * Callers set the listener after the view, so the source opens here.
	 */
	public void setStateListener(StateListener stateListener) {
		mStateListener = stateListener;
		// Releases the player of any earlier source, so one instance plays one URL at a time.
		stop();
		mPrepared = false;
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mPrepared = true;
				mStateListener.afterChanged(mUrl);
			}
		});
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mStateListener.onPlayFinished(mUrl);
			}
		});
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				stop();
				mStateListener.playFailed(mUrl, what);
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener.
				return true;
			}
		});
		try {
			mMediaPlayer.setDataSource(mUrl);
			// Returns at once; onPrepared or onError reports the outcome later.
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			BaseApplication.Loge(TAG, "open " + mUrl + ": " + e);
			stop();
			// A failure to open is reported with what = -1.
			mStateListener.playFailed(mUrl, -1);
		}
	}

	public void setLive(boolean live) {
		mLive = live;
	}

	public void play() {
		if (mPrepared) {
			mMediaPlayer.start();
		}
	}

	public void pause() {
		if (isplay()) {
			mMediaPlayer.pause();
		}
	}

	/**
	 * Releases the player; true when there was one.
	 */
	public boolean stop() {
		if (mMediaPlayer == null) {
			return false;
		}
		mMediaPlayer.release();
		mMediaPlayer = null;
		mPrepared = false;
		return true;
	}

	public boolean isplay() {
		// mPrepared is false whenever the player has been released, so this check also guards the
		// null player.
		return mPrepared && mMediaPlayer.isPlaying();
	}

	public boolean pauseOrPlay() {
		if (isplay()) {
			pause();
		} else {
			play();
		}
		return isplay();
	}

	public int getTotalTime() {
		// The duration is in milliseconds; it is 0 before prepare finishes or after stop.
		return mPrepared ? mMediaPlayer.getDuration() : 0;
	}

	public int getCurrentTime() {
		return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
	}

	/**
	 * A live stream has no position to seek to.
	 */
	public void seekTo(int seconds) {
		if (mPrepared && !mLive) {
			// Converts seconds to milliseconds: seekTo(5) seeks to 5000 ms.
			mMediaPlayer.seekTo(seconds * 1000);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setDisplay(null);
		}
	}
}
