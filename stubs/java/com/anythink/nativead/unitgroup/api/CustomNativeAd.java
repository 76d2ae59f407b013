package com.anythink.nativead.unitgroup.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for com.anythink.nativead.unitgroup.api.CustomNativeAd, the content of one native ad:
 * not served by any registry; only the members this app calls. The only ads are the plain
 * placeholders ATNative makes: a title and a text, no images (the image addresses are null), no
 * template (isNativeExpress false, no media view).
 */
public class CustomNativeAd {
    private final String title;
    private final String descriptionText;
    private ExtraInfo extraInfo;

    public CustomNativeAd(String title, String descriptionText) {
        this.title = title;
        this.descriptionText = descriptionText;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }

    /**
     * Template ads only; a placeholder has none.
     */
    public View getAdMediaView(ViewGroup parent, int width) {
        return null;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    /**
     * What the renderer tells the ad about its view: the close view and the views that count as
     * the ad.
     */
    public static class ExtraInfo {
        private final View closeView;

        private ExtraInfo(Builder builder) {
            this.closeView = builder.closeView;
        }

        public View getCloseView() {
            return closeView;
        }

        public static class Builder {
            private View closeView;

            public Builder setCloseView(View closeView) {
                this.closeView = closeView;
                return this;
            }

            public Builder setCustomViewList(List<View> customViewList) {
                return this;
            }

            public ExtraInfo build() {
                return new ExtraInfo(this);
            }
        }
    }
}
