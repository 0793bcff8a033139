/*
 * A card that shows a promotion image. After inflating and binding, it asks PromoteAdLoader for
 * content and keeps the inner container hidden. When the callback delivers a bitmap, it shows the
 * container, sets the image and wires the supplied click listener to it. The card itself stays
 * visible because isAvailable is true; only the container is toggled.
 */
package mobi.caldador.battery.view.optitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.caldador.battery.R;
import mobi.caldador.battery.manager.PromoteAdCallback;
import mobi.caldador.battery.manager.PromoteAdLoader;

public class OptItemAdPromoteCardView extends AnimCardView {

    public OptItemAdPromoteCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.c6, null);
        addView(view);
        // bindViews searches this card's tree, so it has to run after addView.
        bindViews();
        loadPromoteAd();
        container.setVisibility(View.GONE);
    }

    RelativeLayout container;
    @Override
    boolean isAvailable() {
        return true;
    }

    ImageView image;
    private void bindViews() {
        image = (ImageView) findViewById(R.id.et);
        container = (RelativeLayout) findViewById(R.id.cv);
    }

    private void loadPromoteAd() {
        PromoteAdLoader loader = new PromoteAdLoader(getContext());
        loader.load(new PromoteAdCallback() {
            @Override
            public void onFailed() {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onLoaded(Bitmap bitmap, OnClickListener onClickListener) {
                // A null bitmap leaves the container as it is, with no image and no click listener
                // set.
                if (bitmap != null) {
                    container.setVisibility(View.VISIBLE);
                    image.setImageBitmap(bitmap);
                    image.setOnClickListener(onClickListener);
                }
            }
        }, 1);
    }
}
