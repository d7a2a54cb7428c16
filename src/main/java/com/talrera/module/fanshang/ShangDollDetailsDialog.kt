/*
 * Shows one doll's details in a dialog. newInstance stores shang and dollId in the fields and in
 * the arguments. onViewCreated reads them back, wires the close actions and the image list, and
 * then sends the details request. The callback fills the title, name and score and hands the split
 * image string to the adapter.
 */
package com.talrera.module.fanshang

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.fenrorel.agentclient.R
import com.talrera.bean.other.DollsDetailsEntity
import com.talrera.compose.bean.BaseEntity
import com.talrera.compose.net.Tcallback
import com.talrera.module.app.App
import com.talrera.module.base.CompatDialogK
import com.talrera.module.common.MyDollsDetailAdapter
import com.talrera.net.DollService
import com.talrera.voicebroadcast.databinding.DialogFanshangDollDetailsBinding

/**
 * Shows one doll's details. newInstance sets shang and dollId and keeps them in the arguments,
 * from which a rebuilt dialog reads them back.
 */
class ShangDollDetailsDialog:CompatDialogK<DialogFanshangDollDetailsBinding>(){

    private var shang = ""
    private var dollId = ""
    private var adapter:MyDollsDetailAdapter? = null


    /**
     * Fills the views from a successful response. Shang "A" with name "Bear" gives the title
     * "A赏：Bear". image2 is split on commas, so "a.jpg,b.jpg" gives two adapter rows.
     */
    private fun updateUI(data:DollsDetailsEntity){
        viewBinding.tvTitle.text = "${shang}赏：${data.name}"
        viewBinding.tvName.text = data.name.toString()
        viewBinding.tvScore.text = "${data.score}积分"

        val imagestr = data.image2

        val list = imagestr.split(",")
        adapter?.setNewData(list)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Style 1 is DialogFragment.STYLE_NO_TITLE, and R.style.iq supplies the theme.
        setStyle(1, R.style.iq)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to the current field when the argument is missing, so a dialog rebuilt from
        // saved arguments regains its values.
        shang = arguments?.getString("shang") ?: shang
        dollId = arguments?.getString("dollId") ?: dollId
        viewBinding.let {
            it.outside.setOnClickListener { dismissAllowingStateLoss() }

            it.rvList.layoutManager = LinearLayoutManager(context)
            adapter = MyDollsDetailAdapter(context, R.layout.j1)
            it.rvList.adapter = adapter

            // Called after the adapter is attached, so updateUI has a list to fill when the
            // response arrives.
            reqeustDollDetails()
            it.ivClose.setOnClickListener { dismissAllowingStateLoss() }

        }

    }

    /** 请求娃娃详情 */
    fun reqeustDollDetails(){
        val onUserInfo = App.retrofit.create(DollService::class.java).requestDollsDetails(dollId)
        onUserInfo.enqueue(object : Tcallback<BaseEntity<DollsDetailsEntity>>() {
            override fun onCallback(result: BaseEntity<DollsDetailsEntity>, code: Int) {
                // Only a positive code updates the views; any other result leaves the layout's
                // defaults on screen.
                if (code > 0) {
                    updateUI(result.data)
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(shang:String,dollId: String): ShangDollDetailsDialog {
            val fragment = ShangDollDetailsDialog()
            fragment.arguments = Bundle().apply {
                putString("shang", shang)
                putString("dollId", dollId)
            }
            fragment.dollId = dollId
            fragment.shang = shang
            return fragment
        }
    }
}
