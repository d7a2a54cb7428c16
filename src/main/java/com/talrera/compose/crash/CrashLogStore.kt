/*
 * Keeps crash texts and a running log as .log files in one folder per user. Each file is named by
 * time plus a random UUID, so sorting by name gives creation order. An .uploaded marker beside a
 * file records that the upload step is done, so a later attempt skips straight to processing. The
 * claimed set lives only in memory, so a new process sees every file as free again.
 */
package com.talrera.compose.crash

import java.io.File
import java.util.UUID

/**
 * Crash reports and the running log, per user folder. pending() rolls the running log into a file
 * and hands out the files of a user, each claimed until release().
 */
internal class CrashLogStore(private val dir: File) {
    class Pending(val key: String, val file: File, val userId: String, val uploaded: Boolean)

    /**
     * Paths handed out by pending() or saveForUpload() that have not yet been released.
     */
    private val claimed = mutableSetOf<String>()

    @Synchronized
    fun save(text: String, owner: String) {
        write(text, owner)
    }

    @Synchronized
    fun saveForUpload(text: String, owner: String): Pending =
        pendingOf(write(text, owner), owner).also { claimed += it.file.path }

    @Synchronized
    fun append(entry: String, owner: String) {
        File(ownerDir(owner).apply { mkdirs() }, RUNNING).appendText(entry)
    }

    @Synchronized
    fun pending(owner: String): List<Pending> {
        val folder = ownerDir(owner)
        // A non-empty running log is renamed into a timestamped file, so it is sent like a crash
        // report and later entries start a fresh running.log.
        File(folder, RUNNING).takeIf { it.length() > 0 }?.renameTo(newFile(folder))
        return folder.listFiles { f -> f.name.endsWith(".log") && f.name != RUNNING && f.path !in claimed }
            .orEmpty().sortedBy { it.name }.map { pendingOf(it, owner) }.onEach { claimed += it.file.path }
    }

    @Synchronized
    fun markUploaded(pending: Pending) {
        marker(pending.file).createNewFile()
    }

    @Synchronized
    fun complete(pending: Pending) {
        pending.file.delete()
        marker(pending.file).delete()
    }

    @Synchronized
    fun release(items: List<Pending>) {
        items.forEach { claimed -= it.file.path }
    }

    private fun write(text: String, owner: String): File =
        newFile(ownerDir(owner).apply { mkdirs() }).apply { writeText(text) }

    private fun newFile(folder: File) = File(folder, "${System.currentTimeMillis()}-${UUID.randomUUID()}.log")

    /**
     * A blank owner maps to "_", and every character other than letters, digits, _ and - becomes
     * _. For example, "a.b@c" gives the folder "a_b_c".
     */
    private fun ownerDir(owner: String) = File(dir, owner.ifBlank { "_" }.replace(Regex("[^A-Za-z0-9_-]"), "_"))

    private fun marker(file: File) = File(file.path + ".uploaded")

    private fun pendingOf(file: File, owner: String) =
        Pending("crash_logs/${file.parentFile?.name}/${file.name}", file, owner, marker(file).exists())

    private companion object {
        const val RUNNING = "running.log"
    }
}
