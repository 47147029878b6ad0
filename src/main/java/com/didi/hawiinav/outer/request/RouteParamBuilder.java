/*
 * Builds route query strings by appending "&key=value" fragments to a StringBuffer that the caller
 * owns. Each static method handles one group of parameters, so the caller chooses which groups to
 * include and in what order. Start, destination and pass points share one encoding. Type 20001
 * sends bare converted coordinates. Other types send "1;;uid;;x,y" followed by the encoded name. A
 * point without a location falls back to "2;;;;;;" plus the encoded name. The traffic flag comes
 * from NavigationConfig and the status tag from AssetBitmapLoader.
 */
package com.didi.hawiinav.outer.request;

import android.graphics.Point;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.bubble.AssetBitmapLoader;
import com.didi.hawiinav.bubble.NavLocation;
import com.didi.hawiinav.common.utils.LocationConverter;
import com.didi.hawiinav.route.data.RouteInfo;
import com.didi.map.common.utils.MathBaseUtil;
import com.didi.navi.outer.navigation.NavigationConfig;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 动态创建请求的参数
 */
public class RouteParamBuilder {

    /**
     * These key prefixes are mutable statics shared by the append methods, so reassigning one
     * changes every request built afterwards.
     */
    public static String startParam = "&start=";
    public static String destParam = "&dest=";
    public static String srcParam = "&src=";
    public static String dstParam = "&dst=";
    public static String condParam = "&cond=";
    public static String cityParam = "&c=";

    public static void appendCity(final StringBuffer param, String strCityID) {
        // An empty or null ID appends nothing; otherwise the ID goes through StringUtil.encode
        // first.
        if (!StringUtil.isEmpty(strCityID)) {
            param.append(cityParam+StringUtil.encode(strCityID));
        }
    }

    /**
     * Writes either "&src=" or "&start=", never both. Without a location the address is sent in
     * the "2;;;;;;" form; start.name must be non-null, since '*' is stripped before encoding.
     */
    public static void appendStart(final StringBuffer param, final RouteInfo start, int type) {
        // route type 20001 uses the src/dst form with plain coordinates
        if (type == 20001) {
            if (start.point == null){
                param.append(srcParam + "2;;;;;;" + StringUtil.encode(start.name.replaceAll("\\*", "")));
            } else {
                // LocationConverter turns the location into an android Point, so x and y are
                // written as integers.
                Point startPoint = LocationConverter.toPoint(start.point);
                param.append(srcParam + startPoint.x + "," + startPoint.y);
            }
        } else {
            if (start.point == null){
                param.append(startParam + "2;;;;;;" + StringUtil.encode(start.name.replaceAll("\\*", "")));
            }else {
                Point startPoint = LocationConverter.toPoint(start.point);
                // The typed record is marker 1, then uid, then the converted coordinates, with the
                // name following after six separators.
                param.append(startParam + "1;;" + start.uid + ";;" + startPoint.x + "," + startPoint.y);
                param.append(";;;;;;" + StringUtil.encode(start.name.replaceAll("\\*", "")));
            }
        }
    }

    /**
     * Mirrors appendStart with "&dst=" for type 20001 and "&dest=" otherwise; dest.name must be
     * non-null.
     */
    public static void appendDest(final StringBuffer param, final RouteInfo dest, int type) {
        if (type == 20001) {
            if (dest.point == null){
                param.append(dstParam + "2;;;;;;" + StringUtil.encode(dest.name.replaceAll("\\*", "")));
            } else {
                Point endPoint = LocationConverter.toPoint(dest.point);
                // With a location, type 20001 drops uid and name and sends only "x,y".
                param.append(dstParam + endPoint.x + "," + endPoint.y);
            }
        } else {
            if (dest.point == null){
                param.append(destParam + "2;;;;;;" + StringUtil.encode(dest.name.replaceAll("\\*", "")));
            }else {
                // convert dest location
                Point endPoint = LocationConverter.toPoint(dest.point);
                param.append(destParam + "1;;" + dest.uid + ";;" + endPoint.x + "," + endPoint.y);
                // append dest address
                param.append(";;;;;;" + StringUtil.encode(dest.name.replaceAll("\\*", "")));
            }
        }
    }

    public static void appendTrafficOptions(StringBuffer request) {
        // Only the traffic flag varies: 0 when NavigationConfig reports traffic off, 1 otherwise.
        // The cond, nohighway and notoll values are fixed.
        if (NavigationConfig.isTrafficOff()) {
            request.append(condParam + "0&traffic=0");
        } else {
            request.append(condParam + "0&traffic=1");
        }
        request.append("&nohighway=1");
        request.append("&notoll=1");
    }

    public static void appendMatchInfo(StringBuffer request, int mt, int angle) {
        // A positive mt is sent as adsorb_len together with mt=0, reason=ph and the given angle.
        // Zero or negative mt ignores the angle. For example, mt=30 and angle=90 give
        // "&mt=0&reason=ph&adsorb_len=30&yawp=90", while mt=0 gives "&mt=2&yawp=-1".
        if (mt > 0) {
            request.append("&mt=0");
            request.append("&reason=ph");
            request.append("&adsorb_len=" + mt);
            request.append("&yawp=" + angle);
        } else {
            request.append("&mt=2");
            request.append("&yawp=-1");
        }
    }

