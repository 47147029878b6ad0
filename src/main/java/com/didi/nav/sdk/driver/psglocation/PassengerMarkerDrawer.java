/*
 * Keeps one PassengerMarkerSet per passenger id and draws each passenger's icon and heading arrow
 * on the map. addPassengerMarkers is the main entry: for each PassengerInfo it removes the set,
 * grays it, or places and updates it, depending on the location switch, fix age, fix accuracy and
 * distance from a reference point. It returns the locations that passed these checks. The markers
 * list is shared state and also the lock for the changes made to it. Icons are chosen by color
 * index and night flag and turned into fresh bitmap descriptors, and removals are reported through
 * MarkerCallback.
 */
package com.didi.nav.sdk.driver.psglocation;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.utils.LogUtil;
import com.didi.nav.sdk.common.utils.MarkerHelper;
import com.didi.nav.sdk.driver.utils.BitmapUtils;
import com.didi.nav.sdk.driver.utils.DriverConfig;
import com.didi.nav.sdk.driver.utils.LocationUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.ArrayList;
import java.util.List;

public class PassengerMarkerDrawer {

	private static String TAG = "PassengerMarkerDrawer";

	/**
	 * One set per passenger id, and also the monitor that the synchronized blocks lock on;
	 * clearMarkers sets it to null, after which the methods that check for null return early.
	 */
	private List<PassengerMarkerSet> markers = new ArrayList<PassengerMarkerSet>();
	private Context context;
	private MarkerHelper markerHelper;
	private int passengerType;
	private int orderType;
	private MarkerCallback callback;

	/**
	 * Set to true whenever any arrow is shown and never set back to false in this class.
	 */
	public boolean arrowVisible = false;

	public PassengerMarkerDrawer(Context context, DidiMap didiMap, int passengerType, int orderType, MarkerCallback callback) {
		this.context = context;
		this.markerHelper = new MarkerHelper(context, didiMap);
		this.passengerType = passengerType;
		this.orderType = orderType;
		this.callback = callback;
	}

	public List<PassengerMarkerSet> getMarkers() {
		return markers;
	}

	/**
	 * Returns an empty list when markers is null; null sets and sets without a position are
	 * skipped.
	 */
	public List<LatLng> getLatLngs() {
		List<LatLng> list = new ArrayList<LatLng>();
		if (markers != null) {
			for (PassengerMarkerSet pm : markers) {
				if (pm == null || pm.getLatLng() == null) {
					continue;
				}
				list.add(pm.getLatLng());
			}
		}
		return list;
	}

	/**
	 * Each set adds its icon marker, then its arrow marker when it has one.
	 */
	public List<Marker> getMarkerOverlays() {
		List<Marker> list = new ArrayList<Marker>();
		if (markers == null || markers.size() <= 0) {
			return list;
		}

		for (PassengerMarkerSet pm : markers) {
			if (pm == null) {
				continue;
			}
			list.add(pm.iconMarker);
			if (pm.circleMarker != null) {
				list.add(pm.circleMarker);
			}
		}

		return list;
	}

	/**
	 * Removes everything from the map first, then drops the list so that later null-checking calls
	 * do nothing.
	 */
	public void clearMarkers() {
		if (null == markers) {
			return;
		}
		removeAllMarkers();
		markers = null;
	}

	/**
	 * Every set removes its own map markers before the list is emptied; onMarkersCleared fires
	 * whenever the list exists, even if it was already empty.
	 */
	public void removeAllMarkers() {
		if (null == markers) {
			return;
		}
		synchronized (markers) {
			if (null != markers && !markers.isEmpty()) {
				for (PassengerMarkerSet pm : markers) {
	                LogUtil.d(TAG, TAG + "==removePassengerMarkers:" + pm.id);
	                pm.removeAllMarkers();
				}
				markers.clear();
			}
		}
		if (callback != null) {
			callback.onMarkersCleared();
		}
	}

