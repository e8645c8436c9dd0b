/*
 * Animates a view's rotation around its X axis between two scenes. The start and end captures
 * record the view's rotationX under one shared key, and skip views that have no size yet.
 * createAnimator then builds a rotationX animation centred on the view, but only when both values
 * exist and differ.
 */
package com.tuya.smart.homearmed.ui.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues

class RotateX : Transition {
    constructor()                                                                                            : super()

    constructor(context: Context, attrs: AttributeSet)                                                       : super(context, attrs)

    override fun getTransitionProperties() = TRANSITION_PROPERTIES

    override fun captureStartValues(transitionValues: TransitionValues)                                      = transitionValues.captureValues()

    override fun captureEndValues(transitionValues: TransitionValues)                                        = transitionValues.captureValues()

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        startValues?: return null
        endValues?: return null

        // A missing or non-Float value on either side means no animator is made for this view.
        val startRotation = startValues.values[PROP_ROTATION] as? Float ?: return null
        val endRotation = endValues.values[PROP_ROTATION] as? Float ?: return null
        // Equal angles need no animation, so returning null lets the transition skip this view.
        if (startRotation == endRotation) return null

        // Rotate around the center of the view
        val view = endValues.view
        view.pivotX = view.width / 2f
        view.pivotY = view.height / 2f
        return ObjectAnimator.ofFloat(view, View.ROTATION_X, startRotation, endRotation)
    }

    private fun TransitionValues.captureValues() {
        view?: return

        // A view not laid out yet records no value, so createAnimator later returns null for it.
        if (view.width <= 0 || view.height <= 0) return

        values[PROP_ROTATION] = view.rotationX
    }

    companion object {
        private val PROP_ROTATION      = "rotate:rotation"
        private val TRANSITION_PROPERTIES = arrayOf(PROP_ROTATION)
    }
}
