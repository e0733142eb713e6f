import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Reads the answer of an HTTP GET through the host's connection.
 */
public final class HttpClient
{
    // the body of the answer, or null when there is none
    public final String fetch(String url)
    {
        HttpConnection connection = null;
        InputStream in = null;
        try
        {
            connection = (HttpConnection) Connector.open(url);
            connection.setRequestMethod(HttpConnection.GET);
            if (connection.getResponseCode() != HttpConnection.HTTP_OK)
            {
                return null;
            }
            in = connection.openInputStream();
            return new String(ResourceTable.readAll(in), "UTF-8");
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            try
            {
                if (in != null)
                    in.close();
                if (connection != null)
                    connection.close();
            }
            catch (Exception e)
            {
            }
        }
    }
}
