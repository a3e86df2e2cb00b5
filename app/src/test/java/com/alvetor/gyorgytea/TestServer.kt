package com.alvetor.gyorgytea

import contentserver.ContentServer
import java.io.File

/**
 * Starts the content-server stand-in on a data folder of the tests and points the app at it
 * (the gyorgytea.server setting), so no test reaches outside this machine.
 */
object TestServer {
    private var server: ContentServer? = null

    fun start(data: String = "default") {
        retrofitOnMainLooper()
        server?.stop()
        server = ContentServer(File("src/test/data/$data")).also {
            System.setProperty("gyorgytea.server", it.start())
        }
    }

    /**
     * On a device Retrofit hands enqueue() results to the main looper. It tells a device by the
     * java.vm.name "Dalvik", which this JVM host does not report, so its platform is picked here as
     * on a device, before the app builds its Retrofit clients (once per Robolectric sandbox).
     */
    fun retrofitOnMainLooper() {
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform")
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }
}
