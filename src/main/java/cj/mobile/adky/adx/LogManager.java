/*
 * Keeps ad event logs in an app-private file, one JSON event per line, and uploads them in
 * batches. init, guarded by lock, builds the log and temp paths, creates the file, counts its
 * lines into lineCount, reads the threshold and interval from ConfigManager and, when reporting is
 * allowed, schedules a ReportCheckTask. saveLog appends a line and calls trySend, which reads up
 * to batchSize lines and sends them through LogRequest or ResultData depending on logSendType.
 * sendCachedLogs also drops stale or over-retried entries and raises send_count, rewriting the
 * file before it sends. Lines are removed by writing the rest to a temp file and renaming it over
 * the log, and the sending flag stops trySend from starting another upload while it is set.
 */
package cj.mobile.adky.adx;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import cj.mobile.adky.bean.AppConfig;
import cj.mobile.adky.config.ConfigManager;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.event.AdEventParams;
import cj.mobile.adky.report.ReportSender;
import cj.mobile.adky.report.ResultData;
import cj.mobile.adky.request2.LogRequest;
import cj.mobile.adky.task.TaskExecutor;
import cj.mobile.adky.util.DeviceUtils;

public final class LogManager {
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully constructed object.
     */
    public static volatile LogManager instance;
    /**
     * Log file at logPath; stays null until init gets past the early return, and saveLog drops
     * events while it is null.
     */
    public File logFile;
    /**
     * Number of lines counted in logFile, which trySend compares with flushThreshold; it starts
     * from the file's line count in init, saveLog raises it, and trimLogs and sendCachedLogs lower
     * it.
     */
    public AtomicInteger lineCount;

    // 日志达到此条数时触发上报
    public int flushThreshold = 5;
    // 每批次发送的日志条数
    public int batchSize = 10;
    // 上报间隔（毫秒），默认 30 分钟
    public long flushIntervalMs = 30 * 60 * 1000L;
    /**
     * Both paths stay empty until init fills them from the app's files directory; tempPath is
     * scratch space for rewriting the log.
     */
    public String logPath = "";
    public String tempPath = "";
    // 当前是否正在上报中
    public boolean sending = false;

    /**
     * Set once by init; a non-null value makes later init calls return at once, and trySend
     * returns while it is null.
     */
    public Context appContext;
    /**
     * Monitor for init only; saveLog, trySend and the rewrite methods lock the instance itself, so
     * saveLog holds the instance monitor while init takes this one.
     */
    public final Object lock = new Object();

