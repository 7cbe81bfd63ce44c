// Stand-in servers' https front: serves an HTTP handler as https://<name>.<domain> on this machine, with a key made
// by keytool at start, a proxy that tunnels the JVM's https calls for that domain to it, and the trust store set.
package standin.chat;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class SecureFront {
    private static final char[] PASSWORD = "standin".toCharArray();
    /** Every front's certificate, by domain: the clients' trust that point() sets holds them all. */
    private static final Map<String, Certificate> CERTIFICATES = new ConcurrentHashMap<>();

    private final String domain;
    private final ExecutorService threads = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "secure-front");
        thread.setDaemon(true);
        return thread;
    });
    private HttpsServer httpsServer;
    private ServerSocket proxy;
    private File trustStore;

    /** Serves hosts "<name>.<domain>" (e.g. domain "localhost" gives cliq.localhost, contacts.localhost …). */
    public SecureFront(String domain) {
        this.domain = domain;
    }

    public void start(HttpHandler handler) throws Exception {
        File store = File.createTempFile("standin", ".p12");
        store.delete();
        store.deleteOnExit();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-alias", "standin",
                "-dname", "CN=" + domain, "-ext", "SAN=dns:*." + domain + ",dns:cliq." + domain,
                "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool: " + output);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, PASSWORD);
        }
        CERTIFICATES.put(domain, keyStore.getCertificate("standin"));
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);

        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        httpsServer = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(context));
        // Under Robolectric Conscrypt is the first provider: the JDK engine's first use (its EC groups' set-up) then
        // fails in the server's thread and no handshake is answered. The first engine is made without Conscrypt.
        java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
        if (conscrypt != null) {
            java.security.Security.removeProvider("Conscrypt");
        }
        try {
            context.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                java.security.Security.insertProviderAt(conscrypt, 1);
            }
        }
        httpsServer.createContext("/", handler);
        httpsServer.setExecutor(threads);
        httpsServer.start();
        proxy = new ServerSocket(0, 50, loopback);
        threads.execute(this::acceptTunnels);

        trustStore = File.createTempFile("standin-trust", ".p12");
        trustStore.deleteOnExit();
        point();
    }

    /**
     * Points this JVM at this front (again): clients made after this trust its key and every other front's (OkHttp
     * reads the trust store property, HttpsURLConnection the default context) and reach <name>.<domain> through its
     * proxy; every other host is reached as before. The settings are the JVM's, shared by every front a JVM runs.
     */
    public void point() {
        SSLContext clients;
        try {
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, PASSWORD);
            for (Map.Entry<String, Certificate> certificate : CERTIFICATES.entrySet()) {
                trusted.setCertificateEntry(certificate.getKey(), certificate.getValue());
            }
            try (OutputStream out = new FileOutputStream(trustStore)) {
                trusted.store(out, PASSWORD);
            }
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(trusted);
            clients = SSLContext.getInstance("TLS");
            clients.init(null, trust.getTrustManagers(), null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        SSLContext.setDefault(clients);
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(clients.getSocketFactory());
        ProxySelector previous = ProxySelector.getDefault();
        Proxy tunnel = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", proxy.getLocalPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                if (host != null && host.endsWith("." + domain)) {
                    return Collections.singletonList(tunnel);
                }
                return previous != null ? previous.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                if (previous != null) {
                    previous.connectFailed(uri, address, e);
                }
            }
        });
    }

    public void stop() {
        try {
            proxy.close();
        } catch (IOException ignored) {
        }
        httpsServer.stop(0);
        threads.shutdownNow();
    }

    private void acceptTunnels() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                threads.execute(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers "CONNECT host:443" and pipes the bytes to the https server, whatever the host. */
    private void tunnel(Socket client) {
        try (Socket c = client; Socket server = new Socket(InetAddress.getByName("127.0.0.1"), httpsServer.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            if (!head.toString().startsWith("CONNECT ")) {
                c.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            c.getOutputStream().flush();
            threads.execute(() -> pipe(in, server));
            pipe(server.getInputStream(), c);
        } catch (IOException ignored) {
        }
    }

    private static void pipe(InputStream from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = from.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }
}
