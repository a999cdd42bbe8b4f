// Stand-in for the zlw recorder library: hears the file a finished recording was written to.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
