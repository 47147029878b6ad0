package com.sdk.address.waypointV6.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sdk.address.R
import com.sdk.address.address.widget.EditTextErasable
import com.sdk.address.util.AddressUtil
import com.sdk.address.util.DisplayUtil
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.WayPointDataPair
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.RpcPoiBaseInfo
import com.sdk.poibase.model.city.RpcCity

/**
 * One row of the way-point header: the city (a label, or an edit while searching a city) and the
 * place of one stop (type 5) or of the end (type 2), with a button to add a stop and one to
 * delete this stop. Text the user types is reported; text set by the row itself is not.
 */
class WayPointCityAndAddressContainerV6(
    context: Context,
    val dataPair: WayPointDataPair,
    private val poiSelectParam: PoiSelectParam<*, *>
) : LinearLayout(context) {

    private val cityText: TextView
    private val cityEdit: EditText
    private val addressEdit: EditTextErasable
    private val addButton: ImageView
    private val deleteButton: ImageView
    private var listener: com.sdk.address.waypointV6.listener.CityAndAddressItemListener? = null
    private var silent = false
    private var assistantText = ""
    private var assistantQueryEnabled = false

    init {
        LayoutInflater.from(context).inflate(R.layout.way_point_city_and_address_item_v6, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 40f))
        cityText = findViewById(R.id.way_point_city_text)
        cityEdit = findViewById(R.id.way_point_city_edit)
        addressEdit = findViewById(R.id.way_point_address_edit)
        addButton = findViewById(R.id.way_point_add_button)
        deleteButton = findViewById(R.id.way_point_delete_button)

        dataPair.rpcCity?.let { cityText.text = it.name }
        cityText.setOnClickListener { focusCityEdit() }
        setRpcPoi(dataPair.rpcPoi)
        addressEdit.isEnabled = dataPair.isEnableEdit
        cityText.isEnabled = dataPair.isEnableEdit
        addressEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!silent) {
                    listener?.onAddressEditChanged(s, this@WayPointCityAndAddressContainerV6)
                }
            }
        })
        deleteButton.setOnClickListener {
            (parent as? ViewGroup)?.removeView(this)
            listener?.onDeleteAddressItem(this)
        }
    }

    fun setCityAndAddressItemListener(listener: com.sdk.address.waypointV6.listener.CityAndAddressItemListener?) {
        this.listener = listener
    }

    fun getSearchAddressEditTextErasable(): EditTextErasable = addressEdit

    fun getSearchCityEditTextErasable(): EditText = cityEdit

    fun getMButtonWayPointAdd(): ImageView = addButton

    /** The place a search from this row starts around: its own place, else its city's centre. */
    fun getSearchTargetAddress(): RpcPoiBaseInfo? {
        val poi = dataPair.rpcPoi
        if (poi != null && poi.isBaseInfoValid) {
            return poi.base_info
        }
        return AddressUtil.cityToBaseInfo(dataPair.rpcCity)
    }

    /** Keeps poi as this row's place and shows its name, without reporting the text change. */
    fun setRpcPoi(poi: RpcPoi?) {
        dataPair.rpcPoi = poi
        if (poi?.base_info?.city != null) {
            dataPair.rpcCity = poi.base_info.city
            cityText.text = dataPair.rpcCity.name
        }
        silent = true
        addressEdit.setText(poi?.base_info?.displayname ?: "")
        addressEdit.setSelection(addressEdit.text?.length ?: 0)
        silent = false
    }

    /** The city picked for this row, shown on its label. */
    fun setRpcCity(city: RpcCity?) {
        dataPair.rpcCity = city
        cityText.text = city?.name ?: resources.getString(R.string.poi_one_address_select_city_default_name)
        onCityEditFocusLost()
    }

    /** Row index among count rows: the hint says which stop it is, and the buttons follow. */
    fun updateIndex(index: Int, count: Int) {
        addressEdit.hint = if (dataPair.addressType == 5) {
            resources.getString(R.string.poi_one_address_way_point_hint) + (index + 1)
        } else {
            resources.getString(R.string.poi_one_address_way_point_end_hint)
        }
        updateAddItem()
        updateDeleteButton()
    }

    /** A stop can be added from the last editable row while the header holds fewer than MAX_ITEM_COUNT rows. */
    fun updateAddItem() {
        val group = parent as? ViewGroup
        val isLast = group != null && group.indexOfChild(this) == group.childCount - 1
        val canAdd = group != null && group.childCount < MAX_ITEM_COUNT
        addButton.visibility = if (dataPair.isEnableEdit && isLast && canAdd) View.VISIBLE else View.GONE
    }

    /** Only an editable stop can be deleted; the end row stays. */
    fun updateDeleteButton() {
        deleteButton.visibility = if (dataPair.addressType == 5 && dataPair.isEnableEdit) View.VISIBLE else View.GONE
    }

    fun focusAddressEdit() {
        cityEdit.visibility = View.GONE
        cityText.visibility = View.VISIBLE
        addressEdit.requestFocus()
        showSoftInput(addressEdit)
    }

    fun focusCityEdit() {
        if (!dataPair.isEnableEdit) {
            focusAddressEdit()
            return
        }
        cityText.visibility = View.GONE
        cityEdit.visibility = View.VISIBLE
        cityEdit.setText("")
        cityEdit.requestFocus()
        showSoftInput(cityEdit)
    }

    /** Back to the city label once the city field loses focus. */
    fun onCityEditFocusLost() {
        cityEdit.visibility = View.GONE
        cityText.visibility = View.VISIBLE
    }

    /** Text the voice assistant heard, and whether it is to be searched. */
    fun setAssistantText(key: String, isEnableQuery: Boolean) {
        assistantText = key
        assistantQueryEnabled = isEnableQuery
    }

    /** Writes heard text into the address field, as if typed, when it is to be searched. */
    fun updateAssistantView() {
        if (assistantQueryEnabled && !TextUtils.isEmpty(assistantText)) {
            addressEdit.setText(assistantText)
            addressEdit.setSelection(assistantText.length)
        }
    }

    private fun showSoftInput(view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    companion object {
        /** The end and at most two stops. */
        const val MAX_ITEM_COUNT = 3
    }
}
