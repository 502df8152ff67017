// Stand-in for PictureSelector's ImageEngine (see com.luck.picture.lib.PictureSelector): how the
// album would load a picture into a view.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
