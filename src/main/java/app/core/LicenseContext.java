package app.core;

// DeviceContextBinding under another name.
public class LicenseContext extends DeviceContextBinding {
}
