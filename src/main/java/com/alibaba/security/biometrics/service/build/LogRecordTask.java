/*
 * Runnable that logs a bundle's code and each of its key/value pairs, then hands the bundle to the
 * listener's callback through onLogRecord. Any Exception or other Throwable raised along the way
 * is caught and logged, so nothing propagates to the thread that runs the task.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;

import com.alibaba.security.common.log.Logging;

import java.util.Set;


/**
 * 打印日志
 */

/**
 * log record task
 */
public class LogRecordTask implements Runnable {
    
    public final Analytics listener;
    
    public final Bundle  bundle;
    
    /**
     * Instantiates a new Log record task.
     *
     * @param listener2 the listener 2
     * @param bundle2   the bundle 2
     */
    public LogRecordTask(Analytics listener2, Bundle bundle2) {
        this.listener = listener2;
        this.bundle = bundle2;
        
    }
    
    @Override
    public void run() {
        try {
            Logging.debug("ABLogRecorder", 
                                            "doRecord, code=" + bundle.getString("code"));
            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                // Each entry is logged with the raw value returned by Bundle.get, whatever its
                // type.
                for (String key : keys) {
                    Logging.debug("ABLogRecorder", 
                                                    "key=" + key + ",value=" + bundle.get(key));
                }
            }
            // Reached after the logging loop; a failure here is also caught and logged instead of
            // rethrown.
            listener.callback.onLogRecord(bundle);
        } catch (Exception e) {
            Logging.error("ABLogRecorder", e);
        } catch (Throwable e) {
            Logging.error("ABLogRecorder", e);
        }
    }
    
}
