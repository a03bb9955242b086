/*
 * Fetches a URL with an HTTP GET and returns the whole response body as text. makeServiceCall
 * opens the connection and hands its buffered input stream to convertStreamToString, which reads
 * the stream line by line and closes it. Failures are logged under the class name, and the caller
 * gets null.
 */
package ir.lormeto.tarkibax;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    public HttpHandler(){

    }

    /**
     * Each line gets '\n' added back, so non-empty output always ends with a newline and CRLF
     * becomes LF. Uses the default charset. Returns null when reading fails; the stream is closed
     * even then.
     */
    private String convertStreamToString(InputStream is){
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) !=  null){
                sb.append(line).append('\n');
            }
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }finally {
            try {
                is.close();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        // An empty stream gives an empty string, not null.
        return sb.toString();
    }

    public String makeServiceCall(String reqUlr){

        String response = null;

        try{
            URL url = new URL(reqUlr);
            // A URL with a scheme that is not HTTP-based, such as ftp, makes this cast throw
            // ClassCastException, and only the last catch handles that.
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");

            // read the response
            InputStream in = new BufferedInputStream(connection.getInputStream());
            response = convertStreamToString(in);

        }catch (MalformedURLException e){
            Log.e(TAG, "MalformedURLException: " + e.getMessage());
        }catch (ProtocolException e){
            Log.e(TAG, "ProtocolException: " + e.getMessage());
        }catch (IOException e){
            Log.e(TAG, "IOException: " + e.getMessage());
        }catch (Exception e){
            Log.e(TAG, "Exception: " + e.getMessage());
        }

        return response;

    }

}
