/*
 * Backs a list of local image files that shows one checkable box per row and allows a single
 * selection. getView inflates a new row or reuses an old one, loads the image by file URI,
 * restores the box from checkedPosition and attaches fresh listeners. Those listeners share paths,
 * selected, checkedPosition and callback with the adapter and report back through the callback.
 */
package com.bridalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImagePickerAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  ArrayList paths = new ArrayList();
  /**
   * Checkbox views currently recorded as checked, kept so that a new selection can uncheck them.
   */
  ArrayList selected = new ArrayList();
  /** The position whose box is checked, or -1. */
  int checkedPosition = -1;
  ImageSelectionCallback callback;

  public ImagePickerAdapter(Context context, ImageSelectionCallback callback)
  {
    inflater = LayoutInflater.from(context);
    this.callback = callback;
  }

  public String getPath(int position) {
    return ((String)paths.get(position));
  }

  /**
   * Copies the given paths into the existing list, so later changes to the caller's list do not
   * reach the adapter.
   */
  public void setPaths(ArrayList paths) {
    this.paths.clear();
    this.paths.addAll(paths);
  }

  @Override
  public int getCount()
  {
    return paths.size();
  }

  @Override
  public Object getItem(int position)
  {
    return getPath(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ImageItemHolder holder;
    // A new row is inflated and its views are cached in a holder, while a recycled row reuses the
    // holder from its tag.
    if (convertView == null) {
        convertView = this.inflater.inflate(R.layout.image_item_layout, null);
        holder = new ImageItemHolder();
        holder.image = ((ImageView)convertView.findViewById(R.id.avatar));
        holder.checkBox = ((CheckBox)convertView.findViewById(R.id.select_checkbox));
        convertView.setTag(holder);
    }
    else
    {
      holder = (ImageItemHolder)convertView.getTag();
    }

    ImageLoader.getInstance().displayImage("file://" + (String)this.paths.get(position), holder.image);

    // Listeners are replaced on every bind so a recycled row reports its current position, not the
    // one it was created for. The box shows this position's state, set before its listener.
    holder.checkBox.setOnCheckedChangeListener(null);
    holder.checkBox.setChecked(position == checkedPosition);
    // A recycled box that shows the checked position is recorded, so a later selection elsewhere
    // can uncheck it.
    if (position == checkedPosition && !selected.contains(holder.checkBox)) {
      selected.add(holder.checkBox);
    }
    holder.checkBox.setOnCheckedChangeListener(new ImageCheckedListener(this, holder, position));
    holder.image.setOnClickListener(new ImageClickListener(this, position));

    return convertView;
  }
}
