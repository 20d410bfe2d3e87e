/*
 * Fills a list of camera files in two stages. First, initOther clears the cached list contents and
 * asks the camera for its video, photo and event lists. Each list read by DeviceAllInfo then
 * arrives as a completion broadcast, and addFiles merges its paths in. Every new path also queues
 * a transfer with an empty local path. Any other broadcast only redraws, since each row reads its
 * thumbnail from the cache when drawn. A tap queues a download of that row's full path.
 */
package com.renvevel.aiproforremote.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvevel.aiproforremote.R;
import com.renvevel.aiproforremote.app.Application;
import com.renvevel.aiproforremote.app.BaseActivity;
import com.renvevel.aiproforremote.app.MessageName;
import com.renvevel.aiproforremote.data.DeviceAllInfo;
import com.renvevel.aiproforremote.function.AmbaDeviceCommand;
import com.renvevel.aiproforremote.function.ThumbnailCache;
import com.renvevel.aiproforremote.manager.TransferFileManager;
import com.renvevel.aiproforremote.transferobject.TransferObject;

import java.util.ArrayList;

/**
 * 相机文件浏览：向相机要视频、照片和事件列表，列出文件名和缩略图，点一个文件就下载到 Aipro/。
 */
public class Preview extends BaseActivity {
	ListView mListView;
	// 相机上的文件路径，如 /tmp/fuse_d/DCIM/100MEDIA/A.JPG
	ArrayList<String> mFiles = new ArrayList<String>();
	PreviewAdapter mAdapter;
	BroadcastReceiver mReceiver;

	@Override
	protected int getContentViewId() {
		return R.layout.act_preview;
	}

	@Override
	public Object getClassInstance() {
		return this;
	}

	@Override
	protected void initMember() {
		// The adapter and receiver are built here because initWidget and initOther, which
		// BaseActivity runs after initMember, both use them.
		mAdapter = new PreviewAdapter();
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// getSyncFileList returns every list fetched since the last clear, not just the
				// newest one. That is why addFiles skips paths it already holds.
				if (intent.getAction().equals(MessageName.BROADCAST_GET_SYNCFILELIST_COMPLETELY)) {
					addFiles(DeviceAllInfo.getInstance().getSyncFileList());
				} else {
					// 一张缩略图到了
					mAdapter.notifyDataSetChanged();
				}
			}
		};
		super.initMember();
	}

	@Override
	protected void findWidget() {
		mListView = (ListView) findViewById(R.id.act_preview_list);
	}

	@Override
	protected void initWidget() {
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Application.showToast(Application.getAppString(R.string.files_download_start)
						+ getName(position));
				// The full camera path is queued. DeviceAllInfo saves it under its base name in
				// the download folder, so .../100MEDIA/A.JPG is stored as A.JPG.
				DeviceAllInfo.getInstance().addTransferTask(new String[] { mFiles.get(position) });
			}
		});
	}

	@Override
	protected void initOther() {
		// The receiver is registered before the requests below go out, so no completion broadcast
		// can arrive before it is listening.
		IntentFilter intentFilter = new IntentFilter(MessageName.BROADCAST_GET_SYNCFILELIST_COMPLETELY);
		intentFilter.addAction("com.renvevel.aiproforremote.image.success");
		registerReceiver(mReceiver, intentFilter);
		// 只列相机现在的列表
		DeviceAllInfo.getInstance().clearFileLists();
		// These are three separate requests. Every list file that keepFileList reads sends its own
		// completion broadcast, so addFiles may run up to three times.
		AmbaDeviceCommand.getVideoFile();
		AmbaDeviceCommand.getPhotoFile();
		AmbaDeviceCommand.getEventFile();
	}

	@Override
	protected void onDestroy() {
		// Pairs the registration in initOther.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	// 新文件加进列表，并要它的缩略图
	void addFiles(ArrayList<String> files) {
		for (String file : files) {
			// Paths already listed are skipped, so a path named in two lists shows once and queues
			// one transfer.
			if (!mFiles.contains(file)) {
				mFiles.add(file);
				TransferFileManager.getInstance().addTransferObject(new TransferObject(file, ""));
			}
		}
		// A single notify after the loop redraws all rows once per merged list.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns the text after the last '/', so /tmp/fuse_d/DCIM/100MEDIA/A.JPG gives A.JPG. A path
	 * with no '/' is returned whole, because lastIndexOf gives -1.
	 */
	String getName(int position) {
		String file = mFiles.get(position);
		return file.substring(file.lastIndexOf('/') + 1);
	}

	/**
	 * Reads mFiles directly, so the row count and order always match that list.
	 */
	class PreviewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mFiles.size();
		}

		@Override
		public Object getItem(int position) {
			return mFiles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused when the list offers one. The name and image are then
			// reset on every call, which is how a plain notify shows newly cached thumbnails.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_preview, parent, false);
			}
			((TextView) convertView.findViewById(R.id.item_preview_name)).setText(getName(position));
			((ImageView) convertView.findViewById(R.id.item_preview_thumb))
					.setImageBitmap(ThumbnailCache.getInstance().getThumbFromCache(mFiles.get(position)));
			return convertView;
		}
	}
}
