/*
 * Downloads the game's icon zip and cuts marker images out of a remote sprite sheet. Both are
 * stored under a folder named after an asset hash taken from the sprite file name. execute runs
 * the icon step, then the sprite step, and only after both succeed deletes the old hash's folder
 * and stores the new hash. The companion lookups read the stored hash on each call, so they switch
 * to the new files only then. Network and Glide calls block the thread that subscribes.
 */
package io.zaltalia.rdr2map.domain

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.zaltalia.rdr2map.App
import io.zaltalia.rdr2map.AppSettings
import io.zaltalia.rdr2map.model.Category
import io.zaltalia.rdr2map.model.GameData
import io.zaltalia.rdr2map.model.MarkerConfig
import io.zaltalia.rdr2map.utils.AssetHashStore
import io.zaltalia.rdr2map.utils.ZipUtils
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

/**
 * Loads the marker assets for the game:
 *  - icons
 *  - marker sprites
 */
class LoadGameAssetsUseCase {

    /**
     * Root for all stored assets: sprite cut-outs go in markers/<hash>/ and unzipped icons in
     * markers/<hash>/icons/, the same paths the companion lookups build.
     */
    private val assetsDir = App.instance.getDir("assets", Context.MODE_PRIVATE)

    fun execute(data: GameData): Completable {

        // The hash is the text after the first ".png?", e.g. "sprite.png?abc" gives "abc". A name
        // without ".png?" has no index 1 and throws here, before any Completable is built.
        val newAssetHash = data.remoteGameConfig.spriteFileName.split(".png?")[1]
        val currentAssetHash = AssetHashStore.get().currentHash()

        // Equal hashes mean the files on disk already match the remote set, so nothing is
        // downloaded.
        if (newAssetHash == currentAssetHash) {
            Timber.d("Current asset hash is up to date: $newAssetHash")
            return Completable.complete()
        }

        Timber.d("Asset hash has changed - downloading new icons: $currentAssetHash -> $newAssetHash")
        // andThen starts the sprite step only after the icons complete, and an error in either
        // step skips doOnComplete.
        return loadCategoryImages(data, newAssetHash)
                .andThen(loadMarkerImages(data, newAssetHash))
                .doOnComplete {

                    Timber.d("Assets downloaded - deleting previous asset dir: $currentAssetHash")

                    // Built from the old hash captured before setHash, so only the previous set is
                    // removed.
                    val cachedAssetsDir = File(assetsDir, "/markers/$currentAssetHash")
                    if (cachedAssetsDir.exists()) {
                        cachedAssetsDir.deleteRecursively()
                    }

                    // Stored last, so a failed run keeps the old hash and the next execute
                    // downloads again.
                    AssetHashStore.get().setHash(newAssetHash)
                }

    }

    private fun loadCategoryImages(data: GameData, assetHash: String): Completable {
        val settings = AppSettings.get()
        // When this settings flag is set, no zip is fetched and this step completes at once.
        if (settings.isIconsCached) return Completable.complete()

        val iconsZipUrl = "${data.remoteGameConfig.baseUrl}/images/games/${data.slug}/icons.zip?$assetHash"
        return Single.fromCallable {

            val request = Request.Builder()
                    .url(iconsZipUrl)
                    .build()

            Timber.v("Attempting to load icons: $iconsZipUrl")

            // A new client is built on each call, and execute() blocks until the reply arrives.
            val response = OkHttpClient.Builder().build().newCall(request).execute()

            if (response.isSuccessful) {

                Timber.v("Loaded icons zip: $iconsZipUrl")
                val dirName = "/markers/$assetHash/icons/"
                val dir = File(assetsDir, dirName)

                dir.mkdirs()
                // Unpacks straight from the reply stream into the icons subfolder of the new hash.
                ZipUtils.extract(response.body!!.byteStream(), dir)
            } else {
                Timber.w("Failed to load icons from: $iconsZipUrl")
                // Turns a non-2xx reply into an error, which fails the whole chain and leaves the
                // stored hash unchanged. The unread reply is closed first.
                response.close()
                throw HttpException(Response.error<Any>(response.code, response.body!!))
            }
        }.ignoreElement()
    }

