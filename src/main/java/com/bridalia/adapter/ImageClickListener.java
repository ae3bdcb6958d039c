package com.bridalia.adapter;

import android.view.View;

class ImageClickListener
implements View.OnClickListener
{
  final ImagePickerAdapter adapter;
  final int position;

  ImageClickListener(ImagePickerAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    this.adapter.callback.onImagePreview("file://" + (String)this.adapter.paths.get(this.position));
  }
}
