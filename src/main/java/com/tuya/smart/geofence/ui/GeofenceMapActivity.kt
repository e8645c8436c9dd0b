/*
 * Lets the user set the home geofence's centre and range. The starting home id, centre, address
 * and radius come from the launching intent, with the current home and DEFAULT_RADIUS as
 * fallbacks. Tapping the address asks the presenter to open location setting. A location that
 * comes back in onActivityResult is shown and saved as the home's address through the presenter.
 * The seek bar keeps radius and its label in step, Save sends the fence through the view model,
 * and the first status emission returns the radius to the caller and closes the screen.
 */
package com.tuya.smart.geofence.ui

import android.content.Intent
import android.os.Bundle
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.family.bean.FamilyBean
import com.tuya.smart.family.view.IMapView
import com.tuya.smart.geofencesdk.bean.FenceMessageBean
import java.util.Locale
import unnamed.BaseActivity
import unnamed.FenceViewModel
import unnamed.LoadingDialog
import unnamed.MapPresenter
import unnamed.MicroContext
import unnamed.R

/**
 * The home fence's place and range: the place comes from the host's location picker and is saved
 * as the home's address; saving sends the fence and returns its "radius".
 */
class GeofenceMapActivity : BaseActivity(), IMapView {

    /**
     * Created in onCreate with this activity as both context and view, and released in onDestroy.
     */
    private lateinit var presenter: MapPresenter
    private val viewModel by lazy { ViewModelProvider(this).get(FenceViewModel::class.java) }
    /**
     * Looked up on first use; the unchecked cast throws if the lookup returns null.
     */
    private val familyService by lazy {
        MicroContext.getServiceManager().findService(AbsFamilyService::class.java.name) as AbsFamilyService
    }
    /**
     * The fence being edited: seeded from the intent in onCreate, replaced by a picked location in
     * onActivityResult, and read when Save builds the FenceMessageBean.
     */
    private var homeId = 0L
    private var lat = 0.0
    private var lng = 0.0
    private var address: String? = null
    /**
     * Whole metres, as the label built in showRange shows.
     */
    private var radius = 0

    override fun getPageName(): String = GeofenceMapActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.geofence_activity_map)
        presenter = MapPresenter(this, this)
        // Without a "homeId" extra the current home is used.
        homeId = intent.getLongExtra("homeId", familyService.getCurrentHomeId())
        lat = intent.getDoubleExtra("lat", 0.0)
        lng = intent.getDoubleExtra("lng", 0.0)
        address = intent.getStringExtra("address")
        // A missing or non-positive extra gives DEFAULT_RADIUS: 0 or -5 become 200, while 350
        // stays 350. A positive value below MIN_RADIUS is kept as given, because the clamp runs
        // only in the seek bar listener.
        radius = intent.getIntExtra("radius", 0).takeIf { it > 0 } ?: DEFAULT_RADIUS
        findViewById<ActivityToolBar>(R.id.geofence_map_toolbar).run {
            setCenterTitle(getString(R.string.hs_geo_service))
            setLeftImageOnClickListener { finish() }
        }
        findViewById<TextView>(R.id.geofence_map_address_tv).setOnClickListener { presenter.openLocationSetting() }
        findViewById<SeekBar>(R.id.geofence_map_radius_sb).run {
            // progress is set before the listener is attached, so the start-up radius does not
            // pass through the clamp. A radius above MAX_RADIUS shows as a full bar, because
            // SeekBar caps progress at max.
            max = MAX_RADIUS
            progress = radius
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // The bar can go down to 0, but radius never drops below MIN_RADIUS: progress
                    // 40 gives 100, and progress 450 gives 450.
                    radius = maxOf(progress, MIN_RADIUS)
                    showRange()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
        findViewById<TextView>(R.id.geofence_map_save_tv).setOnClickListener {
            LoadingDialog.show(this)
            viewModel.addFence(homeId, FenceMessageBean().apply {
                lat = this@GeofenceMapActivity.lat.toString()
                lon = lng.toString()
                // Locale.US keeps a dot as the decimal separator whatever the device language, so
                // a radius of 200 goes out as "200.0000000000".
                radius = String.format(Locale.US, "%.10f", this@GeofenceMapActivity.radius.toDouble())
                title = address
            })
        }
        // Any emission of status counts as success, whatever its value: the caller gets the radius
        // under "radius" and the screen closes.
        viewModel.status.observe(this, Observer {
            setResult(RESULT_OK, Intent().putExtra("radius", radius))
            finish()
        })
        viewModel.errorMessage.observe(this, Observer { showToast(it) })
        showAddress()
        showRange()
    }

    private fun showAddress() {
        // A null or empty address shows the set-location prompt instead.
        findViewById<TextView>(R.id.geofence_map_address_tv).text =
            address?.takeIf { it.isNotEmpty() } ?: getString(R.string.hs_geo_set_location)
    }

    private fun showRange() {
        // For example, a radius of 250 shows as "~250" followed by the meter string.
        findViewById<TextView>(R.id.geofence_map_radius_tv).text = "~$radius${getString(R.string.ty_geofence_meter)}"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result is taken only when the request code and the result code both equal
        // LOCATION_CODE and data is present. A missing coordinate becomes 0.0.
        if (requestCode == LOCATION_CODE && resultCode == LOCATION_CODE && data != null) {
            lat = data.getDoubleExtra("lat", 0.0)
            lng = data.getDoubleExtra("lng", 0.0)
            address = data.getStringExtra("address")
            showAddress()
            // Only the home's address is saved here, under the current home's name; the fence
            // itself is sent only by Save.
            presenter.saveAddress(FamilyBean().apply {
                homeId = this@GeofenceMapActivity.homeId
                familyName = familyService.getCurrentHomeName()
            }, address, lat, lng)
        }
    }

    /**
     * Nothing to do on success, since showAddress has already shown the new address.
     */
    override fun saveAddressSuc() {}

    override fun saveAddressFail(error: String?, errorCode: String?) {
        showToast(error)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Used by onActivityResult as both the expected request code and the expected result code.
         */
        private const val LOCATION_CODE = 10001
        private const val DEFAULT_RADIUS = 200
        private const val MIN_RADIUS = 100
        private const val MAX_RADIUS = 1000
    }
}
