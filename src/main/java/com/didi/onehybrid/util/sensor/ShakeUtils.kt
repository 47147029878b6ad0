/*
 * Detects shakes from accelerometer readings and notifies one listener. The owner calls onStart to
 * register for events and onStop to unregister. In between, onSensorChanged counts readings where
 * any axis exceeds 20 in magnitude. Once a listener is set, a reading that brings the count to
 * four or more fires onShake and resets the count. With a null context no sensor manager is
 * obtained, so start and stop do nothing.
 */
package com.didi.onehybrid.util.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.peltelin.driver.util.SystemServiceUtil

class ShakeUtils(context: Context?) : SensorEventListener {

    private var mOnShakeListener: OnShakeListener? = null
    /**
     * The count carries across calls and is not cleared by onStop or by quiet readings, so four
     * spikes spread over time still trigger.
     */
    private var times=0;
    private val SENSOR_VALUE = 20
    private var mSensorManager : SensorManager? =null

    init {
        context?.apply {
            mSensorManager = SystemServiceUtil.getSystemService(applicationContext, Context.SENSOR_SERVICE) as SensorManager
        }
    }

    fun setOnShakeListener(onShakeListener: OnShakeListener?) {
        this.mOnShakeListener = onShakeListener
    }


    fun onStart() {
        mSensorManager?.let { it.registerListener(this, it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL) }
    }

    fun onStop() {
        mSensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val sensor = event.sensor
        val type = sensor.type
        val sensorValues = event.values
        if (type == Sensor.TYPE_ACCELEROMETER) {
            if (Math.abs(sensorValues[0]) > SENSOR_VALUE || Math.abs(sensorValues[1]) > SENSOR_VALUE || Math.abs(sensorValues[2]) > SENSOR_VALUE) {
                times++
                println("sensor value  ==  " + sensorValues[0] + " " + sensorValues[1] + " " + sensorValues[2])
                if (mOnShakeListener != null && times>=4 ) {
                    times=0
                    mOnShakeListener?.onShake()
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    interface OnShakeListener {
        fun onShake()
    }
}
