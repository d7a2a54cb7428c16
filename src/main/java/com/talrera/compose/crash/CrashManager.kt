/*
 * Collects crash reports and app log lines for the main process only, storing them under
 * noBackupFilesDir and handing alerts and uploads to queues. Installation waits until both
 * registerCrash and setAdapter have run. It then builds the stores and queues, saves a session
 * snapshot to MMKV, registers for EventBus and wraps the default uncaught handler; on API 30+ it
 * also scans past process exits on the worker. record builds a field map and logs the report
 * through LogUtil.dx, and onEvent saves it; the two pass state through thread-locals, so both must
 * run on the same thread. After saving, the reserved report goes to immediate upload, and the
 * pending alert is released after that upload.
 */
package com.talrera.compose.crash

import android.app.ActivityManager
import android.app.Application
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.util.Log
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import com.google.gson.Gson
import com.talrera.compose.anotation.Singleton
import com.talrera.compose.bean.LogInfo
import com.talrera.compose.util.LogUtil
import com.tencent.mmkv.MMKV
import de.greenrobot.event.EventBus
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.util.UUID
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/**
 * Captures crash reports and persists app logs. Risky enrichments have independent fallbacks.
 */
@Keep
class CrashManager private constructor() : ICrashService {

    companion object {
        private const val TAG = "CrashManager"
        private const val PREFIX = "[CrashLog] "

        /**
         * Created lazily on the first getInstance call; the private constructor leaves this as the
         * only instance.
         */
        private val sharedInstance: CrashManager by lazy { CrashManager() }

        @JvmStatic
        @Singleton
        fun getInstance(): CrashManager = sharedInstance
    }

    /**
     * Set only by registerCrash after the process-name check; whether it is initialized is one of
     * the install gates.
     */
    private lateinit var app: Context
    private lateinit var environment: CrashEnvironment
    /**
     * Every public entry point returns early while this is false, so a failed install leaves the
     * collector inert.
     */
    @Volatile private var installed = false
    @Volatile private var adapter: CrashAdapter? = null
    /**
     * Snapshot of the running process. rememberSession stores it as JSON under "last_process", and
     * the next launch reads it back as `previous`.
     */
    @Volatile private var session: CrashSession? = null
    private lateinit var store: CrashLogStore
    private lateinit var alertStore: CrashAlertStore
    private lateinit var immediateUpload: CrashImmediateUpload
    private lateinit var uploadQueue: CrashLogUploadQueue
    private lateinit var alertQueue: CrashAlertQueue
    /**
     * Single thread, so the work it runs at install (exit scan, then alert retry) happens in
     * order. The same worker is shared with the upload queue.
     */
    private val worker: ExecutorService = Executors.newSingleThreadExecutor { task ->
        Thread(task, "crash-log-io")
    }
    private val alertWorker: ExecutorService = Executors.newSingleThreadExecutor { task ->
        Thread(task, "crash-alert-io")
    }
    /**
     * One writer thread with 256 queue slots. When the queue is full, CallerRunsPolicy runs the
     * append on the logging thread, which slows logging instead of dropping entries.
     */
    private val logWriter: ThreadPoolExecutor = ThreadPoolExecutor(
        1, 1, 0L, TimeUnit.MILLISECONDS, ArrayBlockingQueue(256),
        { task -> Thread(task, "dx-log-writer") },
        ThreadPoolExecutor.CallerRunsPolicy()
    )
    /**
     * Keys used here: "last_process", "last_user_id" and "seen_exits".
     */
    private val crashState by lazy { MMKV.mmkvWithID("crash_log") }
    private val sessionJson = Gson()

    /**
     * Set by record around its LogUtil.dx call and read by onEvent on the same thread.
     * ownerOverride picks the owner, captureForUpload picks saveForUpload, savedReport reports
     * success back, and immediateReport carries the reserved Pending.
     */
    private val ownerOverride = ThreadLocal<String>()
    private val savedReport = ThreadLocal<Boolean>()
    private val captureForUpload = ThreadLocal<Boolean>()
    private val immediateReport = ThreadLocal<CrashLogStore.Pending>()

