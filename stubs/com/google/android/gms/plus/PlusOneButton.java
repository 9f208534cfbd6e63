// Plain stand-in for the +1 button of a sign-in service that is not rebuilt here: a button that
// shows "+1" and keeps the URL and request code that it is handed.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button
{
	public String url;
	public int requestCode;

	public PlusOneButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setText("+1");
	}

	/** Initialize with the page URL and the activity request code. */
	public void initialize(String url, int requestCode)
	{
		this.url = url;
		this.requestCode = requestCode;
	}
}
