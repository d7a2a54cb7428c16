/*
 * Loads a doll's HTML description from the server and renders it, with inline images, into a
 * single TextView. initData first restores dollId and orderId when they were not set directly,
 * then calls request. request picks one of two DollService endpoints based on orderId and passes
 * the returned text to setContent. setContent builds the Spanned text and installs the movement
 * method that handles taps in it.
 */
package com.talrera.module.fanshang

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import com.talrera.bean.ShangChiBean
import com.talrera.bean.other.DollsDetailsEntity
import com.talrera.compose.bean.BaseEntity
import com.talrera.compose.net.Tcallback
import com.talrera.module.app.App
import com.talrera.module.base.BaseKtFragment
import com.talrera.net.DollService
import com.talrera.util.image.ImageUtil
import com.talrera.view.InternalMovementMethod
import com.talrera.view.URLDrawable
import com.talrera.voicebroadcast.databinding.FrFanshangExplainBinding

/**
 * Shows a doll's HTML description. dollId and orderId are assigned directly by newInstance, and a
 * re-created page reads them back from the arguments Bundle.
 */
class FanShangExplain : BaseKtFragment<FrFanshangExplainBinding>() {

    var dollId: String = ""
    /**
     * lateinit: request() reads it, so it throws UninitializedPropertyAccessException unless
     * newInstance or initData set it first.
     */
    private lateinit var orderId: String
    private var hasShow = false
    private var map = mutableMapOf<String, @JvmSuppressWildcards Any>()

    override fun initData() {
        super.initData()
        // An initialized orderId means newInstance ran in this instance, so both fields are
        // already set; otherwise each key missing from the arguments becomes an empty string.
        if (!::orderId.isInitialized) {
            dollId = arguments?.getString("dollId").orEmpty()
            orderId = arguments?.getString("orderId").orEmpty()
        }
        request()
    }

    fun request() {
        // A non-empty orderId asks requestDollsDetails for goodsDesc using dollId only; an empty
        // orderId asks requestShangChi with both ids and uses lotteryDesc.
        if (orderId.isNotEmpty()) {
            App.retrofit.create(DollService::class.java).requestDollsDetails(dollId)
                    .enqueue(object : Tcallback<BaseEntity<DollsDetailsEntity>>() {
                        override fun onCallback(response: BaseEntity<DollsDetailsEntity>?, code: Int) {

                            // Only a positive code counts as success; a failure, or a null
                            // response, data or description, leaves the current text as it is.
                            if (code > 0) {
                                response?.data?.goodsDesc?.let {
                                    setContent(it)
                                }
                            }
                        }
                    })
        } else {
            val projectService = App.retrofit.create(DollService::class.java)
            projectService.requestShangChi(dollId, orderId)
                    .enqueue(object : com.talrera.net.Tcallback<BaseEntity<ShangChiBean>>() {
                        override fun onCallback(response: BaseEntity<ShangChiBean>?, code: Int) {
                            if (code > 0) {
                                response?.data?.lotteryDesc?.let {
                                    setContent(it)
                                }
                            }
                        }

                    })
        }
    }

    /**
     * Empty content returns without touching the view, so earlier text stays.
     */
    fun setContent(content: String) {
        if (!TextUtils.isEmpty(content)) {
            // Each img tag gets an empty URLDrawable right away; ImageLoadCallback receives it
            // together with this fragment and is handed the image once the load finishes.
            val imageGetter = Html.ImageGetter { source ->
                val urlDrawable = URLDrawable()
                ImageUtil.loadOnlyForHtmlSupport(context, source, ImageLoadCallback(urlDrawable, this@FanShangExplain))
                urlDrawable
            }
            viewBinding?.tvExplain?.text = Html.fromHtml(content, imageGetter, null)
            viewBinding?.tvExplain?.movementMethod = InternalMovementMethod(fragmentActivity)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(dollId: String, orderId: String) = FanShangExplain().apply {
            arguments = Bundle().apply {
                putString("dollId", dollId)
                putString("orderId", orderId)
            }
            this.dollId = dollId
            this.orderId = orderId
        }
    }

}
