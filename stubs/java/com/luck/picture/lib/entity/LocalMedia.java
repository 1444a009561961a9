// Stand-in for the PictureSelector library's LocalMedia: a picked file, its compressed copy and its type (1 image, 2 video).
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private int type;

    public LocalMedia() {
    }

    public LocalMedia(String path, String compressPath, int type) {
        this.path = path;
        this.compressPath = compressPath;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public int getType() {
        return type;
    }
}
