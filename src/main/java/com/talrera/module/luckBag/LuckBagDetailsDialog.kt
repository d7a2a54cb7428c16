/*
 * Shows the details of one lucky-bag prize in a dialog: its name, an icon URL given by the caller,
 * its score, and a list of images. newInstance puts the prize and icon straight into fields.
 * onCreate sets a title-less style and lets a touch outside close the dialog. onViewCreated binds
 * the fields and feeds image2, split on commas, to a small adapter that loads each URL into one
 * image view.
 */
package com.talrera.module.luckBag

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.fenrorel.agentclient.R
import com.talrera.bean.other.LuckyBagInfoEntity
import com.talrera.module.base.CompatDialogK
import com.talrera.module.common.adapter.BaseViewHolder
import com.talrera.module.common.adapter.RecyclerAdapter
import com.talrera.util.image.ImageUtil
import com.talrera.voicebroadcast.databinding.DialogLuckbagDetailBinding

class LuckBagDetailsDialog : CompatDialogK<DialogLuckbagDetailBinding>() {

    /**
     * bag and icon are set only by newInstance; a dialog rebuilt without them closes in
     * onViewCreated.
     */
    private lateinit var bag: LuckyBagInfoEntity.LuckyBagDollList
    private lateinit var icon: String
    /**
     * The adapter is built lazily, on first use in onViewCreated, when the dialog already has a
     * context.
     */
    private val adapter by lazy { MyAdapter(context, R.layout.j1) }

    companion object {
        fun newInstance(bag: LuckyBagInfoEntity.LuckyBagDollList, icon: String): LuckBagDetailsDialog {
            val args = Bundle()
            val fragment = LuckBagDetailsDialog()
            fragment.bag = bag
            fragment.icon = icon
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.iq)
        setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here skips the binding block below, which would throw on reading the unset
        // lateinit fields.
        if (!::bag.isInitialized) {
            dismissAllowingStateLoss()
            return
        }

        bindingView {
            tvName.text = bag.dollName
            ImageUtil.loadInto(this@LuckBagDetailsDialog, icon, ivIcon)
            tvScore.text = "可兑积分：${bag.score}"
            rvList.adapter = adapter

            // A null or empty image2 leaves the list empty. For example, "a.png,b.png" becomes two
            // items, one image each.
            if (!TextUtils.isEmpty(bag.image2)) {
                adapter.setNewData(bag.image2.split(","))
            }
        }
    }

    private inner class MyAdapter(context: Context?, layout: Int) : RecyclerAdapter<String>(context, layout) {
        override fun convert(helper: BaseViewHolder, item: String) {
            // Each item string is used directly as the image URL for view s4.
            helper.setImageUrl(R.id.s4, item)
        }

    }
}
