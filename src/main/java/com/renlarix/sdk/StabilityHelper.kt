// Stand-in for the ad SDK's crash reporter (not served): logs what ImageTransitionAction catches.
package com.renlarix.sdk

import android.util.Log

object StabilityHelper {
    /**
     * Writes at error level under the fixed tag StabilityHelper, with the throwable's stack trace
     * printed after the message.
     */
    fun logException(message: String, e: Throwable) {
        Log.e("StabilityHelper", message, e)
    }
}
