// Stand-in for the mUtils helper library's OnLoadOver: told once a screen has been laid out.
package com.lidroid.mutils.utils;

public interface OnLoadOver {
    void onLoadOver();
}
