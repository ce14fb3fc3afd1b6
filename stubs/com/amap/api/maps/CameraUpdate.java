// Stand-in for AMap's SDK (高德地图 com.amap.api.maps): the real map needs its native renderer and AMap's tile
// servers, none of which run here. Written from this app's callers.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * desc : 视角变化：新的中心点（可为空，表示不变）和缩放级别
 */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
