/*
 * Feeds the net-disc list request's results into the activity's adapter. A cached body and then
 * the network body may each reach onSuccess, and the later one replaces the list.
 */
package com.github.tvbox.osc.ui.activity

import android.view.View

import com.github.tvbox.osc.bean.NetDiscUpdateBean
import http.HttpCallback

/**
 * Puts each body, cached or fresh, into the list and swaps the spinner for the list. A failure
 * before anything is shown falls back to the built-in list.
 */
class NetDiscListCallback(private val activity: NetDiscDownloadActivity) : HttpCallback<String> {
    private var shown = false

    override fun convert(body: String): String = body

    override fun onSuccess(result: String) {
        show(NetDiscDownloadActivity.parseList(activity, result))
    }

    override fun onError(error: Throwable) {
        // Once a list is on screen, a later failure leaves it in place instead of the built-in
        // one.
        if (!shown) show(NetDiscDownloadActivity.parseList(activity, ""))
    }

    private fun show(list: List<NetDiscUpdateBean>) {
        shown = true
        activity.adapter.setList(list)
        activity.loadingView.visibility = View.GONE
        activity.recyclerView.visibility = View.VISIBLE
    }
}
