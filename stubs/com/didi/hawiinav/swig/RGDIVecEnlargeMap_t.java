// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDIVecEnlargeMap_t {
    private boolean hasNew;
    private boolean isStartAnimation;
    private NewVecEnlargeInfo_t newVecEnlargeMap;
    private java.math.BigInteger[] inLinkIds;
    private int inLinkIdsCnt;
    private java.math.BigInteger[] outLinkIds;
    private int outLinkIdsCnt;
    private java.math.BigInteger[] passLinkIds;
    private int passLinkIdsCnt;
    private java.math.BigInteger[] confusingInterLinkIds;
    private int confusingInterLinkIdsCnt;
    private java.math.BigInteger[] nextInterInLinkIds;
    private int nextInterInLinkIdsCnt;

    public void setHasNew(boolean value) {
        hasNew = value;
    }

    public boolean getHasNew() {
        return hasNew;
    }

    public void setIsStartAnimation(boolean value) {
        isStartAnimation = value;
    }

    public boolean getIsStartAnimation() {
        return isStartAnimation;
    }

    public void setNewVecEnlargeMap(NewVecEnlargeInfo_t value) {
        newVecEnlargeMap = value;
    }

    public NewVecEnlargeInfo_t getNewVecEnlargeMap() {
        return newVecEnlargeMap;
    }

    public void setInLinkIds(java.math.BigInteger[] value) {
        inLinkIds = value;
    }

    public java.math.BigInteger[] getInLinkIds() {
        return inLinkIds;
    }

    public void setInLinkIdsCnt(int value) {
        inLinkIdsCnt = value;
    }

    public int getInLinkIdsCnt() {
        return inLinkIdsCnt;
    }

    public void setOutLinkIds(java.math.BigInteger[] value) {
        outLinkIds = value;
    }

    public java.math.BigInteger[] getOutLinkIds() {
        return outLinkIds;
    }

    public void setOutLinkIdsCnt(int value) {
        outLinkIdsCnt = value;
    }

    public int getOutLinkIdsCnt() {
        return outLinkIdsCnt;
    }

    public void setPassLinkIds(java.math.BigInteger[] value) {
        passLinkIds = value;
    }

    public java.math.BigInteger[] getPassLinkIds() {
        return passLinkIds;
    }

    public void setPassLinkIdsCnt(int value) {
        passLinkIdsCnt = value;
    }

    public int getPassLinkIdsCnt() {
        return passLinkIdsCnt;
    }

    public void setConfusingInterLinkIds(java.math.BigInteger[] value) {
        confusingInterLinkIds = value;
    }

    public java.math.BigInteger[] getConfusingInterLinkIds() {
        return confusingInterLinkIds;
    }

    public void setConfusingInterLinkIdsCnt(int value) {
        confusingInterLinkIdsCnt = value;
    }

    public int getConfusingInterLinkIdsCnt() {
        return confusingInterLinkIdsCnt;
    }

    public void setNextInterInLinkIds(java.math.BigInteger[] value) {
        nextInterInLinkIds = value;
    }

    public java.math.BigInteger[] getNextInterInLinkIds() {
        return nextInterInLinkIds;
    }

    public void setNextInterInLinkIdsCnt(int value) {
        nextInterInLinkIdsCnt = value;
    }

    public int getNextInterInLinkIdsCnt() {
        return nextInterInLinkIdsCnt;
    }
}
