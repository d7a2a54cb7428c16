/*
 * Shows a dialog with the details of one pool item: its name, points, probability, images and
 * reward. It also shows a list of detail images fetched by dollId. newInstance stores the item
 * only in a field and not in the arguments, so onViewCreated closes the dialog when the field is
 * unset. Otherwise it binds the item, attaches the adapter and calls reqData, whose success
 * callback fills the adapter.
 */
package com.talrera.module.guaka

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrorel.agentclient.R
import com.talrera.bean.other.DollsDetailsEntity
import com.talrera.bean.other.DollsManualPoolEntity
import com.talrera.compose.bean.BaseEntity
import com.talrera.compose.net.Tcallback
import com.talrera.kt.args
import com.talrera.module.app.App
import com.talrera.module.base.CompatDialogK
import com.talrera.module.dolls.dollsdetails.DollsDetailsAdapter
import com.talrera.net.DollService
import com.talrera.util.image.ImageUtil
import com.talrera.voicebroadcast.databinding.DialogGkDetailBinding

class CardDetailDialog : CompatDialogK<DialogGkDetailBinding>() {
    private lateinit var item: DollsManualPoolEntity.DollsManualPoolItem

    /**
     * Created lazily on first use in onViewCreated; each row is one string taken from image2.
     */
    private val adapter: DollsDetailsAdapter by lazy { DollsDetailsAdapter(context, R.layout.j0) }

    companion object {
        fun newInstance(item: DollsManualPoolEntity.DollsManualPoolItem): CardDetailDialog {
            return CardDetailDialog().args {
            }.apply {
                this.item = item
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle is called in onCreate because DialogFragment applies the style when it builds
        // its dialog, which happens after this.
        setStyle(STYLE_NO_TITLE, R.style.iq)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog restored without newInstance has no item, so it closes right away instead of
        // binding.
        if (!::item.isInitialized) {
            dismissAllowingStateLoss()
            return
        }

        viewBinding.run {
            tvName.text = item.dollName
            tvScore.text = "可兑积分:${item.point}"
            // For example, a prob of 12.5 is shown as "概率：12.5%".
            stCount.text = "概率：${item.prob}" + "%"

            ImageUtil.loadImg(ivImage, item.dollImg)
            ImageUtil.loadImg(ivShangIcon, item.rewIcon)

            ctShangType.setLeftText(item.rewName)

            rvList.layoutManager = LinearLayoutManager(context)
            // The adapter is attached before the request is sent, so the later setNewData updates
            // a list that is already on screen.
            rvList.adapter = adapter

            reqData()
        }
    }

    private fun reqData() {
        val retrofit = App.retrofit
        retrofit.create(DollService::class.java).requestDollsDetails(item.dollId).enqueue(object :
            Tcallback<BaseEntity<DollsDetailsEntity>>() {
            override fun onCallback(result: BaseEntity<DollsDetailsEntity>, code: Int) {
                // Only a positive code replaces the rows; on any other code the list stays empty
                // and nothing is shown to the user.
                if (code > 0) {
                    // image2 is comma-separated, e.g. "a.jpg,b.jpg" gives two rows; an empty or
                    // missing value gives one empty entry rather than an empty list.
                    val list = result.data.image2.orEmpty().split(",")
                    adapter.setNewData(list)
                }
            }
        })
    }
}
