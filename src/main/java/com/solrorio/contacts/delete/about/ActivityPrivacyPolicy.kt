/*
 * Shows a web page in a WebView, with a progress bar on screen until the page either finishes
 * loading or reports an error; in both cases the bar is hidden and the WebView made visible.
 * Cached copies are preferred over the network, and any options item closes the screen.
 */
package com.solrorio.contacts.delete.about

import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.solrorio.contacts.delete.R

class ActivityPrivacyPolicy : AppCompatActivity() {
    private lateinit var mWebView: WebView
    private lateinit var mProgressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_privacy_policy)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        mWebView = findViewById(R.id.webView)
        mProgressBar = findViewById(R.id.progressbar)

        mWebView.getSettings().setBuiltInZoomControls(true)
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even if it has expired, and only goes to the
        // network when no copy exists.
        mWebView.getSettings().cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

        //Setting up WebViewClient
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                mProgressBar.visibility = ProgressBar.GONE
                mWebView.visibility = WebView.VISIBLE
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }

            // This callback can also fire for subresources, not only the main page, so the spinner
            // may be hidden before the page itself finishes.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                mProgressBar.visibility = ProgressBar.GONE
                mWebView.visibility = WebView.VISIBLE
            }
        }

        mWebView.loadUrl("https://policy.example/home")
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item finishes the activity, not just the up arrow enabled in onCreate.
        finish()
        return super.onOptionsItemSelected(item)
    }
}
