/*
 * Extends the picture library's LocalMedia with one extra string, net_url, which stays null until
 * set.
 */
package com.fenmedor.todaysecurity.beans.mediapicker;

import com.luck.picture.lib.entity.LocalMedia;

public class PickerBean extends LocalMedia {

    String net_url;

    public String getNet_url() {
        return net_url;
    }

    public void setNet_url(String net_url) {
        this.net_url = net_url;
    }
}
