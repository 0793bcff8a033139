/*
 * A render loop for AnimObjPowerGaugeDialView2. Each pass locks the holder's canvas, draws through
 * the view's halo and gauge methods, posts the frame, then sleeps for the view's frameDelay.
 * stopDrawing ends the loop from another thread.
 */
package mobi.caldador.battery.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;

/**
 * Draws the surface dial every frame: clears the surface, paints the halo rings and the gauge on
 * top, until stopDrawing.
 */
class GaugeDrawThread extends Thread {

    private final AnimObjPowerGaugeDialView2 view;
    private final SurfaceHolder holder;
    /**
     * Volatile, so the loop sees the flag that stopDrawing sets on another thread.
     */
    private volatile boolean drawing = true;

    GaugeDrawThread(AnimObjPowerGaugeDialView2 view, SurfaceHolder holder) {
        this.view = view;
        this.holder = holder;
    }

    /** Returns once the last frame is posted, so the surface can go. */
    void stopDrawing() {
        drawing = false;
        // The interrupt cuts the sleep short, so the loop ends without waiting out a whole frame
        // delay.
        interrupt();
        // A thread that joined itself would never return, so the join is skipped when called from
        // within the loop.
        if (isAlive() && this != Thread.currentThread()) {
            try {
                join();
            } catch (InterruptedException e) {
                // Restores the interrupt status for the caller.
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void run() {
        while (drawing) {
            Canvas canvas = holder.lockCanvas();
            // lockCanvas returns null when the surface is not ready or already gone; that frame is
            // skipped.
            if (canvas != null) {
                try {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    view.drawHaloRings(canvas);
                    view.drawGauge(canvas);
                } finally {
                    // Posted in finally so the canvas is released even if drawing throws.
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            try {
                Thread.sleep(view.frameDelay);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
