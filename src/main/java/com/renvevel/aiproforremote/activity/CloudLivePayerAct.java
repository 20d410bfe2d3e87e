/*
 * The activity reads its title and source from the intent that launched it. After the base
 * findWidget it gives the VideoPlayer base the bar view from its layout. It then registers itself
 * with that bar through setResponse.
 */
package com.renvevel.aiproforremote.activity;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.app.MessageName;
import com.renvevel.aiproforremote.widget.BaseVideoPlayerBar;

/**
 * Full-screen player of intent-extra_playurl: the camera's live view (intent-extra_islive true)
 * or a local video.
 */
public class CloudLivePayerAct extends VideoPlayer {

	@Override
	protected void findWidget() {
		super.findWidget();
		// The bar is looked up by id in this activity's own layout each time getBaseVideoPlayerBar
		// is called.
		setVideoPlayerBar(getBaseVideoPlayerBar());
		mBaseVideoPlayerBar.setResponse(this);
	}

	@Override
	protected void initWidget() {
		// The title comes from the file-name extra; if the extra is absent, getStringExtra returns
		// null and null is passed to setTitle.
		setTitle(getIntent().getStringExtra(MessageName.INTENT_EXTRA_PLAYFILENAME));
	}

	@Override
	public String getUrl() {
		// The URL extra is returned as given. From the file list it is a local file path.
		return getIntent().getStringExtra(MessageName.INTENT_EXTRA_PLAYURL);
	}

	@Override
	public BaseVideoPlayerBar getBaseVideoPlayerBar() {
		return (BaseVideoPlayerBar) findViewById(R.id.act_video_player_bar);
	}

	@Override
	public Object getClassInstance() {
		return this;
	}
}
