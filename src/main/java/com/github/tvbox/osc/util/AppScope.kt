/*
 * One scope for the whole process: its coroutines run on the IO pool, and SupervisorJob keeps one
 * child's failure from cancelling the rest.
 */
package com.github.tvbox.osc.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The application's own coroutine scope for work that outlives a screen, off the main thread.
 */
object AppScope : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.IO
}
