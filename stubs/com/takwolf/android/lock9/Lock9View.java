package com.takwolf.android.lock9;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the Lock9View library, which no registry serves: a 3x3 grid of nodes that the
 * finger joins. On lifting the finger, CallBack.onFinish gets the joined nodes' numbers 1-9 in the
 * order they were joined, as a string.
 */
public class Lock9View extends View {

    public interface CallBack {
        void onFinish(String password);
    }

    private CallBack callBack;
    private final StringBuilder joined = new StringBuilder();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private float centerX(int node) {
        return getWidth() * (1 + 2 * ((node - 1) % 3)) / 6f;
    }

    private float centerY(int node) {
        return getHeight() * (1 + 2 * ((node - 1) / 3)) / 6f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int column = (int) (event.getX() * 3 / getWidth());
        int row = (int) (event.getY() * 3 / getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                joined.setLength(0);
            case MotionEvent.ACTION_MOVE:
                char node = (char) ('1' + row * 3 + column);
                // A node joins when the finger is near its centre, and only once.
                if (column >= 0 && column < 3 && row >= 0 && row < 3 && joined.indexOf(String.valueOf(node)) < 0
                        && Math.hypot(event.getX() - centerX(node - '0'), event.getY() - centerY(node - '0')) < getWidth() / 8f) {
                    joined.append(node);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (callBack != null && joined.length() > 0) {
                    callBack.onFinish(joined.toString());
                }
                joined.setLength(0);
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.WHITE);
        for (int i = 1; i < joined.length(); i++) {
            int from = joined.charAt(i - 1) - '0', to = joined.charAt(i) - '0';
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
        }
        for (int node = 1; node <= 9; node++) {
            paint.setColor(joined.indexOf(String.valueOf(node)) < 0 ? Color.LTGRAY : Color.CYAN);
            canvas.drawCircle(centerX(node), centerY(node), getWidth() / 16f, paint);
        }
    }
}
