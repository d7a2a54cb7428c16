/*
 * Runs a search screen that pages results from reqMainSearchList into a two-column staggered grid
 * and keeps a history of up to ten terms. History lives in recordList, newest first, and
 * notifyRecordList stores it in MMKV as a JSON array. searchName and nextPage are shared by all
 * request paths. refresh turns the spinner on and sets page 1, loadMore turns the spinner off and
 * raises the page, and requestData reads the spinner to decide whether a response replaces the
 * grid or appends to it. The text watcher and each refresh response switch which panels are
 * visible.
 */
package com.talrera.module.main

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.fastjson.JSON
import com.google.android.material.internal.TextWatcherAdapter
import com.fenrorel.agentclient.R
import com.talrera.bean.main.MainBaseDolls
import com.talrera.bean.main.MainDolls
import com.talrera.compose.bean.BaseEntity
import com.talrera.kt.jumpUrl
import com.talrera.module.common.adapter.StaggeredGridItemDecoration
import com.talrera.net.Tcallback
import com.talrera.util.APPUtils
import com.talrera.util.JsonUtils
import com.talrera.util.ToastUtil
import com.talrera.view.ShapeText
import com.talrera.voicebroadcast.databinding.AcSearchBinding
import com.dorsavik.ukaka.module.base.BaseKtActivity
import com.tencent.mmkv.MMKV
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class SearchActivity : BaseKtActivity<AcSearchBinding>() {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }

    }

    private lateinit var mainAdapter: MainAdapter
    private var recordList: MutableList<String> = arrayListOf()
    private var searchName = ""//名称
    /**
     * Page sent with the next request: 1 after refresh, raised by loadMore, and lowered again when
     * a load-more fails.
     */
    private var nextPage: Int = 1//下一页索引
    private val pageSize: Int = 20

    override fun initData() {
        super.initData()
        val binding = viewBinding ?: return

        val content = MMKV.defaultMMKV().decodeString("save_search_dolls_list", "")
        // Only a valid JSON array replaces the empty starting list; anything else leaves history
        // empty and the panel as laid out.
        if (JsonUtils.isValidArray(content)) {
            recordList = JSON.parseArray(content, String::class.java)
            if (recordList.isNotEmpty()) {
                showView(binding.clHistory)
            }
        }
        // The adapter is built after the parse, so it gets the loaded list, which later code edits
        // in place before calling notifyDataChanged.
        binding.tagFlow.adapter = object : TagAdapter<String>(recordList) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                val tvTags = LayoutInflater.from(this@SearchActivity).inflate(R.layout.k_, parent, false)
                tvTags.findViewById<ShapeText>(R.id.a9h).text = t
                return tvTags
            }
        }


        mainAdapter = MainAdapter(null)
        binding.swipe.setOnRefreshListener {
            refresh()
        }
        mainAdapter.setOnLoadMoreListener({ loadMore() }, binding.rvList)
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        binding.rvList.layoutManager = staggeredGridLayoutManager
        val itemPadding = APPUtils.getWidth(activity, 2.0f)
        val paddingTop = APPUtils.getWidth(activity, .5f)
        val staggeredGridItemDecoration = StaggeredGridItemDecoration(itemPadding)
        staggeredGridItemDecoration.setBottom(itemPadding)
        staggeredGridItemDecoration.setTop(paddingTop)
        binding.rvList.addItemDecoration(staggeredGridItemDecoration)

        mainAdapter.setPreLoadNumber(10)
        binding.rvList.adapter = mainAdapter

        mainAdapter.setOnItemClickListener { adapter, _, position ->
            val dolls = adapter.data[position] as MainDolls
            binding.jumpUrl(this@SearchActivity, "app://listOrRoom&dollId=${dolls.dollId}")
        }


        // Tapping a tag reruns that search with the cursor at the end of the text but does not
        // reorder the history.
        binding.tagFlow.setOnTagClickListener { _, position, _ ->
            searchName = recordList[position]
            binding.etSearch.setText(searchName)
            binding.etSearch.setSelection(searchName.length)
            refresh()
            false
        }

        binding.ivClearContent.setOnClickListener {
            // The empty text reaches the watcher below, which hides the results and shows the
            // history if it has entries.
            binding.etSearch.setText("")
            binding.etSearch.hint = "搜索"
        }

        binding.ivDelete.setOnClickListener {
            // An empty array is saved, so the cleared history stays cleared on the next start.
            recordList.clear()
            notifyRecordList()
            hideView(binding.clHistory)
        }
        //取消
        binding.tvCancel.setOnClickListener {
            finish()
        }
        // Only the IME search action is handled, and every path returns false.
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchName = binding.etSearch.text?.trim().toString()
                // A term that is blank after trimming shows a toast and sends no request.
                if (searchName.isEmpty()) {
                    ToastUtil.show("请输入搜索内容哦")
                    return@setOnEditorActionListener false
                }
                APPUtils.hideInputMethod(this@SearchActivity)

                // The search runs before the history update, so a repeated term is still searched.
                refresh()
                //去重保持最新
                if (recordList.contains(searchName)) {
                    // A term already in history leaves the list and its order untouched.
                    return@setOnEditorActionListener false
                } else {
                    //达到10个去掉最后一个
                    if (recordList.size >= 10) {
                        // Keeps the cap at ten: with 10 entries the oldest is removed, leaving 9,
                        // and the new term makes 10 again.
                        recordList.removeAt(recordList.size - 1)
                    }
                    //添加到头部
                    recordList.add(0, searchName)
                    binding.etSearch.postDelayed({ notifyRecordList() }, 200)
                }
            }
            false
        }

        binding.etSearch.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    // Clearing the box hides the results, the not-found text and the clear button;
                    // history comes back only when it has entries.
                    hideView(binding.ivClearContent, binding.swipe, binding.tvNotSearch)
                    if (recordList.isNotEmpty()) {
                        showView(binding.clHistory)
                    }
                } else {
                    showView(binding.ivClearContent)
                }

            }
        })

        hideView(binding.swipe)//默认不显示
        binding.etSearch.setOnClickListener {
            val map = HashMap<String, Any>()
            APPUtils.eventPoint("SearchColumClick", map)
        }
        binding.etSearch.postDelayed({
            binding.etSearch.requestFocus()
            APPUtils.showInputMethod(this)
        }, 500)
    }

    private fun loadMore() {
        // Turning the spinner off first makes requestData treat this request as an append, not a
        // replacement.
        viewBinding?.swipe?.isRefreshing = false
        nextPage++
        requestData()
    }

    private fun notifyRecordList() {

        MMKV.defaultMMKV().encode("save_search_dolls_list", JSON.toJSONString(recordList))//编码
        viewBinding?.tagFlow?.adapter?.notifyDataChanged()
    }


    private fun refresh() {
        // The spinner must be set before requestData, which reads it to mark the request as a
        // refresh. Every refresh, including pull-to-refresh and tag taps, also logs a SearchClick
        // event.
        viewBinding?.swipe?.isRefreshing = true
        nextPage = 1
        requestData()

        // 埋点
        searchEventPoint(searchName)
    }

    private fun searchEventPoint(searchName: String) {
        val map = HashMap<String, Any>()
        map["search_key"] = searchName
        map["event_type"] = "搜索按钮"
        APPUtils.eventPoint("SearchClick", map)
    }

    private fun requestData() {
        val api = getApi()
        val call = api.reqMainSearchList(
            nextPage,
            pageSize, searchName
        )
        // Captured when the request is sent, so the callback handles the response by the state at
        // request time.
        val isRefresh = viewBinding?.swipe?.isRefreshing == true
        call.enqueue(object : Tcallback<BaseEntity<MainBaseDolls>>(this@SearchActivity) {
            override fun onCallback(result: BaseEntity<MainBaseDolls>?, code: Int) {
                // A code of 0 or less leaves the list and panels unchanged. Only the spinner is
                // reset below, and a failed load-more rolls back its page.
                if (code > 0) {
                    viewBinding?.let {
                        val dollList = result?.data?.dolls
                        if (isRefresh) {
                            // A refresh with no results shows the not-found text and hides both
                            // the history and the grid.
                            if (dollList.isNullOrEmpty()) {
                                showView(it.tvNotSearch)
                                hideView(it.clHistory, it.swipe)
                            } else {
                                hideView(it.tvNotSearch, it.clHistory)
                                showView(it.swipe)
                                mainAdapter.setNewData(dollList)
                            }

                            APPUtils.hideInputMethod(this@SearchActivity)
                        } else {

                            if (dollList?.isNotEmpty() == true) {
                                mainAdapter.addData(dollList)
                            }

                        }

                        // Only the literal string "false" ends paging. For example, with 4 items
                        // loaded loadMoreEnd gets true, and with 20 it gets false. Any other
                        // value, or none, marks this load complete.
                        if (!result?.data?.more.isNullOrEmpty() && result?.data?.more == "false") {
                            mainAdapter.loadMoreEnd(mainAdapter.data.size < 6)
                        } else {
                            mainAdapter.loadMoreComplete()
                        }
                    }

                } else if (!isRefresh) {
                    nextPage--
                    mainAdapter.loadMoreFail()
                }
                // The spinner is turned off after every response, whether it succeeded or not.
                viewBinding?.swipe?.isRefreshing = false

            }
        })
    }


}
