/*
 * Carries one flag telling receivers whether loading should be shown; the constructor sets it and
 * the setter can change it later.
 */
package net.evnotro.app.event;

/**
 * 记载属性改变
 */
public class LoadingEvent {

    private boolean showLoading;

    public LoadingEvent(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

}