	/**
	 * Linear search for an exact id match; a null or empty id gives null. With isAdd, a missing id
	 * gets a new set built with this drawer's passengerType and orderType, and lookup and insert
	 * happen under one lock. Java monitors are reentrant, so calling this from inside
	 * addPassengerMarkers' synchronized block is allowed.
	 */
	public PassengerMarkerSet getOrAddMarker(String id, boolean isAdd) {
		if (TextUtils.isEmpty(id)) {
			return null;
		}
		synchronized (markers) {
			for (PassengerMarkerSet pm : markers) {
				if (pm == null) {
					continue;
				}
				if (id.compareTo(pm.id) == 0) {
                    return pm;
				}
			}
			if (isAdd) {
                PassengerMarkerSet passengerMarkerSet = new PassengerMarkerSet(id, passengerType, orderType);
                markers.add(passengerMarkerSet);
                return passengerMarkerSet;
            }
		}
		return null;
	}

	/**
	 * Looks up without creating, so an unknown id is a no-op.
	 */
	private void removeMarker(String id) {
		PassengerMarkerSet pm = getOrAddMarker(id, false);
		if (pm != null) {
			removeMarker(pm);
		}
	}

	/**
	 * The map markers are removed even if the set is no longer in the list, and onMarkerRemoved is
	 * called outside the lock in either case.
	 */
	private void removeMarker(PassengerMarkerSet pm) {
		if (null == markers || null == pm) {
			return;
		}
		synchronized (markers) {
			pm.removeAllMarkers();
			if (markers != null && markers.contains(pm)) {
				markers.remove(pm);
			}
		}
		if (callback != null) {
			callback.onMarkerRemoved(pm.id);
		}
	}

	public void setNightMode(boolean isNight) {
		if (markers == null) {
			return;
		}
		synchronized (markers) {
			for (PassengerMarkerSet pm : markers) {
				updateNightIcons(pm, isNight);
			}
		}
	}

	/**
	 * Here zIndex holds the color index stored at creation, so only color 0 switches. Gray or
	 * colored icons are picked by whether the update time was reset. Example: color 0, day to
	 * night, update time 0 gives the gray night icon and gray night arrow.
	 */
	private void updateNightIcons(PassengerMarkerSet passengerMarker, boolean isNight) {
		if (passengerMarker == null || passengerMarker.iconMarker == null) {
			return;
		}

		// only the first color has separate night icons
		boolean vipState = passengerMarker.zIndex != 0;
		if (!vipState && passengerMarker.isNight != isNight) {
			passengerMarker.isNight = isNight;
			LogUtil.d(TAG, "checkGrayAndVisi  normalMarkerUpdatedTS:" + passengerMarker.getLastUpdateTime());
			int iconRes = passengerMarker.getLastUpdateTime() == 0 ? getGrayIcon(0, isNight) : getMarkerIcon(0, isNight);
			int circleRes = passengerMarker.getLastUpdateTime() == 0 ? getGrayArrowIcon(0, isNight) : getArrowIcon(0, isNight);
			updateIcons(passengerMarker, iconRes, circleRes);
		}
	}

