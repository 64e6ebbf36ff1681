package com.dratavan.xchat_android_core.statistic;

import android.util.Log;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.reactivex.Single;

/** The app's local log files (files/logs), zipped for upload. No log service is reached here. */
class LogModel {

    private File logDir() {
        File dir = new File(BasicConfig.INSTANCE.getAppContext().getFilesDir(), "logs");
        dir.mkdirs();
        return dir;
    }

    /** The log service is not part of this build: the entry goes to the local file. */
    void sendAliyunLog(LogWrapper wrapper) {
        logToLocalFile(String.valueOf(wrapper));
    }

    void logToLocalFile(String log) {
        try (FileWriter writer = new FileWriter(new File(logDir(), "app.log"), true)) {
            writer.write(System.currentTimeMillis() + " " + log + "\n");
        } catch (IOException e) {
            Log.e("erban_log", "log write failed", e);
        }
    }

    /** The log files, newest first. */
    File[] sortLogFileByLastModified() {
        File[] files = logDir().listFiles(f -> f.getName().endsWith(".log"));
        if (files == null) return new File[0];
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files;
    }

    /** The log files zipped into one file; its path, or "" when there is none. */
    Single<String> zipLogFiles() {
        return Single.fromCallable(() -> {
            File[] files = sortLogFileByLastModified();
            if (files.length == 0) return "";
            File zip = new File(BasicConfig.INSTANCE.getAppContext().getCacheDir(), "logs_" + System.currentTimeMillis() + ".zip");
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                byte[] buffer = new byte[8192];
                for (File file : files) {
                    out.putNextEntry(new ZipEntry(file.getName()));
                    try (FileInputStream in = new FileInputStream(file)) {
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                    out.closeEntry();
                }
            }
            return zip.getAbsolutePath();
        });
    }

    Single<Boolean> deleteLogFiles() {
        return Single.fromCallable(() -> {
            boolean all = true;
            for (File file : sortLogFileByLastModified()) all &= file.delete();
            return all;
        });
    }
}
