package com.draritro.screenoff.adapter;

/**
 * One icon of the shortcut icon grid.
 */
public class GridViewItem
{
	int id;
	int icon;

	public GridViewItem(int id, int icon)
	{
		this.id = id;
		this.icon = icon;
	}

	public int getIcon()
	{
		return icon;
	}
}