    /**
     * Both callbacks are built around this manager; sendListener goes to LogRequest.send and
     * sendCallback to ResultData.send.
     */
    public final AdxSendCallback sendListener = new AdxSendCallback(this);
    public final AdxResultCallback sendCallback = new AdxResultCallback(this);

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    // 初始化日志管理器，计算当前日志行数，启动上报检查任务
    public final void init(Context context) {
        synchronized (lock) {
            // A null context leaves logFile null, so the next saveLog calls init again with the
            // holder's context.
            if (appContext != null || context == null) {
                return;
            }
            AppContextHolder.getInstance().init();

            appContext = context.getApplicationContext();
            try {
                // Both files sit under the app's files directory in a log folder, which the mkdirs
                // call below creates if needed.
                logPath = appContext.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "log" + File.separator + "adky_agent_log";
                tempPath = appContext.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "log" + File.separator + "adky_temp_log";

                if (logFile == null) {
                    logFile = new File(logPath);
                    // 确保父目录存在
                    if (!logFile.getParentFile().exists()) {
                        logFile.getParentFile().mkdirs();
                    }
                    if (!logFile.exists()) {
                        logFile.createNewFile();
                    }
                }

                LineNumberReader lineReader = null;
                try {
                    // 统计日志文件当前行数
                    lineReader = new LineNumberReader(new FileReader(logFile));
                    // Skipping to the end makes LineNumberReader count every line terminator, so a
                    // file of three newline-terminated events gives 3; a last line without a
                    // newline is not counted.
                    lineReader.skip(Long.MAX_VALUE);
                    int lines_count = lineReader.getLineNumber();
                    // Only set while still null, so a counter already in use keeps its value.
                    if (lineCount == null) {
                        lineCount = new AtomicInteger(lines_count);
                    }
                    lineReader.close();
                } catch (Exception ignored) {
                } finally {
                    try {
                        if (lineReader != null) {
                            lineReader.close();
                        }
                    } catch (IOException ignored) {
                    }
                }

                // Falls back to zero when counting failed, for example when the file could not be
                // opened.
                if (lineCount == null) {
                    lineCount = new AtomicInteger(0);
                }

                // 从配置读取日志上报阈值
                AppConfig cfg = ConfigManager.getInstance().getBean();
                // A configured value of 0 keeps the current threshold, which is 5 by default.
                if (cfg != null && cfg.logThreshold != 0) {
                    flushThreshold = cfg.logThreshold;
                }
                // Batch size is tied to the threshold: the default 5 gives batches of up to 10
                // lines, a threshold of 8 gives 16.
                batchSize = flushThreshold * 2;
                // 从配置读取上报间隔
                if (cfg != null && cfg.logInterval != 0) {
                    flushIntervalMs = cfg.logInterval;
                }

                if (appContext == null) {
                    return;
                }
                // Scheduling needs both the holder's reportEnabled flag and DeviceUtils.canReport;
                // without them saveLog still writes lines to the file.
                if (!AppContextHolder.getInstance().reportEnabled) {
                    return;
                }
                if (!DeviceUtils.canReport(appContext)) {
                    return;
                }
                // 注册上报检查任务
                TaskExecutor.getInstance().schedule(new ReportCheckTask(this), 0L, 13);
            } catch (OutOfMemoryError | StackOverflowError e) {
                // Memory and stack errors only get a GC hint and other errors and exceptions are
                // swallowed, so failures here do not reach the caller.
                System.gc();
            } catch (Exception ignored) {
            } catch (Error ignored) {
            } finally {
                // Ensures a counter exists even after a failure; logFile may still be null, which
                // saveLog checks before writing.
                if (lineCount == null) {
                    lineCount = new AtomicInteger(0);
                }
            }
        }
    }

    // 将一条事件日志写入文件，强制上报或行数达到阈值时触发上报
    public final synchronized void saveLog(AdEventParams eventParams, boolean forceSend) {
        // Retries init with the holder's context when init has not run or failed; if either is
        // still null the event is dropped.
        if (logFile == null || lineCount == null) {
            init(AppContextHolder.getInstance().getContext());
        }
        if (logFile == null || lineCount == null) {
            return;
        }
        // 每次写入时重新读取配置中的阈值
        AppConfig configBean = ConfigManager.getInstance().getBean();
        if (configBean != null) {
            if (configBean.logThreshold != 0) {
                flushThreshold = configBean.logThreshold;
            }
            batchSize = flushThreshold * 2;
            // As in init, a logInterval of 0 keeps the current interval.
            if (configBean.logInterval != 0) {
                flushIntervalMs = configBean.logInterval;
            }
        }

        Writer writer = null;
        try {
            // 将事件参数追加写入日志文件
            String string = eventParams.toJson().toString();
            writer = new FileWriter(logFile, true);
            writer.append(string);
            writer.append("\n");
            writer.flush();
            writer.close();
            // Raised only after the write, flush and close succeed, so a failed write leaves the
            // count unchanged.
            lineCount.incrementAndGet();
        } catch (OutOfMemoryError | StackOverflowError e) {
            System.gc();
        } catch (Exception ignored) {
        } catch (Error ignored) {
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ignored) {
            }
        }

