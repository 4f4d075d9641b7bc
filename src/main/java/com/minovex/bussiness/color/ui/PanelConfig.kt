/*
 * Shows a floating hint view over a root ViewGroup and animates it toward a target point before
 * taking it down. showHint inflates the layout, adds it to root and, once it has been laid out,
 * places it and picks a path by type. Type 1 sets the "+number" text and goes through
 * animateHintIn, which either fades the view up and out or runs the two-phase fly in
 * startFlyAnimation. Type 2 hides the text and runs playEntryAnimation. The fade and fly paths
 * remove the view from root and from the skin activity, then call the caller's callback. Type 2
 * calls the callback as its flight starts and removes the view when the flight ends.
 */
package com.minovex.bussiness.color.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import anim.translateYAnimator
import anim.createCubicInterpolator
import anim.fadeAnimator
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.HomeActivity
import com.minovex.skin.manager.base.BaseSkinActivity
import happy.paint.coloring.color.number.R

/**
 * The constructor is private, so the class is reached only through the shared companion instance.
 */
class PanelConfig private constructor() {



    // 入场动画：上移与淡入同时进行，淡入结束后飞向目标点
    private fun playEntryAnimation(root: ViewGroup,view: View,toX: Float,toY: Float,endCallBack: (() -> Unit)?){
        // The rise and the fade share the same 400 ms curve, so they start and end together. The
        // flight waits until the fade has finished.
        val offsetY = view.resources.getDimensionPixelOffset(R.dimen.s20)*1f
        //    上移
        view.translateYAnimator(
            fromY = 0f, toY = -offsetY,
            duration = 400L,
            interpolator = createCubicInterpolator(0.2f, 0.8f, 0.3f, 1f),
        ) {}

        //   淡入，结束后飞向目标点并缩小
        view.fadeAnimator(
            fromAlpha = 0f,
            toAlpha = 1f,
            duration = 400L,
            interpolator = createCubicInterpolator(0.2f, 0.8f, 0.3f, 1f),
        ){
            // The start point is read when the fade ends, after the rise is done. Subtracting half
            // the size aims the view's centre at the target: with x=100, width=40 and toX=300,
            // deltaX is 180, so the centre lands on 300.
            val startXHint = view.x
            val startYHint = view.y
            val deltaXHint = toX - view.x - view.width / 2
            val deltaYHint = toY - view.y - view.height / 2
            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 600L
                interpolator = createCubicInterpolator(0.7f, 0f, 0.8f, 0.2f)
                addUpdateListener {

                    view.x = startXHint + it.animatedFraction * deltaXHint
                    view.y = startYHint + it.animatedFraction * deltaYHint
                    // Scale falls linearly from 1 to 0, so the view has shrunk to nothing when it
                    // reaches the target.
                    view.scaleX = 1f - it.animatedFraction
                    view.scaleY = 1f - it.animatedFraction
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The view is removed only when the flight has ended.
                        root.removeView(view)
                        (root.context as? BaseSkinActivity)?.removeSkinView(view)
                    }
                })
            }
            animator.start()
            // The callback runs as soon as the flight starts, so the caller's work overlaps the
            // 600 ms flight.
            endCallBack?.invoke()
        }


    }

    /**
     * 二次贝塞尔曲线插值
     * @param p0 起点
     * @param p1 终点
     * @param p2 控制点（决定弧线弧度）
     * @param t 插值比例（0~1）
     * @param resultPoint 输出的坐标
     */
    private fun quadBezier(
        p0: PointF, p1: PointF, p2: PointF, t: Float, resultPoint: PointF
    ) {
        // This is the quadratic Bezier with p2 as the control point. For example, at t=0.5 the x
        // value is 0.25·p0 + 0.5·p2 + 0.25·p1.
        val u = 1 - t

        // X轴二次贝塞尔公式
        resultPoint.x = u * u * p0.x + 2 * t * u * p2.x + t * t * p1.x

        // Y轴二次贝塞尔公式
        resultPoint.y = u * u * p0.y + 2 * t * u * p2.y + t * t * p1.y
    }  /**
     * 线性插值
     */
    private fun lerp(start: PointF, end: PointF, progress: Float, out: PointF) {
        // For example, a start of 0, an end of 80 and a progress of 0.25 give 20.
        out.x = start.x + (end.x - start.x) * progress
        out.y = start.y + (end.y - start.y) * progress
    }
    private fun startFlyAnimation(toX: Float, toY: Float,view: View, tvHint:View,hiddenHeight:Int,endCallBack:()->Unit) {
        //    贝塞尔曲线动画

        val start = PointF(view.x, view.y)
        // 终点：目标坐标按缩放后的尺寸差修正
        val end = PointF(toX - (view.height-hiddenHeight)/2, toY - (view.height-hiddenHeight)/2)

        // One PointF is reused for every frame of both phases, so no object is created per frame.
        val currentPos = PointF()
        val resources = view.resources
        val offsetY = resources.getDimensionPixelOffset(R.dimen.s80) // 第一阶段的下移距离
        val cp1X = start.x + resources.getDimensionPixelOffset(R.dimen.s100) // 控制点水平偏移
        val cp1Y = start.y + offsetY + resources.getDimensionPixelOffset(R.dimen.s20)
        val start1 = PointF(start.x, start.y + offsetY) // 第一阶段终点，第二阶段起点
        val control1 = PointF(cp1X, cp1Y) // 第二阶段曲线的控制点

        // 隐藏尺寸适配：保证缩放比例与圆圈尺寸对应
        val hiddenSize = resources.getDimensionPixelSize(R.dimen.s8)
        val width = view.height

        val meassWidth = hiddenHeight * 1.0f
        val length = width - hiddenSize
        // With a view height of 100, hiddenHeight=20 and an s8 of 8 px, length is 92 and percent
        // is about 0.217. The final scale therefore becomes about 0.217.
        val percent = meassWidth / length
        val hiddenWidth = 1 - percent

        // 第一阶段：移动、放大、淡入
        val startAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 600L
            interpolator = createCubicInterpolator(0.2f,0.8f,0.3f,1f)
            addUpdateListener { valueAnimator ->
                val startFraction = valueAnimator.animatedValue as Float // 0→1插值比例
                // 1. 线性移动
                lerp(start, start1, startFraction, currentPos)
                view.x = currentPos.x
                view.y = currentPos.y

                // 2. 尺寸变化：0.5 → 1（放大）
                val scale = startFraction+1.0f
                view.scaleX = scale*0.5f
                view.scaleY = scale*0.5f

                // 3. 透明度变化：0 → 1（淡入）
                view.alpha = startFraction
            }
        }

        // 第二阶段：沿曲线飞向目标点，同时缩小，提示文字淡出
        val objectAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { valueAnimator ->
                val fraction = valueAnimator.animatedValue as Float
                // The curve starts at start1, where phase one stopped, so the view does not jump
                // between the phases.
                quadBezier(start1, end, control1, fraction, currentPos)

                // 缩小到与目标圆圈对应的比例
                val scale = 1f - hiddenWidth * fraction
                view.scaleX = scale
                view.scaleY = scale

                // The hint text fades out at the same rate as the view moves along the curve.
                tvHint.alpha = 1f-fraction
                view.x = currentPos.x
                view.y = currentPos.y
            }
            interpolator = createCubicInterpolator(0.5f,0f,0.4f,1f)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The callback passed in here is what removes the view.
                    endCallBack()
                }
            })
            duration = 800L
        }
        // 先执行第一阶段，再执行第二阶段


        AnimatorSet().apply {
            // "after" makes the 800 ms curve begin only when the 600 ms first phase ends, for
            // about 1.4 s in total.
            play(objectAnimator).after(startAnimator)
            start()
        }
    }
    private fun animateHintIn(root:ViewGroup,view: View,tvHint:View,toX: Float,toY: Float,hiddenHeight:Int, outCallBack:(()-> Unit)?){
        if (HomeActivity.shouldFadeHint()){
            // fadeOutHint animates alpha down from 1, so the view starts fully visible.
            view.alpha = 1f
            fadeOutHint(root,view) {
                (root.context as? BaseSkinActivity)?.removeSkinView(view)

                // 从父容器移除
                root.removeView(view)
                outCallBack?.invoke()
            }
        }
        else {
            // These values match the first frame of phase one, so the view does not flash at full
            // size before the flight begins.
            view.alpha = 0f
            view.scaleY = 0.5f
            view.scaleX = 0.5f

            startFlyAnimation(toX,toY,view,tvHint,hiddenHeight){
                (root.context as? BaseSkinActivity)?.removeSkinView(view)

                // 从父容器移除
                root.removeView(view)
                outCallBack?.invoke()
            }
        }
    }

    private fun fadeOutHint(root: ViewGroup,view: View,endCallBack:()->Unit) {
        // 上移并淡出
        val alphaAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            // startY is read when the animator is built. The view then rises by offsetY·(1 −
            // alpha), so at alpha 0.5 it has moved half of s80.
            val startY = view.y
            val offsetY = view.resources.getDimensionPixelOffset(R.dimen.s80)
            addUpdateListener {
                view.alpha = it.animatedValue as Float
                view.y = startY - offsetY * (1 - it.animatedValue as Float)
            }
            duration = 800
            // After the 300 ms delay the fade runs for 800 ms, ending about 1.1 s after start.
            startDelay = 300

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    (root.context as? BaseSkinActivity)?.removeSkinView(view)

                    // 从父容器移除
                    root.removeView(view)
                    endCallBack()
                }
            })
        }
        alphaAnimator.start()
    }
    fun showHint(root:ViewGroup,enterY:Int,toX:Float, toY:Float, number:Int,height:Int,type:Int, startY:Float?= null, outCallBack:(()-> Unit)? = null){
        // 1. 初始化悬浮球布局
        val inflater = LayoutInflater.from(App.instance())

        // The layout is inflated with no parent, so its root layout attributes are not applied
        // when addView adds it.
        val hintView = inflater.inflate(R.layout.hint_anim_layout, null, false)
        val tvHint = hintView.findViewById<AppCompatTextView>(R.id.tv_red_point)!!

        root.addView(hintView)
        // Posting defers the placement until after layout, when width and height are known.
        hintView.post {
            // For example, a screen width of 1080 and a hint width of 200 give x = 440.
            hintView.x =
                ScreenUtil.width / 2f - hintView.width / 2
            startY?.let {
                hintView.y = startY
            }?: run {
                // Without startY, the view is centred vertically and raised by half of enterY.
                hintView.y =
                    ScreenUtil.height / 2f - hintView.height / 2 - enterY/2
            }
            when(type){
                1->{     //        新颜色解锁
                    tvHint.text = "+${number}"
                    animateHintIn(root,hintView,tvHint,toX,toY,height,outCallBack)
                }
                2->{     //        新轮盘交互引导
                    tvHint.visibility =View.GONE
                    playEntryAnimation(root,hintView,toX,toY,outCallBack)
                }
            }
        }
    }
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the first access creates the single instance
         * once.
         */
        val instance :PanelConfig  by lazy {
            PanelConfig()
        }

    }
}
