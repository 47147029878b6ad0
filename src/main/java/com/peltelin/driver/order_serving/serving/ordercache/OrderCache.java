/*
 * Keeps one shared in-memory store of orders keyed by order id, plus a separately tracked current
 * order that is guarded by a private lock. Orders come in through putOrder, addOrder or addOrders.
 * putOrder carries over the local data of the entry it replaces and refreshes the current order
 * when the ids match. The per-field setters look an order up by id and change the cached object in
 * place, so an id that is not cached is quietly ignored. removeOrder also notifies OrderManager.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

import android.text.TextUtils;

import com.didi.sdk.business.api.BusinessLogger;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.util.OrderManager;
import com.peltelin.driver.util.StringUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class OrderCache {

    /**
     * Concurrent map, so calls from different threads need no extra locking; the adding methods
     * never store an order whose id is null or empty.
     */
    private final ConcurrentHashMap<String, NOrderInfo> orderMap = new ConcurrentHashMap<>();
    /**
     * Tracked apart from orderMap, so it can hold an order that is not in the map; written under
     * lock by setCurrentOrder and putOrder.
     */
    private       NOrderInfo currentOrder;
    /**
     * Guards only currentOrder; orderMap relies on its own thread safety.
     */
    private final Object lock = new Object();

    private OrderCache() {

    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes that thread-safe without explicit locking.
     */
    private static class Holder {
        private static final OrderCache INSTANCE = new OrderCache();
    }

    public static OrderCache getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 获取当前正在进行中的订单
     */
    public NOrderInfo getCurrentOrder() {
        synchronized (lock) {
            return currentOrder;
        }
    }

    /**
     * 设置当前正在进行中的订单
     */
    public void setCurrentOrder(NOrderInfo order) {
        synchronized (lock) {
            currentOrder = order;
        }
    }

    /**
     * A null or empty list does nothing; each valid order goes through putOrder, so it keeps
     * earlier local data and can refresh the current order.
     */
    public void addOrders(ArrayList<NOrderInfo> orderInfos) {
        if (orderInfos == null || orderInfos.isEmpty()) {
            return;
        }

        for (NOrderInfo order : orderInfos) {
            if (isInvalid(order))
                continue;

            putOrder(order);
        }
    }

    /**
     * Before replacing an entry it copies mLocalOrderData from the cached one, so client-side data
     * survives a refresh. For example, putting a new "A" while the cached "A" has plusData set
     * keeps that plusData.
     */
    public void putOrder(NOrderInfo order) {
        if (!isValid(order)) {
            return;
        }

        String orderId = order.mOrderId;
        NOrderInfo tmpOrderObj = orderMap.get(orderId);
        // Only when a usable earlier entry exists; otherwise the new order keeps its own
        // mLocalOrderData.
        if (!isInvalid(tmpOrderObj)) {
            // 老数据里会存在业务上需要的额外数据
            order.mLocalOrderData = tmpOrderObj.mLocalOrderData;
        }

        // 如果订单正在进行中，更新OrderCache的订单状态
        synchronized (lock) {
            // The current order is swapped only if one is already set with the same id; putOrder
            // never makes an order current on its own.
            if (currentOrder != null && order.mOrderId.equals(currentOrder.mOrderId)) {
                currentOrder = order;
            }
        }

        // Runs after the current-order swap and outside the lock, so the map and currentOrder end
        // up holding the same object.
        orderMap.put(orderId, order);

    }
    
    /**
     * 删除订单的缓存
     */
    public void removeOrder(String orderId) {
        if (StringUtils.isEmpty(orderId)) {
            return;
        }
        // Only the map entry goes; currentOrder is left unchanged even when it has this id.
        orderMap.remove(orderId);

        // Sent whenever the id is non-empty, even if no order with that id was cached.
        OrderManager.notifyOrderDeleted(orderId);
    }

    /**
     * 清除所有内存缓存
     */
    public void clear() {
        // currentOrder is not cleared.
        orderMap.clear();
    }

    /**
     * Unlike putOrder, this overwrites without carrying over the old mLocalOrderData and never
     * touches currentOrder.
     */
    public void addOrder(final NOrderInfo orderInfo) {
        if (isInvalid(orderInfo)) {
            return;
        }
        //ConcurrentHashMap put()新值覆盖旧值
        orderMap.put(orderInfo.mOrderId, orderInfo);
    }

    public void setOrderStatus(String oid, int status) {

        NOrderInfo order = getOrder(oid);
        if (isInvalid(order)) {
            return;
        }

        // Mutates the cached object; when that object is also currentOrder, the change shows there
        // too.
        order.mStatus = status;
    }

    public void setSerialOid(String oid, String serialOid) {
        NOrderInfo tmpOrderObj = getOrder(oid);
        if (isInvalid(tmpOrderObj)) {
            return;
        }
        tmpOrderObj.serialOid = serialOid;
    }

    public boolean hasSerialOid(String oid) {
        NOrderInfo tmpOrderObj = getOrder(oid);
        if (isInvalid(tmpOrderObj)) {
            return false;
        }
        return !StringUtils.isEmpty(tmpOrderObj.serialOid);
    }

    public NOrderInfo getOrder(String oid) {
        // Also needed because ConcurrentHashMap.get throws on a null key.
        if (TextUtils.isEmpty(oid)) {
            return null;
        }
        return orderMap.get(oid);
    }

    /**
     * 获取进行中的订单
     */
    public String getActiveOrderId() {
        // Iteration order of a ConcurrentHashMap is not defined, so if several orders are serving,
        // which id comes back is not fixed; returns null when none is serving.
        for (NOrderInfo orderInfo : orderMap.values()) {
            if (isInvalid(orderInfo)) {
                continue;
            }
            if (orderInfo.isServing()) {
                return orderInfo.mOrderId;
            }
        }
        return null;
    }

    private boolean isValid(NOrderInfo orderInfo) {
        return !isInvalid(orderInfo);
    }

    private boolean isInvalid(NOrderInfo orderInfo) {
        return (null == orderInfo || StringUtils.isEmpty(orderInfo.mOrderId));
    }

    /**
     * 获取进行中的订单
     */
    public NOrderInfo getCurrentActiveOrder() {
        // Copied into a local once, so the null check and isServing both apply to the same object.
        NOrderInfo order = currentOrder;
        if (order != null && order.isServing())
            return order;
        else
            return null;
    }

    public void setPlusData(String oid, String plusData) {
        NOrderInfo tmpOrderObj = getOrder(oid);
        if (isInvalid(tmpOrderObj)) {
            return;
        }

        // Stored in the order's local data, which putOrder carries forward when the order is
        // refreshed.
        tmpOrderObj.mLocalOrderData.mPlusData = plusData;
    }

    /**
     * 获取计费使用的plusData
     */
    public String getPlusData(String oid) {
        BusinessLogger.getInstance().logInfo("获取计费plusData——开始");
        NOrderInfo tmpOrderObj = getOrder(oid);
        String plusData = null;
        // Returns null when the id is empty or not cached; otherwise logs the value and returns
        // it.
        if (!isInvalid(tmpOrderObj)) {
            BusinessLogger.getInstance().logInfo("计费plusData：" + tmpOrderObj.mLocalOrderData.mPlusData);
            plusData = tmpOrderObj.mLocalOrderData.mPlusData;
            return plusData;
        }else {
            return plusData;
        }

    }
    
    public void setLateControl(String oid, OrderLateControl lateControl) {
        NOrderInfo orderInfo = getOrder(oid);
        if (isInvalid(orderInfo)) {
            return;
        }
        // Replaces any earlier value; unknown ids are ignored.
        orderInfo.lateControl = lateControl;
    }
}
