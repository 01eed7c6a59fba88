/*
 * Shows a list of link entries, each holding a title and a jumpLink, and opens a tapped entry in
 * H5Activity. init wires the list and adapter, shows the progress bar, hides the list, then runs
 * netDiscRequest and hands the response to NetDiscListCallback. parseList turns the JSON response
 * into entries. When the text fails to parse or yields no entries, it returns a built-in list of
 * three entries instead, so the screen always has something to show.
 */
package com.github.tvbox.osc.ui.activity

import android.content.Intent
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cache.CachePolicy
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.tvbox.osc.base.BaseActivity
import com.github.tvbox.osc.bean.NetDiscUpdateBean
import com.huawei.himovceie.R
import com.movie.libutils.UserAgentUtil
import http.HttpGetRequest
import recycler.QuickAdapter

class NetDiscDownloadActivity : BaseActivity() {

    /**
     * Assigned in init, and reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * The adapter is built with the activity, so it already exists when init attaches it.
     */
    val adapter = NetDiscAdapter()
    lateinit var loadingView: ProgressBar


    override fun getLayoutId(): Int = R.layout.activity_net_disc_download


    override fun init() {
        recyclerView = findViewById(R.id.recyclerView)
        loadingView = findViewById(R.id.loading)

        findViewById<View>(R.id.tvTitle).setOnClickListener { finish() }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            // Entries with a null or empty link do nothing when tapped.
            if (item.jumpLink.isNullOrEmpty()) return@setOnItemClickListener
            // Every entry opens under the same fixed header title and ignores its own title.
            startActivity(
                Intent(this@NetDiscDownloadActivity, H5Activity::class.java)
                    .putExtra("URL", item.jumpLink)
                    .putExtra("title", "网盘")
            )
        }

        // The list stays hidden behind the progress bar until the response handling changes these
        // views.
        loadingView.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE


        netDiscRequest().execute(NetDiscListCallback(this))
    }


    class NetDiscAdapter : QuickAdapter<NetDiscUpdateBean, BaseViewHolder>(R.layout.item_net_disc_download, null) {
        override fun convert(holder: BaseViewHolder, item: NetDiscUpdateBean) {
            holder.setText(R.id.title, item.title)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder {
            return super.onCreateViewHolder(parent, viewType).apply {
                // Rows can take focus so D-pad navigation can move between them. They are not
                // focusable in touch mode, so a single tap clicks a row instead of only focusing
                // it.
                itemView.isFocusable = true
                itemView.isFocusableInTouchMode = false
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0

        const val LIST_URL = "https://files.example/direct/azg/net_disk.txt"

        /** The list request, shared with BootSyncTask, which refreshes its cache at boot. */
        @JvmStatic
        fun netDiscRequest(): HttpGetRequest<String> =
            // The cached copy is served first and then refreshed by a request. The User-Agent index
            // is random in 0..5405.
            HttpGetRequest<String>(LIST_URL)
                .headers("User-Agent", UserAgentUtil.userAgents[(Math.random() * 5406).toInt()])
                .cacheMode(CachePolicy.FIRST_CACHE_THEN_REQUEST)
                .cacheTime(DateUtils.DAY_IN_MILLIS)

        /**
         * The JSON is read as a list of NetDiscUpdateBean. A null result, for example from empty
         * text, falls back to the built-in list, and so does "[]". Any other result is returned as
         * it is.
         */
        fun parseList(activity: NetDiscDownloadActivity, json: String): List<NetDiscUpdateBean> {
            return try {
                val list: List<NetDiscUpdateBean>? =
                    GsonUtils.fromJson(json, GsonUtils.getListType(
                        NetDiscUpdateBean::class.java))
                if (list.isNullOrEmpty()) {
                    GsonUtils.fromJson<List<NetDiscUpdateBean>>(
                        """
            [
              {"jumpLink":"https://pan.baidu.com/s/11RcWwauUQiWt_Ids_zs5Qw?pwd=a6g7","title":"百度网盘"},
              {"jumpLink":"https://drive.uc.cn/s/b437317346a14","title":"UC网盘"},
              {"jumpLink":"https://pan.quark.cn/s/61d324167c07","title":"夸克网盘"}
            ]
        """, GsonUtils.getListType(NetDiscUpdateBean::class.java))
                } else {
                    list
                }
            } catch (e: Exception) {
                // Malformed JSON throws inside the try block and gets the same three built-in
                // entries as an empty result.
                GsonUtils.fromJson<List<NetDiscUpdateBean>>(
                    """
            [
              {"jumpLink":"https://pan.baidu.com/s/11RcWwauUQiWt_Ids_zs5Qw?pwd=a6g7","title":"百度网盘"},
              {"jumpLink":"https://drive.uc.cn/s/b437317346a14","title":"UC网盘"},
              {"jumpLink":"https://pan.quark.cn/s/61d324167c07","title":"夸克网盘"}
            ]
        """, GsonUtils.getListType(NetDiscUpdateBean::class.java))
            }
        }
    }


}
