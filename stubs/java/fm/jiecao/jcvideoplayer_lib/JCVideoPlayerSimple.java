// Stand-in for the JieCao video player library's JCVideoPlayerSimple: the plain player without a thumbnail.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;

public class JCVideoPlayerSimple extends JCVideoPlayer {

    public JCVideoPlayerSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
