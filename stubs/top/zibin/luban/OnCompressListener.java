// Stand-in for Luban (top.zibin.luban), written from this app's callers: the result of a compression,
// on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
