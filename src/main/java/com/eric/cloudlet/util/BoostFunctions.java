package com.eric.cloudlet.util;

/**
 * The features the quick-action notification can open; id goes into the opening Intent.
 */
public class BoostFunctions {

    public enum BoostFunction {
        PHONE_BOOST(0), JUNK_FILES(1), CPU_COOLER(2), POWER_SAVING(3);

        public final int id;

        BoostFunction(int id) {
            this.id = id;
        }
    }
}
