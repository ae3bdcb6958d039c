/*
 * Caches a tag row's label and delete icon and stores itself as the view's tag, so a recycled row
 * is rebound without looking its views up again.
 */
package com.bridalia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.lianlian.R;

class TagListViewHolder {
    TextView label;
    ImageView deleteIcon;
    final TagListAdapter adapter;
    
    /**
     * Finds the label and delete icon once and attaches this holder to the view as its tag.
     */
    public TagListViewHolder(TagListAdapter adapter, View view) {
    	this.adapter = adapter;
        label = (TextView)view.findViewById(R.id.tv_label);
        deleteIcon = (ImageView)view.findViewById(R.id.iv_delete);
        view.setTag(this);
    }
}
