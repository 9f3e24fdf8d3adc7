// Stand-in for the ad SDK's splash ad controller (not served): holds the web view the ad shows in.
package com.renlarix.sdk.ad.rendering.splashad

import android.webkit.WebView

/**
 * webView is a public read-only property, set once when the controller is built.
 */
class SplashAdController(val webView: WebView)
