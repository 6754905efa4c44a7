/*
 * Runs the map screen. onCreate sets up the views, adds a Google map fragment and wires the
 * search, note, preset and layer controls. It then starts the billing Checkout and follows the
 * store's pro flag to show or remove the banner ad. When the map is ready, marker taps are routed
 * to notes or locations, and the link the activity was opened with is parsed and applied. Map
 * drawing goes through the shared MapManager, which this screen treats as a GoogleMapManager. Rx
 * work is added to subscription, which onDestroy clears along with the ad and the checkout.
 */
package io.zaltalia.rdr2map.ui

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import butterknife.ButterKnife
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.backend.api.ApiClient
import io.zaltalia.rdr2map.data.store.ConfigSelectors
import io.zaltalia.rdr2map.data.store.MapAction
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.Location
import io.zaltalia.rdr2map.model.Note
import io.zaltalia.rdr2map.ui.base.BaseActivity
import io.zaltalia.rdr2map.ui.fragment.AddNoteFragment
import io.zaltalia.rdr2map.ui.fragment.EditNoteFragment
import io.zaltalia.rdr2map.ui.fragment.SavePresetFragment
import io.zaltalia.rdr2map.ui.view.FilterPanel
import io.zaltalia.rdr2map.ui.view.InfoPanel
import io.zaltalia.rdr2map.ui.view.NavigationView
import io.zaltalia.rdr2map.ui.view.SearchBox
import io.zaltalia.rdr2map.ui.view.UserPanelView
import io.zaltalia.rdr2map.utils.ConsentManager
import io.zaltalia.rdr2map.utils.DeepLinkParser
import io.zaltalia.rdr2map.utils.GoogleMapManager
import io.zaltalia.rdr2map.utils.LocationDeepLink
import io.zaltalia.rdr2map.utils.MapDeepLink
import io.zaltalia.rdr2map.utils.MapManager
import io.zaltalia.rdr2map.utils.NoOpSearchListener
import io.zaltalia.rdr2map.utils.NwdbLink
import io.zaltalia.rdr2map.utils.OtherMapLocationDeepLink
import io.zaltalia.rdr2map.utils.OtherMapRegionDeepLink
import io.zaltalia.rdr2map.utils.RegionDeepLink
import io.zaltalia.rdr2map.utils.UnknownDeepLink
import io.zaltalia.rdr2map.utils.ioMainSingle
import io.zaltalia.rdr2map.utils.location
import io.zaltalia.rdr2map.utils.note
import io.reactivex.rxkotlin.addTo
import android.view.View
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.zaltalia.rdr2map.App
import io.zaltalia.rdr2map.backend.UserManager
import io.zaltalia.rdr2map.backend.request.VerifyPurchaseRequestBody
import io.zaltalia.rdr2map.utils.ToastUtils
import io.zaltalia.rdr2map.utils.ads.AdManagerAdProvider
import io.zaltalia.rdr2map.utils.ads.AdProvider
import io.zaltalia.rdr2map.utils.completableWithSpinner
import io.zaltalia.rdr2map.utils.ioMainCompletable
import org.solovyev.android.checkout.ActivityCheckout
import org.solovyev.android.checkout.Checkout
import org.solovyev.android.checkout.Purchase
import redux.asObservable
import timber.log.Timber

/**
 * The map screen: the map with its markers, the drawers, the search box and the info panel.
 */
class MapActivity : BaseActivity() {

    /**
     * These views must be assigned by the time onCreate wires their listeners; reading one that is
     * still unset throws UninitializedPropertyAccessException.
     */
    lateinit var drawerLayout: DrawerLayout
    lateinit var searchBox: SearchBox
    lateinit var navigationView: NavigationView
    lateinit var userPanel: UserPanelView
    lateinit var slidingPanel: SlidingUpPanelLayout
    lateinit var infoPanel: InfoPanel
    lateinit var adViewContainer: FrameLayout
    lateinit var layersButton: FloatingActionButton
    lateinit var saveButton: ExtendedFloatingActionButton

    /**
     * The search spinner, kept so hideProgress can dismiss it; null when no spinner is showing.
     */
    private var progressDialog: ProgressDialog? = null

    /** This screen's Checkout (purchase flow and billing requests) on the app's Billing. */
    lateinit var checkout: ActivityCheckout
    private val adProvider: AdProvider = AdManagerAdProvider()
    /**
     * Non-null exactly while a banner sits in adViewContainer. showAd and removeAd check it so
     * that a banner is never added twice or removed when absent.
     */
    private var adView: View? = null

