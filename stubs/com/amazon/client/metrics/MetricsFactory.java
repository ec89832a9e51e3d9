/* Stand-in for the device platform's metrics client (no registry serves it): makes and records events. */
package com.amazon.client.metrics;

public interface MetricsFactory {
    MetricEvent createMetricEvent(String program, String source);

    void record(MetricEvent event);
}
