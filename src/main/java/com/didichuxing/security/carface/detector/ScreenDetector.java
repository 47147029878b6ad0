/*
 * Decides which screen-capture results to keep. Almost every method passes straight through to
 * BaseScreenDetector; the logic added here is in keepTopResults, isLowerScore and cropBitmap.
 * keepTopResults holds the two best results by screen score in a two-slot array that the caller
 * passes back in on each call. isLowerScore ranks by plate box score instead, and cropBitmap hands
 * back the full image.
 */
package com.didichuxing.security.carface.detector;

import android.graphics.Bitmap;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.alphaonesdk.databean.carface.CarFaceResultBean;
import com.didichuxing.security.carface.CarFaceSession;
import com.didichuxing.security.carface.CarFaceSession.ScoredResult;

public class ScreenDetector extends BaseScreenDetector {

    public ScreenDetector(CarFaceSession session) {
        super(session);
    }


    @Override
    public void begin() {
        super.begin();
    }

    @Override
    public boolean checkDetectStrict(DetectResultBean result, int width, int height, boolean isVideo) {
        return super.checkDetectStrict(result,width,height,isVideo);
    }

    @Override
    public boolean checkDetect(DetectResultBean result, int width, int height) {
        return super.checkDetect(result,width,height);
    }

    @Override
    public boolean hasResult() {
        return super.hasResult();
    }


    @Override
    public String describe(DetectResultBean result, int width, int height) {
        return super.describe(result,width,height);
    }

    @Override
    public int scoreOf(DetectResultBean result, int width, int height) {
        return super.scoreOf(result,width,height);
    }

    /**
     * Slot 0 holds the highest car_screen_score seen and slot 1 the next strictly lower one, each
     * paired with its image. An array of length 2 is changed in place and returned. Example with
     * slots 80 and 50: a new 90 gives 90 and 80, a new 60 gives 80 and 60, and a new 80 or 50
     * changes nothing, since a tie with either slot is dropped.
     */
    @Override
    public ScoredResult[] keepTopResults(ScoredResult[] pendingResults, CarFaceResultBean result, byte[] bigImg) {
        // Results without an image or a screen result, or with a negative score, are ignored, and
        // the array comes back as given, possibly null.
        if (bigImg == null || result == null || result.screen_result == null || result.screen_result.car_screen_score < 0) {
            return pendingResults;
        }
        if (pendingResults == null || pendingResults.length != 2) {
            pendingResults = new ScoredResult[]{null, null};
        }

        if (pendingResults[0] == null) {
            pendingResults[0] = new ScoredResult(result, bigImg);
            pendingResults[1] = null;
        } else if (result.screen_result.car_screen_score > pendingResults[0].result.screen_result.car_screen_score) {
            pendingResults[1] = pendingResults[0];
            pendingResults[0] = new ScoredResult(result, bigImg);
        } else if (result.screen_result.car_screen_score < pendingResults[0].result.screen_result.car_screen_score
                && (pendingResults[1] == null || result.screen_result.car_screen_score > pendingResults[1].result.screen_result.car_screen_score)) {
            pendingResults[1] = new ScoredResult(result, bigImg);
        }
        return pendingResults;
    }

    /**
     * Compares plate box scores, not screen scores; with no top result, nothing counts as lower.
     */
    @Override
    public boolean isLowerScore(CarFaceResultBean result, CarFaceResultBean topResult) {
        if (topResult == null) {
            return false;
        } else {
            return result.detect_result.platebox.score < topResult.detect_result.platebox.score;
        }
    }

    @Override
    public void end() {
        super.end();
    }

    @Override
    public boolean filterByFlag(boolean defaultValue, DetectResultBean result, byte[] yuvImg) {
        return super.filterByFlag(defaultValue,result,yuvImg);
    }

    @Override
    public String statusText() {
        return super.statusText();
    }

    @Override
    public void reset() {
        super.reset();
    }

    /**
     * No crop is done: the raw image is returned whatever the detection box.
     */
    @Override
    public Bitmap cropBitmap(Bitmap rawImg, DetectResultBean result) {
        return rawImg;
    }
}
