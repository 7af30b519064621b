package com.dornenix.rws.pagging;

/**
 * Told by a paged list's footer that the user asked to load the failed page again.
 */
public interface PaginationAdapterCallback {
    /**
     * Implemented by the Activity used as the adapter's context; called after the footer is back
     * to progress.
     */
    void retryPageLoad();
}
