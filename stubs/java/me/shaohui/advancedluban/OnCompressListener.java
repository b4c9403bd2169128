// Stand-in for Advanced Luban's OnCompressListener (not served on Maven Central): the callbacks
// of Luban.launch, all delivered on the main thread.
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
