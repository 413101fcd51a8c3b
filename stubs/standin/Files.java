/*
 * Part of the stand-in server (see StandInServer): the files the app downloads (videos, grammar files, voice files,
 * the pronunciation pack, images), served by GET with Range as the preloader asks.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

class Files {

    static void serve(StandInServer server, HttpExchange exchange, String name) throws IOException {
        byte[] body;
        synchronized (server.state) {
            body = server.state.files.get(name);
        }
        if (body == null) {
            StandInServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        // Only one range of the form first-last or first- is read here, while HTTP also allows
        // suffix ranges such as bytes=-500 and lists of several ranges.
        if (range != null && range.startsWith("bytes=")) {
            String[] fromTo = range.substring("bytes=".length()).split("-", -1);
            int from = Integer.parseInt(fromTo[0]);
            int to = fromTo[1].isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(fromTo[1]), body.length - 1);
            if (from >= body.length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                StandInServer.send(exchange, 416, "application/octet-stream", new byte[0]);
                return;
            }
            byte[] part = new byte[to - from + 1];
            System.arraycopy(body, from, part, 0, part.length);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            StandInServer.send(exchange, 206, "application/octet-stream", part);
            return;
        }
        StandInServer.send(exchange, 200, "application/octet-stream", body);
    }
}
