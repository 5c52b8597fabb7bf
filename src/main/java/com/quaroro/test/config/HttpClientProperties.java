/*
 * Holds the HTTP client pool and timeout settings bound from the http-client configuration prefix,
 * with the defaults below used when a key is absent. RestTemplateFactory reads all six getters to
 * build the pooled client and treats each time value as milliseconds, so 30000 means 30 seconds.
 * The inherited toString prints the settings as JSON.
 */
package com.quaroro.test.config;

import com.quaroro.test.model.BaseJsonModel;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * @description: Http client properties
 */
@ConfigurationProperties(prefix = "http-client")
@Component
public class HttpClientProperties extends BaseJsonModel {

    private static final long serialVersionUID = 7090610246975896183L;

    /**
     * connection timeout
     */
    private int connectTimeout = 30000;

    /**
     * get connection timeout
     */
    private int requestTimeout = 30000;

    /**
     * socket timeout
     */
    private int socketTimeout = 30000;

    /**
     * max connection count
     */
    private int maxTotalConnections = 50;

    /**
     * keep alive time
     */
    private int defaultKeepAliveTime = 30000;

    /**
     * close waiting idle connection time
     */
    private int closeIdleConnectionWaitTime = 30000;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Time to wait for a free connection from the pool, which is separate from the time to connect
     * and the time to read.
     */
    public int getRequestTimeout() {
        return requestTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    /**
     * Used as both the pool-wide limit and the per-route limit, so one host may take every pooled
     * connection.
     */
    public int getMaxTotalConnections() {
        return maxTotalConnections;
    }

    /**
     * Applied only when a response carries no usable Keep-Alive timeout; otherwise the server's
     * value wins.
     */
    public int getDefaultKeepAliveTime() {
        return defaultKeepAliveTime;
    }

    /**
     * Connections idle for longer than this are closed by the client's idle eviction.
     */
    public int getCloseIdleConnectionWaitTime() {
        return closeIdleConnectionWaitTime;
    }

    public void setConnectTimeout(final int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setRequestTimeout(final int requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public void setSocketTimeout(final int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setMaxTotalConnections(final int maxTotalConnections) {
        this.maxTotalConnections = maxTotalConnections;
    }

    public void setDefaultKeepAliveTime(final int defaultKeepAliveTime) {
        this.defaultKeepAliveTime = defaultKeepAliveTime;
    }

    public void setCloseIdleConnectionWaitTime(final int closeIdleConnectionWaitTime) {
        this.closeIdleConnectionWaitTime = closeIdleConnectionWaitTime;
    }
}
