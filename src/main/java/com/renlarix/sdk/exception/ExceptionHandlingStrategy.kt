// Stand-in for the ad SDK's error policy (not served): what a caught failure leads to.
package com.renlarix.sdk.exception

/**
 * Two plain values with no fields or behaviour; what each leads to is up to the code that checks
 * it.
 */
enum class ExceptionHandlingStrategy { LogAndIgnore, Ignore }
