package ui.objects;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * A Google map fragment for use inside scrolling layouts: touches on the map tell the listener,
 * which stops the parent from taking the gesture.
 */
public class nestedMapFragment extends SupportMapFragment {

    public interface TouchListener {
        void disallowParentIntercept();
    }

    private TouchListener touchListener;

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        TouchableWrapper wrapper = new TouchableWrapper(getActivity());
        wrapper.addView(mapView);
        return wrapper;
    }

    private class TouchableWrapper extends FrameLayout {
        TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            if (touchListener != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
                touchListener.disallowParentIntercept();
            }
            return super.dispatchTouchEvent(event);
        }
    }
}
