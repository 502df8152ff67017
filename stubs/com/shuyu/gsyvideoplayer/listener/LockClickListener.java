// Stand-in for GSYVideoPlayer's LockClickListener (see com.shuyu.gsyvideoplayer.GSYVideoManager).
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
