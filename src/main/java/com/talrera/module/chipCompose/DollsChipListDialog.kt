/*
 * Shows a dialog that lists the chip pieces of one doll in a four-column grid, with the doll's
 * image, name and a count line above it. onViewCreated restores dollId, sets up the adapter and
 * spacing, registers a layout listener that limits the list height, and then calls requestData.
 * The network callback fills the adapter and the header views. The layout listener waits for the
 * first layout that has items, so the height limit is applied after the requested data is laid
 * out.
 */
package com.talrera.module.chipCompose

import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import com.fenrorel.agentclient.R
import com.talrera.bean.chip.DollChipListInfo
import com.talrera.compose.bean.BaseEntity
import com.talrera.module.base.BaseActivity
import com.talrera.module.base.CompatDialogK
import com.talrera.module.common.adapter.BaseViewHolder
import com.talrera.module.common.adapter.Gdm
import com.talrera.module.common.adapter.RecyclerAdapter
import com.talrera.net.Tcallback
import com.talrera.util.FormatUtils
import com.talrera.util.TransitionTime
import com.talrera.util.image.ImageUtil
import com.talrera.voicebroadcast.databinding.DialogDollsChipListBinding

class DollsChipListDialog : CompatDialogK<DialogDollsChipListBinding>() {

    /**
     * Set by newInstance, or read back from the arguments bundle by a rebuilt dialog. requestData
     * reads it.
     */
    private lateinit var dollId: String

    companion object {
        /**
         * Puts dollId both in the arguments bundle and in the field, so a new instance has it at
         * once and a recreated one can read it back in onViewCreated.
         */
        fun newInstance(dollId: String): DollsChipListDialog {
            val args = Bundle()
            args.putString("dollId", dollId)
            val fragment = DollsChipListDialog()
            fragment.arguments = args
            fragment.dollId = dollId
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the bundle only when the field is unset; a missing key gives an empty id.
        if (!::dollId.isInitialized) dollId = arguments?.getString("dollId").orEmpty()
        val binding = getViewBinding()
        binding.rvList.layoutManager = GridLayoutManager(context, 4)
        binding.rvList.adapter = object :
            RecyclerAdapter<DollChipListInfo.DollChipItemInfo>(context, R.layout.j5) {

            override fun convert(helper: BaseViewHolder, item: DollChipListInfo.DollChipItemInfo) {
                // Items with no image get a fixed placeholder drawable instead of an image load.
                if (item.image.isNullOrEmpty()) {
                    helper.setImageResource(R.id.s3, R.drawable.t4)
                } else {
                    helper.setImageQuick(R.id.s3, item.image)
                }
                helper.setText(
                    R.id.adh,
                    TransitionTime.convert(item.catchTime, "yyyy-MM-dd HH:mm:ss")
                )
                helper.setText(R.id.ahn, FormatUtils.countdownDayForPiece(item.leftTime))
            }
        }
        val itemWidth = resources.getDimensionPixelSize(R.dimen.qy)
        val vGap = resources.getDimensionPixelSize(R.dimen.zc)
        val hPadding = resources.getDimensionPixelSize(R.dimen.p1)
        val vPadding = resources.getDimensionPixelSize(R.dimen.sh)
        val gdm = Gdm(itemWidth, 0, vGap, hPadding, vPadding)
        binding.rvList.addItemDecoration(gdm)


        binding.rvList.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // Runs on every layout pass until the adapter has items. The early return keeps the
            // listener registered while the request is pending, and the listener is removed on the
            // first pass with data, so the height is set once.
            override fun onGlobalLayout() {
                val adapter = binding.rvList.adapter as RecyclerAdapter<*>
                val count = adapter.itemCount
                if (count == 0) return
                binding.rvList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // More than 16 items means more than four full rows of four, so only then is the
                // list clipped; with 16 or fewer items it keeps its wrapped height.
                if (count > 16) {
                    var height = 0
                    // Positions 0 to 3 are the four cells of the first row; their summed height
                    // stands in for four rows when all cells share one height.
                    for (i in 0..3) {
                        val vh: BaseViewHolder =
                            binding.rvList.findViewHolderForLayoutPosition(i) as BaseViewHolder
                        height += vh.getView<View>(R.id.h2).height
                    }

                    // 显示四行，再露出第五行的 5/6
                    val total = height + height / 4 * 5 / 6.0f + 4 * hPadding
                    // Example: four cells of 100 px give a height of 400; 400 / 4 * 5 = 500 in
                    // integer math, and / 6.0f gives 83.3. The total is 483.3 + 4 * hPadding,
                    // which toInt truncates.
                    binding.rvList.layoutParams.height = total.toInt()
                    binding.rvList.requestLayout()
                }
            }
        })
        requestData()
    }

    private fun requestData() {
        val api = (activity as BaseActivity<*, *>).api
        api.reqDollChipList(dollId).enqueue(object : Tcallback<BaseEntity<DollChipListInfo>>(this) {
            override fun onCallback(t: BaseEntity<DollChipListInfo>?, code: Int) {
                // A non-positive code or a null body leaves the grid empty, so the layout listener
                // above never reaches its height logic.
                if (code <= 0 || t == null) return
                val binding = getViewBinding()
                (binding.rvList.adapter as RecyclerAdapter<DollChipListInfo.DollChipItemInfo>).onLoadSuccess(
                    t.data.dolls,
                    false
                )

                ImageUtil.loadInto(this@DollsChipListDialog, t.data.image, binding.civImg)
                binding.tvDollName.text = t.data.name

                // The string resource is formatted with totalNum and then num, and parsed as HTML
                // so that any markup in it renders styled.
                binding.tvChipCount.text = Html.fromHtml(
                    requireContext().resources.getString(
                        R.string.dz,
                        t.data.totalNum.toString(),
                        t.data.num.toString()
                    )
                )

            }
        })
    }
}
