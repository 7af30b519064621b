// Stand-in for the polypicker library's Config; holds only what the app calls.
package nl.changer.polypicker;

/** Picker settings: colours (colour resource ids) and how many images may be chosen. */
public final class Config {

    private final int tabBackgroundColor;
    private final int tabSelectionIndicatorColor;
    private final int cameraButtonColor;
    private final int selectionLimit;

    private Config(Builder builder) {
        tabBackgroundColor = builder.tabBackgroundColor;
        tabSelectionIndicatorColor = builder.tabSelectionIndicatorColor;
        cameraButtonColor = builder.cameraButtonColor;
        selectionLimit = builder.selectionLimit;
    }

    int getTabBackgroundColor() {
        return tabBackgroundColor;
    }

    int getTabSelectionIndicatorColor() {
        return tabSelectionIndicatorColor;
    }

    int getCameraButtonColor() {
        return cameraButtonColor;
    }

    int getSelectionLimit() {
        return selectionLimit;
    }

    public static final class Builder {
        /** 0 means "not set": the picker then keeps its own look. */
        private int tabBackgroundColor;
        private int tabSelectionIndicatorColor;
        private int cameraButtonColor;
        private int selectionLimit = ImagePickerActivity.DEFAULT_SELECTION_LIMIT;

        public Builder setTabBackgroundColor(int colorRes) {
            tabBackgroundColor = colorRes;
            return this;
        }

        public Builder setTabSelectionIndicatorColor(int colorRes) {
            tabSelectionIndicatorColor = colorRes;
            return this;
        }

        /**
         * This stub stores the camera button colour, but its picker has no camera button and never
         * reads it, unlike the library, which lets the user take a photo as well as pick from the
         * gallery.
         */
        public Builder setCameraButtonColor(int colorRes) {
            cameraButtonColor = colorRes;
            return this;
        }

        public Builder setSelectionLimit(int limit) {
            if (limit < 1) {
                throw new IllegalArgumentException("selection limit must be at least 1");
            }
            selectionLimit = limit;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