	/**
	 * Returns null for a null list or empty input, otherwise a possibly empty list of accepted
	 * locations. Stacking order is total - i, so with total 3 the first entry gets 3 and the third
	 * gets 1, putting earlier passengers on top.
	 */
	public List<LatLng> addPassengerMarkers(final List<PassengerInfo> pis, int total, LatLng
			newLatLng,
			boolean isNight, boolean isFullNav, String orderId) {
		if (markers == null || pis == null || pis.size() == 0) {
			return null;
		}
		LogUtil.d(TAG, TAG + ",addPassengerMarkers:start, size:" + pis.size() + ", startPos:" + newLatLng + ", isNight:" + isNight + ", isFullNav:" + isFullNav);
		List<LatLng> validPassengerLocations = new ArrayList<>();
		synchronized (markers) {
			for (int i = 0; i < pis.size(); i++) {
				PassengerInfo pi = pis.get(i);
				if (pi == null) {
					LogUtil.w(TAG, "addPassengerMarkers:fail:pi is null, i = " + i);
					continue;
				}

				// Looked up without creating, so the gray paths only touch passengers that already
				// have markers; updateGrayState ignores null.
				PassengerMarkerSet pm = getOrAddMarker(pi.getId(), false);
				long currentTime = System.currentTimeMillis();
				LogUtil.d(TAG, "addPassengerMarkers: i = " + i + ", pi:" + pi + ", gpstime:" + (pi.getLocation() == null ? "null" :
						pi.getLocation().time) + ", currentTime:" + currentTime);
				if (!pi.getLocSwitch()) {
					LogUtil.d(TAG, "addPassengerMarkers: getLocSwitch is false, do remove");
					removeMarker(pi.getId());
				} else if (pi.getLocation() == null) {
					LogUtil.d(TAG, TAG + "addPassengerMarkers: passenger location is null, set gray");
					updateGrayState(pm, pi);
				} else if (currentTime - pi.getLocation().time > DriverConfig.getLocationTimeoutMs()
						&& pi.getLocation().time != 0) {
					LogUtil.d(TAG, TAG + "addPassengerMarkers: passenger location time is invalid, set gray");
					updateGrayState(pm, pi);
				} else if (!LocationUtils.isLocateCorrect(pi.getLocation())) {
					LogUtil.d(TAG, TAG + "addPassengerMarkers: passenger location is locateCorrect, set gray");
					updateGrayState(pm, pi);
				} else {
					double distance = distanceBetween(newLatLng, pi.getLocation());
					int apolloDistance = DriverConfig.getApolloDistance();
					LatLng passengerLocation = new LatLng(pi.getLocation().latitude, pi.getLocation().longitude);
					// -1 turns the distance limit off; a missing reference point yields distance 0
					// and always passes.
					if (apolloDistance == -1 || distance <= apolloDistance) {
						LogUtil.d(TAG, "addPassengerMarkers: ok, dis:" + distance + ", apollo:" + apolloDistance + ", newLatLng:" + passengerLocation);
						validPassengerLocations.add(passengerLocation);
						addPassengerMarker(pi, passengerLocation, total - i, isNight, distance);
						if (isFullNav) {
							DriverConfig.trackEvent(null, "pickup", orderId);
						}
					} else {
						LogUtil.d(TAG, "addPassengerMarkers: fail, dis:" + distance + ", apollo:" + apolloDistance + ", newLatLng:" + passengerLocation);
						updateGrayState(pm, pi);
					}
				}
			}
		}
		return validPassengerLocations;
	}

	/**
	 * Returns 0 when either point is missing, so a missing reference point never rejects a
	 * passenger.
	 */
	private double distanceBetween(LatLng curLatLng, com.didi.common.navigation.data.NavLocation newLatLng) {
		if (curLatLng == null || newLatLng == null) {
			return 0;
		}
		return DIDILocation.distanceBetween(newLatLng.latitude, newLatLng.longitude,
				curLatLng.latitude, curLatLng.longitude);
	}

	/**
	 * An existing set whose update time was reset (grayed) gets its colored icons back before it
	 * is moved, then the night icons are reapplied. A new set stores the color index in its zIndex
	 * field, while the zIndex argument is the stacking order passed to the markers.
	 */
	private boolean addPassengerMarker(PassengerInfo pi, LatLng newLatLng, int zIndex, boolean isNight, double distance) {
		if (pi == null) {
			return false;
		}
		PassengerMarkerSet pm = getOrAddMarker(pi.getId(), true);
		if (pm == null) {
			return false;
		}
		LogUtil.d(TAG, "addPassengerMarker  colorIndex:" + pi.getColorIndex() + ", isNight:" + isNight + ", avatarMarker:"
				+ (pm.iconMarker != null) + ", ts:" + pm.getLastUpdateTime());
		int passengerIcon = getMarkerIcon(pi.getColorIndex(), isNight);
		int passengerCircle = getArrowIcon(pi.getColorIndex(), isNight);
		if (pm.iconMarker != null) {
			if (pm.getLastUpdateTime() == 0 ) {
				updateIcons(pm, passengerIcon, passengerCircle);
			}
			pm.updateMarkers(zIndex, newLatLng, distance);
			updateNightIcons(pm, isNight);
		} else {
			pm.zIndex = pi.getColorIndex();
			pm.isNight = isNight;
			pm.createMarkers(markerHelper, passengerIcon, passengerCircle, zIndex, newLatLng, distance);
		}

		setArrowVisibility(pm, pi);

		// -1 stands for no bearing when there is no location.
		pm.setCircleRotation((pi.getLocation() == null ? -1 :
				pi.getLocation().bearing));
		return true;
	}

