/*
 * Builds a tip dialog with a fixed title and a message asking the user to link first; the OK
 * button has no listener, so pressing it only closes the dialog.
 */
package com.renvevel.aiproforremote.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.renvevel.aiproforremote.R;

/**
 * A short prompt with one OK button.
 */
public class PromptDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.dialog_title_tip)
				.setMessage(R.string.setting_prompt_link_first)
				.setPositiveButton(R.string.dialog_ok, null).create();
	}
}
