/*
 * Builds a fixed, ordered list of mobile Chrome User-Agent strings once, and picks one of them at
 * random for the process.
 */
package com.movie.libutils

/**
 * Browser User-Agent strings for web requests: 5406 distinct ones, built from Android versions,
 * device models and Chrome releases.
 */
object UserAgentUtil {
    private val androidVersions = listOf("8.0.0", "8.1.0", "9", "10", "11", "12", "13", "14")
    private val models = listOf("Pixel 6", "Pixel 8", "SM-G991B", "SM-A536B", "M2101K6G", "CPH2305", "V2145", "RMX3371")

    val userAgents: List<String> = buildList {
        for (chrome in 50..139) for (android in androidVersions) for (model in models) {
            // The loops give 90 × 8 × 8 = 5760 combinations. The cap keeps Chrome 50–133 in full
            // (5376) plus 30 of Chrome 134, ending at Android 10 on CPH2305.
            if (size == 5406) return@buildList
            add("Mozilla/5.0 (Linux; Android $android; $model) AppleWebKit/537.36 " +
                    "(KHTML, like Gecko) Chrome/$chrome.0.0.0 Mobile Safari/537.36")
        }
    }

    private val current = userAgents.random()

    /** The User-Agent that this app's web pages send, picked once per run. */
    fun getUserAgent(): String = current
}
