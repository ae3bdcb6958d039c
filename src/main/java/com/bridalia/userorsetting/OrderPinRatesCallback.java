/*
 * Parses one page of rates for OrderPinActivity and appends them to its items list. Page 1 builds
 * and sets a new ServiceListAdapter when items is not empty, and later pages only notify the
 * existing adapter. After each parsed reply the pull refresh ends. lastItemCount is then compared
 * with the new size to tell when a page brought nothing new.
 */
package com.bridalia.userorsetting;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bridalia.adapter.ServiceListAdapter;
import com.bridalia.common.entity.PullUser;
import com.bridalia.common.entity.Rate;
import com.bridalia.common.api.ApiCallback;

class OrderPinRatesCallback implements ApiCallback {

    final OrderPinActivity orderPinActivity;
    /**
     * The page number given to loadPage. Values above 1 reuse the adapter built for page 1.
     */
    final int page;


    OrderPinRatesCallback(OrderPinActivity orderPinActivity, int page) {
        this.orderPinActivity = orderPinActivity;
        this.page = page;
    }

    @Override
    public void success(List result) {
        String res = (String) result.get(0);
        JSONObject jsons = null;
        try {
            jsons = new JSONObject(res);
            JSONArray array = jsons.getJSONArray("rates");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                Rate rate = new Rate();
                rate.setId(jsonObject.getString("id"));
                rate.setNote(jsonObject.getString("note"));
                rate.setConversationId(jsonObject.getString("conversation_id"));
                rate.setUserId(jsonObject.getString("user_id"));
                rate.setCreatedId(jsonObject.getString("created_at"));
                rate.setUpdatedId(jsonObject.getString("updated_at"));
                rate.setStar(jsonObject.getString("star"));
                rate.setPullUser(new PullUser(jsonObject.optJSONObject("user")));
                orderPinActivity.items.add(rate);
            }
            orderPinActivity.progressDialog.dismiss();
            if (page > 1) {
                orderPinActivity.adapter.notifyDataSetChanged();
            } else if (!orderPinActivity.items.isEmpty()) {
                // Pull from the end is turned on only when the first page holds exactly 20 items;
                // with fewer, the list mode is left as it is.
                if (orderPinActivity.items.size() == 20) {
                    orderPinActivity.listView.setMode(com.bridalia.library.PullMode.PULL_FROM_END);
                }
                orderPinActivity.adapter = new ServiceListAdapter(orderPinActivity.items, orderPinActivity.getApplicationContext());
                orderPinActivity.listView.setAdapter(orderPinActivity.adapter);
            }
            // Runs after every parsed reply, so the pull indicator stops. A JSONException skips
            // it.
            orderPinActivity.listView.onRefreshComplete();
            // lastItemCount holds the item count after the previous reply. For example, 20 before
            // and 20 after shows the toast, but only while nextPage is above 2.
            if (orderPinActivity.lastItemCount == orderPinActivity.items.size() && orderPinActivity.nextPage > 2) {
                orderPinActivity.showToast("亲，没有更多数据");
            }
            // Stored after the comparison, so the next reply is compared against this one.
            orderPinActivity.lastItemCount = orderPinActivity.items.size();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error() {
        orderPinActivity.progressDialog.dismiss();
    }
}
