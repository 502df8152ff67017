// Stand-in for the Luban image-compression library (top.zibin:Luban 1.1.x, served by no registry
// reachable here), written from its callers in this tree: the callback of Luban.Builder.launch().
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    /**
     * Called on the main thread before each file is compressed.
     */
    void onStart();

    /**
     * Called on the main thread with the compressed file, or with the original file when it was
     * no larger than ignoreBy or is not a still image.
     */
    void onSuccess(File file);

    /**
     * Called on the main thread when the file could not be read or written.
     */
    void onError(Throwable e);
}
