// Stand-in for the location SDK's listener: receives each location the client takes.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
