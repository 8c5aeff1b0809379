package app.core;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

// The application context bound for the device-identity and licence ports; MainActivity sets it at start.
public class DeviceContextBinding {
    public static final AtomicReference<Context> holder = new AtomicReference<>();
}
