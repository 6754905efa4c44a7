/*
 * Describes one map location read from JSON with Moshi's generated adapter, and builds the Google
 * Maps marker options for it. `buildMarker` must run before `markerOptions` is read, because both
 * transient fields are filled only there. The category's group decides `hasCircle`, and the
 * location's own category id chooses between a text label and the category's cached icon.
 */
package io.zaltalia.rdr2map.model

import androidx.core.graphics.ColorUtils
import com.aungkyawpaing.geoshi.model.Feature
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.ui.IconGenerator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.zaltalia.horizonforbiddenwestmap.R
import io.zaltalia.rdr2map.App
import io.zaltalia.rdr2map.utils.MarkerIconCache
import io.zaltalia.rdr2map.utils.TextMarkerFactory

@JsonClass(generateAdapter = true)
data class Location(
    @Json(name = "id") val id: Int,
    @Json(name = "category_id") val categoryId: Int,
    @Json(name = "region_id") val regionId: Int?,
    @Json(name = "map_id") val mapId: Int,
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String?,
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double,
    @Json(name = "media") val media: List<MediaItem>,
    @Json(name = "tags") val tags: Set<Int>,
    @Json(name = "features") val features: List<Feature>?
) {
    /**
     * Stays null until `buildMarker` runs, and each call replaces it with a newly built instance.
     */
    @Transient
    var markerOptions: MarkerOptions? = null
    /**
     * `buildMarker` only ever sets this to true, so calling it again with a category of another
     * group leaves it true.
     */
    @Transient
    var hasCircle: Boolean = false

    // Certain categories are drawn as text labels instead of the category icon.
    fun buildMarker(category: Category) {
        if (category.groupId == 214) {
            hasCircle = true
        }

        // Title, snippet and position are copied from the fields, so a null `description` gives a
        // marker with no snippet.
        val markerOptions = MarkerOptions()
            .title(title)
            .snippet(description)
            .position(LatLng(latitude, longitude))

        when (categoryId) {
            // `IconGenerator` draws the title in a bubble whose background colour gets
            // `TextMarkerFactory.BACKGROUND_ALPHA` as its alpha.
            954, 978 -> {
                val context = App.instance
                val resources = context.resources

                val iconGenerator = IconGenerator(context)
                iconGenerator.setColor(ColorUtils.setAlphaComponent(resources.getColor(R.color.colorBackground), TextMarkerFactory.BACKGROUND_ALPHA))
                iconGenerator.setTextAppearance(R.style.AppTheme_TextMarker_Default)

                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(markerOptions.title)))
                // A z-index of 99 draws this label above markers left at the default z-index of 0.
                markerOptions.zIndex(99.0f)
            }
            1450, 1896, 2200, 4634, 5741 -> {
                val context = App.instance
                val textMarker = TextMarkerFactory(context)
                textMarker.setTextAppearance(R.style.AppTheme_TextMarker_Default)
                textMarker.applyStyle(context)

                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(textMarker.getBitmap(markerOptions.title)))
                markerOptions.zIndex(99.0f)
            }

            // These labels are built the same way as the branch above but keep z-index 0, so they
            // stack level with icon markers.
            3017, 4937, 5402, 8988 -> {
                val context = App.instance
                val textMarker = TextMarkerFactory(context)
                textMarker.setTextAppearance(R.style.AppTheme_TextMarker_Default)
                textMarker.applyStyle(context)

                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(textMarker.getBitmap(markerOptions.title)))
                markerOptions.zIndex(0.0f)
            }

            3584, 4154, 8989 -> {
                val context = App.instance
                val textMarker = TextMarkerFactory(context)
                textMarker.setTextAppearance(R.style.AppTheme_TextMarker_Default)
                textMarker.applyStyle(context)

                // `title` is a non-null String, so the `!!` cannot throw here, and the label text
                // is upper-cased.
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(textMarker.getBitmap(markerOptions.title!!.toUpperCase())))
                markerOptions.zIndex(0.0f)
            }

            else -> {
                markerOptions.icon(MarkerIconCache.getMarkerIcon(category))

                // For these groups the icon is centred on the point instead of sitting on the
                // default bottom-centre anchor.
                if (category.groupId in arrayOf(800, 804, 806, 807, 798)) {
                    markerOptions.anchor(0.5f, 0.5f)
                }
            }
        }

        this.markerOptions = markerOptions
    }
}
