/*
 * Binds a contact button's visibility, selected state and clicks to a control info's showType, and
 * answers show/hide queries about it. Type 1 shows an unselected button that runs the caller's
 * listener, and type 2 shows a selected button that routes the intercept message. Any other type
 * hides it. Both bind methods turn a null info into type 3 before applyShowType, so a null hides
 * the view.
 */
package com.didi.sdk.business.view.contactbtn;

import android.view.View;

import com.didi.sdk.business.api.ContactTextProvider;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.InterceptRouter;
import com.didi.sdk.tools.utils.TextUtil;

/**
 * ContactButton相关帮助类
 * */
public final class ContactButtonHelper {

	private ContactButtonHelper() {

	}

	public static void bindContactButton(View container,
			final IMServiceProvider.ContactButton contactButton,
			final View.OnClickListener clickListener,
			IMServiceProvider.ContactBtnControlInfo controlInfo,
			final Runnable intercepter) {
		final IMServiceProvider.ContactBtnControlInfo info = defaultIfNull(controlInfo);
		if (container != null) {
			applyShowType(container, clickListener, info, intercepter);
		}
		if (contactButton != null) {
			contactButton.setControlInfo(controlInfo);
		}
	}

	/**
	 * Shows the provider's unread text only when the provider is enabled, the count is positive
	 * and showType is 1; e.g. count 3 with type 2 hides it, as does count 0 with type 1.
	 */
	public static void updateUnreadCount(
			IMServiceProvider.ContactButton contactButton,
			IMServiceProvider.ContactBtnControlInfo controlInfo, int unreadCount) {
		if (contactButton != null) {
			boolean isContactTextEnabled = ContactTextProvider.getInstance()
					.isEnabled()
					&& unreadCount > 0
					&& controlInfo != null
					&& controlInfo.showType == 1;
			if (isContactTextEnabled) {
				contactButton.setText(ContactTextProvider.getInstance()
						.getUnreadText(unreadCount));
				contactButton.setVisibility(View.VISIBLE);
			} else {
				contactButton.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Same test as isPrimaryType.
	 */
	public static boolean isVisibleType(
			IMServiceProvider.ContactBtnControlInfo contactBtnInfo) {
		return contactBtnInfo != null
				&& contactBtnInfo.showType == 1;
	}

	/**
	 * Mirrors isHidden: true for null or any showType other than 1 and 2, such as the default 3.
	 */
	public static boolean isHiddenType(
			IMServiceProvider.ContactBtnControlInfo ContactBtnControlInfo) {
		return ContactBtnControlInfo == null
				|| (ContactBtnControlInfo.showType != 1 && ContactBtnControlInfo.showType != 2);
	}

	/**
	 * 让View支持根据 info 中定义的不同展示类型绑定不同事件 <br/>
	 * {@link IMServiceProvider.ContactBtnControlInfo#showType}
	 */
	public static void bindButton(View view, final View.OnClickListener l,
			IMServiceProvider.ContactBtnControlInfo controlInfo,
			final Runnable intercepter) {
		IMServiceProvider.ContactBtnControlInfo info = defaultIfNull(controlInfo);
		applyShowType(view, l, info, intercepter);
	}

	/**
	 * 是否为首选项样式
	 */
	public static boolean isPrimaryType(
			IMServiceProvider.ContactBtnControlInfo info) {
		return info != null
				&& info.showType == 1;
	}

	/**
	 * 按钮是否隐藏
	 */
	public static boolean isHidden(
			IMServiceProvider.ContactBtnControlInfo controlInfo) {
		return controlInfo == null
				|| (controlInfo.showType != 1 && controlInfo.showType != 2);
	}

	/**
	 * Type 3 matches neither case in applyShowType, so a null info ends in View.GONE.
	 */
	private static IMServiceProvider.ContactBtnControlInfo defaultIfNull(
			IMServiceProvider.ContactBtnControlInfo controlInfo) {
		return controlInfo == null ? new IMServiceProvider.ContactBtnControlInfo(
				3) : controlInfo;
	}

	private static void applyShowType(View container,
			final View.OnClickListener clickListener,
			final IMServiceProvider.ContactBtnControlInfo controlInfo,
			final Runnable intercepter) {
		switch (controlInfo.showType) {
			case 1:
				container.setSelected(false);
				container.setVisibility(View.VISIBLE);
				// On each click the interceptor runs after the caller's listener.
				container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (clickListener != null) {
							clickListener.onClick(v);
						}
						if (intercepter != null) {
							intercepter.run();
						}
					}
				});
				break;
			case 2:
				container.setSelected(true);
				container.setVisibility(View.VISIBLE);
				// In this type the caller's click listener is never called; only the intercept
				// route and the interceptor run.
				container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtil.isEmpty(controlInfo.interceptMsg)) {
							InterceptRouter.getInstance().route(
									controlInfo.interceptMsg);
						}
						if (intercepter != null) {
							intercepter.run();
						}
					}
				});
				break;
			default:
				// Only hides the view; a click listener set by an earlier bind stays attached.
				container.setVisibility(View.GONE);
				break;
		}
	}

}
