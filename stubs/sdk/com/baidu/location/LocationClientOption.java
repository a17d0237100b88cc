// Stand-in for the Baidu Location SDK's LocationClientOption (com.baidu.location). The stand-in
// LocationClient gives one fix per start() or requestLocation() whatever the options, so there is
// nothing to set.
package com.baidu.location;

public class LocationClientOption {
}
