package com.fenvetor.atiyehsch.ui;

import android.support.v4.app.Fragment;

/**
 * A page that shows a conversation. UploadSync reloads it once an upload is done.
 */
public abstract class AbstractFragment extends Fragment {

    public abstract void ReloadConversationFromThread();
}
