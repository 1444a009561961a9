// Stand-in for the Hyphenate SDK's EMCallSurfaceView: the surface a video call renders into. There is
// no camera or video stream here, so it stays an ordinary SurfaceView.
package com.hyphenate.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class EMCallSurfaceView extends SurfaceView {
    public EMCallSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
