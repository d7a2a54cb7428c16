/*
 * Shows a flip-card prize's details. newInstance hands a GoodsInfo object straight to the field.
 * onViewCreated shows its name, doll image and level icon at once, then requests the doll's
 * details by dollId. The callback adds the exchangeable score and the image list that the inner
 * adapter shows.
 */
package com.talrera.module.flipCard

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.fenrorel.agentclient.R
import com.talrera.bean.other.DollsDetailsEntity
import com.talrera.bean.other.FlipCardJCInfo
import com.talrera.compose.bean.BaseEntity
import com.talrera.compose.net.Tcallback
import com.talrera.module.app.App
import com.talrera.module.base.CompatDialogK
import com.talrera.module.common.adapter.BaseViewHolder
import com.talrera.module.common.adapter.RecyclerAdapter
import com.talrera.net.DollService
import com.talrera.util.image.ImageUtil
import com.talrera.voicebroadcast.databinding.DialogFanpaiDetailBinding

class FlipCardDetailDialog :CompatDialogK<DialogFanpaiDetailBinding>(){

    companion object{

        fun newInstance(info: FlipCardJCInfo.GoodsInfo): FlipCardDetailDialog {
            val args = Bundle()
            val fragment = FlipCardDetailDialog()
            fragment.arguments = args
            // info is not stored in args; a dialog rebuilt without it closes in onViewCreated.
            fragment.info = info
            return fragment
        }
    }

    /**
     * Set only by newInstance, so onViewCreated checks isInitialized before any access.
     */
    private lateinit var info: FlipCardJCInfo.GoodsInfo

    /**
     * Created on first use, when onViewCreated attaches the list, so the callback's setNewData
     * reaches the same instance.
     */
    private val adapter: MyAdapter by lazy { MyAdapter(context, R.layout.iz) }
    private inner class MyAdapter(context: Context?, layout: Int) : RecyclerAdapter<String>(context, layout) {

        /**
         * Each item is one image URL, loaded into the row's R.id.ra view.
         */
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setImageUrl(R.id.ra,item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCanceledOnTouchOutside = true
        setStyle(1, R.style.iq)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::info.isInitialized) {
            dismissAllowingStateLoss()
            return
        }

        viewBinding?.run {
            tvDollName.text = info.dollName
            ImageUtil.loadInto(this@FlipCardDetailDialog,info.dollImg, civDoll)
            ImageUtil.loadInto(this@FlipCardDetailDialog, info.levelIcon, ivBk)
            rvList.layoutManager = LinearLayoutManager(context)
            rvList.adapter = adapter


            // Runs after the header views and the adapter are set up, because the callback writes
            // to both.
            reqData()
        }


    }

    private fun reqData(){
        App.retrofit.create(DollService::class.java).requestDollsDetails(info.dollId.toString()).enqueue(object : Tcallback<BaseEntity<DollsDetailsEntity>>(){
            override fun onCallback(result: BaseEntity<DollsDetailsEntity>, code: Int) {
                if (code > 0){
                    viewBinding?.run {
                        tvPoint.text = "可兑积分：${result.data.score}"
                    }

                    val image2 = result.data.image2
                    // A null or empty image2 leaves the list untouched. Otherwise
                    // "a.jpg,b.jpg,c.jpg" becomes three rows.
                    if (!image2.isNullOrEmpty()) {
                        val list = image2.split(",").toList()
                        adapter.setNewData(list)
                    }
                }
            }
        })
    }
}
