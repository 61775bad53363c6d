package com.product.big;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import soapservice.SoapService;

/** Each test runs the app on a tall, connected device against a fresh stand-in service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public abstract class AppTest {

    protected SoapService service;

    @Before
    public void startService() throws Exception {
        service = Host.startService();
        Host.network(true);
    }

    @After
    public void stopService() {
        service.stop();
    }
}
