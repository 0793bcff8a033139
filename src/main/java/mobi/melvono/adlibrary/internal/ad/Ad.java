/*
 * Immutable ad request made through Builder: a slot id, an optional size in dp, whether it is only
 * a preload, and the view group that AdAgent fills.
 */
package mobi.melvono.adlibrary.internal.ad;

import android.content.Context;
import android.view.ViewGroup;

/**
 * One request for a slot: its size, the view group the ad goes into, and whether it is only
 * preloaded into the agent's cache.
 */
public class Ad {
    private final String slotId;
    private final int width;
    private final int height;
    private final boolean preLoad;
    private final ViewGroup parentViewGroup;

    /**
     * Package-private, so requests are made through Builder.build.
     */
    Ad(Builder builder) {
        slotId = builder.slotId;
        width = builder.width;
        height = builder.height;
        preLoad = builder.preLoad;
        parentViewGroup = builder.parentViewGroup;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isPreLoad() {
        return preLoad;
    }

    public ViewGroup getParentViewGroup() {
        return parentViewGroup;
    }

    /**
     * Unset values keep Java defaults: width and height 0, which AdAgent.show turns into match and
     * wrap; preLoad false; and no parent view group.
     */
    public static class Builder {
        private final String slotId;
        private int width;
        private int height;
        private boolean preLoad;
        private ViewGroup parentViewGroup;

        /**
         * The context is not kept.
         */
        public Builder(Context context, String slotId) {
            this.slotId = slotId;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHight(int height) {
            this.height = height;
            return this;
        }

        /**
         * True makes AdAgent fill its cache instead of showing the ad.
         */
        public Builder isPreLoad(boolean preLoad) {
            this.preLoad = preLoad;
            return this;
        }

        /**
         * Without a parent the ad is still marked shown, but no view is attached.
         */
        public Builder setParentViewGroup(ViewGroup parentViewGroup) {
            this.parentViewGroup = parentViewGroup;
            return this;
        }

        public Ad build() {
            return new Ad(this);
        }
    }
}