    private fun loadMarkerImages(data: GameData, assetHash: String): Completable {
        // replace swaps every ".png", so "sprite.png?abc" becomes "sprite.json?abc". baseUrl is
        // joined with no separator added.
        val markerConfig = data.remoteGameConfig.baseUrl +
                data.remoteGameConfig.spriteFileName.replace(".png", ".json")
        val markerSpriteUrl = data.remoteGameConfig.baseUrl +
                data.remoteGameConfig.spriteFileName

        Timber.v("Loading marker config: $markerConfig")
        Timber.v("Loading marker sprite: $markerSpriteUrl")

        // submit().get() waits until Glide has fetched and decoded the whole sheet.
        val loadSprite = Single.fromCallable {
            val marker = Glide.with(App.instance)
                    .asBitmap()
                    .load(markerSpriteUrl)
                    .submit()
                    .get()
            Timber.v("Loaded marker sprite: ${marker.width} x ${marker.height}")
            marker
        }
        val loadConfig = fetchMarkerConfig(markerConfig)

        // zip emits once both the bitmap and the parsed config are ready, and fails if either one
        // fails.
        return Singles.zip(loadSprite, loadConfig)
                .map { pair ->
                    val (sprite, configs) = pair

                    val dirName = "/markers/$assetHash/"
                    val dir = File(assetsDir, dirName)
                    dir.mkdirs()

                    configs.forEach { (name, rect) ->

                        var markerBitmap = Bitmap.createBitmap(sprite, rect.x, rect.y, rect.width, rect.height)

                        // Only on map version 10 are 32-pixel-wide entries doubled, without
                        // filtering, e.g. a 32x24 rect is saved as 64x48.
                        if(AppSettings.get().mapVersion == 10 && rect.width == 32) {

                            val scaledWidth = rect.width * 2
                            val scaledHeight = rect.height * 2

                            markerBitmap = Bitmap.createScaledBitmap(markerBitmap, scaledWidth, scaledHeight, false)
                        }

                        // Each config key becomes the file name, and an existing file with that
                        // name is overwritten.
                        val file = File(dir, "$name.png")
                        val out = FileOutputStream(file)
                        markerBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                        out.flush()
                        out.close()
                    }
                }
                .ignoreElement()
    }

    private fun fetchMarkerConfig(markerConfigUrl: String): Single<Map<String, MarkerConfig>> {
        return Single.fromCallable {

            val request = Request.Builder()
                    .url(markerConfigUrl)
                    .build()

            val response = OkHttpClient.Builder().build().newCall(request).execute()

            val moshi = Moshi.Builder().build()
            val type = Types.newParameterizedType(Map::class.java, String::class.java, MarkerConfig::class.java)

            // use closes the body after Moshi reads the map from marker name to its rectangle in
            // the sheet.
            val markerConfig = response.body!!.use { moshi.adapter<Map<String, MarkerConfig>>(type).fromJson(it.source()) }
            markerConfig
        }
    }

    companion object {

        /**
         * Tries <icon>, then other, then miscellaneous; misc is returned without checking that it
         * exists.
         */
        fun findCategoryMarkerFile(category: Category): File {

            val markersFile = getMarkerFile(category.icon)
            if (markersFile.exists()) return markersFile

            val otherFile = getMarkerFile("other")
            if (otherFile.exists()) return otherFile

            val miscellaneousFile = getMarkerFile("miscellaneous")
            if (miscellaneousFile.exists()) return miscellaneousFile

            return getMarkerFile("misc")
        }

        /**
         * Reads the stored hash on every call, so results follow the latest setHash.
         */
        private fun getMarkerFile(name: String): File {
            val assetHash = AssetHashStore.get().currentHash()
            val assetsDir = App.instance.getDir("assets", Context.MODE_PRIVATE)
            return File(assetsDir.absolutePath + "/markers/$assetHash", "$name.png")
        }

        /**
         * Falls back from the icons folder to the marker folder, and returns the last candidate
         * even if it is missing.
         */
        fun findCategoryIcon(category: Category): File {

            // Attempt to find the icon
            val iconFile = getIconFile(category.icon)
            if (iconFile.exists()) return iconFile

            // Fallback to icons/other.png
            val otherIcon = getIconFile("other")
            if (otherIcon.exists()) return otherIcon

            // Fallback to markers/miscellaneous.png
            val misc = getMarkerFile("miscellaneous")
            if (misc.exists()) return misc

            return getMarkerFile("misc")
        }

        private fun getIconFile(iconName: String): File {
            val assetHash = AssetHashStore.get().currentHash()
            val assetsDir = App.instance.getDir("assets", Context.MODE_PRIVATE)
            return File(assetsDir.absolutePath + "/markers/$assetHash/icons/", "$iconName.png")
        }

        /**
         * Builds the path only, with no existence check or fallback.
         */
        fun getIconPath(category: Category): String {
            val assetHash = AssetHashStore.get().currentHash()
            return App.instance.getDir("assets", Context.MODE_PRIVATE).absolutePath +
                    "/markers/$assetHash/icons/${category.icon}.png"
        }
    }
}
