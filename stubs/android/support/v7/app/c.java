// Stand-in for the support library's alert dialog, named here in its obfuscated form: hands on to
// the framework's AlertDialog.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class c extends AlertDialog
{
	protected c(Context context)
	{
		super(context);
	}

	/** The dialog's builder: each call sets one part of the dialog it builds. */
	public static class a
	{
		private final c dialog;

		public a(Context context)
		{
			dialog = new c(context);
		}

		/** Title. */
		public a a(String title)
		{
			dialog.setTitle(title);
			return this;
		}

		/** Content view. */
		public a b(View view)
		{
			dialog.setView(view);
			return this;
		}

		/** Message. */
		public a b(String message)
		{
			dialog.setMessage(message);
			return this;
		}

		/** Positive button. */
		public a a(String text, DialogInterface.OnClickListener listener)
		{
			dialog.setButton(BUTTON_POSITIVE, text, listener);
			return this;
		}

		/** Negative button. */
		public a b(String text, DialogInterface.OnClickListener listener)
		{
			dialog.setButton(BUTTON_NEGATIVE, text, listener);
			return this;
		}

		/** Create. */
		public c b()
		{
			return dialog;
		}

		/** Create and show. */
		public c c()
		{
			dialog.show();
			return dialog;
		}
	}
}
