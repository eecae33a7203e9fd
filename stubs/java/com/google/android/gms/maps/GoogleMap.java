// Stand-in for Google Maps (com.google.android.gms.maps), whose map needs Google Play services on a device.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The map of a MapView: each marker's title is shown on the view, one a line, and a tap on the
 * view taps the last marker.
 */
public class GoogleMap {

    /** Told when a marker is tapped; true consumes the tap. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final TextView view;
    private Marker lastMarker;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        lastMarker = new Marker(options.getPosition(), options.getTitle());
        if (options.getTitle() != null) {
            if (view.length() > 0) {
                view.append("\n");
            }
            view.append(options.getTitle());
        }
        return lastMarker;
    }

    /** There is no drawn map, so the camera has nothing to move. */
    public void moveCamera(CameraUpdate update) {
    }

    public void setOnMarkerClickListener(final OnMarkerClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastMarker != null) {
                    listener.onMarkerClick(lastMarker);
                }
            }
        });
    }
}
