package com.altelin

/**
 * Ktx.app is read once on first access, and that value is reused afterwards.
 */
val appContext by lazy {
    Ktx.app
}
