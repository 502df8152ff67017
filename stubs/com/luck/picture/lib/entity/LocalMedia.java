// Stand-in for PictureSelector's LocalMedia (see com.luck.picture.lib.PictureSelector): a picked file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String realPath;

    public LocalMedia(String realPath) {
        this.realPath = realPath;
    }

    public String getRealPath() {
        return realPath;
    }
}
