// Stand-in for the myTarget SDK's image reference (an ad image's URL).
package com.my.target.common.models;

public class ImageData {
    private final String url;

    public ImageData(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
