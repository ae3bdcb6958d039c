/*
 * Receives a file URI when an image is selected or tapped, and a selection gets null when it is
 * cleared.
 */
package com.bridalia.adapter;

public abstract interface ImageSelectionCallback
{
  public abstract void onImageSelected(String path);

  public abstract void onImagePreview(String path);
}
