/*
 * Swaps the splash screen's static image for the controller's web view by making the web view
 * visible and then detaching the image, with any throwable logged instead of propagated.
 */
package com.renlarix.sdk.ad.rendering.splashad

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.renlarix.sdk.StabilityHelper
import com.renlarix.sdk.exception.ExceptionHandlingStrategy

class ImageTransitionAction(
    private val imageView: ImageView?,
    private val controller: SplashAdController
) : Function0<Unit> {

    override fun invoke() {
        val strategy = ExceptionHandlingStrategy.LogAndIgnore
        try {
            // Show webview
            controller.webView.visibility = View.VISIBLE

            // Remove static image
            val parent = imageView?.parent
            // A null imageView or one without a ViewGroup parent skips removal, but the web view
            // is still shown.
            if (parent is ViewGroup) {
                parent.removeView(imageView)
            }
        } catch (e: Throwable) {
            // The strategy is fixed to LogAndIgnore, so this branch always logs.
            when (strategy) {
                ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
                ExceptionHandlingStrategy.Ignore -> {}
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
