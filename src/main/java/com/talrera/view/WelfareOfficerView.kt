/*
 * A floating ad view: setData fills its title and image and shows it, a tap opens the stored link,
 * and the close button hides it as GONE, which showToUser treats as closed until setData runs
 * again.
 */
package com.talrera.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.fenrorel.agentclient.R
import com.talrera.bean.main.AdServiceInfo
import com.talrera.util.APPUtils
import com.talrera.util.image.ImageUtil

/**
 * @des :福利官view
 */
class WelfareOfficerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    val ivWelfare: ImageView
    val tvWelfareTop: TextView
    val ivWelfareClose: ImageView

    /**
     * Holds the item from the latest setData call so the click handler opens its link; it stays
     * null before any call.
     */
    private var floatAdInfo: AdServiceInfo.AdServiceInnerInfo? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pe, this, true)

        ivWelfare = view.findViewById(R.id.ug)
        tvWelfareTop = view.findViewById(R.id.anx)
        ivWelfareClose = view.findViewById(R.id.uj)

        setListener()
    }

    private fun setListener() {

        ivWelfareClose.setOnClickListener {
            // GONE marks the view as closed; showToUser will not reveal it after this.
            visibility = View.GONE
        }

        setOnClickListener {
            APPUtils.jumpUrl(context, floatAdInfo?.link)
        }
    }

    fun setData(floatAdInfo: AdServiceInfo.AdServiceInnerInfo?) {
        this.floatAdInfo = floatAdInfo
        tvWelfareTop.text = floatAdInfo?.topTitle
        ImageUtil.loadInto(context, floatAdInfo?.adImage, ivWelfare)

        visibility = View.VISIBLE
    }

    fun showToUser(show: Boolean) {
        // A closed view stays gone, while hiding uses INVISIBLE so the closed state is not lost.
        if (visibility == View.GONE) {
            return
        }
        visibility = if (show) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

}
