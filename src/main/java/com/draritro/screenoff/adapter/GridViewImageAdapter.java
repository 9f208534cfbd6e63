/*
 * Backs a GridView with a list of GridViewItem, drawing each item as a square ImageView of its
 * icon resource. The adapter keeps the list it was given, so edits to that list appear once the
 * adapter is notified.
 */
package com.draritro.screenoff.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each item's icon in the icon grid, in list order.
 */
public class GridViewImageAdapter extends BaseAdapter
{
	Context mContext;
	ArrayList<GridViewItem> mList;

	public GridViewImageAdapter(Context context, ArrayList<GridViewItem> list)
	{
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView imageView = (ImageView) convertView;
		if (imageView == null)
		{
			// 56 dp converted to pixels: at density 2.0 each side is 112 px.
			int size = (int) (56 * mContext.getResources().getDisplayMetrics().density);
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new GridView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		imageView.setImageResource(mList.get(position).getIcon());
		return imageView;
	}
}
