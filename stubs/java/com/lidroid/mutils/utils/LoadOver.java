// Stand-in for the mUtils helper library's LoadOver: calls onLoadOver once the activity's window is attached and laid out.
package com.lidroid.mutils.utils;

import android.app.Activity;

public class LoadOver {

    public LoadOver(Activity activity, final OnLoadOver onLoadOver) {
        // A view's posted action runs after the view is attached to a window and the first layout pass.
        activity.getWindow().getDecorView().post(onLoadOver::onLoadOver);
    }
}
