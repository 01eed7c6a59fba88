/*
 * Lets one object act as either a listener consumer or a future-chaining function, with the three
 * fields reinterpreted by whichever method runs; construction checks no types, so a mismatch
 * surfaces only as a ClassCastException inside accept or apply.
 */
package androidx.media3.session;

import android.os.Bundle;

import androidx.media3.common.util.Consumer;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Holds three captured values and forwards them, together with the single argument, either to a
 * subscribe callback's listener dispatch or to a media-session task.
 */
public final class CallbackForwarder implements Consumer, AsyncFunction {
    /**
     * Untyped so both roles share storage: accept casts it to a subscribe callback, apply to a
     * session implementation.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public CallbackForwarder(Object obj, Object obj2, Object obj3) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void accept(Object obj) {
        MediaBrowserImplLegacy.SubscribeCallback.dispatchToListener((MediaBrowserImplLegacy.SubscribeCallback) this.first,
                (String) this.second, (Bundle) this.third, (MediaBrowser.Listener) obj);
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        // The session stub's future is returned directly, so its result or failure passes
        // unchanged into the chained future.
        return MediaSessionStub.handleMediaItemsWithStartPosition((MediaSessionImpl) this.first, (MediaSession.ControllerInfo) this.second,
                (MediaSessionStub.MediaItemsWithStartPositionPlayerTask) this.third,
                (MediaSession.MediaItemsWithStartPosition) obj);
    }
}
