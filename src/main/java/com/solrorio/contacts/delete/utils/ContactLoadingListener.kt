/*
 * Callbacks a contact reader uses to report progress, success or failure.
 */
package com.solrorio.contacts.delete.utils

interface ContactLoadingListener {
    // Contact loading
    fun onLoading()
    fun onLoadComplete()
    fun onLoadingError()
}
