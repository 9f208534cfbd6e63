// Stand-in for an over-scroll library that no registry serves (the code named it com.c.a.a.a):
// a touch listener that moves a ScrollView's content past either end while it is pulled, springs
// it back on release, and reports each translation to its listener.
package overscroll;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class OverScrollTouchListener implements View.OnTouchListener
{
	public interface OnTranslateListener
	{
		void onTranslate(float translation);
	}

	private final ScrollView scrollView;
	private final int contentId;
	private OnTranslateListener listener;
	private float startY;
	/** 1 while pulled down past the top, -1 while pulled up past the bottom, 0 otherwise. */
	private int pull;

	public OverScrollTouchListener(ScrollView scrollView, int contentId)
	{
		this.scrollView = scrollView;
		this.contentId = contentId;
	}

	/** Sets the listener. */
	public void setOnTranslateListener(OnTranslateListener listener)
	{
		this.listener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		final View content = scrollView.findViewById(contentId);
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				startY = event.getY();
				pull = 0;
				return false;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - startY;
				if (pull == 0)
				{
					if (dy > 0 && !scrollView.canScrollVertically(-1))
						pull = 1;
					else if (dy < 0 && !scrollView.canScrollVertically(1))
						pull = -1;
					else
					{
						startY = event.getY();
						return false;
					}
				}
				if (dy * pull <= 0)
				{
					translate(content, 0);
					pull = 0;
					startY = event.getY();
					return false;
				}
				// Half the finger's way, so the pull feels resisted.
				translate(content, dy / 2);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pull == 0)
					return false;
				pull = 0;
				ValueAnimator back = ValueAnimator.ofFloat(content.getTranslationY(), 0);
				back.setDuration(200);
				back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
				{
					@Override
					public void onAnimationUpdate(ValueAnimator animation)
					{
						translate(content, (Float) animation.getAnimatedValue());
					}
				});
				back.start();
				return true;
		}
		return false;
	}

	private void translate(View content, float translation)
	{
		content.setTranslationY(translation);
		if (listener != null)
			listener.onTranslate(translation);
	}
}
