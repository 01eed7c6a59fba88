/*
 * Fires a single net-disc list request from inside a coroutine and finishes without waiting for
 * it; the response matters only through the request cache.
 */
package com.github.tvbox.osc.util

import android.util.Log

import com.github.tvbox.osc.ui.activity.NetDiscDownloadActivity
import http.HttpCallback
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine block that BootCompleteReceiver launches at boot: it refreshes the net-disc link
 * list into the request cache. Built like a compiled suspend block; launch hands invoke the
 * continuation that runs.
 */
class BootSyncTask(completion: Continuation<*>?) : (CoroutineScope, Continuation<in Unit>) -> Any? {
    /**
     * execute only enqueues the call, so the coroutine completes before any callback runs.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        NetDiscDownloadActivity.netDiscRequest().execute(object : HttpCallback<String> {
            override fun convert(body: String) = body

            override fun onSuccess(result: String) {} // the request has put it into its cache

            // A failed refresh is logged and not retried.
            override fun onError(error: Throwable) {
                Log.w("BootSyncTask", "net-disc list not refreshed", error)
            }
        })
        return Unit
    }
}
