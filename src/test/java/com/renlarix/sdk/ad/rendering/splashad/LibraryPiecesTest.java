/*
 * Checks ImageTransitionAction on real Android views under Robolectric. The action gets the splash
 * ImageView and a SplashAdController that wraps a hidden WebView. The first invoke() must make the
 * web view visible and detach the image from its parent. A second invoke() must leave the web view
 * as it is.
 */
package com.renlarix.sdk.ad.rendering.splashad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ImageTransitionAction swaps the splash image for the ad's web view. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void transitionShowsWebViewAndRemovesImage() {
        Context context = RuntimeEnvironment.getApplication();
        WebView web = new WebView(context);
        // The web view starts GONE so that the VISIBLE check proves invoke() changed it.
        web.setVisibility(View.GONE);
        FrameLayout parent = new FrameLayout(context);
        ImageView image = new ImageView(context);
        // The image is given a parent so that its removal can be seen through getParent() and the
        // parent's child count.
        parent.addView(image);
        ImageTransitionAction action = new ImageTransitionAction(image, new SplashAdController(web));

        action.invoke();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertNull(image.getParent());
        assertEquals(0, parent.getChildCount());
        action.invoke(); // the image is already gone: nothing more happens
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
