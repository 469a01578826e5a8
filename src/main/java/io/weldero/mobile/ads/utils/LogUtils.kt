/*
 * Gates debug output through android.util.Log behind one shared flag, so no method here writes
 * anything until that flag is true.
 */
package io.weldero.mobile.ads.utils

import android.util.Log

object LogUtils {
    private val TAG = "TQC"
    /**
     * Starts false and is public, so it can be set directly as well as through enableDebug.
     */
    var isDebug = false

    fun enableDebug(isDebug : Boolean) {
        this.isDebug = isDebug
    }

    fun log( message : String){
        if(isDebug){
            Log.d(TAG,message)
        }
    }

    fun d( tag : String, message : String){
        if(isDebug){
            Log.d(tag,message)
        }
    }

    /**
     * Behaves the same as log, writing under the fixed TAG.
     */
    fun d( message : String){
        if(isDebug){
            Log.d(TAG,message)
        }
    }
}