	/**
	 * The local holds the bearing; the arrow shows only at 0.1 or more. Example: bearing 0 hides
	 * it, bearing 0.1 shows it and sets arrowVisible.
	 */
	private void setArrowVisibility(PassengerMarkerSet pm, PassengerInfo pi) {
		float arrowDistance = (pi.getLocation() == null ? -1 : pi.getLocation().bearing);
		LogUtil.d(TAG, "setArrowMarkerVisi  rotation:" + arrowDistance);
		if (Float.compare(arrowDistance, 0.1f) >= 0) {
			pm.setCircleVisible(true);
			arrowVisible = true;
		} else {
			pm.setCircleVisible(false);
		}
	}

	/**
	 * Called for passengers whose fix is missing, stale, inaccurate or too far away.
	 */
	private void updateGrayState(PassengerMarkerSet pm, PassengerInfo pi) {
		if (pm == null) {
			return;
		}
		if (pi == null) {
			return;
		}

		// gray out a marker that has not been updated for more than 30 seconds
		long elapsed = (System.currentTimeMillis() - pm.getLastUpdateTime()) / 1000;
		LogUtil.d(TAG, "checkGrayAndVisi  normalMarkerUpdatedTS:" + pm.getLastUpdateTime() + ", elapsed:" + elapsed + ", isNight:" + pm.isNight);
		if (pm.getLastUpdateTime() > 0 && elapsed > 30) {
			updateIcons(pm, getGrayIcon(0, pm.isNight), getGrayArrowIcon(0, pm.isNight));
			pm.resetUpdateTime();
			pm.hideMarkers();
		}
		setArrowVisibility(pm, pi);
	}

	/**
	 * Each marker is skipped when it is absent or its descriptor could not be built, leaving its
	 * old icon.
	 */
	private void updateIcons(PassengerMarkerSet pm, int resIcon, int resArrow) {
		if (pm.iconMarker != null) {
			com.didi.map.outer.model.BitmapDescriptor desc = createIconDescriptor(resIcon);
			if (desc != null) {
				pm.iconMarker.setIcon(desc);
			}
		}
		if (pm.circleMarker != null) {
			com.didi.map.outer.model.BitmapDescriptor desc = createIconDescriptor(resArrow);
			if (desc != null) {
				pm.circleMarker.setIcon(desc);
			}
		}
	}

	/**
	 * Loads the resource, converts it with BitmapUtils, then rebuilds it at its own size; any null
	 * along the way yields null.
	 */
	private com.didi.map.outer.model.BitmapDescriptor createIconDescriptor(int res) {
		com.didi.map.outer.model.BitmapDescriptor desc = null;
		com.didi.map.outer.model.BitmapDescriptor icon = com.didi.map.outer.model.BitmapDescriptorFactory.fromResource(res);
		if (icon != null) {
			Bitmap bitmap = BitmapUtils.getBitmap(context, icon.getBitmap(context));
			if (bitmap != null) {
				desc = createThumbnailDescriptor(bitmap, bitmap.getWidth(), bitmap.getHeight());
			}
		}
		return desc;
	}

