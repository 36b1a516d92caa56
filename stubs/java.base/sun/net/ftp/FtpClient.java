// Stand-in for the FTP client that JDK 6 and older had as sun.net.ftp.FtpClient (JDK 17's class of that name
// is another, internal one): only the members the program calls. pom.xml compiles it into target/java.base,
// and every JVM that runs the program patches it into java.base.
package sun.net.ftp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

public class FtpClient {
    Socket server;

    public FtpClient() {
    }

    public FtpClient(String host) throws IOException {
        server = new Socket(host, 21);
        String greeting = new BufferedReader(new InputStreamReader(server.getInputStream(), "ISO-8859-1")).readLine();
        if (greeting == null || !greeting.startsWith("220")) {
            server.close();
            server = null;
            throw new IOException("no FTP server at " + host + ": " + greeting);
        }
    }

    public boolean serverIsOpen() {
        return server != null;
    }

    public void closeServer() throws IOException {
        if (server != null) {
            server.getOutputStream().write("QUIT\r\n".getBytes("ISO-8859-1"));
            server.close();
            server = null;
        }
    }
}
