/*
 * Custom view that draws a rounded-rectangle badge holding a bold number followed by a bold
 * suffix, filled with one color or a linear gradient. init reads XML attributes into three paints,
 * and onMeasure sizes the view to fit both strings plus padding. onSizeChanged and
 * setGradientBackground build the gradient shader for the current size, and onDraw paints
 * background, number and suffix. The setters change this state and request a redraw, and the text
 * setters also request a new layout.
 */
package com.talrera.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.fenrorel.agentclient.R
import com.talrera.voicebroadcast.R.styleable
import kotlin.jvm.JvmOverloads

/**
 * 简洁的金币数量显示 View，支持动态设置数字、后缀、背景和渐变
 */
class CoinTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Attribute values 1 to 3 map to the last three constants in order; 0 or any other value gives
     * LEFT_TO_RIGHT.
     */
    enum class GradientOrientation { LEFT_TO_RIGHT, TOP_TO_BOTTOM, LEFT_TOP_TO_RIGHT_BOTTOM, LEFT_BOTTOM_TO_RIGHT_TOP }

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val numberPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val bgRect = RectF()

    // 样式属性
    private var cornerRadius = 0f
    /**
     * These defaults only survive when attrs is null; then number and suffix stay empty and no
     * gradient is used, while with attrs init replaces each field, some with different fallbacks.
     */
    private var bgColor = 0xFFFF5172.toInt()
    private var numberSize = 40f
    private var textSize = 20f
    private var textColor = 0xFFFFFFFF.toInt()
    private var paddingHorizontal = 20f
    private var paddingVertical = 10f
    private var numberText = ""
    private var suffixText = ""

    // 渐变
    private var useGradient = false
    private var gradientStartColor = 0
    private var gradientEndColor = 0
    private var gradientOrientation = GradientOrientation.LEFT_TO_RIGHT

    init {
        attrs?.let {
            val ta: TypedArray = context.obtainStyledAttributes(it, styleable.CoinTextView)
            cornerRadius =
                ta.getDimension(styleable.CoinTextView_ctv_cornerRadius, context.resources.getDimension(R.dimen.p3))
            bgColor = ta.getColor(styleable.CoinTextView_ctv_bgColor, 0xFFFF3030.toInt())
            numberSize = ta.getDimension(styleable.CoinTextView_ctv_numberTextSize, context.resources.getDimension(R.dimen.ss))
            textSize = ta.getDimension(styleable.CoinTextView_ctv_textSize, context.resources.getDimension(R.dimen.po))
            textColor = ta.getColor(styleable.CoinTextView_ctv_textColor, textColor)
            paddingHorizontal =
                ta.getDimension(styleable.CoinTextView_ctv_paddingHorizontal, context.resources.getDimension(R.dimen.po))
            paddingVertical =
                ta.getDimension(styleable.CoinTextView_ctv_paddingVertical, context.resources.getDimension(R.dimen.vi))
            // A missing attribute gives "0" for the number and a fixed suffix, unlike the empty
            // strings kept when attrs is null.
            numberText = ta.getString(styleable.CoinTextView_coinNumber) ?: "0"
            suffixText = ta.getString(styleable.CoinTextView_coinSuffix) ?: "币"

            useGradient = ta.getBoolean(styleable.CoinTextView_ctv_useGradient, false)
            gradientStartColor = ta.getColor(styleable.CoinTextView_ctv_gradientStartColor, 0xFFFF6B6B.toInt())
            gradientEndColor = ta.getColor(styleable.CoinTextView_ctv_gradientEndColor, 0xFFFF3030.toInt())
            gradientOrientation = when (ta.getInt(styleable.CoinTextView_ctv_gradientOrientation, 0)) {
                1 -> GradientOrientation.TOP_TO_BOTTOM
                2 -> GradientOrientation.LEFT_TOP_TO_RIGHT_BOTTOM
                3 -> GradientOrientation.LEFT_BOTTOM_TO_RIGHT_TOP
                else -> GradientOrientation.LEFT_TO_RIGHT
            }
            ta.recycle()
        }
        // Paints are set after the optional attribute read, so they take either the XML values or
        // the field defaults; both text paints share textColor.
        bgPaint.color = bgColor
        bgPaint.style = Paint.Style.FILL
        numberPaint.textSize = numberSize
        numberPaint.color = textColor
        numberPaint.isFakeBoldText = true
        textPaint.textSize = textSize
        textPaint.color = textColor
        textPaint.isFakeBoldText = true
    }

    private fun updateGradient(w: Float, h: Float) {
        // Gradient endpoints in view pixels: for a 200x60 view LEFT_BOTTOM_TO_RIGHT_TOP runs from
        // (0,60) to (200,0), and CLAMP keeps the end colors beyond that line.
        val (x0, y0, x1, y1) = when (gradientOrientation) {
            GradientOrientation.LEFT_TO_RIGHT -> arrayOf(0f, 0f, w, 0f)
            GradientOrientation.TOP_TO_BOTTOM -> arrayOf(0f, 0f, 0f, h)
            GradientOrientation.LEFT_TOP_TO_RIGHT_BOTTOM -> arrayOf(0f, 0f, w, h)
            GradientOrientation.LEFT_BOTTOM_TO_RIGHT_TOP -> arrayOf(0f, h, w, 0f)
        }
        bgPaint.shader = LinearGradient(x0, y0, x1, y1, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bgRect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint)

        val fm = numberPaint.fontMetrics
        // Baseline that centers the number vertically: with ascent -30 and descent 8 in a 60-pixel
        // view it is 30 - (-22)/2 = 41. The suffix reuses it, so smaller suffix text shares the
        // number's baseline rather than being centered itself.
        val centerY = height / 2f - (fm.ascent + fm.descent) / 2f
        val startX = paddingHorizontal
        canvas.drawText(numberText, startX, centerY, numberPaint)
        // The suffix starts where the number's advance width ends, with no gap.
        val suffixX = startX + numberPaint.measureText(numberText)
        canvas.drawText(suffixText, suffixX, centerY, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure specs are ignored: text widths 50 and 20 with padding 20 give width 110, height
        // is numberSize plus vertical padding, and toInt truncates fractions.
        val w = numberPaint.measureText(numberText) + textPaint.measureText(suffixText) + 2 * paddingHorizontal
        val h = numberSize + 2 * paddingVertical
        setMeasuredDimension(w.toInt(), h.toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The shader depends on size, so it is rebuilt on each size change in gradient mode; zero
        // sizes are skipped.
        if (useGradient && w > 0 && h > 0) {
            updateGradient(w.toFloat(), h.toFloat())
        }
    }

    /** 动态设置背景色（取消渐变） */
    fun setBgColor(color: Int) {
        bgColor = color
        useGradient = false
        // A shader on the paint overrides its color, so it must be cleared for the plain color to
        // show.
        bgPaint.shader = null
        bgPaint.color = color
        invalidate()
    }

    /** 动态设置渐变背景 */
    fun setGradientBackground(
        startColor: Int, endColor: Int,
        orientation: GradientOrientation = GradientOrientation.LEFT_TO_RIGHT
    ) {
        useGradient = true
        gradientStartColor = startColor
        gradientEndColor = endColor
        gradientOrientation = orientation
        // Before the first layout the size is zero, so only the fields are stored and
        // onSizeChanged builds the shader later.
        if (width > 0 && height > 0) {
            updateGradient(width.toFloat(), height.toFloat())
            invalidate()
        }
    }

    /** 动态设置数字 */
    fun setNumber(number: String) {
        numberText = number
        // Text width drives onMeasure, so a new layout is needed as well as a redraw.
        requestLayout()
        invalidate()
    }

    /** 动态设置后缀 */
    fun setSuffix(suffix: String) {
        suffixText = suffix
        requestLayout()
        invalidate()
    }
}
