/*
 * Shows a swipeable full-screen gallery of prize entries, opening at a chosen index. start puts
 * the index and the list into the Intent, with the list as a Serializable. initData reads both
 * back, builds the pager adapter and keeps the counter text and the position field in step with
 * the selected page. The inner adapter inflates each page on demand and fills it from one
 * LotteryVos entry. Tapping view1, view2 or a page's image closes the screen.
 */
package com.talrera.module.fanshang

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.fenrorel.agentclient.R
import com.talrera.bean.ShangChiBean
import com.talrera.util.image.ImageUtil
import com.talrera.view.ComposeTextView
import com.talrera.view.ShapeText
import com.talrera.voicebroadcast.databinding.AcLargePicBinding
import com.dorsavik.ukaka.module.base.BaseKtActivity
import java.io.Serializable

class LargePicActivity : BaseKtActivity<AcLargePicBinding>() {

    /**
     * Zero-based index of the page on screen; it is read from the Intent, then updated on every
     * page change.
     */
    var position = 0

    companion object {
        @JvmStatic
        fun start(context: Context, position: Int, lotteryPoolVos: List<ShangChiBean.LotteryVos>) {
            val intent = Intent(context, LargePicActivity::class.java)
            intent.putExtra("position", position)
            // The list must be Serializable to go into the Intent; initData casts it back to
            // ArrayList when reading it.
            intent.putExtra("lotteryPoolVos", lotteryPoolVos as Serializable)
            context.startActivity(intent)
        }
    }

    lateinit var lotteryPoolVos: List<ShangChiBean.LotteryVos>

    override fun initData() {
        super.initData()

        val binding = viewBinding ?: return

        position = intent.getIntExtra("position", 0)
        lotteryPoolVos = intent.getSerializableExtra("lotteryPoolVos") as ArrayList<ShangChiBean.LotteryVos>

        binding.viewpager.adapter = MyImageAdapter(lotteryPoolVos)
        // This is set after the adapter so the pager has items to jump to. The counter is
        // one-based, so position 2 in a list of 5 reads 3/5.
        binding.viewpager.currentItem = position
        binding.tvCount.text = "${position + 1}/${lotteryPoolVos.size}"
        binding.viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                this@LargePicActivity.position = position
                binding.tvCount.text = "${position + 1}/${lotteryPoolVos.size}"
            }
        })
        binding.view1.setOnClickListener { finish() }
        binding.view2.setOnClickListener { finish() }
    }

    inner class MyImageAdapter(private val list: List<ShangChiBean.LotteryVos>?) : PagerAdapter() {

        /**
         * POSITION_NONE makes the pager rebuild every page when the data set changes instead of
         * keeping the old views.
         */
        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        /**
         * A null list gives zero pages, so instantiateItem is never asked for a page.
         */
        override fun getCount(): Int = list?.size ?: 0

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        /**
         * The inflated page itself is the key returned here, which is why isViewFromObject
         * compares by identity and destroyItem can remove it directly.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = View.inflate(this@LargePicActivity, R.layout.pf,null)
            val siv_doll = view.findViewById<ImageView>(R.id.su)
            val iv_bg = view.findViewById<ImageView>(R.id.tf)
            val tv_lucktype = view.findViewById<TextView>(R.id.ais)
            val bean = list?.get(position)
            val tv_doll_name = view.findViewById<TextView>(R.id.aie)
            val tv_point = view.findViewById<ShapeText>(R.id.a96)
            tv_doll_name.text = bean?.dollName
            tv_point.text = "可兑积分：${bean?.point}积分"
            ImageUtil.loadInto(this@LargePicActivity, bean?.dollImg, siv_doll)
            //大图预览
            val compose = view.findViewById(R.id.af8) as ComposeTextView
            compose.setLeftText(bean?.loRewName)
            compose.setRightText("赏")

            var resId = R.dimen.tp

            // The name is lower-cased before the check, so a name like First also picks
            // R.dimen.rk. A null name keeps R.dimen.tp.
            val rewName = bean?.loRewName
            val rewName1 = rewName?.lowercase()
            // "first" and "last" rewards use a different label size
            if (rewName != null && (TextUtils.equals("first", rewName1) || TextUtils.equals("last", rewName1))) {
                resId = R.dimen.rk
            }

            activity?.resources?.let { compose.setLeftTextSize(it.getDimension(resId)) }

            tv_lucktype.text = "${bean?.stock}/${bean?.totalStock}"
            ImageUtil.loadInto(this@LargePicActivity, bean?.bgImg, iv_bg)
            container.addView(view)
            siv_doll.setOnClickListener { finish() }
            return view
        }
    }
}
