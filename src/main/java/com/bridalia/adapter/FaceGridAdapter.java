/*
 * Shows a grid of face images. Each entry in faces is a file name under face/png/ in the app
 * assets; every getView call opens and decodes it into the cell's image and sets the full asset
 * path as the label. Cells are reused through a FaceViewHolder kept in the view's tag.
 */
package com.bridalia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.lianlian.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FaceGridAdapter extends BaseAdapter {
	/**
	 * Raw list whose entries are cast to String in getView; it must not be null, because getCount
	 * calls size on it directly.
	 */
	private List faces;
	private Context context;
	
	public FaceGridAdapter(List faces, Context context) {
		this.faces = faces;	
		this.context = context;
	}

	@Override
	public int getCount() {	
		return this.faces.size();
	}

	@Override
	public Object getItem(int position) {		
		return this.faces.get(position);
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    FaceViewHolder holder;
	    if (convertView == null) {
	    	holder = new FaceViewHolder(this);

	    	convertView = LayoutInflater.from(context).inflate(R.layout.face_item, null);
	    	
	    	holder.image = (ImageView)convertView.findViewById(R.id.face_image); 
	    	holder.label = (TextView)convertView.findViewById(R.id.face_label);
	        
	        convertView.setTag(holder);
	    } else {
	        holder = (FaceViewHolder)convertView.getTag();
	    }
    
	    // The bitmap is decoded again on each bind. A failed open is only logged and leaves the
	    // cell's image unchanged, while the label below is still set.
	    try {
	    	InputStream png = context.getAssets().open("face/png/" + (String)this.faces.get(position));
	    	Bitmap bitmap = BitmapFactory.decodeStream(png);
	    	png.close();
		    holder.image.setImageBitmap(bitmap);
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
	    holder.label.setText("face/png/" + (String)this.faces.get(position));
		
		return convertView;
	}
}
