/*
 * Draws search results on a map as pins and keeps one of them marked as selected. Each
 * SearchPoiDataPair becomes an icon collision marker, plus a text marker when it has a name,
 * inside one shared collision group. Each pin is cached by its tag together with its data.
 * addSearchListMarkers clears the map, adds every pin hidden, then doBestView fits the camera and
 * shows the pins when the animation ends. showSelectMarker, resetSearchList and
 * setCurrentIsSelected change which pin is selected by removing a pin and adding it again in the
 * other style, with currentMarkersTag naming the current pin. Remote icons load asynchronously and
 * replace the bitmaps of markers that were already added.
 */
package com.sdk.address.address.confirm.search.page.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import com.didi.common.map.Map
import com.didi.common.map.overlay.MapElement
import com.didi.common.map.model.BitmapDescriptorFactory
import com.didi.common.map.model.CameraUpdateFactory
import com.didi.common.map.model.LatLng
import com.didi.common.map.model.collision.AnchorBitmapDescriptor
import com.didi.common.map.model.collision.CollisionGroup
import com.didi.common.map.model.collision.CollisionGroupOption
import com.didi.common.map.model.collision.CollisionMarker
import com.didi.common.map.model.collision.CollisionMarkerOption
import com.didi.hawaii.utils.BitmapUtil
import com.didi.sdk.map.common.base.util.DisplayUtil
import com.didi.sdk.util.SystemUtil
import com.didi.sdk.view.StrokeTextView
import com.sdk.address.R
import java.util.concurrent.ConcurrentHashMap

/**
 * SearchMapElementManger
 * @property mMap Map?
 * @property onMapMarkerClickListener OnMapMarkerClickListener?
 * @property mElementCache MapElementCache
 * @property mIconLoaderCache MutableMap<String, IMarkerIconLoader>
 * @property searchPoiDataPairList MutableList<SearchPoiDataPair>
 * @property searchPoiDataPairMap MutableMap<String, SearchPoiDataPair>
 */
class SearchMapElementManger constructor(private var mMap: Map?, private var onMapMarkerClickListener: OnMapMarkerClickListener?) : ISearchMapElementControlIer {

    /**
     * Created lazily by getCollisionGroup when the first marker is added and set to null by
     * removeAllMarkers, so each new result list starts with a fresh group.
     */
    private var mCollisionGroup: CollisionGroup? = null

    /**
     * Maps each tag to its map elements (icon marker, then an optional text marker) and the
     * SearchPoiDataPair they were built from; currentSearchPoiDataPair reads that data back from
     * here.
     */
    private val mElementCache = MapElementCache()

    /**
     * Holds one icon loader per tag. It is reused when the pin for the same tag is rebuilt, and it
     * is destroyed when the tag has no icon URL or a load returns no bitmap.
     */
    private val mIconLoaderCache: MutableMap<String, IMarkerIconLoader> = ConcurrentHashMap()

    //当前选中 marker 的 tag
    private var currentMarkersTag: String = ""

    /**
     * Holds a copy of the last list given to addSearchListMarkers; the whole list is replaced on
     * each call.
     */
    private val searchPoiDataPairList: MutableList<SearchPoiDataPair> = mutableListOf()

    /**
     * Tag-to-data lookup used by getCurrentSelectedMarkers. removeMarker deletes the entry, so
     * code that re-adds a pin must put the entry back, as updateCollisionIconTextMarker does.
     */
    private val searchPoiDataPairMap: MutableMap<String, SearchPoiDataPair> = ConcurrentHashMap()

    /**
     * Read only by isEn; the initial empty string gives the non-English text path.
     */
    private var lang: String? = ""

    /**
     * Undoes the current selection. A child or second-page pin exists only because it was
     * selected, so it is removed outright. A main-list pin stays on the map and is redrawn in its
     * unselected style.
     */
    override fun resetSearchList() {
        // Resolved through the element cache from currentMarkersTag, so it is null when that tag
        // has no cached elements.
        val currentSearchPoiDataPair = currentSearchPoiDataPair

        if (currentSearchPoiDataPair != null) {
            when (currentSearchPoiDataPair.poi_source_type) {
                "search_page_child_poi_type", "second_page_poi_type" -> {
                    removeMarker(currentSearchPoiDataPair.tag)
                }
                "search_page_main_poi_type" -> {
                    currentSearchPoiDataPair.isSelected = false
                    updateCollisionIconTextMarker(currentSearchPoiDataPair)
                }
            }
        }

        // When the camera animation finishes or is cancelled, this also makes every marker visible
        // again, which reverses the hiding done by showSelectMarker.
        doBestView()
    }

