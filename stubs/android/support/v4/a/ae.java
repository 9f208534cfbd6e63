// Stand-in for the support library's notification compat class, named here in its obfuscated
// form: its builder d hands on to the framework's Notification.Builder.
package android.support.v4.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class ae
{
	public static class d
	{
		private final Notification.Builder builder;

		public d(Context context)
		{
			builder = new Notification.Builder(context);
		}

		/** Title. */
		public d a(CharSequence title)
		{
			builder.setContentTitle(title);
			return this;
		}

		/** Large icon. */
		public d a(Bitmap icon)
		{
			builder.setLargeIcon(icon);
			return this;
		}

		/** Text. */
		public d b(CharSequence text)
		{
			builder.setContentText(text);
			return this;
		}

		/** Ongoing. */
		public d a(boolean ongoing)
		{
			builder.setOngoing(ongoing);
			return this;
		}

		/** Auto-cancel. */
		public d b(boolean autoCancel)
		{
			builder.setAutoCancel(autoCancel);
			return this;
		}

		/** Priority. */
		public d b(int priority)
		{
			builder.setPriority(priority);
			return this;
		}

		/** Small icon. */
		public d a(int icon)
		{
			builder.setSmallIcon(icon);
			return this;
		}

		/** Content intent. */
		public d a(PendingIntent intent)
		{
			builder.setContentIntent(intent);
			return this;
		}

		/** Build. */
		public Notification a()
		{
			return builder.build();
		}
	}
}
