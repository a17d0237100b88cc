/*
 * Stand-in for the PullToRefresh library's ILoadingLayout (com.handmark.pulltorefresh.library), which no registry
 * serves as a jar. Only the label setters the app calls (BaseActivity.initRefresh).
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** Text shown while the view is pulled less than the refresh distance. */
    void setPullLabel(CharSequence pullLabel);

    /** Text shown while a refresh runs. */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** Text shown once the pull has gone past the refresh distance. */
    void setReleaseLabel(CharSequence releaseLabel);
}