    /**
     * Main-list pins are already on the map and are only redrawn in the selected style. Child and
     * second-page pins are new, so the previous selection is cleared first and then the new pin is
     * added as visible.
     */
    override fun showSelectMarker(isGoneOtherMarkers: Boolean, searchPoiDataPair: SearchPoiDataPair) {
        //如果需要隐藏其他 marker，则隐藏
        if (isGoneOtherMarkers) {
            setAllMarkersVisible(false)
        }

        when (searchPoiDataPair.poi_source_type) {
            "search_page_main_poi_type" -> {
                // A main pin that is already selected returns here. Any markers hidden just above
                // stay hidden.
                if (searchPoiDataPair.isSelected) {
                    return
                }
                currentMarkersTag = searchPoiDataPair.tag

                //显示选中图标
                searchPoiDataPair.isSelected = true
                updateCollisionIconTextMarker(searchPoiDataPair)
            }

            "search_page_child_poi_type", "second_page_poi_type" -> {
                val currentSearchPoiDataPair = currentSearchPoiDataPair

                if (currentSearchPoiDataPair != null) {
                    // An earlier child or second-page pin is deleted from the map. An earlier
                    // main-list pin is kept and redrawn as unselected.
                    if (TextUtils.equals(currentSearchPoiDataPair.poi_source_type, "search_page_child_poi_type")
                            || TextUtils.equals(currentSearchPoiDataPair.poi_source_type, "second_page_poi_type")) {
                        //直接清了
                        removeMarker(currentMarkersTag)
                    } else {
                        currentSearchPoiDataPair.isSelected = false
                        updateCollisionIconTextMarker(currentSearchPoiDataPair)
                    }
                }

                // The pair is registered before the pin is added, so getCurrentSelectedMarkers can
                // find it by tag.
                searchPoiDataPairMap[searchPoiDataPair.tag] = searchPoiDataPair
                currentMarkersTag = searchPoiDataPair.tag
                searchPoiDataPair.isSelected = true
                // Passing true keeps this pin visible even when isGoneOtherMarkers has hidden all
                // the others.
                addCollisionIconTextMarker(searchPoiDataPair, true)
            }
        }
    }

    /**
     * Clearing the group takes its markers off the map, and setting it to null makes the next add
     * create a new group. Loaders in mIconLoaderCache are left as they are.
     */
    private fun removeAllMarkers() {
        mCollisionGroup?.clear()
        mCollisionGroup = null
        mElementCache.clear()
    }

    /**
     * 作用类似于最佳视野
     *
     */
    private fun doBestView() {
        // The camera is fitted to every cached element, whether it is visible or hidden.
        val overlays: MutableList<MapElement> = mutableListOf()

        for (holder in mElementCache.getAll().values) {
            holder.elements.let {
                overlays.addAll(it)
            }
        }

        //left
        val left = DisplayUtil.dp2px(mMap?.context, 10.0f)

        //top
        val top = DisplayUtil.dp2px(mMap?.context, 10.0f)

        //right
        val right = DisplayUtil.dp2px(mMap?.context, 90.0f)

        //bottom
        val bottom = (SystemUtil.getScreenHeight() * 0.5555f).toInt() + DisplayUtil.dp2px(mMap?.context, 30.0F)

        // The padding leaves a 90 dp band on the right and a large band at the bottom. For
        // example, on a 1920 px tall screen the bottom padding is 0.5555 × 1920 = 1066.56,
        // truncated to 1066 px, plus 30 dp.
        val cameraUpdate = CameraUpdateFactory.newElementsBoundsRect(overlays, left, top, right, bottom)

        //取消 mMap 当前的动画，马上执行现在的
        mMap?.let { map ->
            map.stopAnimation()

            // stopAnimation first cancels any move already in progress, so this 250 ms move starts
            // at once. Both callbacks restore visibility, so markers reappear even when the move
            // is interrupted.
            map.animateCamera(cameraUpdate, 250, object : Map.CancelableCallback {

                override fun onFinish() {
                    setAllMarkersVisible(true)
                }

                override fun onCancel() {
                    setAllMarkersVisible(true)
                }

            })
        }
    }

