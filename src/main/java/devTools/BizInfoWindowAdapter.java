package devTools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.geo.mapsv2.AmazonMap;
import com.amazon.geo.mapsv2.model.Marker;
import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Info window adapter for markers in maps
 */
public class BizInfoWindowAdapter implements AmazonMap.InfoWindowAdapter {
    /**
     * One popup view is inflated once and reused for every marker, and each call overwrites its
     * text and icon.
     */
    private View infoView = null;
    private LayoutInflater inflater = null;
    private  ArrayList<HashMap<String,String>> bizList;
    private ImageLoader imageManager;
    private  Activity activity;
    /*maintains index of the biz in the biz list according to marker id*/
    private HashMap<String,String> markerIndex;


    public BizInfoWindowAdapter(LayoutInflater inflater, ArrayList<HashMap<String,String>> bizList, HashMap<String,String> markerIndex, Activity activity) {
        this.inflater = inflater;
        this.bizList = bizList;
        this.markerIndex = markerIndex;
        imageManager = new ImageLoader(activity);
        this.activity= activity;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getInfoWindow(Marker marker) {

        if (infoView == null) {
            infoView = inflater.inflate(R.layout.popup, null);
        }
        //Title of the Info Window
        TextView title = ((TextView) infoView.findViewById(R.id.title));
        title.setText(marker.getTitle());
        //Sub Title of the Info Window
        TextView snippet = ((TextView) infoView.findViewById(R.id.snippet));
        snippet.setText(marker.getSnippet());


        ImageView iconView = ((ImageView) infoView.findViewById(R.id.icon));
        // markerIndex needs an entry for every marker shown; a missing key gives null, and
        // parseInt then throws NumberFormatException, which is not caught here.
        int index = Integer.parseInt(markerIndex.get(marker.getId()));

        String iconUrl = AppUtils.resolveImageUrl(String.format("%s/icon/%s", AppUtils.getPreference("paptapUrl",activity), bizList.get(index).get("biz_icon")), bizList.get(index).get("biz_icon"));
        iconView.setTag(iconUrl);
        try {

            // Loaded at 50x50 and filed under bizImages/<bizId>. On failure the icon is cleared, so the
            // reused view does not show the previous marker's icon.
            imageManager.loadImage(iconUrl,activity,iconView,String.format("bizImages/%s",BizDataManager.currentBiz.getBizid()),50,50,true);

        } catch (Exception e) {
            e.printStackTrace();
            iconView.setImageDrawable(null);
        }
        return infoView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
