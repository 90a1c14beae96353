/*
 * Callback reporting bytes read against total length, plus completion.
 */
package com.lzy.ninegrid;

public interface ProgressListener {
    void progress(long bytesRead, long contentLength, boolean done);
}