    /**
     * 添加地址标注，并自适应地图可视区域
     *
     * @param addresses
     */
    override fun addSearchListMarkers(addresses: List<SearchPoiDataPair>) {
        // The list is replaced as a whole, not merged with the previous one.
        searchPoiDataPairList.clear()
        searchPoiDataPairList.addAll(addresses)

        //清空老的图标和标注
        removeAllMarkers()

        // Pins are added hidden (false) and become visible only through doBestView's animation
        // callbacks.
        addresses.forEach { searchPoiDataPair ->
            searchPoiDataPairMap[searchPoiDataPair.tag] = searchPoiDataPair
            addCollisionIconTextMarker(searchPoiDataPair, false)
        }

        doBestView()
    }

    /**
     * 添加 marker
     *
     * @param address SearchPoiDataPair
     */
    private fun addCollisionIconTextMarker(address: SearchPoiDataPair, isDefaultVisible: Boolean) {
        // Without base_info there are no coordinates, so the pair gets no marker and no cache
        // entry. The selected flag chooses the anchor Y (0.94 vs 0.93), the remote icon URL, the
        // local drawable and the load size (54×56 dp vs 32×34 dp).
        val base_info = address.rpcPoi?.base_info
        if (base_info != null) {
            addCollisionIconTextMarker(isDefaultVisible, address, address.tag, base_info.lat, base_info.lng, 0.5f,
                    if (address.isSelected) 0.94f else 0.93f,
                    address.z_index, if (address.isSelected) address.rpcPoi?.extend_info?.selectMarkerIcon else address.rpcPoi?.extend_info?.nonSelectMarkerIcon,
                    if (address.isSelected) R.drawable.search_map_address_selected_icon else R.drawable.search_map_address_regular_icon,
                    address.priority, address.rpcPoi?.base_info?.displayname,
                    if (address.isSelected) DisplayUtil.dp2px(mMap?.context, 54f) else DisplayUtil.dp2px(mMap?.context, 32f),
                    if (address.isSelected) DisplayUtil.dp2px(mMap?.context, 56f) else DisplayUtil.dp2px(mMap?.context, 34f),
                    onMapMarkerClickListener, address.isSelected)
        }
    }

    /**
     * 更新碰撞图标文字 marker
     * 先 remove 老的，再 add 新的
     * @param address SearchPoiDataPair
     */
    private fun updateCollisionIconTextMarker(address: SearchPoiDataPair) {
        //remove 老的
        removeMarker(address.tag)

        // removeMarker dropped the map entry, so it is restored here. The pair's current
        // isSelected then decides the style of the rebuilt pin, which is always added as visible.
        searchPoiDataPairMap[address.tag] = address

        addCollisionIconTextMarker(address, true)
    }

    /**
     * 设置所有 marker 的显示隐藏
     *
     * @param visible Boolean
     */
    private fun setAllMarkersVisible(visible: Boolean) {
        // This acts only on cached elements; pairs without base_info never had markers created for
        // them.
        for (e in mElementCache.getAll()) {
            e.value.elements.forEach {
                it.setVisible(visible)
            }
        }
    }

    /**
     * Does nothing when there is no current pin or its state already matches isSelect. Marker
     * clicks call this with false to unselect the old pin before the listener is told about the
     * new one.
     */
    override fun setCurrentIsSelected(isSelect: Boolean) {
        val currentSearchPoiDataPair = currentSearchPoiDataPair ?: return

        if (currentSearchPoiDataPair.isSelected == isSelect) {
            return
        }
        currentSearchPoiDataPair.isSelected = isSelect

        updateCollisionIconTextMarker(currentSearchPoiDataPair)
    }

    /**
     * Returns the current pin's elements only while its pair is selected. It returns null when
     * nothing is selected or when the tag has been removed from the data map.
     */
    override fun getCurrentSelectedMarkers(): List<MapElement>? {
        searchPoiDataPairMap[currentMarkersTag]?.let {
            if (it.isSelected) {
                return mElementCache.get(currentMarkersTag)?.elements
            }
        }
        return null
    }

    private val currentSearchPoiDataPair: SearchPoiDataPair?
        get() {
            mElementCache.get(currentMarkersTag)?.let {
                // The cast relies on each cache entry being stored by addCollisionIconTextMarker
                // with a SearchPoiDataPair as its data.
                val searchPoiDataPair = it.data as SearchPoiDataPair
                return searchPoiDataPair
            }
            return null
        }

