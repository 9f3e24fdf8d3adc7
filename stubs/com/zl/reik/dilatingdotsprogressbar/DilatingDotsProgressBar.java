// Stand-in for com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar (the library is not served
// here): a row of three grey dots that grow and shrink in turn. Only the member the app calls,
// showNow().
package com.zl.reik.dilatingdotsprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DilatingDotsProgressBar extends View {
    /**
     * The dot count, colour and timing are fixed and no XML attributes are read, unlike the
     * library, which takes them from the layout.
     */
    private static final int DOTS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0, DOTS);
    private float phase;

    public DilatingDotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            phase = (Float) animation.getAnimatedValue();
            invalidate();
        });
    }

    /** Shows the bar at once and starts the dots. */
    public void showNow() {
        setVisibility(VISIBLE);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The dialog holding the bar has closed.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) DOTS;
        float maxRadius = Math.min(step, getHeight()) / 2;
        for (int i = 0; i < DOTS; i++) {
            // Dot i is largest while the phase passes its slot, and half size otherwise.
            float grow = Math.max(0, 1 - Math.abs(phase - i - 0.5f));
            canvas.drawCircle(step * (i + 0.5f), getHeight() / 2f, maxRadius * (0.5f + 0.5f * grow), paint);
        }
    }
}
