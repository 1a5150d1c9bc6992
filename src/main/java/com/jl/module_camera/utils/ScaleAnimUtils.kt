/*
 * Scales a view about its centre in two stages. First it grows from 90% to full size over one
 * second, then it pulses between full size and 90% without end.
 */
package com.jl.module_camera.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

object ScaleAnimUtils {

    /**
     * 脉冲缩放动画
     * 原理：有一个1000毫秒时长的放大动画之后，转换为周期性的由1.0到0.9的脉冲放大缩小
     */
    fun startPulseAnimation(view: View?, duration: Long = 300) {
        // A null view gets no animation.
        if (view == null) return
        val enlarge = ScaleAnimation(
            0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        // The grow stage always takes 1000 ms; the duration parameter affects only the pulse.
        enlarge.duration = 1000
        enlarge.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                val small = ScaleAnimation(
                    1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                )
                small.duration = duration
                small.repeatMode = Animation.REVERSE
                // Repeats forever. REVERSE makes each cycle shrink to 90% and then grow back, each
                // half taking duration ms (300 by default).
                small.repeatCount = Animation.INFINITE
                // The pulse replaces the grow animation on the view and keeps running until
                // something else clears or replaces the view's animation.
                view.animation = small
                view.startAnimation(view.animation)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        view.startAnimation(enlarge)
    }
}