    /**
     * Returns false when the tag has no cached elements, and in that case the data map is left
     * untouched. Otherwise only CollisionMarker elements are taken off the map, and then the tag
     * is dropped from both the cache and the data map.
     */
    private fun removeMarker(tag: String?): Boolean {
        val list = mElementCache.getElements(tag)
        if (list.isNullOrEmpty()) return false
        var overlay: MapElement
        for (i in list.indices) {
            overlay = list[i]
            if (overlay is CollisionMarker) {
                overlay.remove()
            }
        }
        mElementCache.remove(tag)
        searchPoiDataPairMap.remove(tag)
        return true
    }

    /**
     * Returns false, without changing the map, when mMap is null, the tag is empty, no group can
     * be obtained, or the icon marker cannot be added. The existing pin for the tag is removed
     * first, so each tag has at most one pin.
     */
    private fun addCollisionIconTextMarker(isDefaultVisible: Boolean, address: SearchPoiDataPair, tag: String, latitude: Double,
                                           longitude: Double, anchorX: Float, anchorY: Float, zIndex: Int, iconUrl: String?, markerResId: Int,
                                           priority: Int, text: String?, width: Int, height: Int, listener: OnMapMarkerClickListener?, isSelect: Boolean): Boolean {
        if (mMap == null || TextUtils.isEmpty(tag)) {
            return false
        }

        val collisionGroup = getCollisionGroup(mMap) ?: return false

        // 删除Key == tag其他Marker的Elements
        removeMarker(tag)

        //构建 LatLng 对象
        val latLng = LatLng(latitude, longitude)

        // Anchor of the icon bitmap; every text bitmap anchor is computed relative to it and to
        // the icon's size.
        val iconAnchor = Anchor(anchorX, anchorY)

        //图标 marker
        val iconMarkerOption = CollisionMarkerOption(LatLng(latitude, longitude))
        iconMarkerOption.setPosition(latLng)
        iconMarkerOption.setDraggable(false)
        val zIndexValue = zIndex.toFloat()
        iconMarkerOption.setZIndex(zIndexValue)
        iconMarkerOption.setClickable(true)
        iconMarkerOption.setPriority(priority)
        iconMarkerOption.setVisible(isDefaultVisible)
        iconMarkerOption.setCollisionType(32766)
        // The local drawable is shown right away; a remote icon, if one is given, replaces it
        // later.
        val iconAnchorBitmapDescriptor = AnchorBitmapDescriptor(BitmapDescriptorFactory.fromResource(mMap?.context, markerResId), anchorX, anchorY)
        iconMarkerOption.addAnchorBitmap(iconAnchorBitmapDescriptor)
        val iconMarker = collisionGroup.addCollisionMarker(iconMarkerOption) ?: return false

        // This bitmap's size positions the text. When it is null, no text marker is built.
        val iconBitmap = iconAnchorBitmapDescriptor.bitmapDescriptor.bitmap

        //文字 marker，优先级低于图标
        val textMarker: CollisionMarker? = if (!TextUtils.isEmpty(text) && iconBitmap != null) {
            // The text marker's priority is 100000 below the icon's. For example, an icon priority
            // of 5 gives the text a priority of -99995.
            val textMarkerOption = CollisionMarkerOption(latLng)
            textMarkerOption.setPriority(priority - 100000)
            textMarkerOption.setVisible(isDefaultVisible)
            textMarkerOption.setZIndex(zIndexValue)
            // An unselected label gets a different collision type and three anchored bitmaps
            // (centered, end-aligned and start-aligned). A selected label gets only the centered
            // one.
            textMarkerOption.setCollisionType(if (!isSelect) 256 else 32766)

            // A null bitmap, from an empty text or a null context, leaves that anchor out of the
            // marker.
            val centerBitmap = createTextBitmap(mMap?.context, text ?: "", Gravity.CENTER_HORIZONTAL)
            if (centerBitmap != null) {
                val centerAnchor = AnchorCalculator.anchorForCenter(iconAnchor, iconBitmap.width, iconBitmap.height, centerBitmap.width, centerBitmap.height)
                textMarkerOption.addAnchorBitmap(AnchorBitmapDescriptor(BitmapDescriptorFactory.fromBitmap(centerBitmap), centerAnchor.x, centerAnchor.y))
            }

            if (!isSelect) {
                val endBitmap = createTextBitmap(mMap?.context, text ?: "", Gravity.END)
                if (endBitmap != null) {
                    val endAnchor = AnchorCalculator.anchorForEnd(iconAnchor, iconBitmap.width, iconBitmap.height, endBitmap.width, endBitmap.height)
                    textMarkerOption.addAnchorBitmap(AnchorBitmapDescriptor(BitmapDescriptorFactory.fromBitmap(endBitmap), endAnchor.x, endAnchor.y))
                }
                val startBitmap = createTextBitmap(mMap?.context, text ?: "", Gravity.START)
                if (startBitmap != null) {
                    val startAnchor = AnchorCalculator.anchorForStart(iconAnchor, iconBitmap.width, iconBitmap.height, startBitmap.width, startBitmap.height)
                    textMarkerOption.addAnchorBitmap(AnchorBitmapDescriptor(BitmapDescriptorFactory.fromBitmap(startBitmap), startAnchor.x, startAnchor.y))
                }
            }

            // The result may be null, and then no text element is cached or given a click
            // listener.
            mCollisionGroup?.addCollisionMarker(textMarkerOption)
        } else {
            null
        }

        //网络图标，加载成功后替换默认图标
        val cachedIconLoader = mIconLoaderCache[tag]
        // With an empty URL, any loader left from an earlier build of this tag is destroyed and
        // dropped, so a late load cannot replace this marker's icon.
        if (TextUtils.isEmpty(iconUrl)) {
            if (cachedIconLoader != null) {
                cachedIconLoader.destroy()
                mIconLoaderCache.remove(tag)
            }
        } else {
            // The load is requested at the width and height chosen for the selected or unselected
            // state, with markerResId as the default icon.
            val iconLoader = cachedIconLoader ?: MarkerIconLoader()
            mIconLoaderCache[tag] = iconLoader
            iconLoader.with(mMap?.context)
                    .defIcon(markerResId)
                    .loadListener(object : OnMarkerIconLoaderListener {
                        // On success the icon marker takes the downloaded bitmap, and the label
                        // bitmaps are recomputed against that bitmap's size. On a null bitmap the
                        // loader is destroyed and uncached, and the local drawable stays.
                        override fun onLoadFinish(bitmap: Bitmap?) {
                            if (bitmap != null) {
                                val anchorBitmapDescriptor = AnchorBitmapDescriptor(BitmapDescriptorFactory.fromBitmap(bitmap), anchorX, anchorY)
                                val loadedIconBitmap = anchorBitmapDescriptor.bitmapDescriptor.bitmap
                                val iconList: MutableList<AnchorBitmapDescriptor> = mutableListOf()
                                iconList.add(anchorBitmapDescriptor)
                                iconMarker.updateAnchorBitmaps(iconList)
                                if (textMarker != null && !TextUtils.isEmpty(text)) {
                                    val textList = getTextMarkerAnchorBitmapByIconMarker(mMap?.context, text ?: "",
                                            Anchor(anchorX, anchorY), loadedIconBitmap.width, loadedIconBitmap.height, isSelect)
                                    if (!textList.isNullOrEmpty()) {
                                        textMarker.updateAnchorBitmaps(textList)
                                    }
                                }
                                return
                            }
                            iconLoader.destroy()
                            mIconLoaderCache.remove(tag)
                        }
                    })
                    .loadIcon(iconUrl ?: "", width, height)
        }

        // The icon and text markers share the same handling. Clicking the selected pin returns
        // false. Otherwise the old pin is unselected, this tag becomes current and the listener is
        // told; the clicked pin's own style is not changed here.
        if (listener != null) {
            iconMarker.setOnClickListener(object : CollisionMarker.OnClickListener {
                override fun onClick(): Boolean {
                    if (address.isSelected) {
                        return false
                    }
                    setCurrentIsSelected(false)
                    currentMarkersTag = tag
                    listener.onMarkerClick(currentMarkersTag, address)
                    return true
                }

                // A click reported with coordinates is consumed and does nothing.
                override fun onClick(x: Float, y: Float): Boolean {
                    return true
                }
            })
            textMarker?.setOnClickListener(object : CollisionMarker.OnClickListener {
                override fun onClick(): Boolean {
                    if (address.isSelected) {
                        return false
                    }
                    setCurrentIsSelected(false)
                    currentMarkersTag = tag
                    listener.onMarkerClick(currentMarkersTag, address)
                    return true
                }

                override fun onClick(x: Float, y: Float): Boolean {
                    return true
                }
            })
        }

        // The icon is stored first and the text second; getCurrentSelectedMarkers returns this
        // list.
        val elements: MutableList<MapElement> = mutableListOf()
        elements.add(iconMarker)
        if (textMarker != null) {
            elements.add(textMarker)
        }
        mElementCache.put(tag, elements, address)
        return true
    }

