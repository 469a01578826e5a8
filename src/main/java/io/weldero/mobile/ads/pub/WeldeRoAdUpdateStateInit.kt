/*
 * Reports that initialization is done by calling onDone on the listener, and does nothing when it
 * is null.
 */
package io.weldero.mobile.ads.pub

import io.weldero.mobile.ads.interfaces.InitAdListener

fun updateStateInit(initAdListener: InitAdListener?) {
    initAdListener?.onDone()
}
