/*
 * Builds text crash reports and strips credentials from them. report assembles a header, key/value
 * parameters, optional crash detail and a stack trace, then passes the whole text through
 * sanitize. stackTrace captures a Throwable's printed trace through a size-capped writer before
 * sanitizing it. reason shortens sanitized detail to a few lines. All redaction goes through the
 * three patterns at the end of the object.
 */
package com.talrera.compose.crash

import java.io.PrintWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date

internal object CrashLogText {
    fun formatTime(time: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(time))
    }

    /**
     * Crash detail is cut to 16384 characters and the stack to 65536 before sanitize runs, so the
     * redacted output can be shorter than these caps. Parameter lines are sanitized too, because
     * redaction covers the whole text.
     */
    fun report(
        parameters: Map<String, String>,
        stack: String,
        uncaughtException: String = ""
    ): String {
        val sb = StringBuilder()
        sb.append("[CrashLog] #++++++++++Record By Examplesoft++++++++++#\n")
        for ((k, v) in parameters) {
            sb.append("# $k: $v").append('\n')
        }
        if (uncaughtException.isNotBlank()) {
            sb.append("# CRASH DETAIL:\n")
            sb.append(uncaughtException.take(16 * 1024)).append('\n')
        }
        return sanitize(
            sb.append("# CRASH STACK:\n")
                .append(stack.take(65536))
                .append("\n#++++++++++++++++++++++++++++++++++++++++++#")
                .toString()
        )
    }

    fun reason(detail: String): String {
        // Redaction runs before trimming and before keeping only the first four lines. A secret is
        // therefore masked even when its line is later dropped.
        return sanitize(detail).trim().lineSequence().take(4).joinToString("\n")
    }

    fun sanitize(text: String): String {
        return text
            .replace(authHeaderRegex) { "${it.groupValues[1]}[redacted]" }
            .replace(urlQueryRegex) { "${it.groupValues[1]}?[redacted]" }
            .replace(secretParamRegex) { "${it.groupValues[1]}[redacted]" }
    }

    fun stackTrace(error: Throwable): String {
        return LimitedWriter()
            .also { error.printStackTrace(PrintWriter(it)) }
            .toString()
            .let(::sanitize)
    }

    // Keeps at most 65536 characters and silently drops the rest.
    private class LimitedWriter : Writer() {
        private val value = StringBuilder()

        override fun toString(): String = value.toString()

        /**
         * Once 65536 characters are stored, later writes are ignored. A chunk that crosses the
         * limit is split: with 65530 stored and len 10, only 6 characters are appended.
         */
        override fun write(cbuf: CharArray, off: Int, len: Int) {
            val remaining = 65536 - value.length
            if (remaining > 0) {
                value.append(cbuf, off, minOf(len, remaining))
            }
        }

        override fun flush() = Unit

        override fun close() = Unit
    }

    /**
     * Multiline and case-insensitive. Everything after the colon on an authorization,
     * proxy-authorization, cookie or set-cookie line is replaced, and the header name is kept.
     */
    private val authHeaderRegex = Regex(
        "(?im)^((?:HTTP:\\s*)?(?:authorization|proxy-authorization|cookie|set-cookie)\\s*:\\s*)[^\\r\\n]*"
    )
    private val urlQueryRegex = Regex("(https?://[^\\s?]+)\\?[^\\s]+", RegexOption.IGNORE_CASE)
    /**
     * Keeps the key and its ":" or "=" and replaces the value. The value can be a quoted string
     * (escaped quotes included, and it may be unterminated) or an unquoted run ending at
     * whitespace, comma, semicolon, brace or ampersand. For example, password=abc;x becomes
     * password=[redacted];x.
     */
    private val secretParamRegex = Regex(
        "(?i)((?:\\\\?[\"'])?(?:session[_-]?id|sid|(?:access[_-]?|refresh[_-]?|login[_-]?|id[_-]?|auth[_-]?)?token|password|passwd|authorization|cookie|sign|signature|paySign|(?:app|client)?[_-]?secret|api[_-]?key|authCode)(?:\\\\?[\"'])?\\s*[:=]\\s*)(?:\\\\[\"'][^\\r\\n]*|\"[^\"\\\\]*+(?:\\\\.[^\"\\\\]*+)*+(?:\"|$)|'[^'\\\\]*+(?:\\\\.[^'\\\\]*+)*+(?:'|$)|[^\\s,;}&]+)"
    )
}