    /**
     * Builds the same bitmaps as the add path but positions them for the downloaded icon's size.
     * It returns an empty list when the centered bitmap cannot be made, and the caller then keeps
     * the existing text bitmaps.
     */
    private fun getTextMarkerAnchorBitmapByIconMarker(context: Context?, text: String, iconAnchor: Anchor, iconWidth: Int, iconHeight: Int, isSelect: Boolean): List<AnchorBitmapDescriptor>? {
        val bitmap = createTextBitmap(context, text, Gravity.CENTER_HORIZONTAL) ?: return emptyList()

        val iconList: MutableList<AnchorBitmapDescriptor> = mutableListOf()

        val width = bitmap.width
        val height = bitmap.height

        //水平居中
        val centerAnchor = AnchorCalculator.anchorForCenter(iconAnchor, iconWidth, iconHeight, width, height)
        iconList.add(AnchorBitmapDescriptor(BitmapDescriptorFactory.fromBitmap(bitmap), centerAnchor.x, centerAnchor.y))

        //非选中状态才需要左右对齐
        if (!isSelect) {
            //END 对齐
            val endbitmap = createTextBitmap(context, text, Gravity.END)
            if (endbitmap != null) {

                val endWidth = endbitmap.width
                val endHeight = endbitmap.height
                val endAnchor = AnchorCalculator.anchorForEnd(iconAnchor, iconWidth, iconHeight, endWidth, endHeight)

                iconList.add(AnchorBitmapDescriptor(BitmapDescriptorFactory.fromBitmap(endbitmap), endAnchor.x, endAnchor.y))
            }
            //START 对齐
            val startbitmap = createTextBitmap(context, text, Gravity.START)
            if (startbitmap != null) {
                val startWidth = startbitmap.width
                val startHeight = startbitmap.height
                val startAnchor = AnchorCalculator.anchorForStart(iconAnchor, iconWidth, iconHeight, startWidth, startHeight)
                iconList.add(AnchorBitmapDescriptor(BitmapDescriptorFactory.fromBitmap(startbitmap), startAnchor.x, startAnchor.y))
            }
        }

        return iconList
    }

