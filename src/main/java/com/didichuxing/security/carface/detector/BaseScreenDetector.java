/*
 * Supplies a detection strategy whose every hook is a neutral default: scores are 0, checks and
 * status queries report false or null, cropping and top-result selection hand their input back,
 * and begin, end and reset do nothing. Subclasses override only the hooks they need, sharing the
 * session given to the constructor through a protected field.
 */
package com.didichuxing.security.carface.detector;

import android.graphics.Bitmap;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.alphaonesdk.databean.carface.CarFaceResultBean;
import com.didichuxing.security.carface.CarFaceSession;
import com.didichuxing.security.carface.CarFaceSession.ScoredResult;

/*
检测策略基类，子类按需覆盖
 */
public class BaseScreenDetector {
    /**
     * Stored as given; a null session is accepted and never checked here.
     */
    protected CarFaceSession session;

    public BaseScreenDetector(CarFaceSession session) {
        this.session = session;
    }

    /*
    用于对拍摄结果打分
     */
    public int scoreOf(DetectResultBean result, int width, int height) {
        // A score of 0 for every frame means no result ranks above another unless a subclass
        // scores it.
        return 0;
    }

    public void end() {
    }

    public Bitmap cropBitmap(Bitmap rawImg, DetectResultBean result) {
        return rawImg;
    }

    public void begin(){

    }

    public boolean checkDetect(DetectResultBean result, int width, int height) {
        // False means no frame passes the loose or strict check by default.
        return false;
    }

    public boolean checkDetectStrict(DetectResultBean result, int width, int height, boolean hasQrCode) {
        return false;
    }

    /*
    输入当前和历史结果，判断历史分数是否大于当前分数
     */
    public boolean isLowerScore(CarFaceResultBean result, CarFaceResultBean topResult) {
        return false;
    }

    /**
     * Returns the caller's default untouched, so the flag filter has no effect unless overridden.
     */
    public boolean filterByFlag(boolean defaultValue, DetectResultBean result, byte[] yuvImg) {
        return defaultValue;
    }

    /*
    保留分数最高的两个结果
     */
    public ScoredResult[] keepTopResults(ScoredResult[] pendingResults, CarFaceResultBean result, byte[] bigImg) {
        // The caller's array comes back as is, including null.
        return pendingResults;
    }

    public String describe(DetectResultBean result, int width, int height) {
        // Returns null rather than empty text, so callers must handle a missing description.
        return null;
    }

    public boolean hasResult() {
        return false;
    }

    public String statusText() {
        return null;
    }

    public void reset() {
    }
}