    /**
     * Read from MapManager.instance on each access; the note button and onMapReady cast it to
     * GoogleMapManager.
     */
    val mapManager: MapManager
        get() = MapManager.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        ButterKnife.bind(this)

        val mapFragment = SupportMapFragment.newInstance()
        // commitNow attaches the fragment at once, so it is already in place when getMapAsync is
        // called on it.
        supportFragmentManager.beginTransaction().replace(R.id.map_container, mapFragment).commitNow()
        // onMapReady runs later on the main thread, once the map is available.
        mapFragment.getMapAsync { map -> onMapReady(map) }

        searchBox.setSearchListener(object : NoOpSearchListener() {
            override fun onSearch(term: String) = search(term)
            // Brings back the map's own markers in place of the results.
            override fun onSearchCleared() = mapManager.reload()
        })
        userPanel.setAddNoteClickListener {
            // No note is started while the map is not attached yet. Otherwise the new note starts
            // at the camera's center.
            val map = (mapManager as GoogleMapManager).map ?: return@setAddNoteClickListener
            AddNoteFragment.newInstance(map.cameraPosition.target).show(supportFragmentManager, AddNoteFragment.TAG)
        }
        saveButton.setOnClickListener { SavePresetFragment().show(supportFragmentManager, SavePresetFragment.TAG) }
        layersButton.setOnClickListener { drawerLayout.openDrawer(GravityCompat.START) }
        ConsentManager.showBanner(this)
        // Binds this activity's Checkout to the app-wide Billing. start must come before the
        // whenReady calls in watchProStatus and handlePurchase.
        checkout = Checkout.forActivity(this, App.instance.billing)
        checkout.start()
        // This is called after checkout is set, because a pro user reaches checkout.whenReady at
        // once through startWith.
        watchProStatus()
    }

    /**
     * A free user sees the banner ad at the foot of the map, a pro user none. Once the user is pro,
     * an in-app purchase left on the account (the server already holds the pro status) is consumed.
     */
    private fun watchProStatus() {
        // startWith emits the current state first, so the ad state is set at launch. After that,
        // distinctUntilChanged reacts only when the pro flag changes, and a missing user counts as
        // free.
        appStore().asObservable()
            .startWith(appStore().state)
            .map { it.userState.user?.isPro == true }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isPro ->
                if (isPro) {
                    removeAd()
                    checkout.whenReady(InAppQueryReady())
                } else {
                    showAd()
                }
            }, { Timber.e(it) })
            .addTo(subscription)
    }

    private fun showAd() {
        // Returns early if a banner is already shown, so one is added at most once.
        if (adView != null) return
        adProvider.initAds(this)
        val view = adProvider.createAdView(this)
        adViewContainer.addView(view)
        adProvider.loadAd(view)
        adView = view
    }

    private fun removeAd() {
        // Does nothing when no banner is shown, as for a user who is pro at launch.
        val view = adView ?: return
        adViewContainer.removeView(view)
        adProvider.destroyAdView(view)
        adView = null
    }

    /**
     * Has the server verify [purchase] for the signed-in account; once it is verified the purchase
     * is consumed and the account reloaded, which makes the user pro. A refused purchase leaves
     * the user as they were.
     */
    fun handlePurchase(purchase: Purchase) {
        // The steps run in order and stop at the first error: the server check, then the consume
        // once checkout is ready, then the account reload. defer matters because refreshAccount
        // subscribes, and so sends its request, as soon as it is called. Without defer the reload
        // would start before verification.
        ApiClient.service.verifyPurchase(VerifyPurchaseRequestBody(purchase.sku, purchase.token, purchase.orderId))
            .ioMainCompletable()
            .andThen(Completable.create { emitter -> checkout.whenReady(PurchaseConsumeReady(purchase, emitter)) })
            .andThen(Completable.defer { UserManager.getInstance().refreshAccount().ignoreElement() })
            .completableWithSpinner(this, getString(R.string.upgrade_progress_verifying))
            .subscribe({
                ToastUtils.show(this, getString(R.string.upgrade_success))
            }, { e ->
                Timber.e(e, "Purchase not verified: ${purchase.orderId}")
                // A failure at any step lands here, including the consume or the reload after the
                // server has already accepted the purchase.
                ToastUtils.error(this, getString(R.string.upgrade_verify_failed))
            })
            .addTo(subscription)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result so Checkout can finish a purchase flow started from this activity.
        checkout.onActivityResult(requestCode, resultCode, data)
    }

    private fun onMapReady(map: GoogleMap) {
        map.setOnMarkerClickListener { marker ->
            // A location also gets the map's info window; a note opens its dialog instead.
            if (marker.tag is Note) selectNote(marker.note()) else showMarker(marker)
            // Returning true for a note consumes the tap. For a location, false lets the map's
            // default marker handling run as well.
            marker.tag is Note
        }
        (mapManager as GoogleMapManager).attach(map)
        // The deep link is applied only after attach, so location and region selection have a map
        // to act on.
        intent.data?.let { openDeepLink(it) }
    }

    private fun search(term: String) {
        // The spinner is indeterminate and is stored in progressDialog so hideProgress can close
        // it.
        val dialog = ProgressDialog.show(this, "", getString(R.string.progress_searching), true)
        progressDialog = dialog
        // Searches the selected map only; searchResultLocations turns the result into locations
        // before they are applied on the main thread.
        ApiClient.service.search(term, appStore().state.mapState.selectedMap)
            .map(searchResultLocations)
            .ioMainSingle()
            .subscribe(searchLocationsApplier(dialog, this) { filterPanel().refresh() }, searchErrorHandler(dialog, this))
            .addTo(subscription)
    }

    /**
     * Looked up by id on each call instead of being held in a field like the other views.
     */
    fun filterPanel(): FilterPanel = findViewById(R.id.filter_panel)

    /** Shows the marker's location in the info panel. */
    fun showMarker(marker: Marker) {
        showLocation(marker.location())
    }

    private fun showLocation(location: Location) {
        infoPanel.setLocation(location)
        // Expanding the panel shows the chosen location's details at once.
        slidingPanel.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
    }

    /** Opens the note for editing, or with null goes back to the map. */
    fun selectNote(note: Note?) {
        // Any open add or edit dialog is closed first, since both are shown under
        // AddNoteFragment.TAG.
        AddNoteFragment.dismissExisting(supportFragmentManager)
        if (note != null) EditNoteFragment.newInstance(note).show(supportFragmentManager, AddNoteFragment.TAG)
    }

    fun hideProgress() {
        // Does nothing when no spinner is showing, and the reference is dropped afterwards.
        progressDialog?.dismiss()
        progressDialog = null
    }

    fun reloadMap() {
        mapManager.reload()
        navigationView.refresh()
    }

    private fun openDeepLink(uri: Uri) {
        // Links to another map switch the map first, so the location or region is looked up after
        // the switch. NwdbLink and unknown links are handed to other apps through ACTION_VIEW, and
        // a null parse result does nothing.
        when (val link = DeepLinkParser().parse(uri)) {
            is LocationDeepLink -> selectLocation(link.locationId)
            is RegionDeepLink -> navigationView.selectRegion(link.regionId)
            is OtherMapLocationDeepLink -> {
                selectMap(link.mapCollectionId)
                selectLocation(link.locationId)
            }
            is OtherMapRegionDeepLink -> {
                selectMap(link.mapCollectionId)
                navigationView.selectRegion(link.regionId)
            }
            is MapDeepLink -> selectMap(link.mapCollectionId)
            is NwdbLink -> startActivity(Intent(Intent.ACTION_VIEW, link.uri))
            is UnknownDeepLink -> startActivity(Intent(Intent.ACTION_VIEW, link.uri))
            null -> {}
        }
    }

    private fun selectMap(mapId: Int) {
        // The dispatched SelectMap makes reduceMap change selectedMap and currentMapLocations.
        appStore().dispatch(MapAction.SelectMap(ConfigSelectors.findCollectionById(appStore().state, mapId)))
    }

    private fun selectLocation(locationId: Int) {
        mapManager.selectLocation(locationId)
        // locationEntities holds the locations of every map, so this works after a map switch. An
        // unknown id leaves the info panel as it is.
        appStore().state.mapState.locationEntities[locationId]?.let { showLocation(it) }
    }

    override fun onDestroy() {
        // Clearing first disposes pending searches and purchase checks, so none of their callbacks
        // reach this destroyed activity.
        subscription.clear()
        removeAd()
        // The isInitialized check covers a destroy that comes before onCreate has set checkout.
        if (::checkout.isInitialized) checkout.stop()
        super.onDestroy()
    }

    companion object {
        const val proSku = "pro_upgrade"
    }
}
