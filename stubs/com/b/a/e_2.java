// Stand-in for an image loader named here in its obfuscated form: hands on to Picasso
// (load, placeholder, fit, error, into).
package com.b.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class e_2
{
	private final RequestCreator request;

	private e_2(RequestCreator request)
	{
		this.request = request;
	}

	/** The loader for this context. */
	public static Loader a(Context context)
	{
		return new Loader(Picasso.with(context));
	}

	public static class Loader
	{
		private final Picasso picasso;

		Loader(Picasso picasso)
		{
			this.picasso = picasso;
		}

		/** Load this URL. */
		public e_2 a(String url)
		{
			return new e_2(picasso.load(url));
		}
	}

	/** Placeholder. */
	public e_2 a(int placeholder)
	{
		request.placeholder(placeholder);
		return this;
	}

	/** Fit to the view. */
	public e_2 a()
	{
		request.fit();
		return this;
	}

	/** Error image. */
	public e_2 b(int error)
	{
		request.error(error);
		return this;
	}

	/** Into this view. */
	public void a(ImageView view)
	{
		request.into(view);
	}
}
