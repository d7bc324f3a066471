package app.folderlisteners;

import app.callbacks.ResultListener;

/**
 * A screen that receives a music playlist picked or created for it.
 */
public interface FolderListener extends ResultListener {
}
