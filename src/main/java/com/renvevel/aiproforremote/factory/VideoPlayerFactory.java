package com.renvevel.aiproforremote.factory;

import com.renvevel.aiproforremote.function.MoboplayerVideoPlayer;

/**
 * Makes the video players; type 0 is the MediaPlayer one.
 */
public class VideoPlayerFactory {

	public static MoboplayerVideoPlayer getVideoPlayerInterface() {
		return produce(0);
	}

	public static MoboplayerVideoPlayer produce(int type) {
		return new MoboplayerVideoPlayer();
	}
}
