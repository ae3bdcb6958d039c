/*
 * Reacts to a row's checkbox toggling so that at most one image stays selected. It first unchecks
 * every box the adapter has recorded. Then it either records this row's box and position and
 * reports its file URI, or forgets the box and reports null.
 */
package com.bridalia.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class ImageCheckedListener
implements CompoundButton.OnCheckedChangeListener
{
  final ImagePickerAdapter adapter;
  final ImageItemHolder holder;
  final int position;

  ImageCheckedListener(ImagePickerAdapter adapter, ImageItemHolder holder, int position)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.position = position;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Clearing every recorded box first keeps the selection single, so a new check becomes the
    // only one.
    for (int i = 0; i < this.adapter.selected.size(); ++i) {
      ((CheckBox)this.adapter.selected.get(i)).setChecked(false);
    }
    if (isChecked) {
      this.holder.checkBox.setChecked(true);
      this.adapter.selected.add(this.holder.checkBox);
      this.adapter.checkedPosition = this.position;
      this.adapter.callback.onImageSelected("file://" + (String)this.adapter.paths.get(this.position));
    } else {
      this.adapter.selected.remove(this.holder.checkBox);
      this.adapter.checkedPosition = -1;
      this.adapter.callback.onImageSelected(null);
    }
  }
}
