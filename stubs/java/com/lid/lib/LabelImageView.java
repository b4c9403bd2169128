// Stand-in for the LabelView library's LabelImageView (not served on Maven Central): an ImageView
// that draws a coloured corner ribbon with a short text over its top-left corner.
package com.lid.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class LabelImageView extends ImageView {
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String labelText;

    public LabelImageView(Context context) {
        this(context, null);
    }

    public LabelImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bandPaint.setColor(Color.rgb(30, 156, 17));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9,
                getResources().getDisplayMetrics()));
    }

    public void setLabelText(String text) {
        labelText = text;
        invalidate();
    }

    public void setLabelBackgroundColor(int color) {
        bandPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labelText == null || labelText.length() == 0) {
            return;
        }
        // a band across the top-left corner: centred on the diagonal at a quarter of the short side
        float distance = Math.min(getWidth(), getHeight()) / 4f;
        float height = textPaint.getTextSize() * 1.6f;
        canvas.save();
        canvas.translate(distance / 2f, distance / 2f);
        canvas.rotate(-45);
        float half = distance * 2f;
        canvas.drawRect(-half, -height / 2f, half, height / 2f, bandPaint);
        canvas.drawText(labelText, 0, -(textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        canvas.restore();
    }
}
