package com.fenmedor.todaysecurity.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import java.util.Hashtable;

/**
 * Extracts a single frame from a local or network video as a thumbnail.
 */
public class VideoUtils {

	public interface ThumbnailListener {
		void onSuccess(Bitmap bitmap);
	}

	/**
	 * kind 1 caps the longest side at 512, 3 center-crops to 60x60, and any other value
	 * leaves the frame as is. The listener is called only if a frame was read, on the calling
	 * thread.
	 */
	public static void createVideoThumbnail(String videoPath, int kind,
											ThumbnailListener listener) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			// 网络地址需要带请求头参数
			if (videoPath.startsWith("http://")
					|| videoPath.startsWith("https://")
					|| videoPath.startsWith("widevine://")) {
				retriever.setDataSource(videoPath, new Hashtable<String, String>());
			} else {
				retriever.setDataSource(videoPath);
			}
			// A negative time lets the retriever return any frame it considers representative.
			bitmap = retriever.getFrameAtTime(-1);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		} finally {
			// Released in finally, so native resources are freed even when reading the frame
			// fails.
			try {
				retriever.release();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if (null != bitmap) {
			if (kind == 1) {
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				int max = Math.max(width, height);
				if (max > 512) {
					// e.g. 1920x1080 gives scale 0.2667 and a size of 512x288.
					float scale = 512f / max;
					int w = Math.round(scale * width);
					int h = Math.round(scale * height);
					bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
				}
			} else if (kind == 3) {
				// OPTIONS_RECYCLE_INPUT recycles the source frame, so only the returned bitmap may
				// be used.
				bitmap = ThumbnailUtils.extractThumbnail(bitmap, 60, 60,
						ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			}
			listener.onSuccess(bitmap);
		}
	}

}
