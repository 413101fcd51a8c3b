package com.branelia;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import standin.StandInServer;

/** A test class whose app talks to a stand-in server, started once for the class (see AppRunner.startServer). */
public abstract class WithStandInServer {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = AppRunner.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRunner.stopServer(server);
    }
}
