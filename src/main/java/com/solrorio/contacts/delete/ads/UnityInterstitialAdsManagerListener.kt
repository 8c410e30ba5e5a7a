/*
 * Declares the callbacks an interstitial ad flow uses to report failures and when to move on.
 */
package com.solrorio.contacts.delete.ads

interface UnityInterstitialAdsManagerListener {
    fun onInitialiseFail()
    fun onLoadError()
    fun onMoveToNextScreen()
    fun onError()
    fun onShowError()
}
