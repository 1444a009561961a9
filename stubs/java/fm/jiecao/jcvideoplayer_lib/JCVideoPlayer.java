// Stand-in for the JieCao video player library's JCVideoPlayer: a plain view that keeps the url given to setUp; a tap
// marks it as the one playing, releaseAllVideos stops it. Nothing is decoded or shown.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener {
    private static JCVideoPlayer playing;

    private String url;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /** Keeps the url; the screen type (0 normal, 1 list) and the title change nothing here. */
    public void setUp(String url, int screen, Object... objects) {
        if (playing == this) {
            releaseAllVideos();
        }
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onClick(View v) {
        if (url != null && playing != this) {
            releaseAllVideos();
            playing = this;
            onStateChanged(true);
        }
    }

    /** Stops the player that is playing, if any. */
    public static void releaseAllVideos() {
        if (playing != null) {
            JCVideoPlayer stopped = playing;
            playing = null;
            stopped.onStateChanged(false);
        }
    }

    protected void onStateChanged(boolean isPlaying) {
    }
}
