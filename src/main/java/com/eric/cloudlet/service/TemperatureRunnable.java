package com.eric.cloudlet.service;

/**
 * Runs the service's endless temperature poll. The thread it runs on stays occupied for the life
 * of the process.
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
