package com.lannelio.woochat.chat.activitys

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.res2.DrawableRes
import com.google.android.gms.tasks.Tasks
import com.lannelio.woochat.R
import com.lannelio.woodata.entities.UserBean
import com.lannelio.wooui.activity.BaseWooActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import image.ImageLoader

/**
 * Location page of a chat (opened from the location bubble, extras "userBean" and "msg"). It takes
 * the device's last known location (LocationTaskListener), sends it to the peer as a location
 * message and shows it; with no known location it waits for the first update. The map is a text
 * view with the coordinates.
 */
class WomanLocationActivity : BaseWooActivity() {
    lateinit var userBean: UserBean

    @JvmField
    var lastLocation: Location? = null

    val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(this)
            lastLocation = location
            sendLocationMessage(this@WomanLocationActivity)
            showLocationOnMap()
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}
    }

    /** Hands this screen to LocationTaskListener. */
    class LocationActivityHolder(@JvmField val activity: WomanLocationActivity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val user = intent.getSerializableExtra("userBean") as UserBean?
        if (user == null) {
            finish()
            return
        }
        userBean = user
        setContentView(R.layout.activity_woman_location)
        setTitleText(user.nickname)
        ImageLoader.displayImage(this, user.smallIcon, findViewById<ImageView>(R.id.iv_location_head),
            0, 0, DrawableRes.icon_placeholder, DrawableRes.icon_placeholder)
        if (hasLocationPermission()) {
            requestLastLocation()
        } else {
            ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, REQUEST_LOCATION)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_LOCATION) return
        if (hasLocationPermission()) {
            requestLastLocation()
        } else {
            finish()
        }
    }

    fun hasLocationPermission(): Boolean =
        LOCATION_PERMISSIONS.any { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

    /** The newest last-known location of the enabled providers, handed to LocationTaskListener. */
    fun requestLastLocation() {
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var newest: Location? = null
        for (provider in manager.getProviders(true)) {
            val location = manager.getLastKnownLocation(provider) ?: continue
            if (newest == null || location.time > newest.time) {
                newest = location
            }
        }
        Tasks.forResult(newest).addOnCompleteListener(this, LocationTaskListener(LocationActivityHolder(this)))
    }

    fun showLocationOnMap() {
        val location = lastLocation ?: return
        findViewById<TextView>(R.id.tv_location_map).text =
            String.format("%.5f, %.5f", location.latitude, location.longitude)
    }

    override fun onDestroy() {
        super.onDestroy()
        (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(locationListener)
    }

    companion object {
        const val REQUEST_LOCATION = 3101

        @JvmField
        val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        /** Sends lastLocation to the peer as a location message. */
        @JvmStatic
        fun sendLocationMessage(activity: WomanLocationActivity) {
            val location = activity.lastLocation ?: return
            val message = MessageBuilder.createLocationMessage(activity.userBean.imId, SessionTypeEnum.P2P,
                location.latitude, location.longitude, "")
            NIMClient.getService(MsgService::class.java).sendMessage(message, false)
        }

        /**
         * Waits for the first location of the best enabled provider the permission allows (GPS,
         * then network, then any other); none: nothing.
         */
        @JvmStatic
        fun startLocationUpdates(activity: WomanLocationActivity) {
            val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val providers = manager.getProviders(true)
            val provider = when {
                providers.contains(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
                providers.contains(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
                providers.isNotEmpty() -> providers[0]
                else -> return
            }
            manager.requestLocationUpdates(provider, 1000L, 0f, activity.locationListener)
        }
    }
}
