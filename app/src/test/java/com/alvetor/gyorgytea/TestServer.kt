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
        server?.stop()
        server = ContentServer(File("src/test/data/$data")).also {
            System.setProperty("gyorgytea.server", it.start())
        }
    }
}
