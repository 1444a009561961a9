// Stand-in for the ShareSDK library's Platform: share() reports to the listener on the main thread, onComplete when
// ShareSDK.initSDK has run and the params carry a title or text, onError otherwise.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(final ShareParams params) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ShareSDK.isInitialized()) {
                listener.onError(this, ACTION_SHARE, new IllegalStateException("ShareSDK.initSDK has not run"));
            } else if (TextUtils.isEmpty(params.title) && TextUtils.isEmpty(params.text)) {
                listener.onError(this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
            } else {
                HashMap<String, Object> result = new HashMap<>();
                result.put("url", params.url);
                listener.onComplete(this, ACTION_SHARE, result);
            }
        });
    }

    /** What to share: title, text, an image URL and the page URL (titleUrl is the title's link, used by QQ). */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
