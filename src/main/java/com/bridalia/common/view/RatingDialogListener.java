package com.bridalia.common.view;

/**
 * The chat screen's name for RateDialogListener; the rating dialog takes either.
 */
public interface RatingDialogListener extends RateDialogListener {
}
