package com.example.tevhid02.tevhidmeali.Utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.util.Log;

/**
 * A span that draws the spanned text, then an icon with the
 * verse number written over it.
 */
public class CustomSpan extends ReplacementSpan {
    /**
     * The log tag differs from the class name, so filter logs by this string.
     */
    private static final String TAG = "IconOverSpan";
    private int arapcaYaziBoyutu;
    private String ayetNumarasi;

    public CustomSpan(Drawable icon, String gelen, int arapcaSpanYaziBoyutu) {
        super();
        mIcon = icon;
        // The number is drawn 5 pixels larger than the size passed in. For example, 30 becomes 35.
        arapcaYaziBoyutu = arapcaSpanYaziBoyutu + 5;
        ayetNumarasi = gelen;
        Log.d(TAG, "<ctor>, icon intrinsic dimensions: "+mIcon.getIntrinsicWidth()+" x "+mIcon.getIntrinsicHeight());
    }

    /**
     * Every ReplacementSpan must implement getSize: it returns
     * the number of pixels needed for this span. In this case,
     * the larger of the text width and the icon width.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // When Android asks for line metrics, raise the top so the icon's full height fits above
        // the ascent. The line is then not clipped.
        if (fm != null) {
            final int intrinsicIconHeight = mIcon.getIntrinsicHeight();
            if (-fm.top + fm.ascent < intrinsicIconHeight) {
                fm.top = fm.ascent - intrinsicIconHeight;
            }
        }
        int baseTextWidth = (int) Math.ceil(paint.measureText(text, start,
                end));
        final int intrinsicIconWidth = mIcon.getIntrinsicWidth();
        Log.d(TAG, "getSize(), returning " + baseTextWidth + ", fm = " + fm);
        // The span is as wide as the text or the icon, whichever is wider.
        return Math.max(baseTextWidth, intrinsicIconWidth);
    }

    /**
     * The {@link #draw} call is responsible for drawing the
     * icon on top of the text.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        canvas.drawText(text, start, end, x, y, paint);
        // The icon grows by half the text size on each side. Below 34 it uses a fixed 8. For
        // example, size 40 gives 20, and the bounds run from x+24 to x+114 and from y-52 to y+38.
        int qx = arapcaYaziBoyutu / 2;
        if(arapcaYaziBoyutu < 34){
            qx = 8;
        }

        // The offsets 44 and 32 are fixed in pixels relative to the text origin. The icon does not
        // move with text width.
        mIcon.setBounds((int) x + 44 - qx, y - 32 - qx, (int) x + 50 + 44 + qx , y + 50 - 32 + qx );
        mIcon.draw(canvas);

        // A new white Paint, so the number's colour and size do not change the caller's paint.
        Paint paint2 =  new Paint();
        paint2.setColor(Color.WHITE);
        paint2.setTextSize(arapcaYaziBoyutu);

        // shorter offset for two- and three-character verse numbers
        int value = (ayetNumarasi.trim().length());
        // Numbers of length 1 or 4 or more get the wider offset of 20.
        if(value == 2 || value == 3){
            value = 13;
        }else{
            value = 20;
        }
        // With size 40 and one digit, the number is drawn at x+61 (44+20-3, using integer
        // division) and y+10.
        canvas.drawText(ayetNumarasi, 44 + x + value - arapcaYaziBoyutu / 12, arapcaYaziBoyutu / 4 + y, paint2);

    }

    private Drawable mIcon;
}