    /**
     * Synchronized with setAdapter, so the two can arrive in either order and install still runs
     * once.
     */
    @Synchronized
    override fun registerCrash(context: Context?) {
        // Only the main process installs the collector.
        val appContext = context?.applicationContext ?: return
        // Any failure gives null, which cannot equal the package name, so installation is skipped.
        val processName =
            runCatching {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName()
                else (appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                    .runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
            }.getOrNull()
        // A secondary process such as "<package>:remote" has a different name and installs
        // nothing.
        if (processName != appContext.packageName) return
        app = appContext
        installIfReady()
    }

    @Synchronized
    override fun setAdapter(adapter: CrashAdapter) {
        this.adapter = adapter
        installIfReady()
    }

    private fun installIfReady() {
        // Example: if setAdapter arrives first, app is not yet initialized and this returns; the
        // later registerCrash call completes the install.
        if (installed || adapter == null || !::app.isInitialized) return
        // If this throws, installed stays false, so the next registerCrash or setAdapter call
        // tries again.
        try {
            // The lambda reads the adapter field each time, so it sees whichever adapter was set
            // last.
            environment = CrashEnvironment(app) { checkNotNull(adapter) }
            store = CrashLogStore(File(app.noBackupFilesDir, "crash_logs"))
            alertStore = CrashAlertStore(File(app.noBackupFilesDir, "crash_alerts"))
            val uploader = CrashLogUploader(environment)
            immediateUpload = CrashImmediateUpload(store,
                onUpload = { logId, context -> uploader.upload(logId, context, true) },
                onProcessed = { context -> uploader.flush(context, true) },
                onDeferred = {
                    Log.w(TAG, "Immediate crash log upload deferred: ${it.javaClass.simpleName}")
                })
            alertQueue = CrashAlertQueue(
                alertStore, alertWorker, uploadAfterSave = { uploader.flush(it, true) },
                onDeferred = {
                    Log.w(TAG, "Crash alert deferred: ${it.javaClass.simpleName}")
                })
            uploadQueue = CrashLogUploadQueue(store, worker, uploader::upload, uploader::flush,
                { LogUtil.dx("[CrashUpload] deferred: ${it.javaClass.simpleName}") })
            // Must run before rememberSession below, which overwrites "last_process" with this
            // launch's snapshot. Missing or unparsable JSON gives null.
            val previous = runCatching {
                sessionJson.fromJson(crashState.decodeString("last_process", ""), CrashSession::class.java)
            }.getOrNull()
            // Process start time on the wall clock. Example: now 1,000,000 ms, elapsedRealtime
            // 50,000 and process start 45,000 give 995,000. Before API 24 the current time is used
            // instead.
            val starts = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime())
            else System.currentTimeMillis()
            rememberSession(CrashSession(Process.myPid(), starts, currentContext()))
            // Registered before installed is set; onEvent ignores messages until the flag is true.
            EventBus.getDefault().register(this)
            installed = true
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            // The previous handler is passed along. The crash lambda records with both alert and
            // upload, and this is the only path shown that sets withUpload.
            Thread.setDefaultUncaughtExceptionHandler(
                CrashExceptionHandler(
                    defaultHandler,
                    { thread, throwable ->
                        record("JAVA_CRASH", CrashLogText.stackTrace(throwable), thread = thread,
                            withAlert = true, withUpload = true)
                    },
                    {
                        // Kills the process, then exits the VM with status 10.
                        Process.killProcess(Process.myPid())
                        exitProcess(10)
                    }
                )
            )
            // Historical exit processing runs on the worker, off the calling thread.
            val lastUser = crashState.decodeString("last_user_id", "") ?: ""
            // Runs on the single worker, so the exit scan finishes before the alert retry starts.
            worker.execute {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) collectPreviousExits(lastUser, previous)
                alertQueue.retry(environment.userId)
            }
        } catch (error: Exception) {
            Log.w(TAG, "Crash collector initialization failed: ${error.javaClass.simpleName}")
        }
    }

    /**
     * Records each new exit from the last 32 that is in the main process, has an interesting
     * reason and is under a week old. An exit is marked seen only after it is recorded, so a
     * failed record is retried next launch.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun collectPreviousExits(lastUser: String, previous: CrashSession?) {
        try {
            val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val seen = (crashState.decodeStringSet("seen_exits", emptySet()) ?: emptySet()).toMutableSet()
            val interesting = setOf(
                ApplicationExitInfo.REASON_CRASH, ApplicationExitInfo.REASON_CRASH_NATIVE,
                ApplicationExitInfo.REASON_ANR, ApplicationExitInfo.REASON_LOW_MEMORY,
                ApplicationExitInfo.REASON_SIGNALED
            )
            // An exit record is identified by its timestamp, pid and reason.
            val exits = activityManager.getHistoricalProcessExitReasons(app.packageName, 0, 32)
            val exitIds = exits.mapTo(mutableSetOf()) { "${it.timestamp}_${it.pid}_${it.reason}" }
            // Drops ids the system no longer reports, which keeps the stored set at 32 entries or
            // fewer.
            seen.retainAll(exitIds)
            // Oldest first, so reports and seen marks follow exit order.
            for (exit in exits.sortedBy { it.timestamp }) {
                val id = "${exit.timestamp}_${exit.pid}_${exit.reason}"
                if (id in seen || exit.processName != app.packageName || exit.reason !in interesting) continue
                // 7 days is 604,800,000 ms; older exits are skipped and never marked seen.
                if (System.currentTimeMillis() - exit.timestamp > 7L * 24 * 60 * 60 * 1000) continue
                // The previous snapshot is attached only when CrashSession.matches accepts the
                // exit's pid and time. It is also given this session's start, or now if there is
                // no session.
                val crashSession = previous?.takeIf {
                    it.matches(exit.pid, exit.timestamp, session?.startedAt ?: System.currentTimeMillis())
                }
                val type = when (exit.reason) {
                    ApplicationExitInfo.REASON_CRASH -> "JAVA_CRASH"
                    ApplicationExitInfo.REASON_CRASH_NATIVE -> "NATIVE_CRASH"
                    ApplicationExitInfo.REASON_ANR -> "ANR"
                    else -> "PREVIOUS_PROCESS_EXIT"
                }
                // A Java crash whose alert was already saved by the uncaught handler is not alerted again.
                val shouldReport = crashSession != null && type != "PREVIOUS_PROCESS_EXIT" &&
                    (type != "JAVA_CRASH" || !crashSession.javaAlertSaved)
                val process = "[系统退出记录]\n" +
                    "  exitTime: ${CrashLogText.formatTime(exit.timestamp)}\n  exitPid: ${exit.pid}\n" +
                    "  reason: ${exit.reason}\n  statusOrSignal: ${exit.status}\n" +
                    "  importance: ${exit.importance}\n  pss: ${exit.pss} KiB\n" +
                    "  rss: ${exit.rss} KiB\n  description: ${exit.description}"
                var trace = readTrace(exit)
                // Both fallback messages from readTrace start with these prefixes, so the trace
                // gets a header line with the type, description and status.
                if (trace.startsWith("trace unavailable") || trace.startsWith("native trace exceeds")) {
                    val description = exit.description ?: "system process exit"
                    trace = "$type: $description\nstatusOrSignal: ${exit.status}\n$trace"
                }
                // The note depends on whether a snapshot matched. Matched exits use the snapshot
                // context; unmatched ones use the current context with the last stored user id.
                val note = if (crashSession == null) {
                    "历史退出补采；应用、设备字段为本次采集环境，无法确认原始版本和账号，不生成报警。"
                } else {
                    "历史退出补采；账号、渠道和应用版本来自上次进程快照，系统版本和 ABI 为本次采集环境。"
                }
                // Runtime inspection belongs to the current process. Keep historical fields explicitly unknown.
                val processFields = mapOf(
                    "CRASH TIME" to CrashLogText.formatTime(exit.timestamp),
                    "LAUNCH TIME" to (crashSession?.startedAt?.let(CrashLogText::formatTime) ?: "unknown"),
                    "CRASH PROCESS" to "${exit.processName} (${exit.pid})",
                    "CRASH FOREGROUND" to (exit.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND).toString(),
                    "RUNTIME AVAIL" to "unknown (historical exit)",
                    "RUNTIME TOTAL" to "unknown (historical exit)",
                    "JAVA HEAP" to "unknown (historical exit)",
                    "CAPTURE NOTE" to note
                )
                // The report id "exit_<id>" is stable for the same exit. thread is null because it
                // belongs to a past process, and withUpload is false.
                val recorded = record(
                    type, trace, process, crashSession?.context ?: currentContext().copy(userId = lastUser),
                    null, shouldReport, false, processFields, "exit_$id"
                )
                // If recording fails, the exit is not added to seen, so the next scan tries it
                // again.
                if (recorded) {
                    seen += id
                    crashState.encode("seen_exits", seen.toSet())
                }
            }
        } catch (error: Exception) {
            Log.w(TAG, "Previous exit capture unavailable: ${error.javaClass.simpleName}")
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun readTrace(exit: ApplicationExitInfo): String = try {
        exit.traceInputStream?.use { input ->
            if (exit.reason == ApplicationExitInfo.REASON_CRASH_NATIVE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                readBounded(input, 2 * 1024 * 1024)
                    ?.let(NativeCrashTrace.INSTANCE::decode) ?: "native trace exceeds 2 MiB; metadata only"
            } else {
                val buffer = CharArray(65536)
                val reader = InputStreamReader(input, Charsets.UTF_8)
                var total = 0
                // A single read may return fewer chars than asked, so the loop fills the buffer
                // until it is full or the stream ends.
                while (total < buffer.size) {
                    val read = reader.read(buffer, total, buffer.size - total)
                    if (read < 0) break
                    total += read
                }
                String(buffer, 0, total)
            }
        } ?: "trace unavailable (system did not retain it)"
    } catch (error: Exception) {
        "trace unavailable: ${error.javaClass.simpleName}"
    }

    /**
     * Returns null once the total would pass maximum. Example: 2,093,000 bytes plus an 8192-byte
     * chunk is more than 2,097,152, so it returns null. A total of exactly maximum is accepted.
     */
    private fun readBounded(input: InputStream, maximum: Int): ByteArray? {
        val output = ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        while (true) {
            val count = input.read(buffer)
            if (count < 0) return output.toByteArray()
            if (output.size() + count > maximum) return null
            output.write(buffer, 0, count)
        }
    }

    /**
     * Works only in a debuggable build with the collector installed. The exception is thrown on
     * the main looper, so it reaches the installed uncaught handler. Returns the result of post.
     */
    override fun testCrash(): Boolean {
        if (!installed || !environment.debuggable) {
            Log.w(TAG, "Crash test requires a debug build and an installed collector")
            return false
        }
        return Handler(Looper.getMainLooper()).post {
            throw IllegalStateException("CRASH_TEST: manual Java crash for log/crash verification")
        }
    }

    /**
     * Returns true only if the report was saved and, when an alert was asked for, the alert was
     * also persisted.
     */
    private fun record(
        crashType: String,
        trace: String,
        extra: String = "",
        context: CrashAlertContext = currentContext(),
        thread: Thread? = Thread.currentThread(),
        withAlert: Boolean = false,
        withUpload: Boolean = false,
        map: Map<String, String> = emptyMap(),
        reportId: String = UUID.randomUUID().toString(),
    ): Boolean {
        if (!installed) return false
        // The alert is persisted before log capture, so it still exists if capture fails below.
        val pending = if (withAlert) runCatching {
            alertStore.save(reportId, context.parameters(trace))
        }.onFailure {
            Log.w(TAG, "Crash alert persistence failed: ${it.javaClass.simpleName}")
        }.getOrNull() else null
        // Marks the session so the matching historical JAVA_CRASH exit is not alerted again.
        if (withUpload && pending != null) runCatching {
            session?.let { rememberSession(it.copy(context = context, javaAlertSaved = true)) }
        }
        // Filled in the finally block from immediateReport; it stays null unless onEvent reserved
        // an upload.
        var reserved: CrashLogStore.Pending? = null
        val saved = try {
            ownerOverride.set(context.userId)
            savedReport.set(false)
            // Either flag makes onEvent call saveForUpload, which reserves the report for
            // immediate upload.
            captureForUpload.set(withUpload || withAlert)
            val runtime = Runtime.getRuntime()
            // If this fails, the RAM fields below show -1.
            val memory = runCatching {
                ActivityManager.MemoryInfo().also {
                    (app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it)
                }
            }.getOrNull()
            val foreground = runCatching {
                val value = ActivityManager.RunningAppProcessInfo()
                ActivityManager.getMyMemoryState(value)
                // Lower importance values mean higher priority, so this is true for foreground or
                // above.
                value.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }.getOrNull()
            // A linked map keeps field order in the report. putAll lets callers replace entries;
            // for example, historical exits replace CRASH TIME and the runtime fields.
            val fields = linkedMapOf(
                "PKG NAME" to app.packageName,
                "APP VER" to context.version,
                "APP NAME" to context.appname,
                "CHANNEL" to context.downfrom,
                "USER ID" to context.userId,
                "LAUNCH TIME" to (session?.startedAt?.let(CrashLogText::formatTime) ?: "unknown"),
                "CRASH TYPE" to crashType,
                "CRASH TIME" to CrashLogText.formatTime(System.currentTimeMillis()),
                "CRASH PROCESS" to "${app.packageName} (${Process.myPid()})",
                "CRASH FOREGROUND" to (foreground?.toString() ?: "unknown"),
                "CRASH THREAD" to (thread?.let { "${it.name} (${it.id})" } ?: "unknown"),
                "REPORT ID" to reportId,
                "CRASH DEVICE" to context.deviceModel,
                "OS VER" to "Android ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})",
                "ABI" to Build.SUPPORTED_ABIS.joinToString(),
                "RUNTIME AVAIL" to
                    "RAM:${memory?.availMem ?: -1L} ROM:${app.filesDir.usableSpace}",
                "RUNTIME TOTAL" to "RAM:${memory?.totalMem ?: -1L} ROM:${app.filesDir.totalSpace}",
                "JAVA HEAP" to
                    "USED:${runtime.totalMemory() - runtime.freeMemory()} MAX:${runtime.maxMemory()}"
            ).apply { putAll(map) }
            LogUtil.dx(CrashLogText.report(fields, trace, extra))
            // True only if onEvent saved a message starting with PREFIX on this thread during the
            // LogUtil.dx call.
            savedReport.get() == true
        } catch (error: Throwable) {
            Log.w(TAG, "Crash log capture failed: ${error.javaClass.simpleName}")
            false
        } finally {
            // The reserved report is read before the thread-locals are cleared. Clearing them
            // stops a later log line on a reused thread from inheriting this report's owner.
            reserved = immediateReport.get()
            ownerOverride.remove(); savedReport.remove(); captureForUpload.remove(); immediateReport.remove()
        }
        val releaseAlert = { if (pending != null) alertQueue.submit(pending, withUpload) }
        // The alert is released after the immediate upload of the saved report, if there is one.
        val report = reserved
        // With a reserved report, the alert is released after the upload is handled; otherwise it
        // is released right away.
        if (report != null) immediateUpload.submit(report, withUpload, releaseAlert)
        else releaseAlert()
        // Example: withAlert true, report saved but alertStore.save failed gives false.
        return saved && (!withAlert || pending != null)
    }

    /**
     * EventBus callback for log messages. The owner is the user id record set, or the current user
     * if none was set.
     */
    fun onEvent(info: LogInfo) {
        if (!installed) return
        val raw = info.message ?: return
        try {
            val owner = ownerOverride.get() ?: environment.userId
            val text = CrashLogText.sanitize(raw)
            val line = "V${environment.version}##${CrashLogText.formatTime(System.currentTimeMillis())} "
            // Report messages are saved right away on the calling thread, so record can read
            // savedReport once LogUtil.dx returns. Other lines go to the background writer.
            if (raw.startsWith(PREFIX)) {
                if (captureForUpload.get() == true) {
                    immediateReport.set(store.saveForUpload(line + text + "\n", owner))
                } else {
                    store.save(line + text + "\n", owner)
                }
                savedReport.set(true)
            } else {
                // Lines longer than 65536 chars are cut and marked "[truncated]".
                val entry = "$line${text.take(64 * 1024)}${if (text.length > 64 * 1024) "\n[truncated]" else ""}\n"
                // The entry and owner are fixed before queueing, so a later user change does not
                // affect lines already queued.
                logWriter.execute {
                    try {
                        store.append(entry, owner)
                    } catch (error: Exception) {
                        Log.w(TAG, "DX log persistence failed: ${error.javaClass.simpleName}")
                    }
                }
            }
        } catch (error: Exception) {
            Log.w(TAG, "Log persistence failed: ${error.javaClass.simpleName}")
        }
    }

    /**
     * Blank ids are ignored. The stored id is used to attribute unmatched past exits on the next
     * launch.
     */
    override fun onLoginSuccess(userId: String) {
        if (!installed || userId.isBlank()) return
        try {
            crashState.encode("last_user_id", userId)
            session?.let { rememberSession(it.copy(context = currentContext())) }
            alertQueue.retry(userId)
            // Runs on the single writer after any appends already queued, so those lines are
            // included in the upload.
            logWriter.execute { uploadQueue.enqueue(userId) }
        } catch (error: Exception) {
            Log.w(TAG, "Cannot schedule crash logs: ${error.javaClass.simpleName}")
        }
    }

    /**
     * No alert and no upload; the scene is limited to 128 chars.
     */
    override fun recordException(scene: String, throwable: Throwable) {
        if (!installed) return
        record(
            "CAUGHT_EXCEPTION", CrashLogText.stackTrace(throwable),
            "scene: ${scene.take(128)}"
        )
    }

    /**
     * An alert is requested only when the renderer crashed, not when it was killed.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun recordMainWebViewExit(detail: RenderProcessGoneDetail, exitCount: Int) {
        if (!installed) return
        val provider = runCatching { WebView.getCurrentWebViewPackage() }.getOrNull()
        record(
            "WEBVIEW_RENDERER_EXIT",
            "WebView renderer ${if (detail.didCrash()) "crashed" else "was killed"}\n" +
                "didCrash: ${detail.didCrash()}\n" +
                "provider: ${provider?.packageName}\n" +
                "providerVersion: ${provider?.versionName}\n" +
                "priorityAtExit: ${detail.rendererPriorityAtExit()}\n" +
                "exitCount: $exitCount", withAlert = detail.didCrash()
        )
    }

    private fun currentContext(): CrashAlertContext {
        return CrashAlertContext(
            environment.userId, environment.appName, environment.channel, environment.version,
            "${Build.MANUFACTURER}/${Build.MODEL}", "Android"
        )
    }

    /**
     * Updates both the field and MMKV, so the next launch can match its past exits against this
     * snapshot.
     */
    private fun rememberSession(value: CrashSession) {
        session = value
        crashState.encode("last_process", sessionJson.toJson(value))
    }
}
