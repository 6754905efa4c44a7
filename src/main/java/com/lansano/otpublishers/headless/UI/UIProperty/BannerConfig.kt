package com.lansano.otpublishers.headless.UI.UIProperty

import org.json.JSONObject

object BannerConfig {

    /**
     * The banner's UI configuration: a copy of "BannerUIConfig" whose title, notice and additional
     * description texts are taken from the banner data where the configuration leaves them empty.
     * A non-empty position (top or bottom) replaces the configured one.
     */
    @JvmStatic
    fun getOTBannerData(bannerData: JSONObject, position: String): JSONObject {
        val config = JSONObject(bannerData.optJSONObject("BannerUIConfig")?.toString() ?: "{}")
        fillText(config, "title", bannerData.optString("BannerTitle"))
        fillText(config, "alertNoticeText", bannerData.optString("AlertNoticeText"))
        fillText(config, "additionalDescription", bannerData.optString("BannerAdditionalDescription"))
        if (position.isNotEmpty()) config.put("position", position)
        return config
    }

    private fun fillText(config: JSONObject, name: String, text: String) {
        val property = config.optJSONObject(name) ?: JSONObject().also { config.put(name, it) }
        if (property.optString("text").isEmpty()) property.put("text", text)
    }
}
