/*
 * Handles the rating dialog that ServiceDetailCallback opens. Cancel closes it, and submit closes
 * it before passing the stored Conversation and the rating text to submitRating.
 */
package com.bridalia.lianlian;

import com.bridalia.common.entity.Conversation;
import com.bridalia.common.view.RateDialogListener;

class ServiceDialogListener implements RateDialogListener {
    final ServiceDetailCallback outer;
    final Conversation entity;

    ServiceDialogListener(
            ServiceDetailCallback outer,
            Conversation entity) {
        this.outer = outer;
        this.entity = entity;
    }

    @Override
        public void onCancel() {
            outer.activity.dialogHelper.dismiss();
        }

        @Override
        public void onRatingChanged(float raty) {
            // Each change overwrites the last, so starRating holds the most recent value.
            outer.activity.starRating = raty;

        }

        @Override
        public void onSubmit(String ratyStr) {
            outer.activity.dialogHelper.dismiss();
            outer.activity.submitRating(entity, ratyStr);
        }
}
