/*
 * Wraps an AlertDialog.Builder. The title and the item list are given up front, the listener can
 * be set by chained calls, and show builds and displays the dialog. A tap on an item passes its
 * position to the listener.
 */
package com.renvevel.aiproforremote.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * A titled list to pick one item from.
 */
public class ItemListDialog {
	AlertDialog.Builder mBuilder;
	ArrayList<String> mItemList;
	ItemListDialogListener mListener;

	public interface ItemListDialogListener {
		/**
		 * This dialog has no check boxes, so checkboxSelect always arrives as false.
		 */
		void onItemListClick(int position, boolean checkboxSelect);
	}

	public ItemListDialog(Context context, ArrayList<String> itemList, String title) {
		mItemList = itemList;
		mBuilder = new AlertDialog.Builder(context).setTitle(title);
	}

	public ItemListDialog setTitle(String title) {
		mBuilder.setTitle(title);
		return this;
	}

	public ItemListDialog setItemListDialogListener(ItemListDialogListener listener) {
		mListener = listener;
		return this;
	}

	public void show() {
		// The list is copied into an array when show runs, so changes to mItemList after that
		// don't reach the dialog on screen.
		mBuilder.setItems(mItemList.toArray(new String[0]), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mListener != null) {
					mListener.onItemListClick(which, false);
				}
			}
		}).show();
	}
}
