// Stand-in for AMap's SDK (高德地图 com.amap.api.maps): the real map needs its native renderer and AMap's tile
// servers, none of which run here. Written from this app's callers.
package com.amap.api.maps.model;

/**
 * desc : 标记图标（只记下图片资源）
 */
public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
