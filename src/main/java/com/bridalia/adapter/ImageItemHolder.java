/*
 * Caches a row's image and checkbox views and is stored as the row's tag.
 */
package com.bridalia.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

class ImageItemHolder
{
  ImageView image;
  CheckBox checkBox;
}
