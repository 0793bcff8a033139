// Stand-in for the myTarget SDK's native banner (texts and images of a loaded ad), which the
// stand-in NativeAd fills with its plain ad.
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

public class NativePromoBanner {
    private final String title;
    private final String description;
    private final String ctaText;
    private final float rating;
    private final ImageData image;
    private final ImageData icon;

    public NativePromoBanner(String title, String description, String ctaText, float rating, ImageData image,
                             ImageData icon) {
        this.title = title;
        this.description = description;
        this.ctaText = ctaText;
        this.rating = rating;
        this.image = image;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCtaText() {
        return ctaText;
    }

    public float getRating() {
        return rating;
    }

    public ImageData getImage() {
        return image;
    }

    public ImageData getIcon() {
        return icon;
    }
}