    /**
     * Renders the label through an inflated layout with a 1.5 dp white stroke. English text is
     * ellipsized at the end within 130 dp. Other languages go through TextTransformer and have no
     * width cap. Returns null when the context is null or the text is empty.
     */
    private fun createTextBitmap(context: Context?, text: String, gravityType: Int): Bitmap? {
        if (context == null || TextUtils.isEmpty(text)) {
            return null
        }

        val view = LayoutInflater.from(context).inflate(R.layout.base_text_marker_view, null)

        val strokeTextView = view.findViewById<StrokeTextView>(R.id.tv_marker_text)

        strokeTextView.setStrokeColor(Color.WHITE)

        strokeTextView.setStrokeWidth(DisplayUtil.dp2px(context, 1.5f).toFloat())

        strokeTextView.gravity = gravityType

        val sequence: CharSequence?

        if (isEn) {
            strokeTextView.ellipsize = TextUtils.TruncateAt.END
            strokeTextView.maxWidth = DisplayUtil.dp2px(context, 130f)
            sequence = text
        } else {
            sequence = TextTransformer().transform(text)
        }

        strokeTextView.text = sequence

        val bitmap = BitmapUtil.convertViewToBitmap(view)

        return bitmap
    }

    /**
     * Creates the group only on the first call with a non-null map. Otherwise it returns the field
     * as it is, which may be null.
     */
    private fun getCollisionGroup(mMap: Map?): CollisionGroup? {
        if (mMap != null && mCollisionGroup == null) {
            mCollisionGroup = mMap.addCollisionGroup(CollisionGroupOption())
        }
        return mCollisionGroup
    }

    override fun setLang(lang: String?) {
        this.lang = lang
    }

    /**
     * This is an exact match, so other English tags such as "en-GB" take the non-English path.
     */
    private val isEn: Boolean
        get() = TextUtils.equals(lang, "en-US")

}
