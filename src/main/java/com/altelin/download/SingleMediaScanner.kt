package com.altelin.download

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri

/**
 * Asks the media scanner to index one file, so that it shows in the gallery, then calls onScanned.
 */
class SingleMediaScanner(context: Context, private val path: String, private val onScanned: () -> Unit) :
    MediaScannerConnection.MediaScannerConnectionClient {

    private val connection = MediaScannerConnection(context, this)

    init {
        connection.connect()
    }

    override fun onMediaScannerConnected() {
        connection.scanFile(path, null)
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        connection.disconnect()
        onScanned()
    }
}
