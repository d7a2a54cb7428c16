/*
 * Builds a claw-game control panel that inflates one of two layouts and shows either four
 * hold-to-move direction keys or a drag joystick, plus a catch button and room, time and coin
 * views. Touches go from per-view touch listeners into OnControlListener: direction keys report
 * press and release, the joystick reports normalized offsets on every down and move, and the catch
 * button reports on touch down. The joystick releases on up or cancel, or when resetJoystick is
 * called. Shared state is controlMode, positionMode, the joystick's normalized coordinates and its
 * return animator. Construction binds views before wiring touches and applying layout, and every
 * mode change reruns updatePosition so constraints and margins match the current mode and
 * handedness.
 */
package com.talrera.module.joystick

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.fenrorel.agentclient.R
import com.talrera.view.ComposeTextView
import com.talrera.view.ShapeText
import com.talrera.voicebroadcast.R.styleable

import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * 游戏控制视图 - 包含方向键/摇杆切换 + 抓取按钮 + 房间信息
 *
 * @param context 上下文
 * @param attrs 属性集合
 */
class GameControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Starts in BUTTON mode. Writes go only through setControlMode, which reapplies visibility and
     * constraints along with the value.
     */
    var controlMode = ControlMode.BUTTON
        private set
    /**
     * Left-handed by default. Changed only by setPositionMode or switchPositionMode, and both
     * rerun updatePosition.
     */
    var positionMode: PositionMode = PositionMode.LEFT
        private set

    /** 控制监听器 */
    var onControlListener: OnControlListener? = null

    // 方向键视图
    private var ivLeft: ImageView? = null
    /**
     * The direction keys, joystick views and touch area are nullable and every use goes through
     * ?., so a view missing from the inflated layout is skipped instead of dereferenced.
     */
    private var ivUp: ImageView? = null
    private var ivRight: ImageView? = null
    private var ivBottom: ImageView? = null

    // 摇杆视图
    private var ivYg: ImageView? = null       // 摇杆底座
    private var ivYgIndictor: ImageView? = null // 摇杆方向指示器
    private var ivYgQiu: ImageView? = null   // 摇杆球
    private var vYgTouch: View? = null        // 摇杆触摸区域

    // 公共按钮视图
    private lateinit var ivGo: ImageView

    // 布局容器
    private lateinit var flJoystick: ConstraintLayout
    /**
     * The button and joystick containers are shown one at a time: updateControlMode makes one
     * VISIBLE and the other GONE.
     */
    private lateinit var flButtons: ConstraintLayout

    // 房间信息
    lateinit var tvRoomNumber: TextView
        private set
    lateinit var tvTime: TextView
        private set
    lateinit var stZhua: ShapeText
        private set
    lateinit var tvCoin: ComposeTextView
        private set
    /**
     * Repositioned only in the full layout, by updatePositionFull. The portrait path leaves it as
     * inflated.
     */
    private lateinit var llCoin: LinearLayout

    // 是否使用全屏（横屏）布局
    private var isFull = false

    /**
     * 操作模式枚举
     */
    enum class ControlMode {
        JOYSTICK, BUTTON
    }

    /**
     * 方向枚举
     */
    enum class Direction {
        LEFT, UP, RIGHT, DOWN
    }

    /**
     * 位置模式枚举
     */
    enum class PositionMode {
        LEFT, RIGHT
    }

    /**
     * 控制监听器
     */
    interface OnControlListener {
        /**
         * Sent on ACTION_DOWN of a recognized direction key. The matching release carries no
         * direction, so a listener must remember which key was pressed.
         */
        fun onDirectionPress(direction: Direction)
        fun onDirectionRelease()
        fun onCatchPress()
        /**
         * The vector length never exceeds 1 because the offset is clamped to the max radius before
         * dividing. y grows downward, so negative normY means up.
         */
        fun onJoystickMove(normX: Float, normY: Float)
        /**
         * Sent on up or cancel of the joystick and by resetJoystick, at once rather than after the
         * return animation ends.
         */
        fun onJoystickRelease()
    }

    /**
     * 摇杆滑动最大圆半径（单位：dp），超过此距离会被限制在圆圈内。
     * 参考坐标系：以触摸区域中心为原点 (0,0)。
     * 范围是 -54dp ~ 54dp。
     */
    private val ygMaxRadiusDp = 54f

    /**
     * 摇杆激活阈值（单位：dp），超过此距离才显示方向指示器。
     */
    private val ygThresholdDp = 10f

    /**
     * 摇杆当前归一化坐标 X（范围 -1.0 ~ 1.0）。
     * -1 = 完全向左，0 = 中心，1 = 完全向右。
     */
    private var ygNormX = 0f

    /**
     * 摇杆当前归一化坐标 Y（范围 -1.0 ~ 1.0）。
     * -1 = 完全向上，0 = 中心，1 = 完全向下。
     */
    private var ygNormY = 0f

    /** 摇杆回弹动画 */
    private var ygReturnAnimator: ValueAnimator? = null

    /**
     * Order matters here. isFull must be read before the layout is chosen, and views must be bound
     * before listeners and layout params are touched. updateControlMode edits ivGo's params in
     * place, and the updatePosition that follows reassigns them so the edit is laid out.
     */
    init {
        // 读取 XML 属性
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, styleable.GameControlView)
            // Reads index 0 of the styleable array. isFull is set only here, so the layout choice
            // is fixed for the view's lifetime.
            isFull = ta.getBoolean(0, false)
            // The value is copied into isFull before the TypedArray is recycled, since it must not
            // be read afterwards.
            ta.recycle()
        }

        // 根据 isFull 选择布局 ID
        val layoutId = if (isFull) R.layout.pc else R.layout.pb

        // attachToRoot is true, so the inflated views become children of this view and
        // findViewById in bindViews can reach them.
        LayoutInflater.from(context).inflate(layoutId, this, true)

        // 绑定 View
        bindViews()

        // 初始化摇杆触摸
        initJoystick()

        // 应用初始模式
        updateControlMode()
        updatePosition()
    }

    /**
     * 绑定所有 View 引用
     */
    private fun bindViews() {
        // 方向键
        ivLeft = findViewById(R.id.s_)
        ivUp = findViewById(R.id.u_)
        ivRight = findViewById(R.id.tb)
        ivBottom = findViewById(R.id.q7)

        // 抓取按钮
        ivGo = findViewById(R.id.rx)

        // 摇杆
        ivYg = findViewById(R.id.um)
        ivYgIndictor = findViewById(R.id.uo)
        ivYgQiu = findViewById(R.id.uq)
        // This view receives joystick touches, and its own size defines the joystick center used
        // by handleJoystickTouch.
        vYgTouch = findViewById(R.id.app)

        // 布局容器
        flJoystick = findViewById(R.id.h3)
        flButtons = findViewById(R.id.gd)

        // 投币和房间信息
        tvCoin = findViewById(R.id.ao8)
        stZhua = findViewById(R.id.a9g)
        tvRoomNumber = findViewById(R.id.aku)
        llCoin = findViewById(R.id.vz)

        // 计时
        tvTime = findViewById(R.id.acw)

        // 设置按钮点击事件
        setupButtonListeners()
    }

    /**
     * 设置方向键和抓取按钮的触摸监听
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupButtonListeners() {
        // 方向键 - 长按移动
        val directionTouchListener = OnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // One listener is shared by all four keys, so the key is told apart by view
                    // id. An unknown id gives null, and nothing is pressed or reported.
                    val direction = when (v.id) {
                        R.id.s_ -> Direction.LEFT
                        R.id.u_ -> Direction.UP
                        R.id.tb -> Direction.RIGHT
                        R.id.q7 -> Direction.DOWN
                        else -> null
                    }
                    direction?.let {
                        v.isPressed = true
                        onControlListener?.onDirectionPress(it)
                    }
                }
                // Release is reported for any up or cancel on a key, with no check of which key or
                // whether a press was reported.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.isPressed = false
                    onControlListener?.onDirectionRelease()
                }
            }
            // Returning true consumes the down event, which keeps later move, up and cancel events
            // coming to this listener.
            true
        }

        ivLeft?.setOnTouchListener(directionTouchListener)
        ivUp?.setOnTouchListener(directionTouchListener)
        ivRight?.setOnTouchListener(directionTouchListener)
        ivBottom?.setOnTouchListener(directionTouchListener)

        // 抓取按钮 - 单击
        ivGo.setOnTouchListener { v, event ->
            when (event.action) {
                // Catch fires once per touch down. Every other action, including move, clears the
                // pressed state.
                MotionEvent.ACTION_DOWN -> {
                    v.isPressed = true
                    onControlListener?.onCatchPress()
                }
                else -> {
                    v.isPressed = false
                }
            }
            true
        }
    }

    /**
     * 更新控制模式显示
     */
    private fun updateControlMode() {
        // Only vertical constraints change here, centering the catch button on whichever container
        // is visible. Horizontal placement is left to updatePosition, which also reassigns these
        // params.
        val ivGoLayoutParams = ivGo.layoutParams as LayoutParams
        when (controlMode) {
            ControlMode.BUTTON -> {
                flButtons.visibility = VISIBLE
                flJoystick.visibility = GONE
                // go 位置与 buttons 对齐（居中）
                ivGoLayoutParams.topToTop = flButtons.id
                ivGoLayoutParams.bottomToBottom = flButtons.id
            }

            ControlMode.JOYSTICK -> {
                flButtons.visibility = GONE
                flJoystick.visibility = VISIBLE
                // go 位置与 joystick 对齐（居中）
                ivGoLayoutParams.topToTop = flJoystick.id
                ivGoLayoutParams.bottomToBottom = flJoystick.id
            }
        }
    }

    /**
     * 更新摇杆位置
     */
    private fun updateJoystickPosition(touchX: Float, touchY: Float, centerX: Float, centerY: Float, maxRadiusPx: Float) {
        // Offset from the touch-area center in pixels. For example, at density 2 the max radius is
        // 108 px and the threshold 20 px. A touch at dx 120, dy -160 has distance 200 and is
        // clamped to dx 64.8, dy -86.4, giving norm 0.6, -0.8 and an indicator rotation of about
        // 36.9 degrees.
        var dx = touchX - centerX
        var dy = touchY - centerY

        // 计算触摸点距离中心的距离
        var distance = sqrt(dx * dx + dy * dy)

        // 限制在最大半径内
        if (distance > maxRadiusPx) {
            // Scaling by maxRadius/distance keeps the direction and puts the point on the circle.
            // A zero distance never reaches this division because it is not above the radius.
            dx = dx / distance * maxRadiusPx
            dy = dy / distance * maxRadiusPx
            distance = maxRadiusPx
        }

        // 更新摇杆球位置
        ivYgQiu?.translationX = dx
        ivYgQiu?.translationY = dy

        // 计算归一化坐标（范围 -1.0 ~ 1.0）
        ygNormX = dx / maxRadiusPx
        ygNormY = dy / maxRadiusPx

        // 阈值由 dp 转换为像素
        val thresholdPx = ygThresholdDp * resources.displayMetrics.density

        // 根据阈值更新方向指示器可见性
        if (distance < thresholdPx) {
            // 小于阈值（10dp）：隐藏方向指示器，忽略方向
            ivYgIndictor?.visibility = INVISIBLE
        } else {
            // 超过阈值：显示方向指示器，跟随球的方向旋转
            ivYgIndictor?.visibility = VISIBLE

            // 计算方向角度并更新指示器旋转
            val angle = atan2(dx.toDouble(), (-dy).toDouble())
            // atan2(dx, -dy) measures the angle clockwise from straight up, because screen y grows
            // downward: up gives 0, right 90, down 180 and left -90 degrees.
            val rotation = Math.toDegrees(angle).toFloat()
            ivYgIndictor?.rotation = rotation
        }

        // 通知摇杆移动（传递归一化坐标）
        onControlListener?.onJoystickMove(ygNormX, ygNormY)
    }

    /**
     * 处理摇杆触摸事件
     */
    private fun handleJoystickTouch(v: View, event: MotionEvent) {
        // Without the indicator or ball there is nothing to move or show, but the touch is still
        // consumed by the listener set in initJoystick.
        if (ivYgIndictor == null || ivYgQiu == null) return

        // Converted from dp on each event using the current display density. For example, 54 dp at
        // density 3 is 162 px.
        val maxRadiusPx = ygMaxRadiusDp * resources.displayMetrics.density

        // 摇杆中心点（相对于触摸区域的中心）
        val centerX = v.width / 2f
        // The center comes from the touch area's own size, and event.x and event.y are relative to
        // that same view, so the offsets are measured from its middle.
        val centerY = v.height / 2f

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 阻止父容器拦截触摸事件
                parent?.requestDisallowInterceptTouchEvent(true)
                // 取消正在进行的回弹动画
                ygReturnAnimator?.cancel()
                // Cancelling runs the animator's end listener, which snaps the ball to the center.
                // The position update below then overwrites it with the new touch.
                ygReturnAnimator = null
                updateJoystickPosition(event.x, event.y, centerX, centerY, maxRadiusPx)
            }

            MotionEvent.ACTION_MOVE -> {
                updateJoystickPosition(event.x, event.y, centerX, centerY, maxRadiusPx)
            }

            // Release lets the parent intercept again, hides the indicator and animates the ball
            // back from wherever it is.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 恢复父容器触摸拦截
                parent?.requestDisallowInterceptTouchEvent(false)
                // 隐藏方向指示器
                ivYgIndictor?.visibility = INVISIBLE

                // 带动画回弹到中心
                val startX = ivYgQiu?.translationX ?: 0f
                val startY = ivYgQiu?.translationY ?: 0f
                // The return runs for 150 ms and scales the start offset by 1 - fraction, so a 60
                // px offset is 30 px at halfway. The end listener sets an exact zero, also when a
                // new touch cancels the animation.
                val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 150
                    addUpdateListener { animation ->
                        val fraction = animation.animatedValue as Float
                        ivYgQiu?.translationX = startX * (1f - fraction)
                        ivYgQiu?.translationY = startY * (1f - fraction)
                    }
                    addListener(object : android.animation.AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: android.animation.Animator) {
                            ivYgQiu?.translationX = 0f
                            ivYgQiu?.translationY = 0f
                        }
                    })
                }
                animator.start()
                // Kept so a later ACTION_DOWN or resetJoystick can cancel it.
                ygReturnAnimator = animator

                // 重置归一化坐标并通知监听器
                ygNormX = 0f
                // Coordinates are zeroed and the release is reported at once, not after the
                // animation. resetJoystick relies on these zeros to tell that nothing is held.
                ygNormY = 0f
                onControlListener?.onJoystickRelease()
            }
        }
    }

    /**
     * 根据 positionMode 更新模块位置
     */
    private fun updatePosition() {
        val joystickParams = flJoystick.layoutParams as LayoutParams
        val buttonsParams = flButtons.layoutParams as LayoutParams
        val ivGoParams = ivGo.layoutParams as LayoutParams
        val llCoinParams = llCoin.layoutParams as LayoutParams

        // llCoinParams is read for both layouts but applied only by updatePositionFull.
        if (isFull) {
            updatePositionFull(joystickParams, buttonsParams, ivGoParams, llCoinParams)
        } else {
            updatePositionNormal(joystickParams, buttonsParams, ivGoParams)
        }

        // Reassigning the params requests a new layout, so the in-place edits, including those
        // from updateControlMode, take effect.
        flJoystick.layoutParams = joystickParams
        flButtons.layoutParams = buttonsParams
        ivGo.layoutParams = ivGoParams
    }

    /**
     * 全屏（横屏）模式下的位置更新：同时调整投币模块位置
     */
    @Suppress("KotlinConstantConditions")
    private fun updatePositionFull(
        joystickParams: LayoutParams,
        buttonsParams: LayoutParams,
        ivGoParams: LayoutParams,
        llCoinParams: LayoutParams
    ) {
        // Each branch pins a view to one parent edge and unsets the opposite anchor. Leaving both
        // set would center the view between the edges instead of pinning it.
        when (positionMode) {
            PositionMode.LEFT -> {
                joystickParams.startToStart = LayoutParams.PARENT_ID
                joystickParams.endToEnd = LayoutParams.UNSET
                joystickParams.marginStart = context.resources.getDimensionPixelSize(R.dimen.qm)
                joystickParams.marginEnd = 0

                buttonsParams.startToStart = LayoutParams.PARENT_ID
                buttonsParams.endToEnd = LayoutParams.UNSET
                buttonsParams.marginStart = context.resources.getDimensionPixelSize(R.dimen.rw)
                buttonsParams.marginEnd = 0

                ivGoParams.startToStart = LayoutParams.UNSET
                ivGoParams.endToEnd = LayoutParams.PARENT_ID

                ivGoParams.marginStart = 0
                // This margin depends on controlMode, so setControlMode reruns updatePosition
                // after updateControlMode.
                ivGoParams.marginEnd =
                    context.resources.getDimensionPixelSize(if (controlMode == ControlMode.BUTTON) R.dimen.tp else R.dimen.y1)

                llCoinParams.bottomToBottom = LayoutParams.UNSET
                llCoinParams.startToStart = LayoutParams.UNSET
                llCoinParams.endToEnd = LayoutParams.PARENT_ID
                llCoinParams.marginEnd = context.resources.getDimensionPixelSize(R.dimen.ss)
                llCoinParams.marginStart = 0
                // Left-handed: the coin block sits at the end edge, above the room number, with a
                // bottom margin.
                llCoinParams.bottomToTop = tvRoomNumber.id
                llCoinParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.pc)
            }

            PositionMode.RIGHT -> {
                joystickParams.startToStart = LayoutParams.UNSET
                joystickParams.endToEnd = LayoutParams.PARENT_ID
                joystickParams.marginStart = 0
                joystickParams.marginEnd = context.resources.getDimensionPixelSize(R.dimen.xp)

                buttonsParams.startToStart = LayoutParams.UNSET
                buttonsParams.endToEnd = LayoutParams.PARENT_ID
                buttonsParams.marginStart = 0
                buttonsParams.marginEnd = context.resources.getDimensionPixelSize(R.dimen.tp)

                ivGoParams.startToStart = LayoutParams.PARENT_ID
                ivGoParams.endToEnd = LayoutParams.UNSET

                ivGoParams.marginStart =
                    context.resources.getDimensionPixelSize(if (controlMode == ControlMode.BUTTON) R.dimen.rw else R.dimen.xr)
                ivGoParams.marginEnd = 0

                // 横屏右手：投币靠左，底部与房间号对齐
                llCoinParams.bottomToBottom = tvRoomNumber.id
                // bottomToTop is unset so only the bottom-to-bottom alignment with the room number
                // applies. The LEFT branch does the reverse.
                llCoinParams.bottomToTop = LayoutParams.UNSET
                llCoinParams.startToStart = LayoutParams.PARENT_ID
                llCoinParams.endToEnd = LayoutParams.UNSET
                llCoinParams.marginEnd = 0
                llCoinParams.marginStart = context.resources.getDimensionPixelSize(R.dimen.rw)
                llCoinParams.bottomMargin = 0
            }
        }

        // Applied here because updatePosition reassigns only the other three params.
        llCoin.layoutParams = llCoinParams
    }

    /**
     * 竖屏模式下的位置更新
     */
    @Suppress("KotlinConstantConditions")
    private fun updatePositionNormal(
        joystickParams: LayoutParams,
        buttonsParams: LayoutParams,
        ivGoParams: LayoutParams
    ) {
        // The portrait branches mirror each other, using the same joystick margin on either side
        // and leaving llCoin untouched.
        when (positionMode) {
            PositionMode.LEFT -> {
                joystickParams.startToStart = LayoutParams.PARENT_ID
                joystickParams.endToEnd = LayoutParams.UNSET
                joystickParams.marginStart = context.resources.getDimensionPixelSize(R.dimen.te)
                joystickParams.marginEnd = 0

                buttonsParams.startToStart = LayoutParams.PARENT_ID
                buttonsParams.endToEnd = LayoutParams.UNSET
                buttonsParams.marginStart = context.resources.getDimensionPixelSize(R.dimen.rk)
                buttonsParams.marginEnd = 0

                ivGoParams.startToStart = LayoutParams.UNSET
                ivGoParams.endToEnd = LayoutParams.PARENT_ID

                ivGoParams.marginStart = 0
                ivGoParams.marginEnd =
                    context.resources.getDimensionPixelSize(if (controlMode == ControlMode.BUTTON) R.dimen.ul else R.dimen.xr)
            }

            PositionMode.RIGHT -> {
                joystickParams.startToStart = LayoutParams.UNSET
                joystickParams.endToEnd = LayoutParams.PARENT_ID
                joystickParams.marginStart = 0
                joystickParams.marginEnd = context.resources.getDimensionPixelSize(R.dimen.te)

                buttonsParams.startToStart = LayoutParams.UNSET
                buttonsParams.endToEnd = LayoutParams.PARENT_ID
                buttonsParams.marginStart = 0
                buttonsParams.marginEnd = context.resources.getDimensionPixelSize(R.dimen.ul)

                ivGoParams.startToStart = LayoutParams.PARENT_ID
                ivGoParams.endToEnd = LayoutParams.UNSET

                ivGoParams.marginStart =
                    context.resources.getDimensionPixelSize(if (controlMode == ControlMode.BUTTON) R.dimen.rk else R.dimen.xr)
                ivGoParams.marginEnd = 0
            }
        }
    }

    /**
     * 重置摇杆到中心位置
     */
    fun resetJoystick() {
        // 如果归一化坐标已经归零（已释放），说明没有正在操作，跳过
        if (ygNormX == 0f && ygNormY == 0f) return

        // Past the check above, the joystick has a nonzero offset. Any running return animation is
        // cancelled first, so only the new one drives the ball.
        ygReturnAnimator?.cancel()
        ygReturnAnimator = null

        // 隐藏方向指示器
        ivYgIndictor?.visibility = INVISIBLE

        val startX = ivYgQiu?.translationX ?: 0f
        val startY = ivYgQiu?.translationY ?: 0f
        // The animation is skipped when the ball already sits at the center, but the release is
        // still reported below.
        if (startX != 0f || startY != 0f) {
            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 150
                addUpdateListener { animation ->
                    val fraction = animation.animatedValue as Float
                    ivYgQiu?.translationX = startX * (1f - fraction)
                    ivYgQiu?.translationY = startY * (1f - fraction)
                }
                addListener(object : android.animation.AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        ivYgQiu?.translationX = 0f
                        ivYgQiu?.translationY = 0f
                    }
                })
            }
            animator.start()
            ygReturnAnimator = animator
        }

        // 重置归一化坐标并通知监听器
        ygNormX = 0f
        ygNormY = 0f
        // Called whether or not an animation ran, so a listener sees a release even when no touch
        // ended.
        onControlListener?.onJoystickRelease()
    }

    /**
     * 设置方向键和摇杆滑动区域是否可用
     */
    fun setControlEnabled(enabled: Boolean) {
        // Disabled views do not pass events to their touch listeners, so this blocks direction and
        // joystick input. The catch button is not included and stays active.
        ivLeft?.isEnabled = enabled
        ivUp?.isEnabled = enabled
        ivRight?.isEnabled = enabled
        ivBottom?.isEnabled = enabled
        vYgTouch?.isEnabled = enabled
    }

    /**
     * 设置操作模式（摇杆/按键）
     *
     * @param mode 操作模式
     */
    fun setControlMode(mode: ControlMode) {
        // An equal mode returns early. Otherwise visibility and vertical constraints are rebuilt
        // first, and position second, because the catch-button margins read the new controlMode.
        if (controlMode == mode) return
        controlMode = mode
        updateControlMode()
        updatePosition()
    }

    /**
     * 设置位置模式（左手/右手）
     *
     * @param mode 位置模式
     */
    fun setPositionMode(mode: PositionMode) {
        // Only position is rerun, because container visibility does not depend on handedness.
        if (positionMode == mode) return
        positionMode = mode
        updatePosition()
    }

    /**
     * Flips handedness and relays out each time it is called, with no early return.
     */
    fun switchPositionMode() {
        positionMode = positionMode.toggle()
        updatePosition()
    }

    /**
     * This is a member extension, so it can be called only inside this class or with a
     * GameControlView in scope. The when covers both values.
     */
    fun PositionMode.toggle(): PositionMode {
        return when (this) {
            PositionMode.LEFT -> PositionMode.RIGHT
            PositionMode.RIGHT -> PositionMode.LEFT
        }
    }

    /**
     * 初始化摇杆触摸监听
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initJoystick() {
        // Every joystick event is consumed, so the move and up events that follow a down reach
        // handleJoystickTouch.
        vYgTouch?.setOnTouchListener { v, event ->
            handleJoystickTouch(v, event)
            true
        }
    }
}
