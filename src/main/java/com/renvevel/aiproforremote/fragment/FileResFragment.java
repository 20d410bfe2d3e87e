/*
 * Lists local media in one flat column: pictures first, then videos. Both lists come fresh from
 * MediaLibrary on every load. A tap turns the row position back into a picture index or a video,
 * so the cached lists must match the rows on screen. The list reloads on the new-media broadcast,
 * which is registered in initOther and removed in onDestroyView.
 */
package com.renvevel.aiproforremote.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.activity.CloudLivePayerAct;
import com.renvevel.aiproforremote.activity.PicturePlayerAct;
import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.app.MessageName;
import com.renvevel.aiproforremote.manager.MediaLibrary;
import com.renvevel.aiproforremote.media.AiproMedia;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件页：Aipro/ 里的图片和视频（图片在前）。点图片打开图片浏览，点视频打开播放器。
 */
public class FileResFragment extends MainFragment {
	ListView mListView;
	ArrayAdapter<String> mAdapter;
	ArrayList<AiproMedia> mPictures;
	ArrayList<AiproMedia> mVideos;
	BroadcastReceiver mReceiver;

	public FileResFragment() {
		super(Application.getAppString(R.string.frame_tab_file));
	}

	@Override
	public int getLayoutViewId() {
		return R.layout.fragment_fileres;
	}

	@Override
	public void findWidget() {
		mListView = (ListView) mView.findViewById(R.id.fragment_fileres_list);
	}

	@Override
	public void initWidget() {
		// The adapter starts empty; loadList fills it.
		mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openMedia(position);
			}
		});
		// Loads once straight away, so the rows exist without waiting for a broadcast.
		loadList();
	}

	@Override
	public void initOther() {
		// 下载完一个文件后刷新
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				loadList();
			}
		};
		getActivity().registerReceiver(mReceiver,
				new IntentFilter(MessageName.BROADCAST_LOCALMEDIA_ADDNEWMEDIA));
	}

	@Override
	public void onDestroyView() {
		// Pairs the registration in initOther. The receiver is dropped when the view goes, not
		// when the fragment goes.
		getActivity().unregisterReceiver(mReceiver);
		super.onDestroyView();
	}

	/**
	 * Replaces both lists and rebuilds the rows in the order openMedia relies on: all pictures,
	 * then all videos.
	 */
	void loadList() {
		mPictures = MediaLibrary.getInstance().getPictureItems();
		mVideos = MediaLibrary.getInstance().getVideoItems();
		mAdapter.clear();
		for (AiproMedia item : mPictures) {
			// Each row's text is the base name of the item's location.
			mAdapter.add(new File(item.getLocation()).getName());
		}
		for (AiproMedia item : mVideos) {
			mAdapter.add(new File(item.getLocation()).getName());
		}
	}

	void openMedia(int position) {
		Intent intent;
		// Rows below mPictures.size() are pictures. With 3 pictures, row 4 maps to mVideos.get(4 -
		// 3), which is mVideos.get(1).
		if (position < mPictures.size()) {
			intent = new Intent(getActivity(), PicturePlayerAct.class);
			// Only the position is passed; for these rows it equals the picture's index in
			// getPictureItems' list.
			intent.putExtra(MessageName.KEYNAME_PICINDEX, position);
		} else {
			AiproMedia video = mVideos.get(position - mPictures.size());
			intent = new Intent(getActivity(), CloudLivePayerAct.class);
			intent.putExtra(MessageName.INTENT_EXTRA_PLAYURL, video.getLocation());
			intent.putExtra(MessageName.INTENT_EXTRA_PLAYFILENAME, video.getTitle());
			// Marks the source as a local file, not the camera's live view.
			intent.putExtra(MessageName.INTENT_EXTRA_ISLIVE, false);
		}
		startActivity(intent);
	}
}
