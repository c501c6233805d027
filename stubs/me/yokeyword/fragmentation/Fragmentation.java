// Stand-in for Fragmentation (me.yokeyword fragmentationx, not on Maven Central): its global
// settings (debug, stack view mode), installed once through the builder. The stack view is a
// debug overlay that is not drawn here.
package me.yokeyword.fragmentation;

public class Fragmentation {
    /**
     * Stack view mode: none shown.
     */
    public static final int NONE = 0;

    private static volatile Fragmentation sInstance;
    private final boolean mDebug;
    private final int mStackViewMode;

    private Fragmentation(FragmentationBuilder builder) {
        mDebug = builder.debug;
        mStackViewMode = builder.mode;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        private boolean debug;
        private int mode;

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Fragmentation install() {
            sInstance = new Fragmentation(this);
            return sInstance;
        }
    }
}
