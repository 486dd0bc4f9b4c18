package com.pelvezo.hccn.capp.model.image;

import android.os.Handler;
import android.os.Looper;

import com.pelvezo.hccn.capp.util.ResourceUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * Custom implementation of {@link RequestBody}, adding progress updates
 */
public class ProgressRequestBody extends RequestBody {

    public interface UploadCallback {
        void onProgressUpdate(UploadProgress progress);
    }

    private static final int DEFAULT_BUFFER_SIZE = 2048;
    private UploadCallback mListener;
    private byte[] mContent;

    public ProgressRequestBody(byte[] content, UploadCallback listener) {
        mContent = content;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public long contentLength() throws IOException {
        return mContent.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mContent.length;
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        InputStream in = new ByteArrayInputStream(mContent);
        try {
            long uploaded = 0;
            Handler handler = new Handler(Looper.getMainLooper());
            int read;
            // With 5000 bytes the reads are 2048, 2048 and 904, so the updates report 0, 2048 and
            // 4096 bytes, or 0, 40 and 81 percent; empty content posts no update at all.
            while ((read = in.read(buffer)) != -1) {
                handler.post(new ProgressUpdater(uploaded, fileLength));
                uploaded += read;
                sink.write(buffer, 0, read);
            }
        } finally {
            ResourceUtils.closeStream(in);
        }
    }

    private class ProgressUpdater implements Runnable {
        private long mUploaded;
        private long mTotal;

        public ProgressUpdater(long uploaded, long total) {
            mUploaded = uploaded;
            mTotal = total;
        }

        @Override
        public void run() {
            // A null listener is allowed, and its updates are simply dropped.
            if (mListener != null) {
                // The percentage is computed in long arithmetic, so it is truncated to a whole
                // number before it widens to float.
                mListener.onProgressUpdate(new UploadProgress(100 * mUploaded / mTotal, mUploaded, mTotal));
            }
        }
    }
}