	/**
	 * The bitmap is copied first because OPTIONS_RECYCLE_INPUT lets extractThumbnail recycle its
	 * input, so the copy is recycled and the passed bitmap is left alone.
	 */
	private com.didi.map.outer.model.BitmapDescriptor createThumbnailDescriptor(Bitmap bit, int width, int height) {
		com.didi.map.outer.model.BitmapDescriptor desc = null;
		if (bit != null) {
			Bitmap copy = BitmapUtils.copyBitmap(bit);
			Bitmap thumb = ThumbnailUtils.extractThumbnail(copy, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			if (thumb != null) {
				desc = com.didi.map.outer.model.BitmapDescriptorFactory.fromBitmap(thumb);
			}
		}
		return desc;
	}

	/**
	 * Colors 0 to 4 map to icons 1 to 5; only color 0 has a night icon, and any other index falls
	 * back to icon 1.
	 */
	private int getMarkerIcon(int colorIndex, boolean isNight) {
		int passengerIcon = R.drawable.maprouter_passenger_icon_1;
		switch (colorIndex) {
		case 0:
			passengerIcon = isNight ? R.drawable.maprouter_passenger_icon_night_1 : R.drawable.maprouter_passenger_icon_1;
			break;
		case 1:
			passengerIcon = R.drawable.maprouter_passenger_icon_2;
			break;
		case 2:
			passengerIcon = R.drawable.maprouter_passenger_icon_3;
			break;
		case 3:
			passengerIcon = R.drawable.maprouter_passenger_icon_4;
			break;
		case 4:
			passengerIcon = R.drawable.maprouter_passenger_icon_5;
			break;
		default:
			break;
		}
		return passengerIcon;
	}

	/**
	 * Gray has one color: every index resolves to gray icon 1, with a night variant only for index
	 * 0.
	 */
	private int getGrayIcon(int colorIndex, boolean isNight) {
		int passengerGrayIcon = R.drawable.maprouter_passenger_gray_icon_1;
		switch (colorIndex) {
		case 0:
			passengerGrayIcon = isNight ? R.drawable.maprouter_passenger_gray_icon_night_1 : R.drawable.maprouter_passenger_gray_icon_1;
			break;
		default:
			break;
		}
		return passengerGrayIcon;
	}

	/**
	 * Same mapping as getMarkerIcon, but for the heading arrow.
	 */
	private int getArrowIcon(int colorIndex, boolean isNight) {
		int passengerArrow = R.drawable.maprouter_passenger_arrow_icon_1;
		switch (colorIndex) {
		case 0:
			passengerArrow = isNight ? R.drawable.maprouter_passenger_arrow_icon_night_1 : R.drawable.maprouter_passenger_arrow_icon_1;
			break;
		case 1:
			passengerArrow = R.drawable.maprouter_passenger_arrow_icon_2;
			break;
		case 2:
			passengerArrow = R.drawable.maprouter_passenger_arrow_icon_3;
			break;
		case 3:
			passengerArrow = R.drawable.maprouter_passenger_arrow_icon_4;
			break;
		case 4:
			passengerArrow = R.drawable.maprouter_passenger_arrow_icon_5;
			break;
		default:
			break;
		}
		return passengerArrow;
	}

	/**
	 * Same rule as getGrayIcon, but for the gray heading arrow.
	 */
	private int getGrayArrowIcon(int colorIndex, boolean isNight) {
		int passengerGrayArrow = R.drawable.maprouter_passenger_gray_arrow_icon_1;
		switch (colorIndex) {
		case 0:
			passengerGrayArrow = isNight ? R.drawable.maprouter_passenger_gray_arrow_icon_night_1 : R.drawable.maprouter_passenger_gray_arrow_icon_1;
			break;
		default:
			break;
		}
		return passengerGrayArrow;
	}

	/**
	 * onMarkerRemoved receives the id after a single removal; onMarkersCleared follows a bulk
	 * removal.
	 */
	interface MarkerCallback {
		void onMarkerRemoved(String pid);
		void onMarkersCleared();
	}
}
