package com.didichuxing.dfbasesdk.logupload2;

import com.didichuxing.dfbasesdk.logupload.LoggerParam;
import com.didichuxing.dfbasesdk.utils.ExecutorHelper;
import com.didichuxing.dfbasesdk.utils.LogUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the identity SDK's log events (each as a JSON line) and, on flush, appends them to
 * "events.log" in the log folder when one is set and enabled; without one they are dropped.
 */
public class LogUploader {

    private final Gson gson = new Gson();
    private final List<String> pending = new ArrayList<>();
    private volatile File logDir;
    private volatile boolean enabled = true;

    /** The param names the event source; none is needed for the file log. */
    public LogUploader(LoggerParam param) {
    }

    public void setLogDir(String path) {
        logDir = path == null ? null : new File(path);
    }

    public void setLogDir(String path, boolean enabled) {
        setLogDir(path);
        this.enabled = enabled;
    }

    public void logEvent(Object bean) {
        String line = gson.toJson(bean);
        synchronized (pending) {
            pending.add(line);
        }
    }

    /** Writes the pending events on the shared worker. */
    public void flush() {
        final List<String> lines;
        synchronized (pending) {
            lines = new ArrayList<>(pending);
            pending.clear();
        }
        final File dir = logDir;
        if (dir == null || !enabled || lines.isEmpty()) {
            return;
        }
        ExecutorHelper.getInstance().execute(() -> {
            dir.mkdirs();
            try (Writer out = new FileWriter(new File(dir, "events.log"), true)) {
                for (String line : lines) {
                    out.write(line);
                    out.write('\n');
                }
            } catch (IOException e) {
                LogUtils.logError(e);
            }
        });
    }
}
