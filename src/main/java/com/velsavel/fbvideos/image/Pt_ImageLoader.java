package com.velsavel.fbvideos.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.velsavel.fbvideos.downloader.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads pictures from their URLs into ImageViews off the main thread. A view shows a placeholder
 * while its picture loads, and keeps it when the picture cannot be had.
 */
public class Pt_ImageLoader {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public Pt_ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		imageView.setImageResource(R.drawable.ic_launcher);
		// A recycled row may be bound to another URL before this one loads.
		imageView.setTag(url);
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (IOException e) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}.start();
	}
}
