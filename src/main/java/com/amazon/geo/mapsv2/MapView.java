/*
 * Android view that shows the map engine's view through an IMapViewDelegate. The delegate is
 * created lazily by create or resume once the runtime's remote engine is available. Until then,
 * lifecycle calls are recorded in lifecycleState and savedState, getMapAsync callbacks are queued,
 * and an error view is shown. When the delegate appears, createDelegate replays the recorded
 * create and resume and then sends the queued callbacks, so callers can drive the lifecycle before
 * the engine exists.
 */
package com.amazon.geo.mapsv2;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.geo.mapsv2.internal.IMapDelegate;
import com.amazon.geo.mapsv2.internal.IMapEngineDelegate;
import com.amazon.geo.mapsv2.internal.IMapOptionsPrimitive;
import com.amazon.geo.mapsv2.internal.IMapViewDelegate;
import com.amazon.geo.mapsv2.internal.IOnMapReadyCallbackPrimitive;
import com.amazon.geo.mapsv2.pvt.CallbackWrapper;
import com.amazon.geo.mapsv2.pvt.Preconditions;
import com.amazon.geo.mapsv2.pvt.RemoteContextUtils;
import com.amazon.geo.mapsv2.resources.Strings;
import com.amazon.geo.mapsv2.runtime.RuntimeHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MapView extends FrameLayout {
    /**
     * Null until createDelegate succeeds, unless supplied through the package-private constructor.
     */
    private IMapViewDelegate delegate;
    /**
     * Options in the delegate's form; used once to create the delegate and then dropped.
     */
    private IMapOptionsPrimitive options;
    /**
     * Lifecycle step reached while no delegate existed: CREATED after create or pause, RESUMED
     * after resume, UNINITIALIZED after destroy.
     */
    private IMapViewDelegate.LifecycleState lifecycleState;
    /**
     * Present only while the engine is missing; removed once the delegate's view is added.
     */
    private View errorView;
    private AmazonMap map;
    private final List<OnMapReadyCallback> pendingCallbacks;
    /**
     * Bundle from a create call made without a delegate, passed to onCreate when the call is
     * replayed.
     */
    private Bundle savedState;

    public MapView(Context context) {
        this(context, (AmazonMapOptions) null);
    }

    public MapView(Context context, AmazonMapOptions options) {
        this(context, options, null, 0);
    }

    private MapView(Context context, AmazonMapOptions options, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.pendingCallbacks = new ArrayList();
        this.lifecycleState = IMapViewDelegate.LifecycleState.UNINITIALIZED;
        this.options = options == null?null:options.toPrimitive();
    }

    /**
     * A true result means a delegate now exists; false means the error view is showing and the
     * caller records the state instead.
     */
    private boolean createDelegate() {
        if(this.delegate != null) {
            return true;
        } else {
            Context remoteContext = RuntimeHelper.getRemoteContext(this.getContext());
            IMapEngineDelegate remoteEngine = remoteContext == null?null: RemoteContextUtils.a(remoteContext);
            if(remoteEngine == null) {
                this.showErrorView();
                return false;
            } else {
                this.delegate = remoteEngine.createMapControlView(this.getContext(), this.options);
                this.delegate.setWrapper(this);
                this.options = null;
                if(this.errorView != null) {
                    this.removeView(this.errorView);
                    this.errorView = null;
                }

                this.addView(this.delegate.getView());
                // Replay lifecycle calls that arrived before the delegate existed
                if(this.lifecycleState != IMapViewDelegate.LifecycleState.UNINITIALIZED) {
                    // create succeeds this time because delegate is set, so the delegate receives
                    // onCreate with the saved bundle.
                    this.create(this.savedState);
                    this.savedState = null;
                }

                // A recorded RESUMED is replayed only after create, which keeps the
                // create-before-resume order.
                if(this.lifecycleState == IMapViewDelegate.LifecycleState.RESUMED) {
                    this.resume();
                }

                // Queued callbacks are sent after the replay, each wrapped in MapReadyWrapper.
                Iterator<OnMapReadyCallback> iterator = this.pendingCallbacks.iterator();

                while(iterator.hasNext()) {
                    OnMapReadyCallback callback = iterator.next();
                    this.delegate.getMapAsync(MapView.MapReadyWrapper.wrap(callback));
                }

                this.pendingCallbacks.clear();
                return true;
            }
        }
    }

    /**
     * Builds the error view at most once. The update
     * button appears only when the runtime supplies an intent.
     */
    private void showErrorView() {
        if(this.errorView == null) {
            // The same error code selects the intent here and the message text in getErrorMessage.
            int errorCode = RuntimeHelper.getErrorCode(this.getContext());
            PendingIntent errorIntent = RuntimeHelper.getErrorIntent(errorCode, this.getContext(), 0);
            LinearLayout result = new LinearLayout(this.getContext());
            result.setOrientation(LinearLayout.VERTICAL);
            TextView errorTitle = new TextView(this.getContext());
            errorTitle.setText(this.getErrorMessage(errorCode, errorIntent));
            result.addView(errorTitle, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if(errorIntent != null) {
                Button updateText = new Button(this.getContext());
                updateText.setText(Strings.amazon_maps_update);
                updateText.setOnClickListener(new ErrorActionListener(this, errorIntent));
                result.addView(updateText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }

            this.addView(result, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            this.errorView = result;
        }

    }

    /**
     * Without a delegate the callback waits in pendingCallbacks until createDelegate sends it.
     */
    public final void getMapAsync(OnMapReadyCallback callback) {
        Preconditions.check();
        if(this.delegate != null) {
            this.delegate.getMapAsync(MapView.MapReadyWrapper.wrap(callback));
        } else {
            this.pendingCallbacks.add(callback);
        }

    }

    public final void lowMemory() {
        if(this.delegate != null) {
            this.delegate.onLowMemory();
        }

    }

    /**
     * Without a delegate, pausing turns a recorded RESUMED back into CREATED, so a later delegate
     * is not resumed.
     */
    public final void pause() {
        if(this.delegate != null) {
            this.delegate.onPause();
        } else {
            this.lifecycleState = IMapViewDelegate.LifecycleState.CREATED;
        }

    }

    /**
     * Tries to create the delegate first; if that fails, RESUMED is recorded for replay.
     */
    public final void resume() {
        if(this.createDelegate()) {
            this.delegate.onResume();
        } else {
            this.lifecycleState = IMapViewDelegate.LifecycleState.RESUMED;
        }

    }

    /**
     * Used when MapFragment rebuilds a view around a kept delegate: adds the delegate's new view
     * and notifies the delegate.
     */
    final void recreate() {
        if(this.delegate != null) {
            this.addView(this.delegate.recreateView(this.getContext()));
            this.delegate.onViewRecreated();
        }

    }

    IMapViewDelegate getDelegate() {
        return this.delegate;
    }

    /**
     * Returns null before a delegate exists; otherwise builds the AmazonMap once and returns that
     * same object on later calls.
     */
    @Deprecated
    public final AmazonMap getMap() {
        if(this.delegate == null) {
            return null;
        } else {
            IMapDelegate mapDelegate = this.delegate.getMap();
            if(this.map == null) {
                this.map = new AmazonMap(mapDelegate);
            }

            return this.map;
        }
    }

    public final void saveState(Bundle outState) {
        if(this.delegate != null) {
            this.delegate.onSaveInstanceState(outState);
        }

    }

    /**
     * If the delegate can't be created, records CREATED and keeps the bundle so createDelegate can
     * replay onCreate with it.
     */
    public final void create(Bundle savedInstanceState) {
        if(this.createDelegate()) {
            this.delegate.onCreate(savedInstanceState);
        } else {
            this.lifecycleState = IMapViewDelegate.LifecycleState.CREATED;
            this.savedState = savedInstanceState;
        }

    }

    /**
     * Wraps an existing delegate and registers this view as its wrapper; MapFragment uses this
     * constructor to reuse a kept delegate.
     */
    MapView(Context context, IMapViewDelegate delegate) {
        super(context);
        this.pendingCallbacks = new ArrayList();
        this.lifecycleState = IMapViewDelegate.LifecycleState.UNINITIALIZED;
        this.delegate = delegate;
        this.delegate.setWrapper(this);
    }

    /**
     * Without a delegate, destroying discards any recorded state and saved bundle so nothing is
     * replayed.
     */
    public final void destroy() {
        if(this.delegate != null) {
            this.delegate.onDestroy();
        } else {
            this.lifecycleState = IMapViewDelegate.LifecycleState.UNINITIALIZED;
            this.savedState = null;
        }

    }

    /**
     * Code 1 chooses between the two missing-service strings and code 2 between the two update
     * strings, using the non-manual text when an intent exists. For example, code 2 with a null
     * intent gives amazon_maps_service_update_manual_message; any other code gives
     * amazon_maps_unhandled_title.
     */
    private int getErrorMessage(int errorCode, PendingIntent errorIntent) {
        int errorMessage;
        switch(errorCode) {
            case 1:
                if(errorIntent != null) {
                    errorMessage = Strings.amazon_maps_service_missing_message;
                } else {
                    errorMessage = Strings.amazon_maps_service_missing_manual_message;
                }
                break;
            case 2:
                if(errorIntent != null) {
                    errorMessage = Strings.amazon_maps_service_update_message;
                } else {
                    errorMessage = Strings.amazon_maps_service_update_manual_message;
                }
                break;
            default:
                errorMessage = Strings.amazon_maps_unhandled_title;
        }

        return errorMessage;
    }

    private static class MapReadyWrapper extends CallbackWrapper<OnMapReadyCallback> implements
            IOnMapReadyCallbackPrimitive {
        private MapReadyWrapper(OnMapReadyCallback callback) {
            super(callback);
        }

        private static MapReadyWrapper wrap(OnMapReadyCallback callback) {
            return callback == null?null:new MapReadyWrapper(callback);
        }

        @Override
        public void onMapReady(IMapDelegate map) {
            // Reuses the AmazonMap that getWrapper returns, such as one built by getMap; only when
            // it is null is a new one built, and that one registers itself with the map delegate.
            AmazonMap result = (AmazonMap)map.getWrapper();
            if(result != null) {
                this.getCallback().onMapReady(result);
            } else {
                this.getCallback().onMapReady(new AmazonMap(map));
            }

        }
    }
}
