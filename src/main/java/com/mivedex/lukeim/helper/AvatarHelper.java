/*
 * Puts images into ImageViews: Glide loads any URL or local path, user avatars always get the app
 * icon resource whoever the user is, and file icons are picked from the type XfileUtils returns
 * for an extension. Every displayAvatar and displayRoundAvatar overload ends in the four-argument
 * displayAvatar. The static helpers build an avatar URL from the configured API base and store a
 * timestamp preference per user. The video thumbnail method reads the first frame off the main
 * thread and hands it back with a post.
 */
package com.mivedex.lukeim.helper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivedex.lukeim.R;

/**
 * 图片显示：按地址（网址或本地路径）把图片放进 ImageView
 */
public class AvatarHelper {
    private static final AvatarHelper INSTANCE = new AvatarHelper();

    public static AvatarHelper getInstance() {
        return INSTANCE;
    }

    public void displayUrl(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * 没有地址或加载失败时显示 errorResId
     */
    public void displayUrl(String url, ImageView imageView, int errorResId) {
        Glide.with(imageView).load(url).error(errorResId).into(imageView);
    }

    /**
     * 用户的头像：替代服务器不存头像，都显示默认头像（应用图标）
     */
    public void displayAvatar(String nickName, String userId, ImageView imageView, boolean isThumb) {
        // The nickname, user id and thumb flag are all ignored, so the view always shows the icon
        // resource.
        imageView.setImageResource(R.mipmap.icon);
    }

    public void displayAvatar(String userId, ImageView imageView) {
        displayAvatar(null, userId, imageView, true);
    }

    public void displayAvatar(String userId, ImageView imageView, boolean isThumb) {
        displayAvatar(null, userId, imageView, isThumb);
    }

    /**
     * 用户头像的地址（原图或缩略图）
     */
    public static String getAvatarUrl(String userId, boolean isThumb) {
        // Example: with isThumb true and userId 42, the configured apiUrl is followed by
        // avatar/t/42.jpg, while false puts o/ in place of t/.
        return com.mivedex.lukeim.AppConfig.get(com.mivedex.lukeim.MyApplication.getContext()).apiUrl
                + "avatar/" + (isThumb ? "t/" : "o/") + userId + ".jpg";
    }

    /**
     * 头像换了：记下时间，以后按新的签名重新加载
     */
    public static void updateAvatar(String userId) {
        // The key is avatar_update_time_ plus the user id, e.g. avatar_update_time_42, and it
        // holds the current epoch milliseconds as text.
        com.mivedex.lukeim.util.PreferenceUtils.putString(com.mivedex.lukeim.MyApplication.getContext(),
                "avatar_update_time_" + userId, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 圆形的用户头像（附近的人、公众号）：同 displayAvatar
     */
    public void displayRoundAvatar(String nickName, String userId, ImageView imageView, boolean isThumb) {
        displayAvatar(nickName, userId, imageView, isThumb);
    }

    public void displayRoundAvatar2(android.content.Context context, String userId, ImageView imageView) {
        displayAvatar(null, userId, imageView, true);
    }

    /**
     * 文件的类型图标（按后缀，XfileUtils.getFileType）：音频视频、文档、其他各一种
     */
    public void fillFileView(String ext, ImageView imageView) {
        int type = com.mivedex.lukeim.ui.mucfile.XfileUtils.getFileType(ext);
        // Types 2 and 3 share the media icon and 4 gets the document icon. Any other value falls
        // back to the generic icon.
        imageView.setImageResource(type == 2 || type == 3 ? R.drawable.file_media
                : type == 4 ? R.drawable.file_doc : R.drawable.file_other);
    }

    /**
     * 网上视频的第一帧作缩略图：在后台线程取出，取到后放进 imageView（之前显示灰色占位）
     */
    public void asyncDisplayOnlineVideoThumb(String url, ImageView imageView) {
        // The gray placeholder is set first on the calling thread, so it shows while the frame is
        // fetched and stays if fetching fails.
        imageView.setImageResource(R.drawable.default_gray);
        new Thread(() -> {
            android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
            try {
                // An empty header map is passed with the URL. The retriever may read over the
                // network, which is why this runs on its own thread.
                retriever.setDataSource(url, new java.util.HashMap<>());
                android.graphics.Bitmap frame = retriever.getFrameAtTime();
                if (frame != null) {
                    // Views may only be touched on the UI thread, so the bitmap is handed over
                    // through post.
                    imageView.post(() -> imageView.setImageBitmap(frame));
                }
            } catch (RuntimeException e) {
                // 取不到帧：留着占位
            } finally {
                try {
                    // Release runs whether or not a frame was found, and its own exceptions are
                    // swallowed so the thread ends quietly.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }
}
