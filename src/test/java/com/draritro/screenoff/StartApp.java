/*
 * Launches the app the way a launcher does and reports what it shows. The launch intent comes from
 * the package manager, and its component class is loaded and built into a fully set-up activity.
 * Visible texts of the screen and of any dialog are printed, then the decor view is drawn into a
 * bitmap and saved as a PNG.
 */
package com.draritro.screenoff;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as the launcher does: the launch intent from the manifest, with
 * myApplication. Prints the texts on the screen and writes target/screenshot.png.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The activity is found by name from the manifest's launch intent, so the test follows
		// whichever activity is declared there.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, resume and visible, so the views are laid out before they are
		// drawn.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println("Application: " + activity.getApplication().getClass().getName());
		System.out.println("Screen of " + launcher.getName() + ":");
		printTexts(activity.getWindow().getDecorView());
		if (ShadowDialog.getLatestDialog() != null)
		{
			System.out.println("Dialog:");
			printTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		}

		View root = activity.getWindow().getDecorView();
		// The bitmap takes the laid-out size of the decor view; NATIVE graphics mode makes draw
		// produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png"))
		{
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}

	private static void printTexts(View view)
	{
		// A view that is not visible is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Empty texts are not printed.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
