package com.didi.safety.onesdk.business.guide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.safety.onesdk.SdkResult;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.core.OneSdk;
import com.didi.safety.onesdk.upload.UploadCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The guide page's logic: shows the server's card on the view and answers its buttons. Starting
 * the capture runs the host's next step; closing ends the session as USER_CANCEL; a picture from
 * the album is uploaded as the card and ends the session with the upload's result.
 */
public class GuidePresenter {

    public static final int REQUEST_ALBUM = 1001;

    protected Activity activity;
    protected BaseGuideView view;
    protected GuideResponseResult.Card card;
    protected int cardIndex;
    private Runnable startCapture;
    private boolean volumeOn = true;

    /** Shows view as activity's page for the card at cardIndex; startCapture opens the capture. */
    public void attach(Activity activity, BaseGuideView view, GuideResponseResult.Card card, int cardIndex,
                       Runnable startCapture) {
        this.activity = activity;
        this.view = view;
        this.card = card;
        this.cardIndex = cardIndex;
        this.startCapture = startCapture;
        activity.setContentView(view.getLayoutId());
        view.initViews(activity, this);
        view.setPageTitle(card.cardImgDesc);
        view.setInfoTitle(card.hintWritingTitle);
        view.setInfoContent(card.hintWriting);
        view.setGuideImageUrl(card.outlineUrl);
        view.setButtonsVisible(card.albumUploadSwitch);
        view.setVolumeIcon(volumeOn);
        if (card.viewColor != null) {
            view.applyTheme(card.viewColor);
        }
        attachView(view);
    }

    /** The page is set up; a step's presenter adds its own start here. */
    public void attachView(BaseGuideView view) {
    }

    public void startCapture() {
        startCapture.run();
    }

    public void toggleVolume() {
        volumeOn = !volumeOn;
        view.setVolumeIcon(volumeOn);
    }

    public boolean isVolumeOn() {
        return volumeOn;
    }

    public void close() {
        activity.finish();
        OneSdk.finish(SdkResult.USER_CANCEL);
    }

    public void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /** Shows the card's sample picture. */
    public void openInstruction() {
        if (!TextUtils.isEmpty(card.previewUrl)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(card.previewUrl)));
        }
    }

    public void handleImageResult(Uri uri, int requestCode) {
        if (requestCode != REQUEST_ALBUM || uri == null) {
            return;
        }
        byte[] data;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } catch (IOException | RuntimeException e) {
            return;
        }
        OneSdk.uploadData(data, cardIndex, "jpg", new UploadCallback() {
            @Override
            public void onComplete(SdkResult result) {
                activity.finish();
                OneSdk.finish(result);
            }
        });
    }
}
