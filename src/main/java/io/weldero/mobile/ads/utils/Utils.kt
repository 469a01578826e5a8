package io.weldero.mobile.ads.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle

object Utils {

    fun getMetaData(context: Context): Bundle {
        val ai: ApplicationInfo =
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
        // metaData is null when the manifest declares none; an empty bundle stands for it then.
        return ai.metaData ?: Bundle()
    }
}
