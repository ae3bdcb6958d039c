/*
 * Parses the conversations reply for OrderEvaluationActivity into Rate items that carry only an id
 * and the other user as a PullUser. It appends them to the activity's conversations list. It then
 * builds a new RateListAdapter over that list and sets it on conversationsList.
 */
package com.bridalia.userorsetting;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bridalia.adapter.RateListAdapter;
import com.bridalia.common.entity.PullUser;
import com.bridalia.common.entity.Rate;
import com.bridalia.common.api.ApiCallback;

class OrderConversationsCallback implements ApiCallback {

    final OrderEvaluationActivity orderEvaluationActivity;

    OrderConversationsCallback(OrderEvaluationActivity activity) {
        this.orderEvaluationActivity = activity;
    }

    @Override
    public void success(List result) {
        String res = (String) result.get(0);
        JSONObject jsonObjects = null;
        try {
            jsonObjects = new JSONObject(res);
            JSONArray array = jsonObjects.optJSONArray("converstaions");
            for (int j = 0; j < array.length(); j++) {
                JSONObject jsonObject = array.getJSONObject(j);
                Rate rate = new Rate();
                rate.setId(jsonObject.optString("id"));
                rate.setPullUser(new PullUser(jsonObject.optJSONObject("to_user")));
                // Items are appended, not replaced, so a second reply adds to the same list.
                orderEvaluationActivity.conversations.add(rate);
            }
            // A fresh adapter is built on each reply, with a ConversationAdapterListener that
            // links back to this callback.
            orderEvaluationActivity.conversationsAdapter = new RateListAdapter(orderEvaluationActivity.conversations,
                    orderEvaluationActivity, new ConversationAdapterListener(this));
            orderEvaluationActivity.conversationsList.setAdapter(orderEvaluationActivity.conversationsAdapter);
            // The dismiss comes only after the adapter is set, so a JSONException leaves the
            // dialog open.
            orderEvaluationActivity.progressDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error() {
        orderEvaluationActivity.progressDialog.dismiss();
    }
}
