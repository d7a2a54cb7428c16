/*
 * Shows a series of guide images one at a time and advances on each tap anywhere on the root view.
 * After the last image it removes itself and runs a completion callback. newInstance stores the
 * callback and the full/small choice in fields. onViewCreated uses that choice to fix the image
 * list, then shows the current index and wires taps to nextGuide.
 */
package com.talrera.module.joystick

import android.os.Bundle
import android.view.View
import com.fenrorel.agentclient.R
import com.talrera.module.base.BaseKtFragment
import com.talrera.voicebroadcast.databinding.FrJoystickGuideBinding

class JoystickGuideFragment : BaseKtFragment<FrJoystickGuideBinding>() {

    private val guideSmallImages = listOf(
        R.drawable.rw,
        R.drawable.rx,
        R.drawable.ry
    )

    private val guideFullImages = listOf(
        R.drawable.rz,
        R.drawable.s0,
        R.drawable.s1
    )

    private var onGuideFinished: (() -> Unit)? = null

    private lateinit var guideImages: List<Int>

    /**
     * Position in guideImages of the image on screen. It starts at 0 and rises by one per tap.
     */
    private var currentIndex = 0

    private var isFull: Boolean = false

    companion object {
        @JvmStatic
        fun newInstance(onGuideFinished: () -> Unit, isFull: Boolean): JoystickGuideFragment {

            val args = Bundle()
            val fragment = JoystickGuideFragment()
            fragment.arguments = args
            fragment.onGuideFinished = onGuideFinished
            fragment.isFull = isFull
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindingView {
            // guideImages is lateinit, so it must be assigned here before showGuide or nextGuide
            // reads it.
            guideImages = if (isFull) {
                guideFullImages
            } else {
                guideSmallImages
            }
            //  引导图片
            showGuide(currentIndex)

            root.setOnClickListener {
                nextGuide()
            }
        }
    }


    private fun showGuide(index: Int) {
        bindingView {
            ivGuide.setImageResource(guideImages[index])
        }
    }

    private fun nextGuide() {
        // With three images, size - 1 is 2. Taps at index 0 and 1 move to 1 and 2, and the tap at
        // index 2 ends the guide.
        if (currentIndex < guideImages.size - 1) {
            currentIndex++
            showGuide(currentIndex)
        } else {
            // The fragment is removed before the callback runs.
            removeFragment()
            onGuideFinished?.invoke()
        }
    }


    /**
     * commitAllowingStateLoss lets the removal go through even when the host's state has already
     * been saved.
     */
    private fun removeFragment() {
        parentFragmentManager.beginTransaction()
            .remove(this@JoystickGuideFragment)
            .commitAllowingStateLoss()
    }

}
