package com.eric.cloudlet.service;

/**
 * Runs the service's temperature poll, which ends when the service is destroyed.
 */
public final class TemperatureRunnable implements Runnable {
    public final TemperatureService temperatureService;

    public TemperatureRunnable(final TemperatureService temperatureService) {
        this.temperatureService = temperatureService;
    }

    @Override
    public final void run() {
        this.temperatureService.startTemperatureMonitor();
    }
}