        // Runs even when the write failed, so a forced send still uploads lines already in the
        // file.
        trySend(forceSend);
    }

    // 尝试上报日志：满足条件时读取一批日志并发送
    public final synchronized void trySend(boolean forceSend) {
        if (appContext == null) {
            return;
        }
        if (!AppContextHolder.getInstance().reportEnabled) {
            return;
        }
        // Only one upload at a time: once sending is set, later calls return here until the flag
        // is cleared.
        if (sending) {
            return;
        }
        // 非强制上报时，行数未达到阈值则跳过
        if (!forceSend && (lineCount == null || lineCount.get() < flushThreshold)) {
            // With the default threshold 5, four stored lines and forceSend false return here; the
            // fifth saved event reaches the send.
            return;
        }
        // Set before reading; within this method it is cleared only when an exception or error is
        // caught.
        sending = true;

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(logFile));

            // 读取前 batchSize 行组装发送批次
            ArrayList<String> lines = new ArrayList<>();
            // Lines are only read here, not removed; they stay in the file until trimLogs or
            // rewriteLogs takes them out.
            for (int i = 0; i < batchSize; i++) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                lines.add(line);
            }

            // 根据配置的发送方式选择发送通道
            AppConfig cfg = ConfigManager.getInstance().getBean();
            if (cfg != null) {
                // Any logSendType other than 1, including 0, goes through LogRequest with
                // sendListener; type 1 goes through ResultData with mode 1, the configured target
                // and sendCallback.
                if (cfg.logSendType != 1) {
                    new LogRequest(cfg.logSendType, lines).send(0, sendListener);
                } else {
                    ReportSender resultData = new ResultData(lines);
                    resultData.mode = 1;
                    resultData.target = cfg.logSendTarget;
                    resultData.send(sendCallback);
                }
            } else {
                // 无配置时按类型 0 发送
                new LogRequest(0, lines).send(0, sendListener);
            }
        } catch (OutOfMemoryError | StackOverflowError e) {
            sending = false;
            System.gc();
        } catch (Exception ignored) {
            sending = false;
        } catch (Throwable ignored) {
            sending = false;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    // 删除文件中前 lines 行日志，通过临时文件替换原文件
    public final synchronized void trimLogs(int lines) {
        BufferedReader reader = null;
        Writer writer = null;
        try {
            // 先创建临时文件备份剩余行
            File file = new File(tempPath);
            if (!file.exists()) {
                file.createNewFile();
            }
            reader = new BufferedReader(new FileReader(logFile));
            // Opening without append truncates anything left in the temp file from an earlier run.
            writer = new FileWriter(file);

            // 将第 lines 行以后的内容写入临时文件
            int count = 0;
            String string;
            while ((string = reader.readLine()) != null) {
                count++;
                if (count > lines) {
                    writer.append(string);
                    writer.append("\n");
                }
            }
            writer.flush();
            writer.close();
            reader.close();

            // 更新行数计数器
            if (lineCount.get() - lines >= 0) {
                lineCount.set(lineCount.get() - lines);
            } else {
                lineCount.set(0);
            }
            // 用临时文件替换原日志文件
            logFile.delete();
            // The log is deleted first so the path is free for renameTo.
            file.renameTo(logFile);
        } catch (OutOfMemoryError | StackOverflowError e) {
            System.gc();
        } catch (Error ignored) {
        } catch (Throwable ignored) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    // 重写日志文件：用 batch 替换文件中的前 batch.size() 行，保留剩余行
    public final synchronized void rewriteLogs(ArrayList<String> batch) {
        // The batch length is used as the skip count, so the batch replaces exactly as many
        // leading lines as it holds; an empty batch leaves the file as it is.
        rewriteLogs(batch, batch.size());
    }

    // 用 batch 替换文件中的前 linesToSkip 行，保留剩余行
    private synchronized void rewriteLogs(ArrayList<String> batch, int linesToSkip) {
        // Returns without touching the file when there is no log file or nothing to skip.
        if (logFile == null || linesToSkip <= 0) {
            return;
        }

        BufferedReader reader = null;
        BufferedWriter writer = null;
        try {
            // 创建临时文件
            File tempFile = new File(tempPath);
            // Deleted and recreated so the temp file starts empty.
            if (tempFile.exists()) {
                tempFile.delete();
            }
            tempFile.createNewFile();

            reader = new BufferedReader(new FileReader(logFile));
            writer = new BufferedWriter(new FileWriter(tempFile));

            // 跳过前 linesToSkip 行
            String line;
            int i = 0;
            // Stops early when the file is shorter than linesToSkip.
            while (i < linesToSkip && (line = reader.readLine()) != null) {
                i++;
            }
            // 写入批次日志到临时文件头部
            for (String logLine : batch) {
                writer.write(logLine);
                writer.newLine();
            }
            // 拷贝剩余日志行到临时文件
            while ((line = reader.readLine()) != null) {
                writer.write(line);
                writer.newLine();
            }

            // 关闭流
            try {
                reader.close();
                writer.close();
            } catch (Throwable ignored) {
            }

            // 用临时文件替换原日志文件
            logFile.delete();
            // All failures are swallowed by the catch below, so callers get no signal whether the
            // rewrite took place.
            tempFile.renameTo(logFile);
        } catch (Throwable ignored) {
        } finally {
            try {
                if (reader != null) reader.close();
                if (writer != null) writer.close();
            } catch (Throwable ignored) {
            }
        }
    }

    // 发送缓存日志：从 logFile 取出最多 batchSize 条，按条检查是否需要丢弃，其余批量上报
    public final synchronized void sendCachedLogs() {
        // Unlike trySend, this sets sending without checking the flag, reportEnabled or the
        // threshold first.
        sending = true;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(logFile));

            ArrayList<String> lines = new ArrayList<>();   // 需要发送的日志
            ArrayList<String> discarded = new ArrayList<>(); // 需要从缓存中删除的日志
            // 已读取的行数（含解析失败的行）
            int readCount = 0;
            // Reads at most batchSize lines; each line read counts toward readCount whether it
            // ends up sent, discarded or unparseable.
            for (int i = 0; i < batchSize; i++) {
                String line = reader.readLine();
                if (line == null) break;
                readCount++;
                JSONObject json;
                try {
                    json = new JSONObject(line);
                } catch (Throwable ignored) {
                    // An unparseable line can never be sent; the rewrite below skips every read
                    // line, so it is removed from the file.
                    continue; // 解析失败的条目跳过，不影响后续处理
                }

                // 从 JSON 中读取已发送次数
                int sendCount = json.optInt("send_count", 0);
                // 检查缓存是否过期（超过 7 天视为过期，直接丢弃）
                long timestamp = 0L;
                boolean expired = false;
                try {
                    // A missing or non-numeric timestamp makes parseLong throw and leaves expired
                    // false, so such entries are kept; a zero or negative timestamp is not treated
                    // as expired.
                    timestamp = Long.parseLong(json.optString("timestamp"));
                    // Example: a timestamp eight days old is more than 604800000 ms in the past,
                    // so the entry is discarded.
                    expired = timestamp > 0 && (System.currentTimeMillis() - timestamp) > 7 * 24 * 60 * 60 * 1000L;
                } catch (Throwable ignored) {
                }
                // 判断是否需要丢弃：发送次数超过 5 次 或 缓存已过期（超过 7 天）
                if (sendCount > 5 || expired) {
                    // 丢弃记录也保留原始 JSON，后续从缓存中移除
                    discarded.add(json.toString());
                    continue;
                }

                // 发送次数 +1，写入 JSON 后加入发送列表
                try {
                    // An entry read with send_count 5 goes out as 6, and on its next read it
                    // exceeds 5 and is dropped, so this method sends each entry at most six times.
                    json.put("send_count", sendCount + 1);
                    lines.add(json.toString());
                } catch (Throwable ignored) {
                }
            }
            reader.close();

            // 未读到任何日志，直接退出
            if (readCount == 0) {
                // An empty file leaves nothing to rewrite or send, so the flag is released at
                // once.
                sending = false;
                return;
            }
            // 重写缓存文件：移除本批已读的全部行（含需丢弃和解析失败的行），写回待发送日志以保存 send_count
            rewriteLogs(lines, readCount);
            // Only lines dropped from the file lower the count: 10 read with 7 sendable removes 10
            // - 7 = 3, since the 7 are written back.
            lineCount.set(Math.max(0, lineCount.get() - (readCount - lines.size())));
            // 本批次没有可发送的日志时，直接退出
            if (lines.isEmpty()) {
                sending = false;
                return;
            }

            // 根据配置的发送方式发送日志
            AppConfig cfg = ConfigManager.getInstance().getBean();
            // Same channel choice as trySend; the sent lines stay at the head of the file with
            // their raised send_count.
            if (cfg != null) {
                if (cfg.logSendType != 1) {
                    new LogRequest(cfg.logSendType, lines).send(0, sendListener);
                } else {
                    ReportSender resultData = new ResultData(lines);
                    resultData.mode = 1;
                    resultData.target = cfg.logSendTarget;
                    resultData.send(sendCallback);
                }
            } else {
                new LogRequest(0, lines).send(0, sendListener);
            }
        } catch (OutOfMemoryError | StackOverflowError e) {
            sending = false;
            System.gc();
        } catch (Exception ignored) {
            sending = false;
        } catch (Error ignored) {
            sending = false;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
