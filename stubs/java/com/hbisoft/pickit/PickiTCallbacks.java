// Stand-in for the PickiT library's PickiTCallbacks; holds only what the app calls.
package com.hbisoft.pickit;

import java.util.ArrayList;

/** How {@link PickiT} reports a path resolution. All calls arrive on the main thread. */
public interface PickiTCallbacks {

    /** The Uri could not be read as a file directly and will be copied. */
    void PickiTonUriReturned();

    /** Copying starts. */
    void PickiTonStartListener();

    /** Copy progress in percent (only when the size is known). */
    void PickiTonProgressUpdate(int progress);

    /** The single Uri is resolved; {@code path} is null when it could not be. */
    void PickiTonCompleteListener(String path, boolean wasDriveFile, boolean wasUnknownProvider,
                                  boolean wasSuccessful, String Reason);

    /** Several Uris are resolved. Never called by this stand-in (no multiple-Uri call exists). */
    void PickiTonMultipleCompleteListener(ArrayList<String> paths, boolean wasSuccessful, String Reason);
}
