// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDICamera_V2_t {
    private int cameraCount;
    private RGDICamera_t[] camerasArray;
    private int groupId;
    private int style;

    public void setCameraCount(int value) {
        cameraCount = value;
    }

    public int getCameraCount() {
        return cameraCount;
    }

    public void setCamerasArray(RGDICamera_t[] value) {
        camerasArray = value;
    }

    public RGDICamera_t[] getCamerasArray() {
        return camerasArray;
    }

    public void setGroupId(int value) {
        groupId = value;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setStyle(int value) {
        style = value;
    }

    public int getStyle() {
        return style;
    }
}
