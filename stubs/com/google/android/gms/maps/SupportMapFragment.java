// Stand-in for Google Play services' map fragment (play-services-maps), whose map is code of the Play services app that
// this device lacks: only the members the project calls. Its view is a plain placeholder that draws nothing; its map
// (GoogleMap here) is ready once that view is made and keeps what the code puts on it.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (map == null) map = new GoogleMap(requireContext());
        for (OnMapReadyCallback callback : waiting) ready(callback);
        waiting.clear();
    }

    /** Hands the map to the callback on the main thread once it is ready. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) waiting.add(callback); else ready(callback);
    }

    private void ready(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
