// Stand-in for the support library's switch: the framework's Switch under the name the layouts use.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchCompat extends Switch
{
	public SwitchCompat(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
