/*
 * Fetches a short status text over HTTP from the address in the suite's WWWD attribute, through
 * one lazily created shared instance. fetchStatus reads the whole body byte by byte into memory,
 * decodes it with the platform's default encoding and trims it. The stream and the connection are
 * closed whether the read succeeds or throws.
 */
package com.dortavex.template;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Asks the status server named by the suite's WWWD attribute.
 */
public final class ServerClient {

    private static ServerClient instance;

    public static ServerClient getInstance() {
        if (instance == null) {
            instance = new ServerClient();
        }
        return instance;
    }

    // The answer's text without surrounding white space; a failed request throws.
    public String fetchStatus() throws IOException {
        HttpConnection connection = (HttpConnection) Connector.open(HitTheBeavers.midlet.getAppProperty("WWWD"));
        InputStream in = null;
        try {
            in = connection.openInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            // An answer of " Yes" followed by a newline comes back as "Yes".
            return new String(out.toByteArray()).trim();
        } finally {
            // in is still null if openInputStream threw, and then only the connection is closed.
            if (in != null) {
                in.close();
            }
            connection.close();
        }
    }
}
