/*
 * Binds each Pt_Item to a row inflated from the layout id given to the constructor, reusing a
 * recycled row when the list passes one in. The row's icon is looked up by name among the app's
 * drawables.
 */
package com.velsavel.fbvideos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavel.fbvideos.downloader.R;

import java.util.List;

/**
 * Rows of the file chooser: name, data, date and the drawable named by the item's image tag.
 */
public class Pt_FileArrayAdapter extends ArrayAdapter<Pt_Item> {

	/**
	 * Layout resource of a whole row, also given to ArrayAdapter as its text view resource.
	 */
	private final int id;

	public Pt_FileArrayAdapter(Context context, int textViewResourceId, List<Pt_Item> objects) {
		super(context, textViewResourceId, objects);
		id = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// attachToRoot is false because the ListView adds the returned row to itself.
			v = LayoutInflater.from(getContext()).inflate(id, parent, false);
		}
		// All four views are set from the item, so a recycled row keeps nothing of its former
		// item. getIdentifier gives 0 when no drawable bears the item's image name.
		Pt_Item o = getItem(position);
		((TextView) v.findViewById(R.id.file_row_name)).setText(o.getName());
		((TextView) v.findViewById(R.id.file_row_data)).setText(o.getData());
		((TextView) v.findViewById(R.id.file_row_date)).setText(o.getDate());
		((ImageView) v.findViewById(R.id.file_row_icon)).setImageResource(getContext()
				.getResources().getIdentifier(o.getImage(), "drawable", getContext().getPackageName()));
		return v;
	}
}