    public static void appendPassNodes(StringBuffer request, List<NavLocation> passLoc, int type) {
        // A null or empty list only logs and leaves the request unchanged.
        if (passLoc == null || passLoc.size() == 0) {
            HWLog.log("passNodeBug", "pass nodes == null");
            return;
        }
        StringBuffer passNodes = new StringBuffer();
        StringBuffer passTag = new StringBuffer();
        // For passType 1 nodes, a node with both bounds replaces this value. A node without bounds
        // appends its scale to whatever an earlier node left, so the last bounded node's bound
        // stays in front.
        String strPassNodesInfo = "";
        NavLocation passNode;
        RouteInfo passIfno;
        Point passNodesPoint;
        for (int i = 0; i < passLoc.size(); i++) {
            passNode = passLoc.get(i);
            // Null nodes, nodes without navState and nodes whose point fails isValidPosition are
            // skipped before any separator is written, so they leave no empty slot.
            if (passNode == null || passNode.navState == null || !MathBaseUtil.isValidPosition(passNode.navState.point)) {
                continue;
            }
            passIfno = passNode.navState;
            // "||" goes only between written nodes; for example, nodes a, invalid, b give "a||b".
            if (passNodes.length() != 0) {
                passNodes.append("||");
            }
            // Type 20001 writes only the point and never fills passTag or the bound/scale info.
            // Its request therefore ends with an empty "&passtag=".
            if (type == 20001){
                if (passIfno.point == null){
                    passNodes.append("2;;;;;;" + StringUtil.encode(passIfno.name.replaceAll("\\*", "")));
                } else {
                    passNodesPoint = LocationConverter.toPoint(passIfno.point);
                    passNodes.append(passNodesPoint.x + "," + passNodesPoint.y);
                }
            } else {

                if (passIfno.point == null){
                    passNodes.append("2;;;;;;" + StringUtil.encode(passIfno.name.replaceAll("\\*", "")));
                } else {
                    passNodesPoint = LocationConverter.toPoint(passIfno.point);
                    passNodes.append("1" + ";;" + passIfno.uid + ";;" + passNodesPoint.x + "," + passNodesPoint.y);
                    passNodes.append(";;;;;;" + StringUtil.encode(passIfno.name.replaceAll("\\*", "")));
                }
                // Tags are joined by ';': with types 1 and 0 the result is "1;0".
                if (passTag.length() == 0) {
                    passTag.append(passNode.passType);
                } else {
                    passTag.append(";" + passNode.passType);
                }

                if (passNode.passType == 1) {
                    // The bound is north-east first, then south-west, each as converted "x,y". It
                    // is set only when both corners are present.
                    if (passNode.boundNorthEast != null && passNode.boundSouthWest != null) {
                        Point northEast = LocationConverter.toPoint(passNode.boundNorthEast);
                        Point southWest = LocationConverter.toPoint(passNode.boundSouthWest);
                        strPassNodesInfo = "&bound=" + northEast.x + "," + northEast.y + ";" + southWest.x + "," + southWest.y;
                    }
                    if (StringUtil.isEmpty(strPassNodesInfo)){
                        strPassNodesInfo = "&scale=" + passNode.scale;
                    }else {
                        strPassNodesInfo = strPassNodesInfo + "&scale=" + passNode.scale;
                    }
                }
            }
        }

        // If every node was skipped, nothing is appended, even though the list was non-empty.
        if (passNodes.length() > 0) {
            request.append("&pass=" + passNodes.toString()); // PS: pass nodes info
            request.append("&passtag=" + passTag.toString()); // PS: pass nodes tag info
            if(!StringUtil.isEmpty(strPassNodesInfo)){
                request.append(strPassNodesInfo);
            }
        }

    }

    public static void appendCarStatus(StringBuffer request, float carAngle, int OnSection, float speed) {
        // The "0.0" pattern keeps one decimal, so a speed of 5 becomes "5.0" and 12.34 becomes
        // "12.3".
        DecimalFormat df = new DecimalFormat("0.0");
        request.append("&angle=" + df.format(carAngle));
        // The status value packs the section flag, AssetBitmapLoader.statusTag and the formatted
        // speed, separated by ";;". car_status repeats speed, angle and section, for example
        // "12.3,90.0,1".
        request.append("&status=" + OnSection + ";;" + AssetBitmapLoader.statusTag + ";;" + df.format(speed));
        request.append("&car_status=" + df.format(speed) + "," + df.format(carAngle) + "," + OnSection);
    }

    public static void appendArgs(StringBuffer request, String args) {
        // args is appended as given, without StringUtil.encode, unlike provider and extra.
        if (!StringUtil.isEmpty(args)) {
            request.append("&args=" + args);
        }
    }

    public static void appendDdfp(StringBuffer request, String ddfp) {
        // ddfp is likewise appended unencoded, and only when it is non-empty.
        if (!StringUtil.isEmpty(ddfp)) {
            request.append("&ddfp=" + ddfp);
        }
    }

    /** The location provider of the start point, when there is one. */
    public static void appendProvider(StringBuffer request, String provider) {
        if (!StringUtil.isEmpty(provider)) {
            request.append("&provider=" + StringUtil.encode(provider));
        }
    }

    /** The route strategy chosen by the driver and the car type it is planned for. */
    public static void appendStrategy(StringBuffer request, int strategy, int carType) {
        // Both values are always appended as plain integers, with no range check.
        request.append("&route_strategy=" + strategy);
        request.append("&car_type=" + carType);
    }

    /** How much the route weighs traffic, with the parking version and the traffic ratio. */
    public static void appendWeight(StringBuffer request, float weight, int parkVersion, float trafficRatio) {
        // Floats use Java's default string form, so 0.5f gives "0.5" and 1f gives "1.0".
        request.append("&weight=" + weight);
        request.append("&park_version=" + parkVersion);
        request.append("&traffic_ratio=" + trafficRatio);
    }

    /** The caller's extra parameter, sent encoded when there is one. */
    public static void appendExtra(StringBuffer request, String extra) {
        if (!StringUtil.isEmpty(extra)) {
            request.append("&extra=" + StringUtil.encode(extra));
        }
    }
}
