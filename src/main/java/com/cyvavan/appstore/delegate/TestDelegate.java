package com.cyvavan.appstore.delegate;

import com.cyvavan.appstore.util.DataGenerator;

import java.util.logging.Logger;

/**
 * Sample data for the screens' standalone main methods.
 */
public class TestDelegate {
    private static Logger LOG = Logger.getLogger(TestDelegate.class.getName());

    /**
     * Fills the ModelDelegate hubs with sample objects made by the given generator, or by a new
     * DataGenerator when it is null.
     */
    public void createSampleData(DataGenerator dataGenerator) {
        if (dataGenerator == null) dataGenerator = new DataGenerator();
        dataGenerator.createSamples();
        LOG.fine("sample data created");
    }
}
