/*
 * Feeds the pager one zoomable GestureImageByFile per AiproMedia. A page is created when the pager
 * asks for it and removed when the pager lets it go. setLists must be called before the pager
 * counts its pages.
 */
package com.renvevel.aiproforremote.widget;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.polites.android.GestureImageByFile;
import com.renvevel.aiproforremote.media.AiproMedia;

import java.util.ArrayList;

/**
 * The pages of the picture viewer: one GestureImageByFile for each picture of the list.
 */
public class PicPlayListAdapter extends PagerAdapter {
	Context mContext;
	ArrayList<AiproMedia> mList;

	public PicPlayListAdapter(Context context) {
		mContext = context;
	}

	public void setLists(ArrayList<AiproMedia> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity is the whole test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GestureImageByFile picture = new GestureImageByFile(mContext, null);
		picture.setImagePath(Uri.parse(mList.get(position).getLocation()).getPath());
		container.addView(picture);
		return picture;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
