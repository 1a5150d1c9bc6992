// Robolectric host stand-in: on a device ARouter lists its route classes from the APK's dex. Under
// Robolectric there is no dex, so this shadow of that one listing returns the classes of the
// package found on the class path, in folders and jars.
package stubs

import android.content.Context
import com.alibaba.android.arouter.utils.ClassUtils
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.net.JarURLConnection

@Implements(ClassUtils::class)
object ShadowClassUtils {

    @JvmStatic
    @Implementation
    fun getFileNameByPackageName(context: Context, packageName: String): Set<String> {
        val folder = packageName.replace('.', '/')
        val names = mutableSetOf<String>()
        // The context goes unused here, unlike ARouter's version, which finds the APK's dex files
        // through it.
        for (url in ClassUtils::class.java.classLoader!!.getResources(folder)) {
            val entries = if (url.protocol == "jar") {
                (url.openConnection() as JarURLConnection).jarFile.entries().toList().map { it.name }
            } else {
                File(url.toURI()).list()!!.map { "$folder/$it" }
            }
            names += entries.filter { it.startsWith("$folder/") && it.endsWith(".class") && it.indexOf('/', folder.length + 1) < 0 }
                .map { it.removeSuffix(".class").replace('/', '.') }
        }
        return names
    }
}
