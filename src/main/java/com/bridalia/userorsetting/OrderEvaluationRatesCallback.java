/*
 * Parses the rates reply for OrderEvaluationActivity. Each element of the rates array becomes a
 * Rate. Its id, user, service, timestamps, star, conversation and note are copied as strings, and
 * its service object becomes its PullUser. The rates are appended to the activity's ratings list,
 * a new ServiceListAdapter is set on ratingsList and the dialog closes.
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

class OrderEvaluationRatesCallback implements ApiCallback{

    final OrderEvaluationActivity orderEvaluationActivity;

    OrderEvaluationRatesCallback(OrderEvaluationActivity activity){
        this.orderEvaluationActivity = activity;
    }

    @Override
    public void success(List result) {
        final String res = (String) result.get(0);
        JSONObject jsons = null;
        try {
            jsons = new JSONObject(res);
            JSONArray array = jsons.getJSONArray("rates");
            for (int i=0;i<array.length();i++){
                JSONObject jsonObject = array.getJSONObject(i);
                Rate rate = new Rate();
                // getString throws when any of these keys is missing, which stops the loop. Rates
                // already added stay in the list, but no adapter is set and the dialog stays open.
                rate.setId(jsonObject.getString("id"));
                rate.setUserId(jsonObject.getString("user_id"));
                rate.setServiceId(jsonObject.getString("service_id"));
                rate.setUpdatedId(jsonObject.getString("updated_at"));
                rate.setCreatedId(jsonObject.getString("created_at"));
                rate.setStar(jsonObject.getString("star"));
                rate.setConversationId(jsonObject.getString("conversation_id"));
                rate.setNote(jsonObject.getString("note"));
                rate.setPullUser(new PullUser(jsonObject.optJSONObject("service")));
                orderEvaluationActivity.ratings.add(rate);
            }
            // The adapter is rebuilt over the whole ratings list, including items from any earlier
            // reply.
            orderEvaluationActivity.ratingsAdapter = new ServiceListAdapter(orderEvaluationActivity.ratings, orderEvaluationActivity);
            orderEvaluationActivity.ratingsList.setAdapter(orderEvaluationActivity.ratingsAdapter);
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
