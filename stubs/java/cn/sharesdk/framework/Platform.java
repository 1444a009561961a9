// Stand-in for the ShareSDK library's Platform: share() reports to the listener on the main thread, onComplete when
// ShareSDK.initSDK has run and the params carry a title or text, onError otherwise (action 9, a share).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class Platform {
    private PlatformActionListener listener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(final ShareParams params) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ShareSDK.initialized) {
                listener.onError(this, 9, new IllegalStateException("ShareSDK.initSDK has not run"));
            } else if (TextUtils.isEmpty(params.title) && TextUtils.isEmpty(params.text)) {
                listener.onError(this, 9, new IllegalArgumentException("nothing to share"));
            } else {
                listener.onComplete(this, 9, new HashMap<>());
            }
        });
    }

    /** What to share: title, text, an image URL and the page URL; with no service here only title and text count. */
    public static class ShareParams {
        private String title;
        private String text;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setUrl(String url) {
        }
    }
}
