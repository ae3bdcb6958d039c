/*
 * List adapter for Rate items. Each row shows the other user's nickname, introduction and avatar,
 * and its rating button opens a dialog through RateClickListener. The dialog's callbacks store the
 * chosen stars in rating and call submitRating. submitRating shows progressDialog and posts the
 * rating to /rates, and RateResponseCallback then dismisses the dialog and reports the answer.
 * context, rateDialog, rating and progressDialog are package-visible state shared by these
 * helpers.
 */
package com.bridalia.adapter;

import com.bridalia.common.util.ServerUrl;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.api.ApiRequest;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.entity.Rate;
import com.bridalia.common.view.DialogHelper;
import com.bridalia.common.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RateListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * A raw list holding Rate objects; setItems keeps it non-null.
	 */
	private ArrayList items;
	Context context;
	private AdapterListener listener;
	DialogHelper rateDialog;
	/**
	 * Stars for the dialog that is open; each click resets this to 5.
	 */
	float rating = 5;
	protected LoadingDialog progressDialog = null;

	public RateListAdapter(ArrayList items, Context context,
			AdapterListener listener) {
		this.setItems(items);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listener = listener;
		// The loading dialog is built once here and reused for every submission.
		initDialog();
	}
	
	private void initDialog() {
		progressDialog = new LoadingDialog(context);
		progressDialog.setOnKeyListener(new DialogKeyListener(this));
	}

	final void submitRating(Rate rate, String note) {
		if (progressDialog != null) {
			progressDialog.setLoadingMessage("评价中...");
			progressDialog.show();
		}

		ApiRequest apiRequest = new ApiRequest();
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("user_id", UserManager.getInstance().getUserId());
		requestParams.put("service_id", rate.getPullUser().getId());
		requestParams.put("note", note);
		// The float is sent as text, so five stars go out as 5.0.
		requestParams.put("star", rating + "");
		requestParams.put("conversation_id", rate.getId());
		requestParams.put("tags", "");
		apiRequest.request("/rates", requestParams, null,
				1, new RateResponseCallback(this));
	}

	public Rate getEntity(int position) {
		return (Rate) items.get(position);
	}

	/**
	 * A null list becomes empty, so getCount returns 0 instead of throwing; callers still need
	 * notifyDataSetChanged after a swap.
	 */
	public void setItems(ArrayList items) {
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id follows the row, not the entity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		RateItemHolder holder = null;
		// A new view gets its holder as tag in the RateItemHolder constructor and a recycled view
		// already has one, so the tag read below serves both cases.
		if (convertView == null) {
			view = inflater.inflate(R.layout.order_listview_item, null);
			holder = new RateItemHolder(this, view);
		} else {
			view = convertView;
		}

		holder = (RateItemHolder) view.getTag();

		Rate entity = (Rate) items.get(position);
		// 填充数据
		holder.nameText.setText(entity.getPullUser().getNickname());
		holder.contentText.setText(entity.getPullUser().getIntroduction());
		ImageLoader.getInstance().displayImage(
				ServerUrl.of("http://www.imagehost.example/") + entity.getPullUser().getAvatar(), holder.avatar);
		// A fresh listener on each bind means a recycled row rates the entity it now shows, not
		// the one it held before.
		holder.timeText.setOnClickListener(new RateClickListener(this, entity));
		return view;
	}
}
