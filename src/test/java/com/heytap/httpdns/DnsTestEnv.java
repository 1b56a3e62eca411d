/*
 * Holds fixed implementations of the device, app and executor interfaces. The httpdns tests pass
 * them to DeviceResource or register them with HeyCenter, so results do not depend on the machine
 * running the tests. Every method returns a constant or runs the given task, so the classes keep
 * no state and instances can be shared freely.
 */
package com.heytap.httpdns;

import com.heytap.common.iinterface.IApkInfo;
import com.heytap.common.iinterface.IDevice;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

/** What the httpdns tests give its classes: a device, an app, and an executor that runs each task at once. */
public final class DnsTestEnv {
    private DnsTestEnv() { }

    /**
     * Runs each task on the calling thread inside execute, so work the DNS code submits has
     * finished by the time the submitting call returns, and tests can assert straight after. It
     * never reports being shut down. awaitTermination returns true at once, since no task is ever
     * left pending.
     */
    public static class DirectExecutor extends AbstractExecutorService {
        @Override public void execute(Runnable command) { command.run(); }
        @Override public void shutdown() { }
        @Override public List<Runnable> shutdownNow() { return Collections.emptyList(); }
        @Override public boolean isShutdown() { return false; }
        @Override public boolean isTerminated() { return false; }
        @Override public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
    }

    /**
     * Reports the network as always connected and external storage as not mounted. The UUID hash
     * is null.
     */
    public static class Device implements IDevice {
        @Override public String adg() { return "device"; }
        @Override public String getCarrierName() { return "carrier"; }
        @Override public boolean isConnectNet() { return true; }
        @Override public boolean isExternalStorageMediaMounted() { return false; }
        @Override public String getUUIDHashCode() { return null; }
        @Override public String model() { return "model"; }
        @Override public String brand() { return "brand"; }
    }

    /**
     * The package name is the value ServerHostManagerTest checks in the Package-Name header and
     * DomainWhiteLogicTest checks in TAP-APP, so changing it breaks those header assertions.
     */
    public static class Apk implements IApkInfo {
        @Override public String packageName() { return "com.example.app"; }
        @Override public int versionCode() { return 1; }
        @Override public int androidVersion() { return 35; }
        @Override public String model() { return "model"; }
        @Override public String brand() { return "brand"; }
        @Override public String appVersion() { return "1.0"; }
        @Override public String romVersion() { return ""; }
    }
}
