/*
 * Gives every tab one lifecycle skeleton. The loading dialog is created before any subclass hook
 * runs, so findViews, initView and setListeners can all use mLdDialog, and the view root returned
 * to the framework is the one findViews built.
 */
package com.bridalia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bridalia.common.view.LoadingDialog;

/**
 * Base of the main screen's tabs. onCreateView builds the loading dialog, then runs findViews,
 * initView and setListeners in that order, so initView may already start requests whose
 * callbacks dismiss mLdDialog.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	protected LoadingDialog mLdDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Created anew on every onCreateView, so a recreated view gets a dialog bound to the
		// current activity.
		mLdDialog = new LoadingDialog(getActivity());
		View layout = findViews(inflater, container);
		initView();
		setListeners();
		return layout;
	}

	/** Inflates the tab's layout and binds its views; returns the layout's root. */
	protected abstract View findViews(LayoutInflater inflater, ViewGroup container);

	protected abstract void initView();

	protected abstract void setListeners();

	/**
	 * Uses the hosting activity as context, so call it only while the fragment is attached.
	 */
	protected void showMsg(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
}
