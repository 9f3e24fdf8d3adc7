// Stand-in for com.timqi.sectorprogressview.ColorfulRingProgressView (the library is not served
// here): a grey ring with a coloured arc from the top, clockwise, filled to setPercent (100 = full).
// Only the members the app calls.
package com.timqi.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ColorfulRingProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent;

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        paint.setStrokeWidth(stroke);
        float left = (getWidth() - size + stroke) / 2;
        float top = (getHeight() - size + stroke) / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        // The colours and stroke width are fixed, and no layout attributes are read, unlike the
        // library, which takes its ring colours and stroke from XML.
        paint.setColor(0xFFE1E1E1);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFFFF7200);
        // A sweep of 360 or more draws the whole ring.
        canvas.drawArc(oval, -90, percent * 3.6f, false, paint);
    }
}
