// Stand-in for the TapResearch 2.x SDK (not served by any registry): receives the placement once it is ready.
package com.tapr.sdk;

public interface PlacementListener {
    void onPlacementReady(TRPlacement placement);
}
