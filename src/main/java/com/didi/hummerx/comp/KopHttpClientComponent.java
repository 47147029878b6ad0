package com.didi.hummerx.comp;

/**
 * The script class KopHttpClient: post, download and upload against the gateway, done as
 * HttpClient does them.
 */
public class KopHttpClientComponent extends HttpClientComponent {

    @Override
    public String getName() {
        return "KopHttpClient";
    }
}
