package com.lorreto.bridal.poses.wallpapers;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;

import java.util.ArrayList;

/**
 * Rows of the online games list: the game's name, and its picture fetched from Parse in the
 * background.
 */
public class TopRouteArrayAdapter extends ArrayAdapter<TopListItem> {

	private final int resource;

	public TopRouteArrayAdapter(Context context, int resource, ArrayList<TopListItem> items) {
		super(context, resource, items);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		TopListItem item = getItem(position);
		((TextView) row.findViewById(R.id.gameName)).setText(item.getGameName());

		final ImageView image = (ImageView) row.findViewById(R.id.gameImage);
		final ParseFile file = item.getFileObject();
		image.setImageDrawable(null);
		// A recycled row may show another item by the time the data arrives.
		image.setTag(file);
		if (file != null) {
			file.getDataInBackground(new GetDataCallback() {
				@Override
				public void done(byte[] data, ParseException e) {
					if (e == null && image.getTag() == file) {
						image.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
					}
				}
			});
		}
		return row;
	}
}
