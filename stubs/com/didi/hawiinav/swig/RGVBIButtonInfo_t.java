// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGVBIButtonInfo_t {
    private int buttonType;
    private int[] buttonTitle;
    private int[] buttonPicUrl;
    private int buttonValue;

    public void setButtonType(int value) {
        buttonType = value;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonTitle(int[] value) {
        buttonTitle = value;
    }

    public int[] getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonPicUrl(int[] value) {
        buttonPicUrl = value;
    }

    public int[] getButtonPicUrl() {
        return buttonPicUrl;
    }

    public void setButtonValue(int value) {
        buttonValue = value;
    }

    public int getButtonValue() {
        return buttonValue;
    }
}
