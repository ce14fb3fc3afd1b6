// Stand-in for AMap's SDK (高德搜索 com.amap.api.services): the real one asks AMap's servers, which are not
// reachable here. Written from this app's callers.
// The app only names this type in OnGeocodeSearchListener and never asks for a forward geocode.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
