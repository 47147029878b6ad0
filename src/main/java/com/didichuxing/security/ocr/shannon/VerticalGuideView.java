/*
 * Vertical guide screen shown before card capture. initViews looks up the buttons, title, info
 * texts, outline image and instruction link. onClick routes each tap to the matching presenter
 * action: start capture, toggle volume, close, open album or open instructions. The presenter
 * fills texts and the outline image through setters that skip empty strings for the image and info
 * fields. The volume icon state is cached so isVolumeOn can report it, and picked images go
 * straight back to the presenter through handleImageResult.
 */
package com.didichuxing.security.ocr.shannon;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.business.guide.BaseGuideView;
import com.didi.safety.onesdk.business.guide.GuidePresenter;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.util.ColorHelper;
import com.didi.safety.onesdk.util.TextFormatter;
import com.didichuxing.security.ocr.R;

public class VerticalGuideView extends BaseGuideView implements View.OnClickListener{

	private TextView startCaptureButton;
	private View albumButton;
	private ImageView outlineImaeg;
	private View closeButton;
	private ImageView volumeButton;
	/**
	 * Mirrors the icon chosen by the last setVolumeIcon call. It stays false until that method
	 * runs with the volume button present.
	 */
	private boolean volumeIconOn;
	private TextView detectPageTitle;
	private TextView instructionLink;

	private TextView infoTitle;
	private TextView infoContent;

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.start_capture) {
			presenter.startCapture();
		} else if (id == R.id.shannon_guide_volume){
			presenter.toggleVolume();
		} else if (id == R.id.shannon_guide_close){
			presenter.close();
		} else if (id == R.id.album_buttom) {
			presenter.openAlbum(activity);
		} else if (id == R.id.shannon_guide_instruction_link) {
			presenter.openInstruction();
		}
	}

	@Override
	public void initViews(Activity activity, GuidePresenter guideParam) {
		super.initViews(activity, guideParam);
		startCaptureButton = (TextView) findView(R.id.start_capture);
		startCaptureButton.setOnClickListener(this);
		albumButton = findView(R.id.album_buttom);
		albumButton.setOnClickListener(this);
		outlineImaeg = (ImageView) findView(R.id.iv_guide_outline);
		closeButton = findView(R.id.shannon_guide_close);
		closeButton.setOnClickListener(this);
		volumeButton = (ImageView)findView(R.id.shannon_guide_volume);
		volumeButton.setOnClickListener(this);
		detectPageTitle = (TextView)findView(R.id.shannon_detect_page_title);
		infoTitle = (TextView)findView(R.id.shannon_guide_info_title);
		infoContent = (TextView)findView(R.id.shannon_guide_info_content);
		instructionLink = (TextView)findView(R.id.shannon_guide_instruction_link);
		instructionLink.setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.onesdk_shannon_detection_guide;
	}

	@Override
	public void applyTheme(final GuideResponseResult.ViewColor viewColors) {
		// The capture and album buttons get separate drawables built from the same gradient
		// colours.
		startCaptureButton.setBackground(ColorHelper.createGradientDrawable(viewColors.gradientStartColor, viewColors.gradientEndColor));
		albumButton.setBackground(ColorHelper.createGradientDrawable(viewColors.gradientStartColor, viewColors.gradientEndColor));
		instructionLink.setTextColor(ColorHelper.parseColor(viewColors.themeColor, 0xFFFF7E33));
	}

	@Override
	public void setPageTitle(String string) {
		// The null check covers calls that arrive before initViews has looked up the title view.
		if (detectPageTitle != null) {
			detectPageTitle.setText(string);
		}
	}

	@Override
	public void setVolumeVisible(boolean visible) {
		if (volumeButton != null) {
			if (visible) {
				// GONE rather than INVISIBLE, so the hidden button also gives up its space in the
				// layout.
				volumeButton.setVisibility(View.VISIBLE);
			} else {
				volumeButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void setVolumeIcon(boolean volumeOn) {
		if (volumeButton != null) {
			// The flag changes only when the button exists, which keeps isVolumeOn in step with
			// the icon actually shown.
			volumeIconOn = volumeOn;
			if (volumeOn) {
				volumeButton.setImageResource(R.drawable.safety_onesdk_icon_volume_on);
			} else {
				volumeButton.setImageResource(R.drawable.safety_onesdk_icon_volume_off);
			}
		}
	}

	@Override
	public boolean isVolumeOn() {
		if (volumeButton != null) {
			// Reports which icon setVolumeIcon last set.
			return volumeIconOn;
		}
		return false;
	}

	/**
	 * show 为 false 时显示拍照按钮
	 * show 为 true 时显示相册按钮和说明链接
	 */
	@Override public void setButtonsVisible(boolean show) {
		// Exactly one side is visible at a time: the capture button alone, or the album button
		// together with the instruction link.
		startCaptureButton.setVisibility(show ? View.GONE : View.VISIBLE);
		albumButton.setVisibility(show ? View.VISIBLE : View.GONE);
		instructionLink.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setInstructionText(String text) {
		instructionLink.setText(text);
	}

	@Override
	public void setGuideImageUrl(String url) {
		// A null or empty URL leaves the current outline image in place instead of loading
		// anything.
		if (outlineImaeg != null && !TextUtils.isEmpty(url)) {
			com.didichuxing.saimageloader.ImageLoader.with(activity).load(url).into(outlineImaeg);
		}
	}

	@Override
	public void handleImageResult(Uri uri, int requestCode) {
		// The uri and requestCode are handed to the presenter unchanged.
		presenter.handleImageResult(uri, requestCode);
	}

	@Override public void setInfoTitle(String text) {
		// Empty text keeps whatever title the layout already shows.
		if (!TextUtils.isEmpty(text) && infoTitle != null) {
			infoTitle.setText(text);
		}
	}

	@Override public void setInfoContent(String text) {
		if (!TextUtils.isEmpty(text) && infoContent != null) {
			// The content goes through TextFormatter before display, while the info title is set
			// as plain text.
			infoContent.setText(TextFormatter.format(text));
		}
	}
}
