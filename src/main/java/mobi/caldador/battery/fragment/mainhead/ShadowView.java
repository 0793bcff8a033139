/*
 * Paints a vertical grey-to-white gradient across the full screen width and the view's current
 * height, rebuilding the shader on each draw so it follows height changes.
 */
package mobi.caldador.battery.fragment.mainhead;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.util.DensityUtils;

public class ShadowView extends View {

    public ShadowView(Context context) {
        super(context);
        init();
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        shadowWidth = DensityUtils.getScreenWidth(MyApp.getInstance());
        paint = new Paint();
    }

    private int shadowWidth;
    private int shadowHeight;

    private LinearGradient gradient = null;
    Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        shadowHeight = getHeight();
        // The end point lies above the view, so with REPEAT each row y maps to -y/height wrapped
        // into [0,1). Just below the top the colour is near #dfdfdf, at mid-height it is halfway,
        // and at the bottom it is white again.
        gradient = new LinearGradient(0, 0, 0, -shadowHeight, new int[]{0xFFFFFFFF,
                Color.parseColor("#dfdfdf")}, null, Shader.TileMode.REPEAT);
        paint.setShader(gradient);
        canvas.drawRect(0, 0, shadowWidth, shadowHeight, paint);
    }
}
