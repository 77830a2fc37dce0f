/*
 * Runs one HTTP request on a background thread and reads the whole body as text. It turns that
 * text into a LoadUnlockCodeRsp with the given ResponseParser and hands the result to the
 * ResponseCallback in onPostExecute. Any failure along the way yields null, and that null is still
 * delivered.
 */
package com.welbefen.opendoor;

import android.os.AsyncTask;

import com.welbefen.opendoor.bean.LoadUnlockCodeRsp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;


/**
 * Used to request a connection to the server.
 */

public class UnlockCodeTask extends AsyncTask<String, Integer, LoadUnlockCodeRsp> {

    private ResponseParser parser;
    private ResponseCallback callback;

    public UnlockCodeTask(ResponseParser p, ResponseCallback c){
        parser = p;
        callback = c;
    }

    protected LoadUnlockCodeRsp fetchUnlockCode(String... urls) {


        InputStream in = null;
        HttpURLConnection connection = null;
        String urlString = "";
        LoadUnlockCodeRsp code = null;

        try {

            // Only the first URL is used; an empty array throws, and the catch turns that into a
            // null result.
            urlString = urls[0];

            java.net.URL url = new java.net.URL(urlString);
            connection = (HttpURLConnection) url.openConnection();

            in = connection.getInputStream();

            String response = readStream(in).toString();

            code = parser.parser(response);


            in.close();
            in = null;

        } catch (Exception e) {

            // Network errors, HTTP error statuses and parser exceptions all end here, so the
            // callback cannot tell them apart from a parser that returned null.
            e.printStackTrace();

        } finally {
            // Runs on every path, releasing the connection even when reading failed.
            if (connection != null)
                connection.disconnect();
        }
        return code;
    }

    @Override
    protected LoadUnlockCodeRsp doInBackground(String... params) {
        return fetchUnlockCode(params);
    }
    /**
     * Passes the parsed response to the callback.
     */
    protected void deliverResult(LoadUnlockCodeRsp result) {
        super.onPostExecute(result);
        if(callback != null)
            callback.onPostNetReq(result);
    }

    @Override
    protected void onPostExecute(LoadUnlockCodeRsp result) {
        deliverResult(result);
    }

    /**
     * Appends a newline after every line, including the last, so a body "a" becomes "a\n" and all
     * line endings become \n. It decodes with the platform default charset and closes the stream
     * itself.
     */
    StringBuffer readStream(InputStream inputStream) throws IOException {
        if(inputStream == null)
            return null;

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        StringBuffer sb = new StringBuffer();

        String s = "";
        while (((s = reader.readLine()) != null)) {
            sb.append(s);
            sb.append("\n");
        }

        inputStream.close();
        return sb;
    }
}
