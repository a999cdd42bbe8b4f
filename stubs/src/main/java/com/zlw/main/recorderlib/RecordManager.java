// Stand-in for the zlw recorder library (com.zlw.main.recorderlib, which no registry serves): records
// voice into a file in the app's cache. There is no microphone here, so a recording is silence: an MP3
// of silent MPEG-1 Layer III frames (or a WAV of zero samples), as long as the recording ran (at least
// one second).
package com.zlw.main.recorderlib;

import android.app.Application;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private static final int SAMPLE_RATE = 44100;
    // One 128 kbit/s, 44.1 kHz, mono frame: 1152 samples in 417 bytes.
    private static final int FRAME_BYTES = 417;
    private static final double FRAME_SECONDS = 1152.0 / SAMPLE_RATE;

    private Application application;
    private RecordConfig.RecordFormat format = RecordConfig.RecordFormat.WAV;
    private RecordResultListener resultListener;
    private long startedAt = -1;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
        this.application = application;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        this.format = format;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.resultListener = listener;
    }

    public void start() {
        startedAt = System.currentTimeMillis();
    }

    /** Ends the recording; the listener gets the file. */
    public void stop() {
        if (startedAt < 0 || application == null) {
            return;
        }
        double seconds = Math.max(1.0, (System.currentTimeMillis() - startedAt) / 1000.0);
        startedAt = -1;
        File dir = new File(application.getCacheDir(), "record");
        dir.mkdirs();
        File file = new File(dir, "record_" + System.currentTimeMillis() + format.getExtension());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(format == RecordConfig.RecordFormat.MP3 ? mp3(seconds) : wav(seconds));
        } catch (IOException e) {
            return;
        }
        if (resultListener != null) {
            resultListener.onResult(file);
        }
    }

    private static byte[] mp3(double seconds) {
        int frames = (int) Math.ceil(seconds / FRAME_SECONDS);
        byte[] data = new byte[frames * FRAME_BYTES];
        for (int i = 0; i < frames; i++) {
            // Sync, MPEG-1, Layer III, no CRC; 128 kbit/s, 44.1 kHz; mono. Zero side info: silence.
            int at = i * FRAME_BYTES;
            data[at] = (byte) 0xFF;
            data[at + 1] = (byte) 0xFB;
            data[at + 2] = (byte) 0x90;
            data[at + 3] = (byte) 0xC0;
        }
        return data;
    }

    private static byte[] wav(double seconds) {
        int samples = (int) (seconds * SAMPLE_RATE);
        ByteBuffer buffer = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        buffer.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        buffer.put("data".getBytes()).putInt(samples * 2);
        return buffer.array();
    }
}
