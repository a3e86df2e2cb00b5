package com.alvetor.gyorgytea

import contentserver.ContentServer
import java.io.File
import retrofit2.Retrofit

/**
 * Starts the content-server stand-in on a data folder of the tests and points the app at it
 * (the gyorgytea.server setting), so no test reaches outside this machine.
 */
object TestServer {
    private var server: ContentServer? = null

    fun start(data: String = "default") {
        androidCallbacks()
        server?.stop()
        server = ContentServer(File("src/test/data/$data")).also {
            System.setProperty("gyorgytea.server", it.start())
        }
    }

    /**
     * Retrofit picks its platform once, by the VM's name: on a device (Dalvik) enqueued calls
     * answer on the main looper. Robolectric runs on the JVM, so the name is lent only while
     * Retrofit makes that choice, before the app first builds its Retrofit clients.
     */
    private fun androidCallbacks() {
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Retrofit.Builder()
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }
}
