/*
 * Writes each alert's request fields as one flat JSON object to a file named after the given id,
 * so the fields outlive a crash. pending() reads the files back and remove() deletes one once the
 * server has taken it.
 */
package com.talrera.compose.crash

import org.json.JSONObject
import java.io.File

/**
 * Alerts kept on disk (one JSON file each) until the server has taken them.
 */
internal class CrashAlertStore(private val dir: File) {
    class Pending(val file: File, val parameters: Map<String, String>)

    fun save(id: String, parameters: Map<String, String>): Pending {
        dir.mkdirs()
        val file = File(dir, "$id.json")
        file.writeText(JSONObject(parameters).toString())
        return Pending(file, parameters)
    }

    /**
     * A file that can't be read or parsed is skipped but left on disk.
     */
    fun pending(): List<Pending> = dir.listFiles { f -> f.name.endsWith(".json") }.orEmpty().mapNotNull { f ->
        runCatching {
            val json = JSONObject(f.readText())
            Pending(f, json.keys().asSequence().associateWith { json.getString(it) })
        }.getOrNull()
    }

    fun remove(pending: Pending) {
        pending.file.delete()
    }
}
