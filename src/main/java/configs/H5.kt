/*
 * Addresses of local asset pages, loaded into a WebView by the agreement dialogs.
 */
package configs

object H5 {
    // 自动续费协议
    const val AUTO_RENEWAL = "file:///android_asset/auto_renewal.html"
}
