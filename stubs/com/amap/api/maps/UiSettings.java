// Stand-in for AMap's SDK (高德地图 com.amap.api.maps): the real map needs its native renderer and AMap's tile
// servers, none of which run here. Written from this app's callers.
package com.amap.api.maps;

/**
 * desc : 地图控件设置
 */
public class UiSettings {

    private boolean scaleControlsEnabled;

    UiSettings() {
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public boolean isScaleControlsEnabled() {
        return scaleControlsEnabled;
    }
}
