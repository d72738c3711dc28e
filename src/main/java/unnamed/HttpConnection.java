/*
 * Abstracts one HTTP exchange: set the method and headers, execute, then read the status, headers
 * and body stream, and disconnect.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

public interface HttpConnection {

    /**
     * Mode constants; no method in this interface takes a mode.
     */
    int MODE_DEFAULT = 0;

    int MODE_FIXED = 1;

    boolean setRequestMethod(String method) throws ProtocolException;

    int getResponseCode() throws IOException;

    InputStream getInputStream() throws IOException;

    void addHeader(String name, String value);

    void execute() throws IOException;

    String getResponseHeaderField(String name);

    boolean setHeaderLong(String name, long value);

    Map<String, List<String>> getResponseHeaders();

    void disconnect();

    Map<String, List<String>> getRequestProperties();
}
