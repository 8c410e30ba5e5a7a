/*
 * Holds mutable Unity Ads settings: the test-mode flag, the game id and the two ad unit ids.
 */
package com.solrorio.contacts.delete.ads

object AdsConstants {
    var UNITY_ADS_TEST_MODE = true
    var UNITY_ADS_GAME_ID = "YOUR_UNITY_GAME_ID"
    var UNITY_INTERSTITIAL_ADS_UNIT_ID = "Interstitial_Android"
    var UNITY_BANNER_ADS_UNIT_ID = "Banner_Android"


}
