/*
 * A process-wide singleton that keeps one download Task per URL, in insertion order. Tasks run on
 * a single background thread, so downloads proceed one at a time in submission order. While the
 * list scrolls, pausePreload cancels tasks outside the range ahead of the position; once it
 * settles, resumePreload restarts those inside it. Each download writes to a .part file and
 * renames it only after the copy loop ends, so getPlayUrl hands out a local path only for a
 * finished file.
 */
package com.drarotra.dkplayer.util.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 视频预加载：把列表里各位置的视频下载到缓存目录；播放时已缓存完的用本地文件，否则用网址。
 * 翻页时暂停离当前位置较远的下载，停下后再继续。
 */
public class PreloadManager {

    /** 当前位置前后各这么多条参与预加载 */
    private static final int PRELOAD_RANGE = 2;
    /**
     * Created lazily from the application context, so the singleton holds no Activity.
     */
    private static PreloadManager instance;

    private final File cacheDir;
    /**
     * A single thread means queued tasks wait for the running download to finish.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Keyed by URL, so the same URL is never downloaded twice. Guarded by the manager's lock.
     */
    private final Map<String, Task> tasks = new LinkedHashMap<>();

    private PreloadManager(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void addPreloadTask(String url, int position) {
        // A repeated URL keeps its first task and that task's position, even if the task is
        // paused.
        if (tasks.containsKey(url)) {
            return;
        }
        Task task = new Task(url, position);
        tasks.put(url, task);
        task.start();
    }

    /**
     * 翻页中：暂停不在当前位置预加载范围内的下载（向前翻时看前面，向后翻时看后面）。
     */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        for (Task task : tasks.values()) {
            // Example with PRELOAD_RANGE 2 at position 5: a forward scroll wants 6 and 7, and a
            // reverse scroll wants 3 and 4. Position 5 itself is never wanted, so its task is
            // paused.
            boolean wanted = isReverseScroll
                    ? task.position < position && task.position >= position - PRELOAD_RANGE
                    : task.position > position && task.position <= position + PRELOAD_RANGE;
            if (!wanted) {
                task.pause();
            }
        }
    }

    /**
     * 停下后：继续当前位置预加载范围内的下载。
     */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        for (Task task : tasks.values()) {
            boolean wanted = isReverseScroll
                    ? task.position < position && task.position >= position - PRELOAD_RANGE
                    : task.position > position && task.position <= position + PRELOAD_RANGE;
            // Tasks outside the range are left as they are, not paused.
            if (wanted) {
                task.start();
            }
        }
    }

    /**
     * Cancels and forgets every task. Finished files in the cache directory stay.
     */
    public synchronized void removeAllPreloadTask() {
        for (Task task : tasks.values()) {
            task.pause();
        }
        tasks.clear();
    }

    /**
     * 播放地址：缓存完整时是本地文件，否则是原网址。
     */
    public String getPlayUrl(String url) {
        File file = cacheFile(url);
        // The .part file has a different name, so a partial download is never returned.
        return file.exists() ? file.getAbsolutePath() : url;
    }

    private File cacheFile(String url) {
        // The file name is the URL's hashCode in hex. For example, a hash of 255 gives "ff".
        return new File(cacheDir, Integer.toHexString(url.hashCode()));
    }

    private class Task implements Runnable {
        final String url;
        final int position;
        private Future<?> future;

        Task(String url, int position) {
            this.url = url;
            this.position = position;
        }

        synchronized void start() {
            // A queued or running task is not submitted again, and a URL whose finished file
            // exists is never downloaded.
            if ((future == null || future.isDone()) && !cacheFile(url).exists()) {
                future = executor.submit(this);
            }
        }

        synchronized void pause() {
            if (future != null) {
                // cancel(true) interrupts a running download, and a still-queued one never runs.
                // Clearing the future lets start() submit again.
                future.cancel(true);
                future = null;
            }
        }

        @Override
        public void run() {
            File done = cacheFile(url);
            File part = new File(done.getPath() + ".part");
            try {
                cacheDir.mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        // Interruption is checked once per 8 KB chunk. Returning here skips the
                        // rename, so the download never counts as finished.
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                // Reached only after the stream ends normally, making the file visible to
                // getPlayUrl and start().
                part.renameTo(done);
            } catch (Exception e) {
                // Any failure, from connecting, reading or writing, removes the partial file.
                part.delete();
            }
        }
    }
}
