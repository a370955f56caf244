/*
 * Records microphone audio to an AAC-encoded MPEG-4 file through a single shared MediaRecorder.
 * startRecording opens a fresh recorder for a path, stopRecording ends it and stores the elapsed
 * time, and getTimeInterval reports that time in seconds. The fields hold the state between these
 * calls; mFileName is set only while a recording is open.
 */
package com.tormevex.app.client.modules;

import android.media.MediaRecorder;
import android.util.Log;

public class RecorderUtil {
    private static final String TAG = "RecorderUtil";
    private static RecorderUtil instance = new RecorderUtil();
    private String mFileName = null;
    private long   startTime;
    private long   timeInterval;
    private MediaRecorder mRecorder = null;
    private boolean isRecording;

    private RecorderUtil() {

    }

    public static RecorderUtil getInstance() {
        return instance;
    }

    public void startRecording(String filePath) throws Exception {
        mFileName = filePath;
        // If start is called again before stop, the running recorder is released first. That
        // recording is dropped without stop() and without updating timeInterval.
        if (isRecording) {
            mRecorder.release();
            mRecorder = null;
        }

        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setOutputFile(filePath);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        startTime = System.currentTimeMillis();
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // A recorder that failed to start is released at once; nothing is left to stop.
            mRecorder.release();
            mRecorder = null;
            mFileName = null;
            throw e;
        }
        isRecording = true;

    }

    public void stopRecording() {
        if (mFileName == null)
            return;

        timeInterval = System.currentTimeMillis() - startTime;
        try {
            // Recordings of one second or less skip stop() and are only released. At 800 ms, for
            // example, stop() is skipped but timeInterval is still set to 800.
            if(timeInterval > 1000)
                mRecorder.stop();
        } catch (Exception e) {
            // If stop() throws, the recorder is still released and the state cleared below.
            Log.e(TAG, "stop() failed");
        } finally {
            mRecorder.release();
            mRecorder = null;
            isRecording = false;
            mFileName = null;
        }
    }

    public String getFilePath() {
        return mFileName;
    }

    public int getTimeInterval() {
        // The result is whole seconds, rounded down: 2500 ms gives 2.
        return (int) timeInterval / 1000;
    }
}
